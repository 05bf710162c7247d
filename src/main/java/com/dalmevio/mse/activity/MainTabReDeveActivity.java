package com.dalmevio.mse.activity;

/**
 * 主页面的另一个入口（推送点击时MfrMessageActivity检查它是否在运行），与MainTabActivity相同
 */
public class MainTabReDeveActivity extends MainTabActivity {
}
