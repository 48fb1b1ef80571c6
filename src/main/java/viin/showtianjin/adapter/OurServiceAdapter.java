/*
 * Feeds a list widget one row per ServiceListModel, showing the model's image and its name. A
 * HolderView kept in each row's tag avoids repeated view lookups, and one BitmapLoadUtil built
 * from the given FileUtil loads every image.
 */
package viin.showtianjin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.vov.vitamio.R;

import java.util.List;

import viin.myLibs.util.BitmapLoadUtil;
import viin.myLibs.util.FileUtil;
import viin.showtianjin.activity.MyApp;
import viin.showtianjin.domen.ServiceListModel;

public class OurServiceAdapter extends BaseAdapter {
    private List<ServiceListModel> list;
    private BitmapLoadUtil bitmapLoadUtil;
    private LayoutInflater inflater;
    public OurServiceAdapter(List<ServiceListModel> list,Context context,
                             FileUtil fileUtil,MyApp myApp){
        this.list=list;
        bitmapLoadUtil=new BitmapLoadUtil(fileUtil);
        inflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the ServiceListModel.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        // Inflation and the view lookups happen only for new rows; recycled rows take their holder
        // from the tag.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.ourservice, null);
            holderView=new HolderView();
            holderView.imageView=(ImageView)convertView.findViewById(R.id.ourservice_imageView_showPicture);
            holderView.textView=(TextView)convertView.findViewById(R.id.ourservice_textView_message);
            convertView.setTag(holderView);
        }else {
            holderView=(HolderView)convertView.getTag();
        }
        // These rows have no progress bar, so null is passed where CarrierListAdapter passes one;
        // the launcher drawable id goes to the loader as well.
        bitmapLoadUtil.setImageBitmap(holderView.imageView, list.get(position).getImageUrl(), R.drawable.ic_launcher, null);
        // The text is rebound on every call, so recycled rows never keep a previous row's name.
        holderView.textView.setText(list.get(position).getName());
        return convertView;
    }
    class HolderView{
        public ImageView imageView;
        public TextView textView;
    }
}
