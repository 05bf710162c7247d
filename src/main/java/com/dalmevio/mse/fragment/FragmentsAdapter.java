/*
 * Shows a fixed list of pre-built DetailFragment pages, titled from datas. Tab entries come from
 * entities at index location. getItem packs into each fragment's arguments either the tab's inline
 * detail data as JSON or its uri and uri_param. instantiateItem makes sure the fragment from frgs,
 * not one restored by the FragmentManager, is the one placed in the pager.
 */
package com.dalmevio.mse.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.dalmevio.mse.entity.DetailDataEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class FragmentsAdapter extends FragmentPagerAdapter {
    private List<String> datas;// 数据集合
    private List<Fragment> frgs;
    private int location;
    private FragmentManager fm;
    private List<DetailDataEntity> entities;

    public FragmentsAdapter(FragmentManager fm, List<String> datas, List<Fragment> frgs,
                            List<DetailDataEntity> entities, int location) {
        super(fm);
        this.fm = fm;
        this.datas = datas;
        this.frgs = frgs;
        this.entities = entities;
        this.location = location;
    }

    @Override
    public Fragment getItem(int position) {
        // Every entry of frgs must be a DetailFragment or this cast throws; "state" carries the
        // page index.
        DetailFragment frg = (DetailFragment) frgs.get(position);
        Bundle mBundle = new Bundle();
        mBundle.putInt("state", position);
        GsonBuilder builder = new GsonBuilder();
        // Lets NaN and infinite numbers in the detail data be written instead of making Gson
        // throw.
        builder.serializeSpecialFloatingPointValues();
        Gson gson = builder.create();
        if (entities.get(location).getTabView().get(position).getDetailData() != null) {
            mBundle.putString("data", gson.toJson(entities.get(location).getTabView().get(position).getDetailData()));
        } else {
            mBundle.putString("uri", entities.get(location).getTabView().get(position).getUri());
            mBundle.putString("uri_param", entities.get(location).getTabView().get(position).getUri_param());
        }
        frg.setArguments(mBundle);
        return frg;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return datas.get(position);// 页面标题
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment createdFragment = (Fragment) super.instantiateItem(container, position);
        // 获取保存的tag
        String savedTag = createdFragment.getTag();
        // If the fragment found under the saved tag is not the list's own, it is removed. The
        // list's fragment is then added under that same tag and committed even after state is
        // saved. getItem rebuilds the arguments each time.
        Fragment fragment = getItem(position);
        if (createdFragment != fragment) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(createdFragment);
            createdFragment = getItem(position);
            // 将保存的tag和fragment绑定.
            ft.add(container.getId(), createdFragment, savedTag);
            ft.attach(createdFragment);
            ft.commitAllowingStateLoss();
        }
        return createdFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Makes the pager treat every page as changed, so notifyDataSetChanged re-instantiates all of
     * them.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
