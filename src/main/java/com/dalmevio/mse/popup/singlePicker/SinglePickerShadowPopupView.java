/*
 * Drop-down popup with partial shadow for picking one string. In onCreate it binds PopListAdapter
 * to the list and limits the list's height. A tap highlights that row, sends its string to the
 * listener and closes the popup.
 */
package com.dalmevio.mse.popup.singlePicker;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalmevio.mse.R;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.ArrayList;

public class SinglePickerShadowPopupView extends PartShadowPopupView {

    private Context context;
    private ArrayList<String>data;
    private SinglePickerSendValueListener listener;

    public SinglePickerShadowPopupView(Context context,ArrayList<String>data,SinglePickerSendValueListener listener) {
        super(context);
        this.data = data;
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_single_shadow_popup;
    }


    //此处的View和AttachPopupView已经添加完毕，可以直接findViewById为所欲为。
    @Override
    protected void onCreate() {
        super.onCreate();
        ListView lvPopList = findViewById(R.id.popList);
        final PopListAdapter adapter = new PopListAdapter(context,data);
        lvPopList.setAdapter(adapter);
        // Runs after setAdapter, because the height is measured from the adapter's first row.
        setListViewHeight(lvPopList);
        lvPopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight is set before dismissing, so the tapped row shows as checked.
                adapter.setCheckItem(position);
                listener.send(data.get(position));
                SinglePickerShadowPopupView.this.dismiss();
            }
        });
    }

    /**
     * Builds row 0 to take its height, so data needs at least one entry. Height is row height
     * times count, capped at six rows. With 120px rows and 9 items, it becomes 720.
     */
    private void setListViewHeight(ListView listView) {

        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        View listItem = listAdapter.getView(0, null, listView);
        listItem.measure(0, 0); // 计算子项View 的宽高
        totalHeight = listItem.getMeasuredHeight(); // 单个子项的高度

        LinearLayout.LayoutParams params = null;

        // 最多显示6项
        if (listAdapter.getCount() <= 6) {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, totalHeight*listAdapter.getCount() );
        } else if (listAdapter.getCount() > 6) {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, totalHeight * 6 );
        }

        listView.setLayoutParams(params);


    }

}
