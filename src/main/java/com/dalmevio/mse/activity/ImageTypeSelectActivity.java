/*
 * Shows a list of image type names passed in through the launching Intent and returns the one the
 * user taps. onCreate reads the "imagetypes" list and the "position" string, then fills the
 * ListView with an ArrayAdapter over that list. A tap puts the chosen name and the position into a
 * result Intent sent with Global.IMAGESELECT_RESULT, then closes the screen. MyListAdapter is a
 * holder-based adapter over the same list.
 */
package com.dalmevio.mse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.mse.module.Global;

import java.util.List;

public class ImageTypeSelectActivity extends BaseActivity {

    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.iv_right)
    ImageView ivRight;
    @InjectView(R.id.tv_right)
    TextView tvRight;
    @InjectView(R.id.ll_right)
    LinearLayout llRight;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.rl_topcontainer)
    RelativeLayout rlTopcontainer;
    @InjectView(R.id.lv_imageselect)
    ListView lvImageselect;
    List<String> imagetypes;
    private String positionId;
    private MyListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imageselect);
        // Injection runs after setContentView so that every looked-up id exists in the inflated
        // layout.
        ButterKnife.inject(this);

        initTitleBar("图片类型选择");
        imagetypes = (List<String>) getIntent().getSerializableExtra("imagetypes");
        // This value is only handed back under "positionId" in the result.
        positionId = getIntent().getStringExtra("position");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_imageselect, imagetypes);
        lvImageselect.setAdapter(adapter);
        lvImageselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent();
                // The tapped row index i indexes the same list the ArrayAdapter shows, so tapping
                // the third row returns imagetypes.get(2).
                intent.putExtra("imagetype", imagetypes.get(i));
                intent.putExtra("positionId", positionId);
                setResult(Global.IMAGESELECT_RESULT, intent);
                finish();

            }
        });
    }
    /**
     * Every call reads imagetypes directly, so the count and rows follow the activity's current
     * list, and each item id is just its position.
     */
    public class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imagetypes.size();
        }


        @Override
        public Object getItem(int position) {
            return imagetypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the ViewHolder kept in its tag and skips inflation and view
            // lookup. Only a new row is inflated and gets a holder bound to it.
            if (convertView == null) {
                convertView = LayoutInflater.from(ImageTypeSelectActivity.this).inflate(R.layout.item_district_text, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvText.setText(imagetypes.get(position));

            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.tv_text)
            TextView tvText;
            @InjectView(R.id.ll_itemview)
            LinearLayout llItemview;

            ViewHolder(View v) {
                ButterKnife.inject(this, v);
            }
        }
    }

}
