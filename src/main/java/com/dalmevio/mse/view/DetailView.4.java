package com.dalmevio.mse.view;

import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import com.amap.api.maps.TextureMapView;
import com.dalmevio.mse.activity.DetailActivity;
import com.dalmevio.mse.entity.DetailTabHead;
import com.dalmevio.mse.entity.LineDataEntity;
import com.dalmevio.mse.util.DisplayUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class DetailView {
    private int width = 0;
    private ArrayList<View> tabLocationViews = new ArrayList<>();
    private Activity activity;

    public View getTabLocationView(int index) {
        View view = null;
        if (tabLocationViews != null && tabLocationViews.size() > 0) {
            view = tabLocationViews.get(index);
        }
        return view;
    }

    OnTabLayoutSelectedListener tabLayoutSelectedListener;

    public interface OnTabLayoutSelectedListener {
        void selectedListener(int from, int to);
    }

    public void setOnTabLayoutSelectedListener(OnTabLayoutSelectedListener tabLayoutSelectedListener) {
        this.tabLayoutSelectedListener = tabLayoutSelectedListener;
    }

    OnTabLayoutData tabLayoutData;

    public interface OnTabLayoutData {
        void tabLayoutData(DetailTabHead data, TabLayout tabLayout);
    }

    public void setOnTabLayoutDataCallBalck(OnTabLayoutData tabLayoutData) {
        this.tabLayoutData = tabLayoutData;
    }


    private void initLineView(LineView trendView, int maxHeight, int Ynums, List<String> xElements,
                              List<LineDataEntity> lineDataEntities) {
        // at most 8 grid columns fit across the view width
        LineView.backgroundGridWidth = xElements.size() < 8 ? DisplayUtil
                .dip2px(activity,
                        DisplayUtil.px2dip(activity, width)
                                / xElements.size()) : DisplayUtil.dip2px(
                activity, DisplayUtil.px2dip(activity, width) / 8);
        trendView.verticalGridNum = maxHeight * (Ynums + 1) / Ynums;
        ArrayList<ArrayList<Integer>> dataLists = new ArrayList<ArrayList<Integer>>();
        ArrayList<String> bottomTextList = new ArrayList<String>();

        for (int j = 0; j < xElements.size(); j++) {
            bottomTextList.add(xElements.get(j));
        }

        trendView.setBottomTextList(bottomTextList);

        ArrayList<ArrayList<Integer>> authenticArrayLists = new ArrayList<ArrayList<Integer>>();
        for (int i = 0; i < lineDataEntities.size(); i++) {
            ArrayList<Integer> integers = new ArrayList<>();
            ArrayList<Integer> integers1 = new ArrayList<>();
            for (int j = 0; j < xElements.size(); j++) {
                int i1 = (int) Double.parseDouble(lineDataEntities.get(i)
                        .getValues().get(j));
                integers.add(i1);
                integers1.add(i1);
            }
            authenticArrayLists.add(integers1);
            dataLists.add(integers);
        }
        trendView.setOriginaDatalListsList(authenticArrayLists);
        List<String> types = new ArrayList<String>();
        String[] typeTexts = new String[lineDataEntities.size()];
        String[] colors = new String[lineDataEntities.size()];
        for (int i = 0; i < lineDataEntities.size(); i++) {
            types.add(lineDataEntities.get(i).getTitle());
            typeTexts[i] = lineDataEntities.get(i).getTitle();
            colors[i] = lineDataEntities.get(i).getColor();
        }
        trendView.addType(types);
        trendView.setTypeTexts(typeTexts);
        trendView.setColorArray(colors);

        trendView.setYNums(Ynums + 1);
        trendView.setDataList(dataLists);
    }

    private TextureMapView mapView1;

    private DetailActivity.PayerAudio payerAudioListener;

    public void setPayerAudioListener(DetailActivity.PayerAudio payerAudioListener) {
        this.payerAudioListener = payerAudioListener;
    }

    public void rotateAnim(View imageView, int mRotateSecond) {

        Animation propertyValuesHolder = new RotateAnimation(0, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        propertyValuesHolder
                .setRepeatCount(RotateAnimation.INFINITE);
        if (mRotateSecond == 0) {
            propertyValuesHolder
                    .setDuration(20 * 1000);
        } else {
            propertyValuesHolder
                    .setDuration(mRotateSecond * 1000);
        }
        propertyValuesHolder.setInterpolator(new AccelerateInterpolator());
        imageView
                .startAnimation(propertyValuesHolder);
    }

    public void clearMap() {
        if (mapView1 != null) {
            mapView1.onDestroy();
        }
    }

    public TextureMapView getMapView() {
        return mapView1 != null ? mapView1 : null;
    }
}
