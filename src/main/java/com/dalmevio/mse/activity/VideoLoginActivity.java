package com.dalmevio.mse.activity;

/**
 * 品牌版的登录页（app_name为该品牌时，退出登录和登录失效回到这里）：公司代码、用户名、密码登录，与LoginActivity相同
 */
public class VideoLoginActivity extends LoginActivity {
}
