/*
 * Shows a centered XPopup dialog whose content is built from an action's detailItem template.
 * show() creates a fresh OpenDialogPopupView each time. Its onCreate parses actionData into a
 * TestBean through NewJsonParse, then passes the detail items, formData and action to ChildUIUtils
 * to fill the layout's container.
 */
package com.dalmevio.mse.bean;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.dalmevio.mse.R;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;

import org.json.JSONObject;

public class OpenDialogAction {

    private Context context;
    private JSONObject actionData;
    private JSONObject formData;
    private JSONObject action;

    public OpenDialogAction(Context context, JSONObject actionData, JSONObject formData, JSONObject action) {
        this.context = context;
        this.actionData = actionData;
        this.formData = formData;
        this.action = action;
    }

    /**
     * open_dialog
     */
    public void show() {
        // isDestroyOnDismiss(false) keeps the popup's views after dismissal, and a back press
        // closes it.
        new XPopup.Builder(context)
                .isDestroyOnDismiss(false)
                .dismissOnBackPressed(true)
                .asCustom(new OpenDialogPopupView(context))
                .show();
    }

    class OpenDialogPopupView extends CenterPopupView {

        public OpenDialogPopupView(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_open_dialog;
        }

        @Override
        protected void onCreate() {
            TestBean testBean = new TestBean();
            // optString turns a detailItem array into its JSON text, so any non-empty value
            // triggers parsing. Otherwise the bean keeps its default detail list.
            if (!IsNullOrEmpty.isEmpty(actionData.optString("detailItem"))) {
                testBean = NewJsonParse.setDetailsItemData(testBean, actionData.toString());
            }

            LinearLayout openDialogLin = findViewById(R.id.openDialogLin);
            ChildUIUtils detailsChildUtils = new ChildUIUtils();
            // The context is cast to FragmentActivity, so this action must be built with such an
            // activity, or a ClassCastException is thrown here.
            detailsChildUtils.setUIForData((FragmentActivity) context, testBean.getDetailItem(), null, openDialogLin, formData, action);
        }
    }
}
