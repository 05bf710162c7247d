/*
 * Shows a bottom XPopup sheet that lists image-and-label items in a grid and runs a further action
 * when one is tapped. The sheet's configuration is JSON text stored in action under the key
 * dataID, and it supplies the item width, the title and the formData key that holds the item list.
 * Items are deserialized with Gson and bound by OpenSheetImageAdapter. A tap dismisses the sheet
 * and, if action has an entry under the item's name, passes it to ClickUtils.
 */
package com.dalmevio.mse.bean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmevio.mse.R;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenSheetImageAction {

    private Context context;
    private JSONObject action;
    private JSONObject formData;
    private String dataID;

    public OpenSheetImageAction(Context context, JSONObject action, JSONObject formData, String dataID) {
        this.context = context;
        this.action = action;
        this.formData = formData;
        this.dataID = dataID;
    }

    /**
     * open_sheet
     */
    public void show(){
        new XPopup.Builder(context)
                .isDestroyOnDismiss(false)
                .dismissOnBackPressed(true)
                .asCustom(new OpenSheetImagePopup(context))
                .show();
    }

    class OpenSheetImagePopup extends BottomPopupView {

        public OpenSheetImagePopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_open_sheet_image;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            RecyclerView rv = findViewById(R.id.rv);
            TextView popTitle = findViewById(R.id.popTitle);
            ImageView closeImage = findViewById(R.id.closeImage);

            // If dataID is missing from action, this is empty text and the JSONObject constructor
            // below throws. The sheet then stays empty, and only the close button, wired before
            // the try, still works.
            String actionId = action.optString(dataID);

            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            try {
                JSONObject actionIdJo = new JSONObject(actionId);
                if (!IsNullOrEmpty.isEmpty(actionIdJo.optString("width"))) {
                    // Fits items of the given width into a 375-wide row, truncating: width 75
                    // gives 5 columns, while width 100 gives 3.75 and so 3. width must parse as a
                    // number, because a NumberFormatException is not caught by the JSONException
                    // handler. GridLayoutManager needs at least one column, so width must not
                    // exceed 375. Without a width, the RecyclerView keeps whatever layout manager
                    // it already has.
                    int columnNum = (int) (375.0 / Double.parseDouble(actionIdJo.optString("width")));
                    GridLayoutManager layoutManager = new GridLayoutManager(context, columnNum);
                    rv.setLayoutManager(layoutManager);
                }

                if (!IsNullOrEmpty.isEmpty(actionIdJo.optString("title"))){
                    popTitle.setText(actionIdJo.optString("title"));
                }

                if (formData != null) {
                    // dataId names the formData key whose value is JSON text for the item list,
                    // which Gson turns into OpenSheetImageBeans.
                    String dataJsonStr = formData.optString(actionIdJo.optString("dataId"));
                    Gson gson = new Gson();
                    List<OpenSheetImageBean> items = gson.fromJson(dataJsonStr, new TypeToken<List<OpenSheetImageBean>>() {
                    }.getType());
                    OpenSheetImageAdapter adapter = new OpenSheetImageAdapter(R.layout.pop_open_sheet_rv, items);
                    rv.setAdapter(adapter);

                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The sheet is dismissed first. The item's name is then used as a key
                            // into action, and only a non-empty entry there starts ClickUtils.
                            if (isShow()) {
                                dismiss();
                            }

                            if (!IsNullOrEmpty.isEmpty(action.optString(items.get(position).getName()))) {
                                new ClickUtils(context,action, items.get(position).getName(), formData).AutoClick();
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    class OpenSheetImageAdapter extends BaseQuickAdapter<OpenSheetImageBean, BaseViewHolder> {

        public OpenSheetImageAdapter(int layoutResId, @Nullable List<OpenSheetImageBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OpenSheetImageBean item) {
            // Each row shows the item's name and loads its icon with Glide, which fetches the
            // image asynchronously.
            helper.setText(R.id.popTv, item.getName());
            Glide.with(context).load(item.getIcon())
                    .into((ImageView) helper.getView(R.id.popImage));
        }
    }
}
