/*
 * Adapts question categories and their items for an ExpandableListView. The groups follow
 * childList, with one inner list per non-empty category, and the title of each group is found by
 * matching the category of its first item against a ProblemListModel sid. Group and child rows use
 * the same single-text layout through getItemView. Each inner list must be non-empty, and its
 * category must match some sid in parentList.
 */
package viin.showtianjin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import io.vov.vitamio.R;

import java.util.List;

import viin.showtianjin.domen.ProblemListModel;
import viin.showtianjin.domen.ServiceContentListModel;

/**
 * 常见问题的分组列表：组行是问题类别的名称，子行是该类别下条目的名称。
 * 没有条目的类别不在 childList 中，所以组数跟随 childList，组名按条目的 category 找到对应的类别。
 */
public class QuestionAdapter extends BaseExpandableListAdapter {
    private List<ProblemListModel> parentList;
    private List<List<ServiceContentListModel>> childList;
    private LayoutInflater inflater;

    public QuestionAdapter(Context context, List<ProblemListModel> parentList,
                           List<List<ServiceContentListModel>> childList) {
        this.parentList = parentList;
        this.childList = childList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // The group count comes from childList, not parentList, so categories without items never
        // appear.
        return childList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // If parentList holds sid "3" named "Visas" and the items in childList[0] have category
        // "3", group 0 shows "Visas". The result is null when no sid matches.
        String category = childList.get(groupPosition).get(0).getCategory();
        for (ProblemListModel model : parentList) {
            if (model.getSid().equals(category))
                return model;
        }
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The ids are plain positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Performs the linear sid lookup in getGroup each time a group row is drawn.
        return getItemView(((ProblemListModel) getGroup(groupPosition)).getName(), convertView);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        return getItemView(childList.get(groupPosition).get(childPosition).getName(), convertView);
    }

    /**
     * A recycled view is reused as it is, and only its text is replaced; otherwise the item layout
     * is inflated fresh.
     */
    private View getItemView(String name, View convertView) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.questionadapteritem, null);
        }
        ((TextView) convertView.findViewById(R.id.questionadapteritem_textView_name)).setText(name);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
