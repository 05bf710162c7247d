/*
 * Pairs titles in datas with fragments in frgs by index. The page count comes from datas, so frgs
 * needs at least that many entries.
 */
package com.dalmevio.mse.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyAdapter extends FragmentPagerAdapter {
    private List<String> datas;// 数据集合
    private List<Fragment> frgs;

    public MyAdapter(FragmentManager fm, List<String> datas, List<Fragment> frgs) {
        super(fm);
        this.datas = datas;
        this.frgs = frgs;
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
    public Fragment getItem(int position) {
        // Returns the stored instance rather than a new fragment per call.
        return frgs.get(position);
    }

}
