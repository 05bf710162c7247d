/*
 * Shows a grid of network images whose URLs come from the select string of the WidgetEntity passed
 * in the launching intent, and lets the user pick one. The entity arrives under the "data" extra,
 * its select text is split into imageUrls, and that array feeds the adapter. Picking an image or
 * pressing clear both return the entity's id with a value through setResult, then close the
 * screen.
 */
package com.dalmevio.mse.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.adapter.SingleNetImageAdapter;
import com.dalmevio.mse.entity.WidgetEntity;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.view.Single_NetImageView;

public class Single_NetImageActivity extends Activity {

    private TextView titleView;
    private TextView rightView;
    private View backView;
    private GridView imageGV;
    //网络图片列表地址
    String[] imageUrls;

    String select = "";
    SingleNetImageAdapter netImageAdapter;
    WidgetEntity widgetEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.single_netiimageactivity);

        backView = (View) findViewById(R.id.ll_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightView = (TextView) findViewById(R.id.tv_right);
        imageGV = (GridView) findViewById(R.id.singleGV);

        // The launching intent must carry a WidgetEntity under "data", because widgetEntity is
        // dereferenced right below and in both result listeners.
        widgetEntity = (WidgetEntity) getIntent().getSerializableExtra("data");

        rightView.setText("清空");
        titleView.setText("图片单选");

        //初始网络图片列表数据
        select = widgetEntity.getSelect();
        // When select is empty, imageUrls stays null, so no adapter is set and the grid shows
        // nothing; String.split drops trailing empties, so "a#b#" gives ["a","b"].
        if (!IsNullOrEmpty.isEmpty(select)) {

            if (select.contains("#")) {
                imageUrls = select.split("#");
            } else {
                imageUrls = new String[1];
                imageUrls[0] = select;
            }
        }


        if (imageUrls != null) {

            netImageAdapter = new SingleNetImageAdapter(imageUrls, this, widgetEntity);
            imageGV.setAdapter(netImageAdapter);
        }

        //选择图片点击事件
        imageGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent it = new Intent();
                it.putExtra("id", widgetEntity.getId());
                // The position indexes imageUrls directly because the adapter was built from this
                // same array, so the grid position and array index line up.
                it.putExtra("value", imageUrls[position]);
                it.putExtra("json", imageUrls[position]);
                // Picking and clearing use the same result code, so the caller tells them apart by
                // the value extra, which holds either a URL or an empty string.
                setResult(Single_NetImageView.ResultCode, it);
                finish();

            }
        });

        //返回按钮响应
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back closes without setResult, so the caller receives Activity's default
                // canceled result.
                finish();

            }
        });

        //清空按钮响应
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent it = new Intent();
                it.putExtra("id", widgetEntity.getId());
                it.putExtra("value", "");
                it.putExtra("json", "");
                setResult(Single_NetImageView.ResultCode, it);
                finish();
            }
        });
    }

}
