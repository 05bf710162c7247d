/*
 * Binds each entry of a list of posts to a row view and carries out each row's network actions:
 * deleting the post, liking or unliking it, adding a comment and deleting a comment. getView sets
 * the shared viewHolder and entity fields, then calls setData, which fills the views and attaches
 * click listeners that show the loading dialog and start a request. Each successful reply goes
 * through AnswerCallback or an inline callback to the handler as a Message. Its what names the
 * action and its arg1 is the row index. The handler parses the reply, updates that row's
 * FindDataEntity, then calls setData and notifyDataSetChanged to redraw.
 */
package com.dalmevio.mse.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmevio.mse.R;
import com.dalmevio.mse.activity.ImagePagerActivity;
import com.dalmevio.mse.api.URLParams;
import com.dalmevio.mse.api.UrlManager;
import com.dalmevio.mse.entity.EvaluateEntity;
import com.dalmevio.mse.entity.FindDataEntity;
import com.dalmevio.mse.entity.MessageItem;
import com.dalmevio.mse.entity.PhotoNewEntity;
import com.dalmevio.mse.ui.dialog.LoadingDialog;
import com.dalmevio.mse.util.CodeException;
import com.dalmevio.mse.util.NetTool;
import com.dalmevio.mse.util.ToastUtils;
import com.dalmevio.mse.view.CircularImageView;
import com.dalmevio.mse.view.MyGridView;
import com.dalmevio.mse.view.NoScrollListView;
import com.example.eallnetwork.exception.DalmevioNetworkDisableException;
import com.example.eallnetwork.framework.FailCallback;
import com.example.eallnetwork.framework.NetworkFactory;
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

/**
 * 类描述：发现
 */
public class FindAdapter extends BaseAdapter {

    /**
     * The adapter holds the caller's list by reference. When setData meets a row with no
     * FindDataEntity, it removes that entry here, so the caller's list shrinks too.
     */
    private List<MessageItem> items;
    Activity mContext;
    /**
     * Row index taken from arg1 of the last message the handler processed. Each handler case reads
     * the entity to update from items at this index.
     */
    int positionFlag = 0;
    /**
     * Holder of the row being bound. setData writes into whatever holder this field holds, so it
     * must be set before each setData call.
     */
    ViewHolder viewHolder;
    private UrlManager urlManager;

    /**
     * 图片imgaeloader配置
     */
    private DisplayImageOptions imageLoaderOptions;
    /**
     * One dialog is shared by every request. It is shown before a request starts and dismissed by
     * the success callback, the fail callback or the catch for a disabled network.
     */
    LoadingDialog loadingDialog;

    public FindAdapter(Activity mContext, List<MessageItem> items) {
        this.mContext = mContext;
        this.items = items;
        urlManager = new UrlManager(mContext);
        loadingDialog = new LoadingDialog(mContext);
        // Avatars are cached in memory and on disk. The same placeholder drawable appears while
        // loading, for an empty URI and on failure.
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no)
                    .showImageOnFail(R.drawable.no)
                    .build();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids shift when setData removes an entry from items.
        return position;
    }

    /**
     * Most recently bound or updated entity. setData's parameter shadows it, but updateComment
     * reads this field for the post's document id. It must therefore be set before setData runs,
     * which getView and each handler case do.
     */
    private FindDataEntity entity;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no view is offered for reuse. Its ViewHolder is stored
        // as the tag so later binds of that view skip the view lookups.
        if(convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_find,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // Both fields are set before setData so that setData and updateComment see this row's
        // holder and entity.
        entity=items.get(position).getFindEntity();
        setData(entity,position);
        return convertView;
    }

    /**
     * Fills a row and attaches its listeners. Listeners are reassigned on every bind because
     * recycled views keep those of their previous row, and each lambda captures this bind's entity
     * and position. A null entity instead removes the row from items.
     */
    private void setData(FindDataEntity entity, final int position) {
        if(entity!=null){
            ImageLoader.getInstance().displayImage(entity.getAvatar(),viewHolder.ivFindphoto,imageLoaderOptions);
            viewHolder.tvFindname.setText(entity.getUsername());
            viewHolder.tvFinddcontent.setText(entity.getContent());
            viewHolder.tvTime.setText(entity.getTime());
            // The delete icon and its listener appear only for posts whose can_del flag is set.
            if(entity.isCan_del()){
                viewHolder.ivFinddel.setVisibility(View.VISIBLE);
                viewHolder.ivFinddel.setOnClickListener(v -> {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("您确定要删除此条消息吗？");
                    builder.setTitle("提示");
                    // Confirming sends the delete request with the post's document_id. The reply
                    // reaches the handler as what 5 with this row's index, and there the row is
                    // removed.
                    builder.setPositiveButton("确定", (dialog, which) -> {
                    NetworkFactory mNetWorkFactory = OkhttpFactory.getInstance();
                    // Inside a lambda, this still means the FindAdapter. AnswerCallback needs it
                    // to reach loadingDialog, mContext and handler.
                    AnswerCallback mSuccessfulCallback = new AnswerCallback(this, position, 5);
                    FailCallback failCallback = errorMessage -> {
                        loadingDialog.dismiss();
                        NetTool.showExceptionDialog(mContext,errorMessage);
                    };
                    loadingDialog.show();
                    HashMap<String, String> params = null;
                    try {
                        params = URLParams.INSTANCE.getUrlParams();
                        params.put("document_id", entity.getDocument_id());
                        // The loading dialog is already showing at this point, so the catch must
                        // dismiss it itself and show the tip string when start throws
                        // DalmevioNetworkDisableException.
                        mNetWorkFactory.start(4098, urlManager.foundDel(), params, mSuccessfulCallback, failCallback, mContext);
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
            }else{
                viewHolder.ivFinddel.setVisibility(View.GONE);
            }
            // The like icon toggles. An already liked post sends PraiseDel (handler case 2), any
            // other sends PraiseSave (case 1). Both pass the post id as fk_found_id, and both
            // cases replace the like list and flag from the reply.
            viewHolder.ivFindzan.setOnClickListener(v -> {
                if(entity.isPraised()){
                    NetworkFactory mNetWorkFactory = OkhttpFactory.getInstance();
                    AnswerCallback mSuccessfulCallback = new AnswerCallback(this, position, 2);
                    FailCallback failCallback = errorMessage -> {
                        loadingDialog.dismiss();
                        NetTool.showExceptionDialog(mContext,errorMessage);
                    };
                    loadingDialog.show();
                    HashMap<String, String> params = null;
                    try {
                        params = URLParams.INSTANCE.getUrlParams();
                        params.put("fk_found_id", entity.getDocument_id());
                        mNetWorkFactory.start(4098, urlManager.PraiseDel(), params, mSuccessfulCallback, failCallback, mContext);
                        Log.i("", urlManager.PraiseDel() + "&fk_found_id=" + entity.getDocument_id());
                    } catch (DalmevioNetworkDisableException e) {
                        loadingDialog.dismiss();
                        ToastUtils.showToast(mContext.getResources().getString(R.string.tip));
                        e.printStackTrace();
                    }
                }else{
                    NetworkFactory mNetWorkFactory = OkhttpFactory.getInstance();
                    AnswerCallback mSuccessfulCallback = new AnswerCallback(this, position, 1);
                    FailCallback failCallback = errorMessage -> {
                        loadingDialog.dismiss();
                        NetTool.showExceptionDialog(mContext,errorMessage);
                    };
                    loadingDialog.show();
                    HashMap<String, String> params = null;
                    try {
                        params = URLParams.INSTANCE.getUrlParams();
                        params.put("fk_found_id", entity.getDocument_id());
                        mNetWorkFactory.start(4098, urlManager.PraiseSave(), params, mSuccessfulCallback, failCallback, mContext);
                        Log.i("", urlManager.PraiseSave() + "&fk_found_id=" + entity.getDocument_id());
                    } catch (DalmevioNetworkDisableException e) {
                        loadingDialog.dismiss();
                        ToastUtils.showToast(mContext.getResources().getString(R.string.tip));
                        e.printStackTrace();
                    }
                }

            });
            // The adapter's handler is passed so that the reply to a posted comment comes back as
            // what 3 for this row.
            viewHolder.ivFindcomment.setOnClickListener(v -> inputComment(mContext, entity, handler, position));
            // Tapping a comment offers deletion only when that comment's can_del is true.
            // position1 indexes the comment list, while position still names the post row.
            viewHolder.lvComment.setOnItemClickListener((parent, view, position1, id) -> {
                if(entity.getEvaluate().get(position1).isCan_del()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage("您确定要删除此条评论吗？");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确定", (dialog, which) -> {
                    NetworkFactory mNetWorkFactory = OkhttpFactory.getInstance();
                    // What 4 makes the handler rebuild this post's comment list from the data
                    // array in the reply.
                    AnswerCallback mSuccessfulCallback = new AnswerCallback(this, position, 4);
                    FailCallback failCallback = errorMessage -> {
                        loadingDialog.dismiss();
                        NetTool.showExceptionDialog(mContext, errorMessage);
                    };
                    loadingDialog.show();
                    HashMap<String, String> params = null;
                    try {
                        params = URLParams.INSTANCE.getUrlParams();
                        // Both ids are sent: the post as fk_found_id and the chosen comment as
                        // document_id.
                        params.put("fk_found_id", entity.getDocument_id());
                        params.put("document_id", entity.getEvaluate().get(position1).getDocument_id());
                        mNetWorkFactory.start(4098, urlManager.EvaluateDel(), params, mSuccessfulCallback, failCallback, mContext);

                    } catch (DalmevioNetworkDisableException e) {
                        loadingDialog.dismiss();
                        ToastUtils.showToast(mContext.getResources().getString(R.string.tip));
                        e.printStackTrace();
                    }
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                    builder.create().show();

                }
            });
            // A null or empty image list hides the grid. Otherwise a new FindPicAdapter is built
            // on every bind for this post's images.
            if(entity.getImages()==null||entity.getImages().size()==0){
                viewHolder.gvFindpic.setVisibility(View.GONE);
            }else{
                viewHolder.gvFindpic.setVisibility(View.VISIBLE);
                FindPicAdapter adapter=new FindPicAdapter(mContext,entity.getImages());
                viewHolder.gvFindpic.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Opens the pager over all of this post's images, starting at the tapped one. The
                // loop collects every big_url into one list and every desc into date. The single
                // PhotoNewEntity carries the full URL list and, as its type, the desc of the last
                // image. With three images and index 1 tapped, the pager gets three URLs, three
                // descs and position 1.
                viewHolder.gvFindpic.setOnItemClickListener((parent, view, picPosition, id) -> {
                    if (entity.getImages().size() > 0) {
                        PhotoNewEntity newEntity = new PhotoNewEntity();
                        ArrayList<String> ai = new ArrayList<String>();
                        ArrayList<String> date = new ArrayList<String>();
                        ArrayList<PhotoNewEntity> list=new ArrayList<PhotoNewEntity>();
                        for (int i = 0; i < entity.getImages().size(); i++) {
                            ai.add(entity.getImages().get(i).getBig_url());
                            String typeNmae = entity.getImages().get(i).getDesc();
                            date.add(typeNmae);
                            newEntity.setPhoto_url(ai);
                            newEntity.setType(entity.getImages().get(i).getDesc());
                        }
                        list.add(newEntity);
                        Intent intent = new Intent(mContext, ImagePagerActivity.class);
                        intent.putExtra("date", date);
                        intent.putExtra("list", list);
                        intent.putExtra("position", picPosition);
                        intent.putExtra("title", "图片浏览");
                        mContext.startActivity(intent);
                        mContext.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                });
            }
            // These run last so that the comment list, the like row and the section's visibility
            // all reflect the entity's current praise and evaluate lists.
            updateComment(viewHolder,entity.getEvaluate());
            updateZan(viewHolder,entity.getPraise(),entity.isPraised());
            updateBg(viewHolder,entity);
        }else{
            // A row without a FindDataEntity is dropped from the shared list and the list is
            // redrawn. Handler case 5 reaches this path by passing a null entity after a
            // successful delete.
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * 根据点赞和评论情况设置评论区域的显示
     */
    private void updateBg(ViewHolder holder, FindDataEntity entity) {
        // Four cases. No likes and no comments hides the whole section. Likes only shows just the
        // like row. Comments only shows just the comment list. Both shows both, with the separator
        // line between them.
        if(entity.getPraise().size()==0&&entity.getEvaluate().size()==0){
            holder.llCommentdetail.setVisibility(View.GONE);
        }else{
            holder.llCommentdetail.setVisibility(View.VISIBLE);
            if(entity.getPraise().size()>0&&entity.getEvaluate().size()==0){
                holder.tvLine.setVisibility(View.GONE);
                holder.lvComment.setVisibility(View.GONE);
                holder.llZancontainer.setVisibility(View.VISIBLE);
            }else if(entity.getEvaluate().size()>0&&entity.getPraise().size()==0){
                holder.tvLine.setVisibility(View.GONE);
                holder.llZancontainer.setVisibility(View.GONE);
                holder.lvComment.setVisibility(View.VISIBLE);
            }else{
                holder.tvLine.setVisibility(View.VISIBLE);
                holder.lvComment.setVisibility(View.VISIBLE);
                holder.llZancontainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 展示点赞人员列表
     */
    private void updateZan(ViewHolder holder, List<String> listZan,boolean isZan) {
        // Builds a comma-joined list of names. Each pass appends a comma and a name, and the next
        // pass strips any leading comma: for A, B, C the string goes ",A", then "A,B", then
        // "A,B,C". A single name skips the comma altogether. The text view is set on each pass, so
        // the last pass leaves the full string.
        String zanPeople="";
        if(listZan!=null&&listZan.size()>0){
            holder.ivFindcommentZan.setVisibility(View.VISIBLE);
            for(int i=0;i<listZan.size();i++){
                if(listZan.size()==1){
                    zanPeople=listZan.get(i);
                }else{
                    if(zanPeople.startsWith(",")){
                        zanPeople=zanPeople.substring(1,zanPeople.length());
                    }
                    zanPeople=zanPeople+","+listZan.get(i);
                }
                holder.tvCommentpeople.setText(zanPeople);
            }
        }else{
            holder.ivFindcommentZan.setVisibility(View.GONE);
            holder.tvCommentpeople.setText("");
        }


        // The like icon's image follows the current user's own praised flag, whether or not the
        // list of likers is empty.
        if(isZan){
            holder.ivFindzan.setImageResource(R.drawable.find_zan_selected);
        }else{
            holder.ivFindzan.setImageResource(R.drawable.find_zan_normal);
        }
    }

    /**
     * Every branch gives the comment list a fresh FindCommentAdapter. It uses an empty list when
     * there are no comments, so a recycled row does not keep the previous post's comments. The
     * post id comes from the entity field, not from a parameter.
     */
    private void updateComment(ViewHolder holder, List<EvaluateEntity> listComment) {
        if(listComment!=null&&listComment.size()>0){
            FindCommentAdapter adapter=new FindCommentAdapter(mContext,listComment,entity.getDocument_id());
            holder.lvComment.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else{
            List<EvaluateEntity> list=new ArrayList<EvaluateEntity>();
            FindCommentAdapter adapter=new FindCommentAdapter(mContext,list,entity.getDocument_id());
            holder.lvComment.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    // 点击评论后，弹出评论窗口
    public void inputComment(final Activity context,
                             final FindDataEntity data, final Handler handler,final int position) {
        // Opens the comment dialog. Only onClickPublish does any work; onShow and onDismiss are
        // left empty.
        showInputComment(context, "请输入您的评论", new CommentDialogListener() {

            @Override
            public void onShow(int[] containerLocation) {

            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onClickPublish(final Dialog dialog, final EditText inputComment, TextView btnPublish) {

                // Input that is empty or only whitespace is rejected with a toast, and the dialog
                // stays open. In both branches the publish button is made clickable again.
                String commentContent = inputComment.getText().toString();
                if (commentContent.trim().equals("")) {
                    Toast.makeText(context, "评论不能为空", Toast.LENGTH_SHORT)
                            .show();
                    btnPublish.setClickable(true);
                    return;
                } else {
                    btnPublish.setClickable(true);
                }
                // The keyboard is hidden and focus cleared before the dialog is dismissed, so the
                // soft input does not stay on screen after the dialog closes.
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(inputComment.getWindowToken(),
                        0);
                inputComment.clearFocus();
                dialog.dismiss();
                NetworkFactory mNetWorkFactory = OkhttpFactory.getInstance();
                SuccessfulCallback mSuccessfulCallback = new SuccessfulCallback() {

                    @Override
                    public void success(String obj) {
                        loadingDialog.dismiss();
                        // A null body ends here with only the loading dialog closed. A body that
                        // DealCode accepts is posted to the given handler as what 3, with the
                        // row's position as arg1.
                        if (obj == null) {
                            return;
                        }
                        if(CodeException.DealCode(mContext,obj)) {
                            Message m = new Message();
                            m.what = 3;
                            m.obj = obj;
                            m.arg1 = position;
                            handler.sendMessage(m);
                        }

                    }

                    // Stream replies are not used for this request.
                    @Override
                    public void success(InputStream inputStream, long total) {
                    }
                };
                FailCallback failCallback = errorMessage -> {
                    loadingDialog.dismiss();
                    NetTool.showExceptionDialog(mContext,errorMessage);
                };
                loadingDialog.show();
                // Parameters are the post id as fk_found_id and the comment text, untrimmed, as
                // content.
                HashMap<String, String> params = URLParams.INSTANCE.getUrlParams();
                params.put("fk_found_id", data.getDocument_id());
                params.put("content", commentContent);
                try {
                    // A new UrlManager is built here from mContext instead of using the adapter's
                    // field.
                    mNetWorkFactory.start(4098, new UrlManager(mContext).EvaluateSave(), params, mSuccessfulCallback, failCallback, mContext);
                } catch (DalmevioNetworkDisableException e) {
                    loadingDialog.dismiss();
                    ToastUtils.showToast(mContext.getResources().getString(R.string.tip));
                    e
                            .printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a full-screen translucent dialog holding the comment input and returns it. Tapping the
     * outer container dismisses the dialog and calls onDismiss. The publish button passes the
     * dialog, the input and the button to onClickPublish. After 300 ms, onShow receives the input
     * container's on-screen position, x then y.
     */
    private static Dialog showInputComment(final Activity activity,
                                           CharSequence hint,
                                           final CommentDialogListener listener) {
        final Dialog dialog = new Dialog(activity,
                android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.view_input_comment);

        View container = dialog.findViewById(R.id.input_comment_dialog_container);
        container.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onDismiss();
            }
        });

        final EditText inputComment = (EditText) dialog.findViewById(R.id.input_comment);
        inputComment.setHint(hint);
        inputComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        final TextView btnPublish = (TextView) dialog.findViewById(R.id.btn_publish_comment);
        btnPublish.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickPublish(dialog, inputComment, btnPublish);
            }

        });
        dialog.setCancelable(true);
        dialog.show();
        new Handler().postDelayed(() -> {
            if (listener != null) {
                int[] containerLocation = new int[2];
                View inputCommentContainer = dialog.findViewById(R.id.input_comment_container);
                inputCommentContainer.getLocationOnScreen(containerLocation);
                listener.onShow(containerLocation);
            }
        }, 300);


        return dialog;
    }

    /**
     * Callbacks for the comment dialog. Each call is skipped when the listener passed is null.
     */
    public interface CommentDialogListener {
        /**
         * 弹出框显示后回调
         *
         * @param containerLocation 输入框容器在屏幕上的位置
         */
        void onShow(int[] containerLocation);

        /**
         * 点击弹出框外部关闭时回调
         */
        void onDismiss();

        /**
         * 回调，当用户点击发表按钮时调用
         *
         * @param dialog    弹出框
         * @param etComment 评论内容EditText
         * @param btnPublish 发表评论
         */
        void onClickPublish(Dialog dialog, EditText etComment, TextView btnPublish);
    }



    /**
     * Handles messages on the looper of the thread that built the adapter, so every row update
     * runs there. Each message first sets positionFlag from arg1, then what selects the action: 0
     * shows a network error toast, 1 and 2 handle like and unlike, 3 and 4 handle comment added
     * and deleted, and 5 handles post deleted.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            positionFlag = msg.arg1;
            switch (msg.what){
                case 0:
                    Toast.makeText(mContext, mContext.getString(R.string.neterror),Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    String data1 = (String) msg.obj;
                    try {
                        // The entity is re-read from items at the reply's row and stored in the
                        // field before setData, because updateComment reads that field. DealCode
                        // is checked here again before the body is parsed.
                        entity = items.get(positionFlag).getFindEntity();
                        if(CodeException.DealCode(mContext,data1)) {
                            JSONObject jsonObject = new JSONObject(data1);
                            // Only code 0 updates the row. data.praise becomes the like list and
                            // data.praised the flag, then the row is rebound and the list redrawn.
                            if (jsonObject.optInt("code") == 0) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                List<String> listZan = new ArrayList<String>();
                                JSONArray dataArr = data.optJSONArray("praise");
                                for (int i = 0; i < dataArr.length(); i++) {
                                    listZan.add(dataArr.optString(i));
                                }
                                boolean praised = data.optBoolean("praised");
                                entity.setPraise(listZan);
                                entity.setPraised(praised);
                                setData(entity, positionFlag);
                                FindAdapter.this.notifyDataSetChanged();
                            }
                        }
                    }catch (JSONException e){
                        NetTool.showExceptionDialog(mContext,data1);
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // Parsed the same way as case 1, reading the praise and praised fields of
                    // data.
                    data1 = (String) msg.obj;
                    try {
                        entity = items.get(positionFlag).getFindEntity();
                        if(CodeException.DealCode(mContext,data1)) {
                            JSONObject jsonObject = new JSONObject(data1);
                            if (jsonObject.optInt("code") == 0) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                List<String> listZan = new ArrayList<String>();
                                JSONArray dataArr = data.optJSONArray("praise");
                                for (int i = 0; i < dataArr.length(); i++) {
                                    listZan.add(dataArr.optString(i));
                                }
                                boolean praised = data.optBoolean("praised");
                                entity.setPraise(listZan);
                                entity.setPraised(praised);
                                setData(entity, positionFlag);
                                FindAdapter.this.notifyDataSetChanged();
                            }
                        }
                    } catch(JSONException e){
                        NetTool.showExceptionDialog(mContext,data1);
                        e.printStackTrace();
                    }
                    break;
                case 3://评论的回调
                    data1 = (String) msg.obj;
                    try {
                        entity = items.get(positionFlag).getFindEntity();
                        if(CodeException.DealCode(mContext,data1)) {
                            JSONObject jsonObject = new JSONObject(data1);
                            if (jsonObject.optInt("code") == 0) {
                                // Here data is an array of comment objects. Each becomes an
                                // EvaluateEntity with username, can_del, content and document_id,
                                // and the new list replaces the post's comments whole.
                                JSONArray data = jsonObject.optJSONArray("data");
                                List<EvaluateEntity> listComment = new ArrayList<EvaluateEntity>();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject array = data.optJSONObject(i);
                                    EvaluateEntity evaluateEntity = new EvaluateEntity();
                                    evaluateEntity.setUsername(array.optString("username"));
                                    evaluateEntity.setCan_del(array.optBoolean("can_del"));
                                    evaluateEntity.setContent(array.optString("content"));
                                    evaluateEntity.setDocument_id(array.optString("document_id"));
                                    listComment.add(evaluateEntity);
                                }
                                entity.setEvaluate(listComment);
                                setData(entity, positionFlag);
                                FindAdapter.this.notifyDataSetChanged();
                            }
                        }
                    }catch(JSONException e){
                        NetTool.showExceptionDialog(mContext,data1);
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    // Parsed the same way as case 3: the reply's data array replaces the post's
                    // comment list.
                    data1 = (String ) msg.obj;
                    try {
                        entity = items.get(positionFlag).getFindEntity();
                        if(CodeException.DealCode(mContext,data1)) {
                            JSONObject jsonObject = new JSONObject(data1);
                            if (jsonObject.optInt("code") == 0) {
                                JSONArray data = jsonObject.optJSONArray("data");
                                List<EvaluateEntity> listComment = new ArrayList<EvaluateEntity>();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject array = data.optJSONObject(i);
                                    EvaluateEntity evaluateEntity = new EvaluateEntity();
                                    evaluateEntity.setUsername(array.optString("username"));
                                    evaluateEntity.setCan_del(array.optBoolean("can_del"));
                                    evaluateEntity.setContent(array.optString("content"));
                                    evaluateEntity.setDocument_id(array.optString("document_id"));
                                    listComment.add(evaluateEntity);
                                }
                                entity.setEvaluate(listComment);
                                setData(entity, positionFlag);
                                FindAdapter.this.notifyDataSetChanged();
                            }
                        }
                    }catch(JSONException e){
                        NetTool.showExceptionDialog(mContext,data1);
                        e.printStackTrace();
                    }
                    break;
                case 5: //删除发现
                    data1 = (String ) msg.obj;
                    try {
                        if(CodeException.DealCode(mContext,data1)) {
                            JSONObject jsonObject = new JSONObject(data1);
                            if (jsonObject.optInt("code") == 0) {
                                // Setting the entity to null sends setData down its removal
                                // branch, which drops the item at positionFlag.
                                entity=null;
                                setData(entity, positionFlag);
                                notifyDataSetChanged();
                            }
                        }
                    }catch(JSONException e){
                        NetTool.showExceptionDialog(mContext,data1);
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Views of one item_find row. ButterKnife binds them once when the row is inflated, and they
     * are reused for every later bind of that view.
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
        @BindView(R.id.iv_finddel)
        ImageView ivFinddel;
        @BindView(R.id.iv_findcomment_zan)
        ImageView ivFindcommentZan;
        @BindView(R.id.tv_commentpeople)
        TextView tvCommentpeople;
        @BindView(R.id.ll_zancontainer)
        LinearLayout llZancontainer;
        @BindView(R.id.lv_comment)
        NoScrollListView lvComment;
        @BindView(R.id.tv_line)
        TextView tvLine;
        @BindView(R.id.ll_commentdetail)
        LinearLayout llCommentdetail;
        @BindView(R.id.iv_findzan)
        ImageView ivFindzan;
        @BindView(R.id.iv_findcomment)
        ImageView ivFindcomment;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * 赞、取消赞、删除评论、删除发现的回调：把结果连同所在行交给handler的what
     */
    static class AnswerCallback implements SuccessfulCallback {
        /**
         * 拿到外部类的对象
         */
        final FindAdapter adapter;
        /**
         * Row index of the post the request was made for. It is sent as arg1 so the handler
         * updates that row.
         */
        final int flag;
        /**
         * Handler case to run, as passed from setData: 1 like, 2 unlike, 4 comment delete, 5 post
         * delete.
         */
        final int what;

        AnswerCallback(FindAdapter adapter, int flag, int what) {
            this.adapter = adapter;
            this.flag = flag;
            this.what = what;
        }

        /**
         * Closes the loading dialog on every string reply, stops on a null body, and forwards a
         * body that DealCode accepts to the adapter's handler.
         */
        @Override
        public void success(String je_result) {
            //关闭加载状态
            adapter.loadingDialog.dismiss();
            if (je_result == null) {
                return;
            } else {
                if (CodeException.DealCode(adapter.mContext, je_result)) {
                    Message message = new Message();
                    message.what = what;
                    message.obj = je_result;
                    message.arg1 = flag;
                    adapter.handler.sendMessage(message);
                }
            }
        }

        /**
         * Stream replies are not used by these requests.
         */
        @Override
        public void success(InputStream jeInputStream, long total) {

        }
    }
}
