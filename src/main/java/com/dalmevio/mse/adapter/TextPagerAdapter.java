/*
 * Pages a prebuilt list of views with matching titles, adding a view to the container when shown
 * and removing it when destroyed.
 */
package com.dalmevio.mse.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class TextPagerAdapter extends PagerAdapter {
    List<String> titles;
    List<View> itemView;

    public TextPagerAdapter(List<String> titles, List<View> itemView) {
        this.titles = titles;
        this.itemView = itemView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself is the page key, which isViewFromObject checks by identity; a view
        // already in the container would make addView throw.
        container.addView(itemView.get(position));
        return itemView.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        return itemView.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
