/*
 * Lists upload entries that each carry their own prebuilt row view, optionally narrowed to entries
 * whose title matches the current title. getCount rebuilds the filtered showData on every call,
 * and getView and the delete click read from showData when it is non-empty, otherwise from data.
 * Deleting a row cancels its OkHttp call before removing it.
 */
package com.dalmevio.mse.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.UploadEntity;
import com.dalmevio.mse.module.Global;

import java.util.ArrayList;

import okhttp3.Call;

public class UploadVideoAdapter extends BaseAdapter {

    private ArrayList<UploadEntity> data;
    /**
     * Filtered subset of data for the current title. It is rebuilt inside getCount, so it is only
     * current after the list has asked for the count.
     */
    private ArrayList<UploadEntity> showData = new ArrayList<>();
    private String title;

    @Override
    public int getCount() {
        // With no title, the filter is cleared and every entry is shown. With a title that matches
        // nothing, the count is 0.
        if (title == null || "".equals(title)) {
            showData.clear();
            return data != null ? data.size() : 0;
        }
        if (data != null) {
            showData.clear();
            for (UploadEntity entity : data) {
                if (entity.getTitle() == title || entity.getTitle().equals(title)) {
                    showData.add(entity);
                }
            }
            return showData.size();
        }
        return data != null ? data.size() : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are not clickable or selectable. Only the delete icon reacts to taps.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UploadEntity uploadEntity;
        if (showData.size() > 0) {
            uploadEntity = showData.get(position);
        } else {
            uploadEntity = data.get(position);
        }
        // Each entry supplies its own view, so convertView is ignored and nothing is recycled.
        View view = uploadEntity.getView();
        TextView textView = (TextView) view.findViewById(R.id.tv_upload_title);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_delete);
        // The tag holds the index into whichever list was used for this row, and the click handler
        // reads it back from there.
        imageView.setTag(position);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                //如果不是选中的type则只移除data中的数据
                if (showData.size() > 0) {
                    UploadEntity entity = showData.get(index);
                    Call call = entity.getCall();
                    if (call != null)
                        call.cancel();
                    // In filtered mode the entry is dropped from showData by index and from data
                    // by object, so both lists stay in step.
                    entity = showData.remove(index);
                    data.remove(entity);
                } else {
                    UploadEntity entity = data.get(index);
                    Call call = entity.getCall();
                    if (call != null)
                        call.cancel();
                    data.remove(index);
                }
                notifyDataSetChanged();


            }
        });
        return view;
    }


    public void setData(ArrayList<UploadEntity> data) {
        this.data = data;
    }

    public void setTitle(String title) {
        this.title = title;

    }

    /**
     * Also drops the entry from the shared Global.arrayList, which the delete icon does not do.
     */
    public void remove(UploadEntity entity) {
        data.remove(entity);
        Global.arrayList.remove(entity);
        notifyDataSetChanged();
    }

    public void setState(UploadEntity uploadEntity, boolean b) {
        // indexOf relies on UploadEntity equality. An entry that is not in a list is skipped
        // rather than failing.
        int indexOf = data.indexOf(uploadEntity);
        if (indexOf >= 0)
            data.get(indexOf).setSuccess(b);
        if (showData.size() > 0) {
            int indexOf2 = showData.indexOf(uploadEntity);
            if (indexOf2 >= 0)
                showData.get(indexOf2).setSuccess(b);
        }
    }
}
