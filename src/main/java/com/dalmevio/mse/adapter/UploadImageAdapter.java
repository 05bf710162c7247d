/*
 * Shows each picked image as a list row with a thumbnail, an image-type label and an upload
 * status, and lets rows marked deletable be removed or uploaded again. A retry click writes a
 * watermarked copy of the image and posts it through uploadSingleImage. The success callback hands
 * a ResultEntity to the Handler built in the constructor, which replaces the entity at that
 * position with a success or failure copy, refreshes the list and records the outcome in the
 * activity's codes array. The entities list and codes array are shared with UploadImageActivity,
 * and once isBackRefresh accepts the codes the handler sets the Global back-navigation flags and
 * may close the activity.
 */
package com.dalmevio.mse.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.ImageTypeSelectActivity;
import com.dalmevio.mse.activity.UploadImageActivity;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.entity.ResultEntity;
import com.dalmevio.mse.entity.UploadImageEntity;
import com.dalmevio.mse.module.Global;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.DisplayUtil;
import com.dalmevio.mse.util.FileUploadUtil;
import com.dalmevio.mse.util.ImageUtils;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.ToastUtils;
import com.dalmevio.mse.view.MySpinerPopWindow;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageAdapter extends BaseAdapter implements AbstractSpinerAdapter.IOnItemSelectListener {
    private UploadImageActivity activity;
    private List<UploadImageEntity> entities;
    /**
     * Created in the constructor with no Looper argument, so handleMessage runs on the looper of
     * the thread that builds the adapter, not on the network callback's thread.
     */
    private Handler handler;
    /**
     * Endpoint that uploadSingleImage posts each image file to.
     */
    private String uploadUri;
    /**
     * Extra form fields copied into every upload request after the type field, so a key here
     * overrides the same key from the base params.
     */
    private Map<String, String> postMap;
    private String waterUrl;//水印链接
    private String waterTitle;//水印标题
    private String waterLoc;//水印内容
    private String uploadResult;
    private int image_width;
    private String imagetype;
    private String default_type;
    private String token;
    private double water_tm;
    /**
     * Watermark image handed to FileUploadUtil.getimage together with the title, location text,
     * water_tm and image_width.
     */
    private Bitmap bitmap;

    public UploadImageAdapter(UploadImageActivity activity, List<UploadImageEntity> entities, String uploadUri, Map<String, String> postMap, String waterUrl, String waterTitle, String waterLoc, int image_width, String default_type, String token, double water_tm, Bitmap bitmap) {
        this.activity = activity;
        this.entities = entities;
        this.uploadUri = uploadUri;
        this.postMap = postMap;
        this.waterUrl = waterUrl;
        this.waterTitle = waterTitle;
        this.waterLoc = waterLoc;
        this.image_width = image_width;
        this.default_type = default_type;
        this.token = token;
        this.water_tm = water_tm;
        this.bitmap = bitmap;
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // What 1 carries a ResultEntity from uploadSingleImage. What 0 only shows the
                // network error toast.
                int what = msg.what;
                switch (what) {
                    case 0:
                        Toast.makeText(activity, activity.getString(R.string.neterror), Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        ResultEntity entity = (ResultEntity) msg.obj;
                        String content = entity.getContent();
                        int position = entity.getPosition();
                        String imagePath = entity.getImagePath();
                        try {
                            if (!IsNullOrEmpty.isEmpty(content)) {
                                JSONObject obj = new JSONObject(content);
                                // A response code of 0 means the upload succeeded. Any other code,
                                // or an empty body, marks the row as failed and deletable.
                                if (obj.optInt("code") == 0) {
                                    String data = obj.optString("data");
                                    // The desc toast is shown only when data is a non-empty JSON
                                    // object string. An empty string, "[]", "{}" or an array skips
                                    // it, but the row still counts as uploaded.
                                    if (!IsNullOrEmpty.isEmpty(data) && !data.equals("[]") && !data.equals("{}") && data.startsWith("{") && data.endsWith("}")) {

                                        JSONObject dataOBJ = new JSONObject(data);
                                        String desc = dataOBJ.optString("desc");
                                        if (!IsNullOrEmpty.isEmpty(desc)) {
                                            Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
                                        }
                                    }


                                    // A fresh entity replaces the old one, keeping only the path
                                    // and the type list. The selected type is not copied, so the
                                    // label falls back to default_type or the placeholder on the
                                    // next getView.
                                    UploadImageEntity imageEntity = new UploadImageEntity();
                                    imageEntity.setImagepath(imagePath);
                                    imageEntity.setImagetype(entities.get(position).getImagetype());
                                    imageEntity.setIfDelate(false);
                                    // State 1 renders as upload success in getView. Because
                                    // ifDelate is false, the delete icon and retry click are
                                    // switched off.
                                    imageEntity.setState(1);
                                    entities.set(position, imageEntity);


                                    notifyDataSetChanged();
                                    // codes is indexed by list position, so it has to stay the
                                    // same length as entities. The retry click rebuilds it for
                                    // that reason.
                                    activity.codes[position] = 1;//成功

                                } else {
                                    activity.codes[position] = 0;//失败
                                    Toast.makeText(activity, obj.optString("desc"), Toast.LENGTH_SHORT).show();
                                    UploadImageEntity imageEntity = new UploadImageEntity();
                                    imageEntity.setImagepath(imagePath);
                                    imageEntity.setImagetype(entities.get(position).getImagetype());
                                    imageEntity.setIfDelate(true);
                                    entities.set(position, imageEntity);
                                    notifyDataSetChanged();


                                }
                            } else {
                                activity.codes[position] = 0;

                                UploadImageEntity imageEntity = new UploadImageEntity();
                                imageEntity.setImagepath(imagePath);
                                imageEntity.setImagetype(entities.get(position).getImagetype());
                                imageEntity.setIfDelate(true);
                                entities.set(position, imageEntity);
                                notifyDataSetChanged();
                            }
                            // Runs after both success and failure. When the activity accepts the
                            // codes array, the Global flags are set, and the activity closes only
                            // if back_index is positive.
                            if (activity.isBackRefresh(activity.codes)) {
                                Global.Back_Index = activity.back_index;
                                Global.Back_refresh = true;
                                if (Global.Back_Index > 0) {
                                    activity.finish();
                                }
                            }

                        } catch (JSONException e) {
                            NetTool.showExceptionDialog(activity, content);
                        }


                        break;
                }

            }
        };


    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Standard holder reuse. A new row inflates the layout and binds its views once. A
        // recycled row takes its holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_uploadimage, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows without a path keep whatever bitmap the reused view already shows.
        if (!IsNullOrEmpty.isEmpty(entities.get(position).getImagepath())) {
            Bitmap imageThumbnail = ImageUtils.getImageThumbnail(entities.get(position).getImagepath(), 100, 100);
            holder.ivImage.setImageBitmap(imageThumbnail);

        }

        // The retry button is hidden when the app_name resource equals this literal.
        if (activity.getResources().getString(R.string.app_name).equals("样例应用")) {
            holder.btAgain.setVisibility(View.GONE);
        } else {
            holder.btAgain.setVisibility(View.VISIBLE);
        }

        // State 1 is success, 2 is failed and 0 is waiting to upload. Any other state leaves the
        // text and colours from the view's previous use.
        if (entities.get(position).getState() == 1) {
            holder.tvProgressbar.setText(activity.getString(R.string.uploadsuccess));
            holder.btAgain.setBackgroundResource(R.color.lineColor);
            holder.tvProgressbar.setBackgroundResource(R.color.main_color);
        } else if (entities.get(position).getState() == 2) {
            holder.btAgain.setBackgroundResource(R.color.main_color);
            holder.tvProgressbar.setText(activity.getString(R.string.uploadfailed));
            holder.tvProgressbar.setBackgroundResource(R.color.red);
        } else if (entities.get(position).getState() == 0) {
            holder.tvProgressbar.setText(activity.getString(R.string.waitupload));
            holder.btAgain.setBackgroundResource(R.color.lineColor);
        }

        // Only deletable rows get click handlers. The else branch clears them, so a recycled view
        // does not keep the listeners of the row it showed before.
        if (entities.get(position).isIfDelate()) {
            holder.btAgain.setBackgroundResource(R.color.main_color);
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured when this row was bound. When the list
                    // becomes empty, the activity hides its button.
                    entities.remove(position);
                    notifyDataSetChanged();
                    if (entities.size() == 0) {
                        activity.setButtonGone();
                    }
                }
            });
            holder.btAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String selecttype = holder.tvSelected.getText().toString();
                    // An empty label or the placeholder text means no type has been chosen yet, so
                    // nothing is uploaded.
                    if (IsNullOrEmpty.isEmpty(selecttype) || selecttype.equals("请输入图片类型")) {
                        Toast.makeText(activity, activity.getString(R.string.imagetypeEmpty), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Rebuilds codes at the current list size, keeping 1 for rows already uploaded
                    // (state 1) and 0 for all others, so isBackRefresh sees earlier successes next
                    // to this retry.
                    activity.codes = new int[entities.size()];//在重新点击上传的时候 清除状态
                    for (int i = 0; i < entities.size(); i++) {
                        if (entities.get(i).getState() == 1) {
                            activity.codes[i] = 1;
                        } else {
                            activity.codes[i] = 0;
                        }
                    }
                    final String cover_file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SampleCorp/upload/";
                    File file = new File(cover_file_path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    // The first random value is thrown away. The second can be negative, so a name
                    // can look like "<14-digit timestamp>-123456789.jpg".
                    Random r = new Random();
                    r.nextInt();
                    String fileName = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + r.nextInt() + ".jpg";//注意后缀
                    String localImageFilePath = cover_file_path + fileName;
                    String watermarkFilePath = entities.get(position).getImagepath();
                    // Writes the watermarked copy to localImageFilePath, and that returned file is
                    // what gets uploaded. The original path is still passed along so the handler
                    // can restore it in the row.
                    File imageFile = FileUploadUtil.getimage(watermarkFilePath, localImageFilePath, bitmap, waterTitle, waterLoc, water_tm, image_width);
                    uploadSingleImage(entities.get(position).getImagepath(), position, selecttype, imageFile);


                }
            });
        } else {
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivDelete.setOnClickListener(null);
            holder.btAgain.setOnClickListener(null);
        }


        // The label shows the entity's own selected type first, then the adapter-wide
        // default_type, then the placeholder that the retry check rejects.
        if (!IsNullOrEmpty.isEmpty(entities.get(position).getSelectedType())) {
            holder.tvSelected.setText(entities.get(position).getSelectedType());
        } else {
            if (!IsNullOrEmpty.isEmpty(default_type)) {
                holder.tvSelected.setText(default_type);
            } else {
                holder.tvSelected.setText("请输入图片类型");

            }
        }

        holder.tvSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到图片类型选择页面
                Intent intent = new Intent(activity, ImageTypeSelectActivity.class);
                // The type list is cast to Serializable for the extra, so its runtime type must
                // implement it or this cast throws. The position travels as a string.
                intent.putExtra("imagetypes", (Serializable) entities.get(position).getImagetype());
                intent.putExtra("position", position + "");
                // The chosen type comes back through the activity's onActivityResult with request
                // code Global.INTENT_SEND. This adapter does not receive it directly.
                activity.startActivityForResult(intent, Global.INTENT_SEND);
            }
        });


        return convertView;
    }

    /**
     * Opens a drop-down of the row's type list under textView at the same width, with this adapter
     * as the item listener.
     */
    private void showSpinWindow(TextView textView, int position, View selecttype) {

        MySpinerPopWindow pop = new MySpinerPopWindow(activity, textView, entities.get(position).getImagetype(), position, entities);
        pop.refreshData(entities.get(position).getImagetype(), 0);
        pop.setItemListener(this);
        pop.setWidth(textView.getWidth());
        pop.showAsDropDown(textView);

    }

    static class ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.tv_selected)
        TextView tvSelected;
        @BindView(R.id.bt_again)
        Button btAgain;
        @BindView(R.id.tv_progressbar)
        TextView tvProgressbar;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


    @Override
    public void onItemClick(int pos) {


    }


    /**
     * 单个上传图片
     *
     * @param imagePath
     */
    private void uploadSingleImage(final String imagePath, final int position, String imagetype, File imageFile) {
        // The type field goes in first, and then postMap entries are copied over it. If postMap
        // holds "type", its value replaces the selected type.
        Map<String, String> params = URLParams.INSTANCE.getUrlParams();
        params.put("type", imagetype);


        if (null != postMap && postMap.size() > 0) {
            Iterator<String> iterator = postMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = postMap.get(key);
                params.put(key, value);
            }
        }
        try {
            // The file is sent under the form field name "image_file". Transport errors go to the
            // exception dialog through the error lambda.
            OkhttpFactory.getInstance().post_file(activity, uploadUri, params, imageFile, new SuccessfulCallback() {
                        @Override
                        public void success(String result) {
                            // An empty response is dropped silently, so the row keeps its current
                            // state and codes are not updated.
                            if (IsNullOrEmpty.isEmpty(result)) {
                                return;
                            }
                            // The response only reaches the handler when CodeException.DealCode
                            // returns true for it.
                            if (CodeException.DealCode(activity, result)) {
                                ResultEntity resultEntity = new ResultEntity();
                                resultEntity.setContent(result);
                                resultEntity.setImagePath(imagePath);
                                resultEntity.setPosition(position);
                                Log.i(position + "-------", resultEntity.toString());
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = resultEntity;
                                // Sending a Message hands the result to the handler's thread,
                                // where the list and the activity state are changed.
                                handler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void success(InputStream result, long total) {

                        }
                    }, error -> NetTool.showExceptionDialog(activity, error), "image_file"
            );
        } catch (DalmevioNetworkDisableException e) {
            // Thrown by post_file when networking is unavailable. The user sees the tip toast and
            // no request is made.
            ToastUtils.showToast(activity.getResources().getString(R.string.tip));
            e.printStackTrace();

        }
    }


    /**
     * Returns screen x and y for a popup. It is right-aligned to the screen edge and placed below
     * the anchor when it fits, otherwise above it.
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = DisplayUtil.getScreenHeight(anchorView.getContext());
        final int screenWidth = DisplayUtil.getScreenWidth(anchorView.getContext());
        // Measuring with UNSPECIFIED gives the content's natural size, which is needed before its
        // height can be compared with the space left.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            // x ignores the anchor: a 1080-wide screen and a 400-wide window give x = 680 in both
            // branches.
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

}
