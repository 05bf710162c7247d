/*
 * Lists image URLs in an AdapterView with a checkbox per row and keeps the chosen URLs in the
 * shared list field, which outlives row recycling. Each tap on a row's share_select area checks or
 * unchecks that row under a limit set by num and radioSelect, then passes the same list instance
 * to CallBack. When rows are bound, each checkbox is reset from that list and the image is loaded
 * with ImageLoader.
 */
package com.dalmevio.mse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.util.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImageSelectAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> imageArray;
    /**
     * Selected URLs in tap order; this list, not the checkbox views, decides which rows show as
     * checked.
     */
    ArrayList<String> list=new ArrayList<>();
    private CallBack callBack;
    private String selectURL;
    private CheckBox selectCheckBox;
    private boolean radioSelect;

    /**
     * 0 means no limit was set, and the click handler then caps the selection at 9.
     */
    private int num=0;

    public void setRadioSelect(boolean radioSelect) {
        this.radioSelect = radioSelect;
    }

    /**
     * Only swaps the reference; as with any BaseAdapter, notifyDataSetChanged must follow for the
     * list to redraw.
     */
    public void setData(ArrayList<String> imgs){
        this.imageArray=imgs;
    }

    public void setNum(int num){
        this.num=num;
    }

    private DisplayImageOptions imageLoaderOptions;
    public ImageSelectAdapter(Context mcontext, ArrayList<String> imageArray, CallBack b){
        this.imageArray=imageArray;
        this.context=mcontext;
        this.callBack=b;

        // Empty or failed URLs show default_img, and loaded images are cached both in memory and
        // on disk.
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_img)
                .showImageOnFail(R.drawable.default_img)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }
    @Override
    public int getCount() {
        // A null array is treated as empty, so the adapter can exist before data arrives.
        if (null!=imageArray){
            return imageArray.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view==null){
            view = LayoutInflater.from(context).inflate(R.layout.item_shareimagearr, null);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder= (ViewHolder) view.getTag();
        }

        if (radioSelect){
            // In radio mode the image and its tap area become 150dp squares, converted to pixels
            // through DisplayUtil.dip2px.
            holder.shareimage.getLayoutParams().height= DisplayUtil.dip2px(context,150);
            holder.shareimage.getLayoutParams().width= DisplayUtil.dip2px(context,150);
            holder.share_select.getLayoutParams().height= DisplayUtil.dip2px(context,150);
            holder.share_select.getLayoutParams().width= DisplayUtil.dip2px(context,150);
        }

        holder.share_select.setOnClickListener(view1 -> {
            // The tag is reset to this row's URL on every bind, so a recycled view still reports
            // the URL it currently shows.
            String tag= (String) view1.getTag();
            if (!holder.checkbox2.isChecked()){
                if (num==0){
                    if (list.size()<9){
                        holder.checkbox2.setChecked(true);
                        list.add(tag);
                    }else{
                        Toast.makeText(context,"选择的图片最多不能超过9张",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    if (list.size()<num){
                        if (radioSelect){
                            // Replacement only happens while size < num, so with num = 2: select A
                            // gives [A]; tapping B unchecks A, removes it and adds B, keeping one
                            // item. With num = 1 a second tap hits the limit toast instead.
                            if (list.size()>0){
                                selectCheckBox.setChecked(false);
                                list.remove(selectURL);
                            }
                            holder.checkbox2.setChecked(true);
                            list.add(tag);
                            selectURL=tag;
                            selectCheckBox=holder.checkbox2;
                        }else{
                            holder.checkbox2.setChecked(true);
                            list.add(tag);
                        }
                    }else{
                        Toast.makeText(context,"选择的图片最多不能超过"+num+"张",Toast.LENGTH_SHORT).show();
                    }
                }
            }else{
                holder.checkbox2.setChecked(false);
                list.remove(tag);
            }

            // Runs after every tap, including ones rejected by the limit, so the receiver may get
            // an unchanged list.
            callBack.callBack(list);

        });

        String url=imageArray.get(i);
        holder.share_select.setTag(url);
        // Needed because views are recycled: without it a reused view would keep the checked state
        // of its previous row.
        holder.checkbox2.setChecked(list.contains(url));
        ImageLoader.getInstance().displayImage(url,holder.shareimage,imageLoaderOptions);
        return view;
    }

    public interface CallBack{
        void callBack(ArrayList<String> list);
    }

    static class ViewHolder {
        @BindView(R.id.shareimage)
        ImageView shareimage;
        @BindView(R.id.share_select)
        RelativeLayout share_select;
        @BindView(R.id.checkbox2)
        CheckBox checkbox2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
