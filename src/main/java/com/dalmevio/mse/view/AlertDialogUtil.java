/*
 * Shows a full-screen share dialog with two rows, each passing a scene name to
 * WXShareUtils.WXImage and then closing the dialog. The dialog is kept in a static field, so
 * canDialog closes whichever dialog was shown last, and a new call replaces the reference to the
 * previous one. If showing with the given context throws BadTokenException, the same setup is
 * repeated with a builder made from the parent of the application's current activity. The inflater
 * and the share calls still use the original context.
 */
package com.dalmevio.mse.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dalmevio.mse.EallApplication;
import com.dalmevio.mse.R;
import com.dalmevio.mse.wxapi.WXShareUtils;

public class AlertDialogUtil {

    /**
     * Shared by both branches and by canDialog. It is null until showAlertShareDialog is first
     * called.
     */
    private static AlertDialog dialog;
    public static void showAlertShareDialog(final Context context){
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(true);
            dialog = builder.create();
            // show() runs before the window's setContentView because an AlertDialog builds its own
            // content when first shown. Setting the window content afterwards replaces that
            // content with the share layout.
            dialog.show();
            View dlgView = LayoutInflater.from(context) .inflate(R.layout.alert_dialog_share, null);
            LinearLayout share_weixin=(LinearLayout)dlgView.findViewById(R.id.share_weixin);
            LinearLayout share_timeline=(LinearLayout)dlgView.findViewById(R.id.share_timeline);

            // 打开微信
            share_weixin.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    WXShareUtils.WXImage(context,"WXSceneSession");
                    canDialog();
                }
            });
            // 打开微信朋友圈
            share_timeline.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    WXShareUtils.WXImage(context,"WXSceneTimeline");
                    canDialog();
                }
            });
            // Colour 0 is fully transparent, so only the inflated layout is visible. A value of -1
            // for both sizes is MATCH_PARENT, which stretches the window over the screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setContentView(dlgView);
        } catch (WindowManager.BadTokenException e) {
            // This retry repeats the steps above, changing only the context handed to the builder.
            AlertDialog.Builder builder = new AlertDialog.Builder( EallApplication.getInstance().getActivity().getParent());
            builder.setCancelable(true);
            dialog = builder.create();

            dialog.show();
            View dlgView = LayoutInflater.from(context) .inflate(R.layout.alert_dialog_share, null);
            LinearLayout share_weixin=(LinearLayout)dlgView.findViewById(R.id.share_weixin);
            LinearLayout share_timeline=(LinearLayout)dlgView.findViewById(R.id.share_timeline);

            // 打开微信
            share_weixin.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    WXShareUtils.WXImage(context,"WXSceneSession");
                    canDialog();
                }
            });
            // 打开微信朋友圈
            share_timeline.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    WXShareUtils.WXImage(context,"WXSceneTimeline");
                    canDialog();
                }
            });

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setLayout(-1, -1);
            dialog.getWindow().setContentView(dlgView);
        }

    }

    public static void canDialog(){
        // Calls made before any dialog was created do nothing.
        if(dialog != null){
            dialog.cancel();
        }
    }
}
