// Stand-in for com.lxj.xpopupext.R, the resource class of the XPopupExt library (not served; a library R cannot
// be made by aapt from stubs). Six app files import it and read ids, layouts and strings through it; every
// member points at the resource of the same name in the app's own R, whose layouts hold these views.
package com.lxj.xpopupext;

public final class R {

    public static final class id {
        public static final int et_danyuan = com.dalmevio.mse.R.id.et_danyuan;
        public static final int et_max = com.dalmevio.mse.R.id.et_max;
        public static final int et_menpaihao = com.dalmevio.mse.R.id.et_menpaihao;
        public static final int et_min = com.dalmevio.mse.R.id.et_min;
        public static final int et_zuodong = com.dalmevio.mse.R.id.et_zuodong;
        public static final int gv_bounds = com.dalmevio.mse.R.id.gv_bounds;
        public static final int iv_right = com.dalmevio.mse.R.id.iv_right;
        public static final int lightPress = com.dalmevio.mse.R.id.lightPress;
        public static final int ll_back = com.dalmevio.mse.R.id.ll_back;
        public static final int ll_left = com.dalmevio.mse.R.id.ll_left;
        public static final int ll_right = com.dalmevio.mse.R.id.ll_right;
        public static final int lv_danyuan = com.dalmevio.mse.R.id.lv_danyuan;
        public static final int lv_find = com.dalmevio.mse.R.id.lv_find;
        public static final int lv_menpaihao = com.dalmevio.mse.R.id.lv_menpaihao;
        public static final int lv_zuodong = com.dalmevio.mse.R.id.lv_zuodong;
        public static final int refresh_find = com.dalmevio.mse.R.id.refresh_find;
        public static final int rl_topcontainer = com.dalmevio.mse.R.id.rl_topcontainer;
        public static final int tv_right = com.dalmevio.mse.R.id.tv_right;
        public static final int tv_text = com.dalmevio.mse.R.id.tv_text;
        public static final int tv_title = com.dalmevio.mse.R.id.tv_title;
        public static final int txtResult = com.dalmevio.mse.R.id.txtResult;
        public static final int viewfinder_view = com.dalmevio.mse.R.id.viewfinder_view;
    }

    public static final class layout {
        public static final int activity_application = com.dalmevio.mse.R.layout.activity_application;
    }

    public static final class string {
        public static final int cusdesk = com.dalmevio.mse.R.string.cusdesk;
        public static final int submit = com.dalmevio.mse.R.string.submit;
        public static final int tip = com.dalmevio.mse.R.string.tip;
    }
}
