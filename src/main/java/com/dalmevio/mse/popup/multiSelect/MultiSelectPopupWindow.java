/*
 * Shows a drop-down popup with partial shadow, listing strings with multiple selection kept by
 * NewSelectAdapter, which starts from the previously selected string. The library inflates the
 * layout named by getImplLayoutId, and onCreate then finds the views and attaches the adapter. The
 * clear button empties the stored selection and the adapter's checks. The confirm button reads the
 * per-row flags from the adapter class and joins the checked entries with ";". It then passes the
 * result, with name, id and placeholder, to the listener and dismisses the popup.
 */
package com.dalmevio.mse.popup.multiSelect;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.popup.bound.SendValueListener;
import com.lxj.xpopup.impl.PartShadowPopupView;

import java.util.List;

public class MultiSelectPopupWindow extends PartShadowPopupView {

    private Context context;
    /**
     * Earlier selection handed to the adapter when the popup is built; clear resets it to "".
     */
    private String multiselected;
    /**
     * Rebuilt from scratch on each confirm.
     */
    private String multiselect;
    private String id;
    private String name;
    private String placeHolder;
    private List<String> selectDatas;
    private Button clearBtn;
    private Button confirmBtn;
    private ListView list;

    private SendValueListener listener;

    public MultiSelectPopupWindow(Context context, String multiselected, List<String> selectDatas, String id, String name, String placeHolder,SendValueListener listener) {
        super(context);
        this.context = context;
        this.multiselected = multiselected;
        this.id=id;
        this.name=name;
        this.placeHolder=placeHolder;
        this.selectDatas = selectDatas;
        this.listener=listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_multi_select_shadow_popup;
    }


    //此处的View和AttachPopupView已经添加完毕，可以直接findViewById为所欲为。
    @Override
    protected void onCreate() {
        super.onCreate();

        clearBtn = findViewById(R.id.bt_clear);
        confirmBtn = findViewById(R.id.bt_confirm);
        list = findViewById(R.id.lv_select);

        // The adapter takes the earlier selection string to decide which rows start checked.
        final NewSelectAdapter selectAdapter=new NewSelectAdapter(context,selectDatas,false,multiselected);
        list.setAdapter(selectAdapter);

        //清空
        clearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < selectDatas.size(); i++) {
                    multiselected="";
                    selectAdapter.clearAll();
                }
            }
        });
        //确定
        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                multiselect="";
                for(int i=0;i<selectDatas.size();i++){
                    // Selection flags come from a static accessor, so index i must line up with
                    // the order of selectDatas.
                    if(NewSelectAdapter.getIsSelected().get(i)){
                        multiselect+=(selectDatas.get(i)+";");
                    }
                }
                // Keeps the trailing separator: with "A" and "C" checked, tempMultiselect is
                // "A;C;" and multiselect becomes "A;C". With nothing checked, both are "".
                String tempMultiselect=multiselect;
                if (multiselect.endsWith(";")){
                    multiselect=multiselect.substring(0,multiselect.length()-1);
                }
                listener.send(name,multiselect,tempMultiselect,id,placeHolder);
                MultiSelectPopupWindow.this.dismiss();
            }
        });
    }

    /**
     * Sets the list height to one measured row times the item count, capped at seven rows. With
     * 100px rows and 10 items, the height is 700.
     */
    private void setListViewHeight(ListView listView) {

        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, so the layout is left alone.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        View listItem = listAdapter.getView(0, null, listView);
        listItem.measure(0, 0); // 计算子项View 的宽高
        totalHeight = listItem.getMeasuredHeight(); // 单个子项的高度

        LinearLayout.LayoutParams params = null;
        // 最多显示7项
        if (listAdapter.getCount() <= 7) {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, totalHeight * listAdapter.getCount());
        } else if (listAdapter.getCount() > 7) {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, totalHeight * 7);
        }

        listView.setLayoutParams(params);


    }
}
