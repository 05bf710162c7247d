/*
 * Callback contract for passing an Activity result on to a tab page.
 */
package com.dalmevio.mse.activity;

import android.content.Intent;

/**
 * 标签页中 Activity 结果的回调
 */
public interface OnTabActivityResultListener {
   void onTabActivityResult(int requestCode, int resultCode, Intent data);
}
