/*
 * Lists named items whose on/off state the user toggles by tapping an image. Each row comes from a
 * map holding a String under "name" and a Boolean under "flag", and the flag picks which of two
 * images is shown. A tap flips the flag inside the same map list, swaps the image and then calls
 * MyDownListener.onClick, so the owner can read the new state through getMapList. The tapped image
 * carries its state and row as a tag of the form "flag@position".
 */
package viin.showtianjin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.vov.vitamio.R;

import java.util.List;
import java.util.Map;

import viin.myLibs.util.LogUtil;
import viin.showtianjin.activity.MyDownListener;

public class DownLoadAdapter extends BaseAdapter {
    private List<Map<String,Object>> mapList;
    private MyDownListener myDownListener;
    private LayoutInflater inflater;
    public DownLoadAdapter(LayoutInflater inflater,List<Map<String,Object>> mapList,
                           MyDownListener myDownListener){
        this.mapList=mapList;
        this.myDownListener=myDownListener;
        this.inflater=inflater;
    }

    /**
     * Hands out the adapter's own list, so flags toggled by taps are visible to whoever holds it.
     */
    public List<Map<String,Object>> getMapList(){
        return  mapList;
    }
    @Override
    public int getCount() {
        return mapList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.serviceitem, null);
            holderView=new HolderView();
            holderView.textView=(TextView)convertView.findViewById(R.id.tj_textView_title);
            holderView.imageView=(ImageView)convertView.findViewById(R.id.tj_imageView_do);
            convertView.setTag(holderView);
        }else {
            holderView=(HolderView)convertView.getTag();
        }
        // Each map must hold a Boolean under "flag"; unboxing a missing value throws
        // NullPointerException.
        boolean flag=(Boolean)mapList.get(position).get("flag");
        if(flag){
            holderView.imageView.setImageResource(R.drawable.alreadychang);
        }else {
            holderView.imageView.setImageResource(R.drawable.change);
        }
        String name=(String)mapList.get(position).get("name");
        LogUtil.d(name);
        holderView.textView.setText(name);

        // Rewritten on every bind so a recycled image view always names its current row, for
        // example "true@3".
        holderView.imageView.setTag(flag+"@"+position);
        // A new listener is attached on each bind; it reads state from the tag instead of captured
        // variables, so it always acts on the row the view now shows.
        holderView.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag=(String)v.getTag();
                // For the tag "false@2" this yields ["false", "2"]; the flag is then flipped to
                // true and row 2 is updated.
                String[] parts = tag.split("@");
                boolean flag =Boolean.parseBoolean(parts[0]);
                int pos=Integer.parseInt(parts[1]);
                ImageView imageView=(ImageView)v;
                LogUtil.d("onClick:"+flag);
                if(flag){
                    flag=false;
                }else{
                    flag=true;
                }
                if(flag){
                    imageView.setImageResource(R.drawable.alreadychang);
                }else{
                    imageView.setImageResource(R.drawable.change);
                }
                // Writing back into the map keeps later binds and getMapList consistent with what
                // is on screen.
                mapList.get(pos).put("flag",flag);
                // Updating the tag makes a second tap flip the state back.
                imageView.setTag(flag+"@"+pos);
                // Called only after the map has been updated, so the listener sees the new flag.
                myDownListener.onClick();
            }
        });

        return convertView;
    }
    class HolderView{
        TextView textView;
        ImageView imageView;
    }
}
