package com.dalmevio.mse.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalmevio.mse.R;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.entity.DetailDataEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.NetTool;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 详情页中的混合列表(mixedList)：每一项是一组详情模块，用DetailView画出，竖排在一个LinearLayout里。
 * 数据来自模块自带的mixedData，模块有uri时再向服务器取(同MixedListActivity的第二步)。
 */
public class MixedView {
    private Activity activity;
    private DetailDataEntity entity;
    private Map<String, String> mMap;
    private LinearLayout layout;

    public MixedView(Activity activity, DetailDataEntity entity, Map<String, String> mMap) {
        this.activity = activity;
        this.entity = entity;
        this.mMap = mMap;
    }

    public View drawMixedList() {
        layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        drawItems(entity.getMixedData());
        if (!IsNullOrEmpty.isEmpty(entity.getUri())) {
            getData();
        }
        return layout;
    }

    /**
     * 请求模块的uri，用JsonPaser.parseMixedListData解析后重画列表
     */
    private void getData() {
        SuccessfulCallback successfulCallback = new SuccessfulCallback() {
            @Override
            public void success(String result) {
                if (result == null) {
                    return;
                }
                if (CodeException.DealCode(activity, result)) {
                    List<List<DetailDataEntity>> list = JsonPaser.parseMixedListData(activity, result);
                    if (list != null) {
                        layout.removeAllViews();
                        drawItems(list);
                    }
                }
            }

            @Override
            public void success(InputStream result, long timestamp) {

            }
        };
        FailCallback failCallback = (msg) -> NetTool.showExceptionDialog(activity, msg);
        HashMap<String, String> paramMap = URLParams.INSTANCE.getUrlParams();
        paramMap.put("page", (entity.getPage() == 0 ? 1 : entity.getPage()) + "");
        paramMap.put("page_size", (entity.getPage_size() == 0 ? 20 : entity.getPage_size()) + "");
        if (mMap != null && mMap.size() > 0) {
            paramMap.putAll(mMap);
        }
        String uri = entity.getUri();
        if (!uri.startsWith("http")) {
            SharedPreferences shp = activity.getSharedPreferences("token", Context.MODE_PRIVATE);
            uri = shp.getString("baseuri", "") + uri;
        }
        try {
            OkhttpFactory.getInstance().start(4098, uri, paramMap, successfulCallback, failCallback, activity);
        } catch (DalmevioNetworkDisableException e) {
            NetTool.showExceptionDialog(activity, activity.getResources().getString(R.string.tip));
            e.printStackTrace();
        }
    }

    /**
     * 每一项画成一个带边框(is_frame)的竖排布局，点击执行模块的click
     */
    private void drawItems(List<List<DetailDataEntity>> items) {
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            final LinearLayout itemLayout = new LinearLayout(activity);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            int screenW = activity.getWindowManager().getDefaultDisplay().getWidth();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (entity.is_frame()) {
                int dleft = DisplayUtil.dip2px(activity, entity.getGap_left());
                int dtop = DisplayUtil.dip2px(activity, entity.getGap_top());
                layoutParams.setMargins(dleft, dtop, dleft, dtop);
                itemLayout.setBackground(activity.getResources().getDrawable(R.drawable.bg_mixedlist).mutate());
                GradientDrawable gk = (GradientDrawable) itemLayout.getBackground();
                String line_color = entity.getFrame_line_color();
                String background_color = entity.getFrame_background_color();
                if (!IsNullOrEmpty.isEmpty(line_color) && line_color.startsWith("#")) {
                    gk.setStroke(1, Color.parseColor(line_color));
                }
                if (!IsNullOrEmpty.isEmpty(background_color) && background_color.startsWith("#")) {
                    gk.setColor(Color.parseColor(background_color));
                }
                screenW = screenW - dleft * 2;
            }
            itemLayout.setLayoutParams(layoutParams);
            if (entity.getClick() != null) {
                itemLayout.setOnClickListener(v -> new ActionUtil(activity, entity.getClick(),
                        itemLayout, null, mMap, null).ActionClick());
            }
            DetailView detailView = new DetailView(activity, items.get(i), screenW, mMap);
            layout.addView(detailView.initDetailView(itemLayout));
        }
    }
}
