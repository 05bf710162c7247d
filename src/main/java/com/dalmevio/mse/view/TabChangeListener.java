/*
 * Callbacks a tab indicator uses to report page selection, scrolling and scroll-state changes.
 */
package com.dalmevio.mse.view;

public interface TabChangeListener {
    public void onPageSelected(int position);
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    public void onPageScrollStateChanged(int state);
}
