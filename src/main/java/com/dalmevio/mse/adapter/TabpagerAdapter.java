/*
 * Supplies a ViewPager with a fixed list of fragments and parallel tab titles, where each title
 * index matches a fragment index.
 */
package com.dalmevio.mse.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabpagerAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> tablist;
    private List<String> titlelist;
    FragmentManager fm;

    public TabpagerAdapter(FragmentManager fm, List<? extends Fragment> tablist, List<String> titlelist) {
        super(fm);
        this.fm = fm;
        this.tablist = tablist;
        this.titlelist = titlelist;
    }

    @Override
    public long getItemId(int position) {
        // 获取当前标题的hashcode做为id
        return titlelist.get(position).hashCode();
    }

    @Override
    public Fragment getItem(int arg0) {
        return tablist.get(arg0);
    }

    @Override
    public int getCount() {
        // The count follows the fragment list, so titlelist must be at least as long.
        return tablist.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 这里将fragment返回出去，并没有把fragment添加到container中，因为，父方法里面会做。这里要防止重复添加
        return super.instantiateItem(container, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {


        return titlelist.get(position);
    }
}
