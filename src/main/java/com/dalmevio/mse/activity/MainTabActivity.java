package com.dalmevio.mse.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dalmevio.mse.R;
import com.dalmevio.mse.entity.ActionEntity;
import com.dalmevio.mse.entity.LoginResultEntity;
import com.dalmevio.mse.entity.MenuDataEntity;
import com.dalmevio.mse.util.ActionUtil;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.JsonPaser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页面：底部标签按登录返回的menuData生成（icon、name、defaultPage、type和动作字段），
 * 每个标签是一个子页面（DeskTopActivity、ApplicationActivity、MeActivity ... 或服务器配置的列表、详情等页面）
 */
public class MainTabActivity extends ActivityGroup {

    private TabHost tabHost;
    private LinearLayout llMainTabs;
    private List<MenuDataEntity> menuDataList = new ArrayList<>();
    private List<View> tabViews = new ArrayList<>();
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        tabHost = findViewById(R.id.main_tab_host);
        llMainTabs = findViewById(R.id.ll_main_tabs);
        tabHost.setup(getLocalActivityManager());
        initMenuData();
        initTabs();
        //推送带来的动作
        String action = getIntent().getStringExtra("action");
        if (!IsNullOrEmpty.isEmpty(action)) {
            try {
                ActionEntity actionEntity = JsonPaser.parseAction(new JSONObject(action));
                new ActionUtil(this, actionEntity).ActionClick();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取登录时保存的菜单（token文件的menu，即登录返回的data）
     */
    private void initMenuData() {
        String menu = getSharedPreferences("token", MODE_PRIVATE).getString("menu", "");
        if (!IsNullOrEmpty.isEmpty(menu)) {
            LoginResultEntity entity = JsonPaser.parseLogin(this, "{\"code\":0,\"data\":" + menu + "}");
            if (entity != null && entity.getmListMenuData() != null) {
                menuDataList.addAll(entity.getmListMenuData());
            }
        }
        if (menuDataList.isEmpty()) {
            //没有配置菜单时，默认首页、应用、发现、我的
            String[] names = {"首页", "应用", "发现", "我的"};
            String[] types = {"desktop", "application", "find", "me"};
            for (int i = 0; i < names.length; i++) {
                MenuDataEntity entity = new MenuDataEntity();
                entity.setName(names[i]);
                entity.setType(types[i]);
                entity.setDefaultPage(i == 0 ? 1 : 0);
                menuDataList.add(entity);
            }
        }
    }

    private void initTabs() {
        int current = 0;
        for (int i = 0; i < menuDataList.size(); i++) {
            final MenuDataEntity entity = menuDataList.get(i);
            if (entity.getDefaultPage() == 1) {
                current = i;
            }
            View tabView = LayoutInflater.from(this).inflate(R.layout.item_main_tab, llMainTabs, false);
            TextView tvName = tabView.findViewById(R.id.tv_main_tab_name);
            ImageView ivIcon = tabView.findViewById(R.id.iv_main_tab_icon);
            tvName.setText(entity.getName());
            if (!IsNullOrEmpty.isEmpty(entity.getIcon())) {
                Glide.with(this).load(entity.getIcon()).into(ivIcon);
            } else {
                ivIcon.setVisibility(View.GONE);
            }
            final int index = i;
            tabView.setOnClickListener(v -> selectTab(index));
            llMainTabs.addView(tabView);
            tabViews.add(tabView);

            TabHost.TabSpec tabSpec = tabHost.newTabSpec("mainTag" + i);
            tabSpec.setIndicator(entity.getName());
            tabSpec.setContent(getTabIntent(entity, i));
            tabHost.addTab(tabSpec);
        }
        selectTab(current);
    }

    private void selectTab(int index) {
        tabHost.setCurrentTab(index);
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tvName = tabViews.get(i).findViewById(R.id.tv_main_tab_name);
            tvName.setTextColor(getResources().getColor(i == index ? R.color.main_color : R.color.font_text));
        }
    }

    /**
     * 按菜单的type选本地页面，否则按动作类型选服务器配置的页面
     */
    private Intent getTabIntent(MenuDataEntity entity, int index) {
        Intent intent = new Intent();
        String type = entity.getType() == null ? "" : entity.getType();
        switch (type) {
            case "desktop":
                intent.setClass(this, DeskTopActivity.class);
                return intent;
            case "application":
                intent.setClass(this, ApplicationActivity.class);
                return intent;
            case "find":
                intent.setClass(this, FindActivity.class);
                return intent;
            case "me":
                intent.setClass(this, MeActivity.class);
                return intent;
            case "im":
                intent.setClass(this, TIM_NewChatActivity.class);
                return intent;
            default:
                break;
        }
        ActionEntity action = entity.getActionEntity();
        String baseUri = getSharedPreferences("token", MODE_PRIVATE).getString("baseuri", "");
        String actionType = action == null || action.getType() == null ? "" : action.getType();
        switch (actionType) {
            case "list":
                intent.setClass(this, MyListActivity.class);
                break;
            case "MixedList":
                intent.setClass(this, MixedListActivity.class);
                break;
            case "message":
                intent.setClass(this, MessageActivity.class);
                break;
            case "detail":
                intent.setClass(this, DetailActivity.class);
                break;
            case "input":
                intent.setClass(this, InputActivity.class);
                break;
            case "eagleWap":
                intent.setClass(this, EagleWapActivity.class);
                intent.putExtra("Navigation", action.isNavigation());
                intent.putExtra("uri", action.getUrl());
                intent.putExtra("title", entity.getName());
                break;
            case "erpWap":
                intent.setClass(this, ErpWebActivity.class);
                intent.putExtra("url", action.getUrl());
                break;
            case "pageController":
                intent.setClass(this, ViewPageActivity.class);
                intent.putExtra("pageController", action);
                intent.putExtra("pagepos", action.getDefaultPage());
                break;
            default:
                intent.setClass(this, DeskTopActivity.class);
                return intent;
        }
        HashMap<String, String> params = new HashMap<>();
        if (!IsNullOrEmpty.isEmpty(action.getUri_param()) && !"{}".equals(action.getUri_param())) {
            try {
                JSONObject object = new JSONObject(action.getUri_param());
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    params.put(key, object.getString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        intent.putExtra("postMap", params);
        if (action.getUri() != null) {
            intent.putExtra("actionUri", action.getUri().startsWith("http") ? action.getUri() : baseUri + action.getUri());
        }
        intent.putExtra("isPage", true);
        intent.putExtra("isMainPage", true);
        intent.putExtra("PageTag", "mainTag" + index);
        return intent;
    }

    /**
     * 连按两次返回键退出
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
