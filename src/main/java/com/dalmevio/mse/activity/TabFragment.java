package com.dalmevio.mse.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.DetailDataEntity;
import com.dalmevio.mse.entity.NewTabDetailEntity;
import com.dalmevio.mse.fragment.BaseFragment;
import com.dalmevio.mse.view.DetailView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TabDetailActivity的一页：参数data为本页的详情模块，按DetailView绘制
 */
public class TabFragment extends BaseFragment {
    private LinearLayout llDetailContainer;
    private List<DetailDataEntity> mDatas;
    private Map<String, String> mMap;

    @Override
    protected int getLayoutId() {
        return R.layout.frg_detail;
    }

    @Override
    protected void initView(View view) {
        llDetailContainer = (LinearLayout) view.findViewById(R.id.ll_detail_container);
        if (getArguments() != null) {
            mDatas = (List<DetailDataEntity>) getArguments().getSerializable("data");
        }
        // 刷新后分页适配器按标题复用旧页：取最新数据里同标题的一页
        NewTabDetailEntity latest = TabDetailActivity.newTabDetailEntity;
        for (int i = 0; getTag() != null && latest != null && latest.getTabTitle() != null && i < latest.getTabTitle().size(); i++) {
            if (getTag().endsWith(":" + latest.getTabTitle().get(i).hashCode())) {
                mDatas = latest.getTablist().get(i);
            }
        }
    }

    @Override
    protected void loadData() {
        if (mDatas == null) {
            return;
        }
        mMap = new HashMap<>();
        // 获取屏幕的宽
        WindowManager wm = getActivity().getWindowManager();
        DetailView mView = new DetailView(getActivity(), mDatas, wm.getDefaultDisplay().getWidth(), mMap);
        llDetailContainer.setHorizontalScrollBarEnabled(false);// 水平滚动条不可见
        llDetailContainer.removeAllViews();
        mView.initDetailView(llDetailContainer);
    }
}
