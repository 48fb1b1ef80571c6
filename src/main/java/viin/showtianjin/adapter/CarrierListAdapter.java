/*
 * Feeds a list widget one row per CarrierContentListModel, and each row shows only an image
 * fetched from the model's image URL. Rows are recycled: the first bind of a view builds a
 * HolderView and stores it in the view's tag, and later binds read it back. Every bind hands the
 * row's ImageView and ProgressBar to one shared BitmapLoadUtil.
 */
package viin.showtianjin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.vov.vitamio.R;

import java.util.List;

import viin.myLibs.util.BitmapLoadUtil;
import viin.myLibs.util.FileUtil;
import viin.showtianjin.activity.MyApp;
import viin.showtianjin.domen.CarrierContentListModel;

public class CarrierListAdapter extends BaseAdapter{


    private List<CarrierContentListModel> list;

    private LayoutInflater inflater;
    private BitmapLoadUtil bitmapLoadUtil;


    public CarrierListAdapter( List<CarrierContentListModel> list,Context context,
                               FileUtil fileUtil, MyApp myApp){
        this.list=list;
        inflater=LayoutInflater.from(context);
        // One loader, built from the given FileUtil, serves every row this adapter binds.
        bitmapLoadUtil=new BitmapLoadUtil(fileUtil);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the model, so callers must index the list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        // Only a fresh row is inflated and has its child views looked up once; a recycled row
        // reuses the holder from its tag.
        if(convertView==null){
            convertView=inflater.inflate(R.layout.carrierlist, null);
            holderView=new HolderView();
            holderView.imageView=(ImageView)convertView.findViewById(R.id.carrierlist_imageView_showPicture);
            holderView.bar=(ProgressBar)convertView.findViewById(R.id.carrierlist_progressBar1);
            convertView.setTag(holderView);
        }else {
            holderView=(HolderView)convertView.getTag();
        }
        // Runs on every bind, including recycled rows, so a reused row is pointed at the new
        // position's URL. The launcher drawable id and the row's progress bar are passed to the
        // loader with it.
        bitmapLoadUtil.setImageBitmap(holderView.imageView, list.get(position).getImageUrl(), R.drawable.ic_launcher, holderView.bar);
        return convertView;
    }
    class HolderView{
        public ImageView imageView;
        public TextView textView;
        public ProgressBar bar;
    }

}
