/*
 * Shows search results from a list of maps, one row per map, filling three text views from the
 * "name", "address" and "length" entries. Rows are recycled through a HolderView stored in the
 * view's tag.
 */
package viin.showtianjin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.vov.vitamio.R;

import java.util.List;
import java.util.Map;

public class SearchAdater extends BaseAdapter {
    private List<Map<String,Object>> list;
    private LayoutInflater inflater;
    public SearchAdater(List<Map<String,Object>> list,Context context){
        this.list=list;
        inflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the map at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        // Only new rows are inflated and looked up; recycled rows reuse the holder from their tag.
        if(convertView==null){
            holderView=new HolderView();
            convertView=inflater.inflate(R.layout.searchitem,null);
            holderView.nameTextView=(TextView)convertView.findViewById(R.id.searchitem_textview_name);
            holderView.locationTextView=(TextView)convertView.findViewById(R.id.searchitem_textview_location);
            holderView.lengthtTextView=(TextView)convertView.findViewById(R.id.searchitem_textview_length);
            convertView.setTag(holderView);
        }else{
            holderView=(HolderView)convertView.getTag();
        }
        // The values are cast to String, so a non-String value under any of the three keys throws
        // ClassCastException.
        String nameString=(String)list.get(position).get("name");
        String locationString=(String)list.get(position).get("address");
        String lengthString=(String)list.get(position).get("length");

        // All three fields are set on every bind, so a recycled row never shows stale text.
        holderView.nameTextView.setText(nameString);
        holderView.locationTextView.setText(locationString);
        holderView.lengthtTextView.setText(lengthString);
        return convertView;
    }
    class HolderView{
        TextView nameTextView,locationTextView,lengthtTextView;
    }

}
