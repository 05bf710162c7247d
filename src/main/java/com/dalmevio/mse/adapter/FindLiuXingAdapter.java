/*
 * Renders a list of posts, each with avatar, name, text, time, a like count and icon, an optional
 * picture grid and an optional delete icon, and sends like, unlike and delete requests for a row.
 * getView binds a ButterKnife holder and passes the row's FindDataEntity to setData, which fills
 * the views and attaches click listeners. Each request's success callback posts the response to
 * the Handler, with the row position in arg1 and an action code in what (1 like, 2 unlike, 5
 * delete). The Handler parses the JSON, updates the entity and runs setData again, or removes the
 * row after a delete, then refreshes the list. A LoadingDialog is shown while a request is
 * pending.
 */
package com.dalmevio.mse.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.ImagePagerActivity;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.api.UrlManager;
import com.dalmevio.mse.entity.FindDataEntity;
import com.dalmevio.mse.entity.MessageItem;
import com.dalmevio.mse.entity.PhotoNewEntity;
import com.dalmevio.mse.ui.dialog.LoadingDialog;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.ToastUtils;
import com.dalmevio.mse.view.CircularImageView;
import com.dalmevio.mse.view.MyGridView;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.SuccessfulCallback;
import com.example.eallnetwork.workUtils.OkhttpFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindLiuXingAdapter extends BaseAdapter {

    /**
     * Shown before each request starts and dismissed in its success, failure or network-disabled
     * path.
     */
    LoadingDialog loadingDialog;
    /**
     * Activity used for dialogs, toasts, strings and starting the image viewer.
     */
    Activity mContext;
    private List<MessageItem> items;
    private DisplayImageOptions imageLoaderOptions;
    /**
     * Holder of the row most recently bound by getView; setData writes into this holder rather
     * than one passed to it.
     */
    ViewHolder viewHolder;
    /**
     * Reassigned by getView and by the Handler before each setData call; inside setData the
     * parameter of the same name shadows it.
     */
    private FindDataEntity entity;
    private UrlManager urlManager;
    /**
     * Receives request results from the network callbacks. The no-argument Handler constructor
     * binds it to the Looper of the thread that builds the adapter, and the results are applied on
     * that thread.
     */
    Handler handler;

    public FindLiuXingAdapter(Activity context, final List<MessageItem> list) {
        mContext = context;
        this.items = list;
        this.urlManager = new UrlManager(context);
        loadingDialog = new LoadingDialog(context);

        // Every load state (loading, empty URI, failure) falls back to the same placeholder
        // drawable; images are cached in memory and on disk.
        this.imageLoaderOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .showImageOnLoading(R.drawable.no).showImageForEmptyUri(R.drawable.no)
                .showImageOnFail(R.drawable.no)
                .build();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // msg.what selects the action and msg.arg1 carries the row position the request
                // was made for.
                switch (msg.what) {
                    case 0:
                        Toast.makeText(mContext, mContext.getString(R.string.neterror), Toast.LENGTH_SHORT).show();
                        break;
                    case 1://点赞
                        String resultzan = (String) msg.obj;
                        try {
                            // The entity is read from the list by position, so the update lands on
                            // whatever item sits at arg1 when the message is handled.
                            entity = items.get(msg.arg1).getFindEntity();
                            // If DealCode returns false, handling ends here; the callback has
                            // already run the same check before posting.
                            if (!CodeException.DealCode(mContext, resultzan))
                                return;
                            JSONObject jsonObject = new JSONObject(resultzan);
                            // Only code 0 updates the row; any other code leaves the entity and
                            // views unchanged. The server's praise array replaces the local list,
                            // so the shown count becomes its length: three entries show 3.
                            if (jsonObject.optInt("code") == 0) {

                                JSONObject data = jsonObject.optJSONObject("data");
                                List<String> dataString = new ArrayList<>();
                                JSONArray dataArray = data.optJSONArray("praise");
                                for (int i = 0; i < dataArray.length(); i++) {
                                    dataString.add(dataArray.optString(i));
                                }
                                // optBoolean yields false when the key is absent, so a missing
                                // flag shows the post as not liked.
                                boolean praiseState = data.optBoolean("praised");

                                entity.setPraise(dataString);
                                entity.setPraised(praiseState);
                                setData(entity, msg.arg1);
                                notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            NetTool.showExceptionDialog(mContext, resultzan);
                            e.printStackTrace();
                            return;
                        }
                        break;
                    // Parsed the same way as case 1; the server's updated praise list and praised
                    // flag replace the local ones after the unlike.
                    case 2://取消赞
                        String resultcancelzan = (String) msg.obj;
                        try {
                            entity = items.get(msg.arg1).getFindEntity();
                            Log.d("zll--", "取消赞handleMessage: " + entity.getDocument_id());
                            if (!CodeException.DealCode(mContext, resultcancelzan))
                                return;
                            JSONObject jsonObject = new JSONObject(resultcancelzan);
                            if (jsonObject.optInt("code") == 0) {

                                JSONObject data = jsonObject.optJSONObject("data");
                                List<String> dataString = new ArrayList<>();
                                JSONArray dataArray = data.optJSONArray("praise");
                                for (int i = 0; i < dataArray.length(); i++) {
                                    dataString.add(dataArray.optString(i));
                                }
                                boolean praiseState = data.optBoolean("praised");
                                entity.setPraise(dataString);
                                entity.setPraised(praiseState);
                                setData(entity, msg.arg1);
                                notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            NetTool.showExceptionDialog(mContext, resultcancelzan);
                            e.printStackTrace();
                            return;
                        }
                        break;
                    case 5://删除消息
                        String resultD = (String) msg.obj;
                        try {
                            if (!CodeException.DealCode(mContext, resultD))
                                return;
                            JSONObject jsonObject = new JSONObject(resultD);
                            if (jsonObject.optInt("code") == 0) {
                                // A null entity makes setData remove the item at arg1 and refresh
                                // the list instead of binding views.
                                entity = null;
                                setData(entity, msg.arg1);
                                notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            NetTool.showExceptionDialog(mContext, resultD);
                            e.printStackTrace();
                            return;
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public int getCount() {
        // The count follows the shared items list, which setData shrinks when a post is deleted.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when a row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is supplied; a recycled view carries its
        // holder in its tag.
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            convertView = mInflater.inflate(R.layout.item_liuxing_find, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        entity = items.get(position).getFindEntity();
        setData(entity, position);
        return convertView;
    }

    /**
     * Within this method, entity is the row's own final parameter, and the click lambdas below
     * capture it, so each listener acts on the entity it was bound with.
     */
    private void setData(final FindDataEntity entity, final int position) {
        if (entity != null) {
            ImageLoader.getInstance().displayImage(entity.getAvatar(), viewHolder.ivFindphoto, imageLoaderOptions);
            viewHolder.tvFindname.setText(entity.getUsername());
            viewHolder.tvFinddcontent.setText(entity.getContent());
            viewHolder.tvTime.setText(entity.getTime());
            // The delete icon and its confirmation dialog appear only for posts marked deletable;
            // otherwise the icon is set to GONE so a recycled row does not keep it.
            if (entity.isCan_del()) {
                viewHolder.ivFinddel.setVisibility(View.VISIBLE);
                viewHolder.ivFinddel.setOnClickListener(v -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("您确定要删除此条消息吗？");
                    builder.setTitle("提示");
                    // Confirming sends the delete request with the post's document_id; the
                    // negative button only closes the dialog.
                    builder.setPositiveButton("确定", (dialog, which) -> {
                        SuccessfulCallback succCallback = new SuccessfulCallback() {
                            @Override
                            public void success(String response) {
                                loadingDialog.dismiss();
                                // A null response is dropped after the loading dialog is hidden;
                                // only a body that passes DealCode is forwarded as what 5.
                                if (response == null)
                                    return;
                                if (CodeException.DealCode(mContext, response)) {
                                    Message message = new Message();
                                    message.obj = response;
                                    message.what = 5;
                                    message.arg1 = position;
                                    handler.sendMessage(message);
                                }
                            }

                            @Override
                            public void success(InputStream inputStream, long cacheSize) {

                            }
                        };
                        FailCallback failCallback = error -> {
                            loadingDialog.dismiss();
                            NetTool.showExceptionDialog(mContext, error);
                        };
                        loadingDialog.show();
                        try {
                            // document_id is added to the map returned by URLParams.getUrlParams
                            // before the request is started.
                            HashMap<String, String> map = URLParams.INSTANCE.getUrlParams();
                            map.put("document_id", entity.getDocument_id());
                            OkhttpFactory.getInstance().start(
                                    4098,
                                    urlManager.foundDel(),
                                    map,
                                    succCallback,
                                    failCallback, mContext
                            );
                            Log.i("", urlManager.foundDel() + "&document_id=" + entity.getDocument_id());
                        } catch (DalmevioNetworkDisableException e) {
                            loadingDialog.dismiss();
                            ToastUtils.showToast(mContext.getResources().getString(R.string.tip));
                            e.printStackTrace();
                        }
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                    builder.create().show();
                });
            } else {
                viewHolder.ivFinddel.setVisibility(View.GONE);
            }

            // The click picks the request from the entity's current praised flag. A liked post
            // sends PraiseDel, which is handled as what 2; otherwise PraiseSave is sent, handled
            // as what 1. Both send the post id as fk_found_id.
            viewHolder.ivFindzan.setOnClickListener(v -> {
                if (entity.isPraised()) {//已赞，取消赞
                    SuccessfulCallback succCallback = new SuccessfulCallback() {
                        @Override
                        public void success(String response) {
                            loadingDialog.dismiss();
                            if (response == null)
                                return;
                            if (CodeException.DealCode(mContext, response)) {
                                Message message = new Message();
                                message.what = 2;
                                message.arg1 = position;
                                message.obj = response;
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void success(InputStream inputStream, long cacheSize) {

                        }
                    };
                    FailCallback failCallback = error -> {
                        loadingDialog.dismiss();
                        NetTool.showExceptionDialog(mContext, error);
                    };
                    loadingDialog.show();
                    try {
                        HashMap<String, String> map = URLParams.INSTANCE.getUrlParams();
                        map.put("fk_found_id", entity.getDocument_id());
                        OkhttpFactory.getInstance().start(
                                4098,
                                urlManager.PraiseDel(),
                                map,
                                succCallback,
                                failCallback, mContext
                        );
                        Log.i("", urlManager.PraiseDel() + "&fk_found_id=" + entity.getDocument_id());
                    } catch (DalmevioNetworkDisableException e) {
                        loadingDialog.dismiss();
                        ToastUtils.showToast(mContext.getResources().getString(R.string.tip));
                        e.printStackTrace();
                    }
                } else {//未赞，增加赞
                    SuccessfulCallback succCallback = new SuccessfulCallback() {
                        @Override
                        public void success(String response) {
                            loadingDialog.dismiss();
                            if (response == null)
                                return;
                            if (CodeException.DealCode(mContext, response)) {
                                Message message = new Message();
                                message.what = 1;
                                message.arg1 = position;
                                message.obj = response;
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void success(InputStream inputStream, long cacheSize) {

                        }
                    };
                    FailCallback failCallback = error -> {
                        loadingDialog.dismiss();
                        NetTool.showExceptionDialog(mContext, error);
                    };
                    loadingDialog.show();
                    try {
                        HashMap<String, String> map = URLParams.INSTANCE.getUrlParams();
                        map.put("fk_found_id", entity.getDocument_id());
                        OkhttpFactory.getInstance().start(
                                4098,
                                urlManager.PraiseSave(),
                                map,
                                succCallback,
                                failCallback, mContext
                        );
                        Log.i("", urlManager.PraiseSave() + "&fk_found_id=" + entity.getDocument_id());
                    } catch (DalmevioNetworkDisableException e) {
                        loadingDialog.dismiss();
                        ToastUtils.showToast(mContext.getResources().getString(R.string.tip));
                        e.printStackTrace();
                    }
                }
            });

            // 寻找九宫格图片
            if (entity.getImages() != null && entity.getImages().size() != 0) {
                // The grid is shown only when the post has at least one image, and a new
                // FindPicAdapter is set on each bind.
                viewHolder.gvFindpic.setVisibility(View.VISIBLE);
                FindPicAdapter findPicAdapter = new FindPicAdapter(mContext, entity.getImages());
                viewHolder.gvFindpic.setAdapter(findPicAdapter);
                findPicAdapter.notifyDataSetChanged();
                viewHolder.gvFindpic.setOnItemClickListener((parent, view, position1, id) -> {
                    if (entity.getImages().size() > 0) {
                        PhotoNewEntity photoEntity = new PhotoNewEntity();
                        ArrayList<String> photo_url = new ArrayList<String>();
                        ArrayList<String> date = new ArrayList<String>();
                        // All images go into one PhotoNewEntity whose photo_url list holds every
                        // big URL in order. setType runs on each pass, so the last image's desc
                        // remains. With three images, photo_url holds three URLs, date holds three
                        // descs and list holds one entry.
                        ArrayList<PhotoNewEntity> list = new ArrayList<PhotoNewEntity>();
                        for (int i = 0; i < entity.getImages().size(); i++) {
                            photo_url.add(entity.getImages().get(i).getBig_url());
                            date.add(entity.getImages().get(i).getDesc());
                            photoEntity.setPhoto_url(photo_url);
                            photoEntity.setType(entity.getImages().get(i).getDesc());
                        }
                        list.add(photoEntity);

                        Intent intent = new Intent(mContext, ImagePagerActivity.class);
                        intent.putExtra("date", date);
                        intent.putExtra("list", list);
                        // The tapped cell index is passed so the viewer opens on that image;
                        // tapping the second cell sends 1.
                        intent.putExtra("position", position1);
                        intent.putExtra("title", "图片浏览");
                        mContext.startActivity(intent);
                        // The transition override follows startActivity so that it applies to this
                        // launch.
                        mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                });
            } else {
                viewHolder.gvFindpic.setVisibility(View.GONE);
            }
            Log.d("zll---", "赞setData:-- " + entity.getDocument_id() + ".." + entity.getPraise() + entity.isPraised() + entity.getContent());
            // The count and icon come from the entity, so after a like or unlike the Handler's
            // setData call shows the server's answer.
            updateZan(viewHolder, entity.getPraise(), entity.isPraised());
        } else {
            // Reached with a null entity, as the delete handler passes; the item at position is
            // removed from the shared list that getCount reads.
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Shows the praise list size as the count, or "0" for a null or empty list, and picks the
     * selected or normal like icon from isPraised.
     */
    private void updateZan(ViewHolder holder, List<String> praise, boolean isPraised) {
        if (praise != null && praise.size() > 0) {
            holder.ivFindzanCount.setText(praise.size() + "");
        } else {
            holder.ivFindzanCount.setText("0");
        }
        if (isPraised) {
            holder.ivFindzan.setImageResource(R.drawable.find_zan_selected);
        } else {
            holder.ivFindzan.setImageResource(R.drawable.find_zan_normal);
        }
    }

    /**
     * Callbacks for a comment dialog host: onShow receives an int array, onClickPublish receives
     * the dialog, its input field and the publish label, and onDismiss is called on close.
     */
    public interface CommentDialogListener {
        void onShow(int[] p);

        void onClickPublish(Dialog dialog, EditText editText, TextView publishTV);

        void onDismiss();
    }

    /**
     * ButterKnife fills each annotated field from the view with the matching id when the holder is
     * constructed.
     */
    static class ViewHolder {
        @BindView(R.id.iv_findphoto)
        CircularImageView ivFindphoto;
        @BindView(R.id.tv_findname)
        TextView tvFindname;
        @BindView(R.id.tv_finddcontent)
        TextView tvFinddcontent;
        @BindView(R.id.gv_findpic)
        MyGridView gvFindpic;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_findzancount)
        TextView ivFindzanCount;
        @BindView(R.id.iv_findzan)
        ImageView ivFindzan;
        @BindView(R.id.iv_finddel)
        ImageView ivFinddel;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
