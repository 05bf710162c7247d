/*
 * Shows an action sheet whose entries come from a '#'-separated string stored in formData.
 */
package com.dalmevio.mse.bean;

import android.content.Context;

import org.json.JSONObject;

public class OpenSheetAction {

    private Context context;
    private JSONObject actionData;
    private JSONObject formData;

    public OpenSheetAction(Context context, JSONObject actionData, JSONObject formData) {
        this.context = context;
        this.actionData = actionData;
        this.formData = formData;
    }

    /**
     * open_sheet
     */
    public void show() {
        // Nothing is shown when formData is null. actionData's dataId names the formData key: a
        // value "Red#Green#Blue" gives three entries, while a missing key gives empty text and so
        // one empty entry.
        if (formData != null) {
            String dataId = actionData.optString("dataId");
            String dataJson = formData.optString(dataId);
            String[] items = dataJson.split("#");
            new NewActionSheet(context, items)
                    .builder()
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem(NewActionSheet.SheetItemColor.Blue, which -> {

                    })
                    .show();
        }
    }
}
