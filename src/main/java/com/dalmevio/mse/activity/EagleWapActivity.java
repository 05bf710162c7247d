package com.dalmevio.mse.activity;

/**
 * 带本地数据的网页（eagleWap）：网页用setData/getData动作保存和读取数据（eagleWap文件的saveData），
 * Navigation为false时不显示标题栏；可作为ViewPageActivity或MainTabActivity的一页
 */
public class EagleWapActivity extends WapX5Activity {

    @Override
    protected boolean showTitleBar() {
        return getIntent().getBooleanExtra("Navigation", true);
    }
}
