/*
 * Shows a detail view built from a list of DetailDataEntity records inside a LinearLayout
 * container. The fragment arguments supply either ready JSON in "data", which is parsed and
 * rendered at once, or a request path plus JSON query parameters, whose response is fetched and
 * parsed first. loadData relies on the fields that initView reads from the arguments. Both paths
 * pass the screen width and the parameter map to DetailView, which fills the container.
 */
package com.dalmevio.mse.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dalmevio.mse.R;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.entity.DetailDataEntity;
import com.dalmevio.mse.entity.DetailEntity;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.view.DetailView;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailFragment extends BaseFragment {
    private LinearLayout llDetailContainer;
    private int state;
    private String uri_param = "";
    private String uri = "";
    /**
     * Parameter map given to DetailView; it is empty for inline data, and otherwise parsed from
     * uri_param and also merged into the request parameters.
     */
    private Map<String, String> mMap;
    private String data = "";

    @Override
    protected void initView(View view) {
        llDetailContainer = (LinearLayout) view.findViewById(R.id.ll_detail_container);
        Bundle mBundle = getArguments();
        state = mBundle.getInt("state");
        // When "data" is present, uri and uri_param are not read, so they keep their empty-string
        // defaults.
        if (mBundle.getString("data") != null) {
            data = mBundle.getString("data");
        } else {
            if (mBundle.getString("uri_param") != null) {
                uri_param = mBundle.getString("uri_param");
            }
            if (mBundle.getString("uri") != null) {
                uri = mBundle.getString("uri");
            }
        }

    }


    @Override
    protected void loadData() {
        // Non-empty inline JSON skips the network entirely and is read as a JSON array of
        // DetailDataEntity.
        if(!IsNullOrEmpty.isEmpty(data)){
            Type type = new TypeToken<List<DetailDataEntity>>(){}.getType();
            List<DetailDataEntity> mDatas =new Gson().fromJson(data,type);
            mMap = new HashMap<>();
            // 获取屏幕的宽
            WindowManager wm = (WindowManager) getActivity()
                    .getWindowManager();
            DetailView mView = new DetailView(getActivity(),mDatas,wm.getDefaultDisplay().getWidth(),mMap);
            llDetailContainer.setHorizontalScrollBarEnabled(false);// 水平滚动条不可见
            mView.initDetailView(llDetailContainer);
        }else {
            // 获取屏幕的宽
            final WindowManager wm = (WindowManager) getActivity()
                    .getWindowManager();
            SharedPreferences preferences = getActivity().getSharedPreferences("token",0);
            String baseUri=preferences.getString("baseuri","");
            // An empty uri_param gives an empty map; otherwise a JSON object of string pairs is
            // read, so {"id":"7"} gives id mapped to 7.
            mMap = IsNullOrEmpty.isEmpty(uri_param) ? new HashMap<>()
                    : new Gson().fromJson(uri_param, new TypeToken<HashMap<String, String>>(){}.getType());
            NetworkFactory networkFactory = OkhttpFactory.getInstance();
            SuccessfulCallback successfulCallback = new SuccessfulCallback() {
                @Override
                public void success(String string) {
                    // A null response body is ignored and nothing is rendered.
                    if(string==null){
                        return;
                    }
                    // The view is built only when CodeException.DealCode accepts the response.
                    if(CodeException.DealCode(getActivity(),string)){
                        DetailEntity detailEntity = JsonPaser.parseDetail(getActivity(), string);
                        DetailView mView = new DetailView(getActivity(), detailEntity.getData(), wm.getDefaultDisplay().getWidth(), mMap);
                        llDetailContainer.setHorizontalScrollBarEnabled(false);// 水平滚动条不可见
                        mView.initDetailView(llDetailContainer);
                    }

                }

                @Override
                public void success(InputStream inputStream, long l) {

                }
            };
            FailCallback failCallback = s -> NetTool.showExceptionDialog(getActivity(),s);
            // The shared parameters from URLParams are taken first, then the entries from mMap are
            // added, replacing any values under the same keys; the null check covers a uri_param
            // that Gson parses to null.
            Map<String, String> urlParams = URLParams.INSTANCE.getUrlParams();
            if (mMap != null)
                urlParams.putAll(mMap);
            try {
                // A relative path such as "/detail" is prefixed with the "baseuri" value from the
                // "token" preferences, which defaults to an empty string; anything starting with
                // "http", including "https", is used unchanged.
                if (!uri.startsWith("http")) {
                    networkFactory.start(4098, baseUri + uri, urlParams, successfulCallback, failCallback,getActivity());
                } else {
                    networkFactory.start(4098, uri, urlParams, successfulCallback, failCallback, getActivity());
                }
            }catch (Exception e){
                NetTool.showExceptionDialog(getActivity(),getResources().getString(R.string.tip));
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain ll_detail_container, which initView looks up.
        return R.layout.frg_detail;
    }
}
