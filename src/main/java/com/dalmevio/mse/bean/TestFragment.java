/*
 * Builds a detail screen from JSON strings in the fragment arguments. Optional form data and
 * action objects are parsed first; then a list of InfoBean items (key "data") or a single one (key
 * "dataBean") is read with Gson and passed, with those objects, to ChildUIUtils.setUIForData to
 * fill the container.
 */
package com.dalmevio.mse.bean;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dalmevio.mse.R;
import com.dalmevio.mse.fragment.BaseFragment;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestFragment extends BaseFragment {

    private int state;
    private LinearLayout llDetailContainer;
    private String data="";
    private JSONObject formData;
    private JSONObject action;
    private JSONArray dataArray;

    @Override
    protected int getLayoutId() {
        return R.layout.frg_test;
    }
    @Override
    protected void initView(View rootView) {
        llDetailContainer = (LinearLayout) rootView.findViewById(R.id.ll_detail_container);
        Bundle bundle = getArguments();
        state = bundle.getInt("state");
        // A malformed string is only logged, so formData stays null and is passed on as null.
        if(bundle.getString("formData")!=null){
            try {
                formData = new JSONObject(bundle.getString("formData"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(bundle.getString("action")!=null){
            try {
                action = new JSONObject(bundle.getString("action"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // formData and action must already be parsed here, since both blocks below pass them on.
        if(bundle.getString("data")!=null){
            data=bundle.getString("data");
            Gson gson =new Gson();
            // The TypeToken keeps the generic List<InfoBean> type, so Gson builds InfoBean
            // elements.
            List<InfoBean> infoBeen=gson.fromJson(data,new TypeToken<List<InfoBean>>(){}.getType());
            // An empty array "[]" gives size 0, so nothing is built.
            if(infoBeen!=null&&infoBeen.size()>0){
                ChildUIUtils childUIUtils = new ChildUIUtils();
                childUIUtils.setUIForData( getActivity(),null,infoBeen, llDetailContainer,formData, action);
            }
        }
        // If both keys are present, setUIForData runs twice into the same container, and data ends
        // up holding this string.
        if(bundle.getString("dataBean")!=null){
            data=bundle.getString("dataBean");
            Gson gson =new Gson();
          InfoBean infoBeen=gson.fromJson(data,InfoBean.class);
            if(infoBeen!=null){
                ChildUIUtils childUIUtils = new ChildUIUtils();
                childUIUtils.setUIForData( getActivity(),null,Collections.singletonList(infoBeen), llDetailContainer,formData, action);
            }
        }
    }


    @Override
    protected void loadData() {
        IsNullOrEmpty.isEmpty(data);
    }
}
