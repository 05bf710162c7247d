/*
 * Shows a drop-down list of strings in a wrap-content popup and, when an item is picked, writes
 * the choice back both to a TextView and to the type of one UploadImageEntity. The constructor
 * captures the target view, the option list, the entity list and the index of the entity to
 * update. The caller must register a listener with setItemListener, since a click only updates
 * anything when one is set.
 */
package com.dalmevio.mse.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.AbstractSpinerAdapter;
import com.dalmevio.mse.adapter.NormalSpinerAdapter;
import com.dalmevio.mse.entity.UploadImageEntity;

import java.util.List;

/**
 * popuwindow下拉框控件
 */

public class MySpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private Context mContext;
    private ListView mListView;
    private List<String> data;
    private NormalSpinerAdapter mAdapter;
    private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;
    /**
     * Index into entities of the entry whose type a selection overwrites.
     */
    private int position;
    private List<UploadImageEntity> entities;
    private TextView textView;

    public MySpinerPopWindow(Context mContext, TextView textView, List<String> data, int position, List<UploadImageEntity> entities) {
        super(mContext);
        this.mContext = mContext;
        this.textView = textView;
        this.data = data;
        this.position = position;
        this.entities = entities;
        init();
    }

    public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener) {
        this.mItemSelectListener = mItemSelectListener;
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.spiner_window_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Fully transparent background, so only the list layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00);
        this.setBackgroundDrawable(dw);
        mListView = (ListView) view.findViewById(R.id.listview);
        mAdapter = new NormalSpinerAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Pushes a new list and selected index to the adapter; a null list or an index of -1 is
     * ignored.
     */
    public void refreshData(List<String> list, int selIndex) {
        if (list != null && selIndex != -1) {
            mAdapter.refreshData(list, selIndex);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // The popup closes on every click, even when no listener is set.
        MySpinerPopWindow.this.dismiss();
        if (mItemSelectListener != null) {
            mItemSelectListener.onItemClick(pos);
            // pos indexes the data list given to the constructor, so the adapter's rows must be in
            // the same order as that list.
            textView.setText(data.get(pos).toString());
            entities.get(position).setType(data.get(pos).toString());
        }
    }

}
