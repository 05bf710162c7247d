/*
 * Shows a feed of posts as list rows and sends the row's actions to a server: like, unlike,
 * comment, delete comment and delete post. getView binds each row through setData, which fills the
 * views and attaches click listeners. Each listener runs its HTTP request on a new worker Thread
 * and posts the response string to the handler field, using msg.what to say which action it was.
 * The handler runs on the Looper thread, parses the JSON, writes the result back into the item at
 * positionFlag, rebinds it and calls notifyDataSetChanged. The viewHolder and entity fields are
 * shared by getView, setData, updateComment and the handler, so their values depend on the order
 * of these calls.
 */
package com.dalmevio.testcontrol.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalmevio.mse.R;
import com.dalmevio.testcontrol.activity.ImagePagerActivity;
import com.dalmevio.testcontrol.api.UrlManager;
import com.dalmevio.testcontrol.entity.EvaluateEntity;
import com.dalmevio.testcontrol.entity.FindDataEntity;
import com.dalmevio.testcontrol.entity.ImageEntity;
import com.dalmevio.testcontrol.entity.MessageItem;
import com.dalmevio.testcontrol.entity.PhotoNewEntity;
import com.dalmevio.testcontrol.exception.DalmevioNetworkDisableException;
import com.dalmevio.testcontrol.util.JsonPaser;
import com.dalmevio.testcontrol.util.NetTool;
import com.dalmevio.testcontrol.view.CircleImageView;
import com.dalmevio.testcontrol.view.MyGridView;
import com.dalmevio.testcontrol.view.NoScrollListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over MessageItem objects; each row shows the FindDataEntity returned by getFindEntity(),
 * along with its likes, comments and picture grid.
 */
public class FindAdapter extends BaseAdapter {
    /**
     * Post most recently bound by getView or loaded by the handler; updateComment reads its
     * document id, so it must be set before setData runs.
     */
    private FindDataEntity entity;
    /**
     * Holder of the row most recently bound in getView; setData, including calls from the handler,
     * writes into whichever holder this field refers to at that moment.
     */
    ViewHolder viewHolder = null;
    // position of the item the last network request was made for
    private int positionFlag = 0;
    private Activity mContext;
    /**
     * Builds the endpoint URLs for delete, like, unlike and comment delete; comment save and
     * comment delete instead build a local UrlManager on the worker thread.
     */
    private UrlManager urlManager;
    private List<MessageItem> items;
    /**
     * Shared avatar options: images are cached in memory and on disk, and the same drawable is
     * shown while loading, for an empty URI and on failure.
     */
    private DisplayImageOptions imageLoaderOptions;

    /**
     * The list is held by reference, not copied, so removals made by setData when a post is
     * deleted change the caller's list too.
     */
    public FindAdapter(Activity mContext, List<MessageItem> items) {
        this.mContext = mContext;
        this.items = items;
        urlManager = new UrlManager(mContext);
        this.imageLoaderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no).showImageOnFail(R.drawable.no)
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
        return position;
    }

    /**
     * Standard view recycling: a new row is inflated and tagged with a ViewHolder only when there
     * is no convertView; otherwise the stored holder is reused, and then the row is always rebound
     * from items at position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_find, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Updates the shared entity field first, because updateComment, which setData calls, takes
        // the document id from this field and not from the parameter.
        entity = items.get(position).getFindEntity();
        setData(entity, position);
        return convertView;
    }

    /**
     * Holds the child views of one item_find row, bound once by ButterKnife when the row is
     * inflated, so they are not looked up again on rebind.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_line)
        TextView tvLine;
        @InjectView(R.id.lv_comment)
        NoScrollListView lvComment;
        @InjectView(R.id.iv_findphoto)
        CircleImageView ivFindphoto;
        @InjectView(R.id.iv_finddel)
        ImageView ivFinddel;
        @InjectView(R.id.iv_findzan)
        ImageView ivFindzan;
        @InjectView(R.id.iv_findcomment)
        ImageView ivFindcomment;
        @InjectView(R.id.gv_findpic)
        MyGridView gvFindpic;
        @InjectView(R.id.ll_zancontainer)
        LinearLayout llZancontainer;
        @InjectView(R.id.tv_findname)
        TextView tvFindname;
        @InjectView(R.id.tv_time)
        TextView tvTime;
        @InjectView(R.id.ll_commentdetail)
        LinearLayout llCommentdetail;
        @InjectView(R.id.tv_commentpeople)
        TextView tvCommentpeople;
        @InjectView(R.id.tv_finddcontent)
        TextView tvFinddcontent;
        @InjectView(R.id.iv_findcomment_zan)
        TextView ivFindcommentZan;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Binds one post into the current viewHolder and attaches its listeners; flag is the item's
     * position in items, and it becomes positionFlag when a request completes. The parameter
     * entity hides the field, so every listener created here works on the post bound now, even if
     * the field later changes. A null entity is the delete signal: the item at flag is removed
     * instead.
     */
    private void setData(final FindDataEntity entity, final int flag) {
        if (entity != null) {
            ImageLoader.getInstance().displayImage(entity.getAvatar(),
                    viewHolder.ivFindphoto, imageLoaderOptions);
            viewHolder.tvFindname.setText(entity.getUsername());
            viewHolder.tvFinddcontent.setText(entity.getContent());
            viewHolder.tvTime.setText(entity.getTime());

            // The delete icon is shown only when the server marked the post deletable; otherwise
            // it is hidden, but its listener from an earlier binding is not cleared.
            if (entity.isCan_del()) {
                viewHolder.ivFinddel.setVisibility(View.VISIBLE);
                // Tapping delete asks for confirmation first; only the positive button sends the
                // request.
                viewHolder.ivFinddel.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("您确定要删除此条消息吗？");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            final DialogInterface dialog,
                                            int which) {
                                        // Network I/O runs off the UI thread; the worker only
                                        // posts Messages, and all UI changes happen in handler.
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                super.run();
                                                try {
                                                    // The delete request is a GET with the post id
                                                    // appended as a query parameter to the foundDel base
                                                    // URL.
                                                    InputStream inputstream = NetTool
                                                            .DoGet(urlManager
                                                                    .foundDel()
                                                                    + "&document_id="
                                                                    + entity.getDocument_id());
                                                    Log.i("", urlManager
                                                            .foundDel()
                                                            + "&document_id="
                                                            + entity.getDocument_id());
                                                    // A null stream or null body string both end in
                                                    // message 0, which shows the network error toast;
                                                    // only a non-null body is sent on as message 5.
                                                    if (inputstream != null) {
                                                        String string = JsonPaser
                                                                .intostring(inputstream);
                                                        if (string != null) {
                                                            Message msg = new Message();
                                                            msg.obj = string;
                                                            msg.what = 5;
                                                            // Records which row to remove before the message is
                                                            // posted, so the handler reads the right index when
                                                            // it runs.
                                                            positionFlag = flag;
                                                            handler.sendMessage(msg);
                                                        } else {
                                                            handler.sendEmptyMessage(0);
                                                        }
                                                    } else {
                                                        handler.sendEmptyMessage(0);
                                                    }
                                                } catch (DalmevioNetworkDisableException e) {
                                                    // When the network is disabled no message is posted,
                                                    // so the user sees neither a toast nor a change.
                                                    e.printStackTrace();
                                                }

                                            }

                                        }.start();
                                    }
                                });
                        builder.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    }
                });
            } else {
                // A recycled row may have shown the delete icon for an earlier post, so it is
                // hidden explicitly here.
                viewHolder.ivFinddel.setVisibility(View.GONE);
            }
            // The like icon toggles: if the post is already liked it sends PraiseDel (message 2),
            // otherwise PraiseSave (message 1). Both responses carry the new like list and state.
            viewHolder.ivFindzan
                    .setOnClickListener(new android.view.View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Reads isPraised from the post as bound; the toggle is only updated
                            // after the handler applies the server response.
                            if (entity.isPraised() == true) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        try {
                                            // Unlike request: GET PraiseDel with fk_found_id set
                                            // to the post id.
                                            InputStream inputStream = NetTool
                                                    .DoGet(urlManager
                                                            .PraiseDel()
                                                            + "&fk_found_id="
                                                            + entity.getDocument_id());
                                            Log.i("", urlManager.PraiseDel()
                                                    + "&fk_found_id="
                                                    + entity.getDocument_id());
                                            if (inputStream != null) {
                                                if (inputStream != null) {
                                                    Message msg = new Message();
                                                    // Message 2 marks the unlike response; the body
                                                    // string is passed on even if it is null.
                                                    msg.what = 2;
                                                    String c = JsonPaser
                                                            .intostring(inputStream);
                                                    msg.obj = c;
                                                    positionFlag = flag;
                                                    handler.sendMessage(msg);
                                                } else {
                                                    handler.sendEmptyMessage(0);
                                                }
                                            } else {
                                                handler.sendEmptyMessage(0);
                                            }
                                        } catch (DalmevioNetworkDisableException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }.start();
                            } else {
                                // Like request: GET PraiseSave with the same fk_found_id
                                // parameter, reported to the handler as message 1.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        try {
                                            InputStream inputStream = NetTool
                                                    .DoGet(urlManager
                                                            .PraiseSave()
                                                            + "&fk_found_id="
                                                            + entity.getDocument_id());
                                            Log.i("", urlManager.PraiseSave()
                                                    + "&fk_found_id="
                                                    + entity.getDocument_id());
                                            if (inputStream != null) {
                                                if (inputStream != null) {
                                                    Message msg = new Message();
                                                    msg.what = 1;
                                                    msg.obj = JsonPaser
                                                            .intostring(inputStream);
                                                    positionFlag = flag;
                                                    handler.sendMessage(msg);
                                                } else {
                                                    handler.sendEmptyMessage(0);
                                                }
                                            } else {
                                                handler.sendEmptyMessage(0);
                                            }
                                        } catch (DalmevioNetworkDisableException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }.start();
                            }
                        }
                    });
            // The comment icon opens the input dialog; the handler field is passed so the reply
            // comes back as message 3 with this row's position.
            viewHolder.ivFindcomment
                    .setOnClickListener(new android.view.View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            inputComment(mContext, entity, handler, flag);
                        }
                    });

            // Tapping a comment opens the delete confirmation only when that comment's can_del
            // flag is set; taps on other comments do nothing.
            viewHolder.lvComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        final int poi, long id) {
                    // poi indexes the post's evaluate list, which is the same list updateComment
                    // gives FindCommentAdapter, so the tapped row and the list entry match.
                    if (entity.getEvaluate().get(poi).isCan_del()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage("您确定要删除此条评论吗？");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            final DialogInterface dialog,
                                            int which) {
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                super.run();
                                                UrlManager urlManager = new UrlManager(
                                                        mContext);
                                                String content;
                                                try {
                                                    // GET EvaluateDel with both the post id
                                                    // (fk_found_id) and the comment id (document_id);
                                                    // the response carries the post's remaining
                                                    // comments.
                                                    InputStream inputStream = NetTool
                                                            .DoGet(urlManager
                                                                    .EvaluateDel()
                                                                    + "&fk_found_id="
                                                                    + entity.getDocument_id()
                                                                    + "&document_id="
                                                                    + entity.getEvaluate()
                                                                    .get(poi)
                                                                    .getDocument_id());
                                                    Log.i("", urlManager
                                                            .EvaluateDel()
                                                            + "&fk_found_id="
                                                            + entity.getDocument_id()
                                                            + "&document_id="
                                                            + entity.getEvaluate()
                                                            .get(poi)
                                                            .getDocument_id());
                                                    if (inputStream != null) {
                                                        content = JsonPaser
                                                                .intostring(inputStream);
                                                        if (content != null) {
                                                            Message msg = new Message();
                                                            // Message 4 marks the comment delete response; the
                                                            // handler replaces the whole comment list with the
                                                            // returned one.
                                                            msg.what = 4;
                                                            msg.obj = content;
                                                            handler.sendMessage(msg);
                                                            positionFlag = flag;
                                                        } else {
                                                            handler.sendEmptyMessage(0);
                                                        }
                                                    } else {
                                                        handler.sendEmptyMessage(0);
                                                    }
                                                } catch (DalmevioNetworkDisableException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }.start();
                                    }
                                });
                        builder.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.create().show();
                    }
                }
            });
            // The picture grid appears only for a non-null, non-empty image list; each binding
            // builds a new FindPicAdapter for it.
            if (entity.getImages() != null && entity.getImages().size() != 0) {
                viewHolder.gvFindpic.setVisibility(View.VISIBLE);
                FindPicAdapter adapter = new FindPicAdapter(mContext,
                        entity.getImages());
                viewHolder.gvFindpic.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                viewHolder.gvFindpic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Prepares the pager launch: every image's big_url goes into one
                        // PhotoNewEntity, and the descriptions go into a parallel list sent as
                        // "date".
                        if (entity.getImages().size() > 0) {
                            PhotoNewEntity photoList = new PhotoNewEntity();
                            ArrayList<String> list = new ArrayList<String>();
                            ArrayList<String> dateArrayList = new ArrayList<String>();
                            ArrayList<PhotoNewEntity> photodata = new ArrayList<PhotoNewEntity>();
                            for (int i = 0; i < entity.getImages().size(); i++) {
                                list.add(((ImageEntity) entity.getImages().get(i)).getBig_url());
                                dateArrayList.add(((ImageEntity) entity.getImages().get(i))
                                        .getDesc());
                                // setPhoto_url is called on every pass with the same growing list,
                                // and setType is overwritten each time, so after the loop the type
                                // holds the last image's description.
                                photoList.setPhoto_url(list);
                                photoList.setType(((ImageEntity) entity.getImages().get(i))
                                        .getDesc());
                            }
                            // ImagePagerActivity receives a one-element list of PhotoNewEntity;
                            // the tapped index is sent as "position". For example, tapping the
                            // second of three images sends position 1 with three URLs.
                            photodata.add(photoList);
                            Intent intent = new Intent(mContext,
                                    ImagePagerActivity.class);
                            intent.putExtra("date", dateArrayList);
                            intent.putExtra("list", photodata);
                            intent.putExtra("position", position);
                            intent.putExtra("title", "图片浏览");
                            mContext.startActivity(intent);
                            mContext.overridePendingTransition(
                                    R.anim.slide_right_in,
                                    R.anim.slide_left_out);
                        }
                    }
                });
            } else {
                viewHolder.gvFindpic.setVisibility(View.GONE);
            }
            // Comments, likes and the section layout are refreshed on every bind, so a recycled
            // row never keeps another post's values.
            updateComment(viewHolder, entity.getEvaluate());
            updateZan(viewHolder, entity.getPraise(), entity.isPraised());
            updateBg(viewHolder, entity);
        } else {
            // Reached when case 5 passes null: the item at flag is removed and the list refreshed.
            // flag must still be a valid index in items.
            items.remove(flag);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Shows or hides the like bar, the comment list and the divider between them according to
     * which lists are empty. getPraise() and getEvaluate() must both be non-null here because
     * size() is called on them directly.
     */
    private void updateBg(ViewHolder viewHolder, FindDataEntity data) {
        if (data.getPraise().size() == 0 && data.getEvaluate().size() == 0) {
            viewHolder.llCommentdetail.setVisibility(View.GONE);
        } else {
            viewHolder.llCommentdetail.setVisibility(View.VISIBLE);
            // Example: 2 likes and 0 comments shows only the like bar; 0 likes and 3 comments
            // shows only the list; when both are non-empty the divider line tvLine is shown as
            // well.
            if (data.getPraise().size() > 0 && data.getEvaluate().size() == 0) {
                viewHolder.tvLine.setVisibility(View.GONE);
                viewHolder.lvComment.setVisibility(View.GONE);
                viewHolder.llZancontainer.setVisibility(View.VISIBLE);
            } else if (data.getEvaluate().size() > 0
                    && data.getPraise().size() == 0) {
                viewHolder.tvLine.setVisibility(View.GONE);
                viewHolder.llZancontainer.setVisibility(View.GONE);
                viewHolder.lvComment.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvLine.setVisibility(View.VISIBLE);
                viewHolder.lvComment.setVisibility(View.VISIBLE);
                viewHolder.llZancontainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the likers as one comma-joined name line and sets the like icon to the selected or
     * normal drawable; a null or empty list hides the like marker and clears the text.
     */
    private void updateZan(ViewHolder viewHolder, List<String> data,
                           boolean praised) {
        if (data != null && data.size() > 0) {
            viewHolder.ivFindcommentZan.setVisibility(View.VISIBLE);
            String people = "";
            // Builds the text by joining with commas; for ["A","B","C"] it goes "A", then "A,B",
            // then "A,B,C". The text view is set on every pass, and after the last pass it holds
            // the full string.
            for (int i = 0; i < data.size(); i++) {
                if (i == 0) {
                    people = data.get(i);
                } else {
                    people = people + "," + data.get(i);
                }
                viewHolder.tvCommentpeople.setText(people);
            }
        } else {
            viewHolder.ivFindcommentZan.setVisibility(View.GONE);
            viewHolder.tvCommentpeople.setText("");
        }
        if (praised == true) {
            viewHolder.ivFindzan.setImageResource(R.drawable.find_zan_selected);
        } else {
            viewHolder.ivFindzan.setImageResource(R.drawable.find_zan_normal);
        }
    }

    /**
     * Gives the comment list a fresh FindCommentAdapter; a null or empty list gets an empty
     * ArrayList, so a recycled row shows no comments from earlier posts.
     */
    private void updateComment(ViewHolder viewHolder, List<EvaluateEntity> data) {
        if (data != null && data.size() > 0) {
            // The post id passed here comes from the entity field, not from a parameter, so the
            // field must already refer to this post.
            FindCommentAdapter adapter = new FindCommentAdapter(mContext,
                    data, entity.getDocument_id());
            viewHolder.lvComment.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            List<EvaluateEntity> data1 = new ArrayList<EvaluateEntity>();
            FindCommentAdapter adapter = new FindCommentAdapter(mContext,
                    data1, entity.getDocument_id());
            viewHolder.lvComment.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the comment dialog for one post. Publishing sends the text as a POST, and the reply
     * goes to the given handler as message 3, with flag recorded in positionFlag. onShow and
     * onDismiss are left empty.
     */
    public void inputComment(final Activity context,
                             final FindDataEntity data, final Handler handler, final int flag) {
        String hint = "请输入您的评论";
        showInputComment(context, hint, new CommentDialogListener() {

            @Override
            public void onShow(int[] inputViewCoordinatesInScreen) {

            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onClickPublish(final Dialog dialog,
                                       final EditText input, TextView btn) {
                final String content = input.getText().toString();
                // Input that is blank after trim is rejected with a toast and the dialog stays
                // open; for example "   " counts as empty.
                if (content.trim().equals("")) {
                    Toast.makeText(context, "评论不能为空", Toast.LENGTH_SHORT).show();
                    btn.setClickable(true);
                } else {
                    btn.setClickable(true);
                    // The soft keyboard is hidden with the input's window token before the dialog
                    // is dismissed.
                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
                    input.clearFocus();
                    dialog.dismiss();
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            UrlManager urlmanager = new UrlManager(context);
                            try {
                                List<NameValuePair> values = new ArrayList<NameValuePair>();
                                values.add(new BasicNameValuePair("fk_found_id",
                                        data.getDocument_id()));
                                values.add(new BasicNameValuePair("content",
                                        content));
                                // EvaluateSave is sent as a form POST with fk_found_id and
                                // content; a null result becomes message 0, and a non-null result
                                // is the JSON that case 3 parses.
                                String postresult = NetTool.DoPost(
                                        urlmanager.EvaluateSave(), values);
                                if (postresult != null) {
                                    Message msg = new Message();
                                    msg.what = 3;
                                    msg.obj = postresult;
                                    positionFlag = flag;
                                    handler.sendMessage(msg);
                                } else {
                                    handler.sendEmptyMessage(0);
                                }
                            } catch (DalmevioNetworkDisableException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            }
        });
    }

    /**
     * Builds and shows a full-screen translucent Dialog from view_input_comment and wires it to
     * listener, which may be null. Tapping the outer container dismisses it and calls onDismiss,
     * and the publish button calls onClickPublish. The shown dialog is returned.
     */
    private static Dialog showInputComment(final Activity context,
                                           CharSequence hint, final CommentDialogListener listener) {
        final Dialog dialog = new Dialog(context,
                android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.view_input_comment);
        dialog.findViewById(R.id.input_comment_dialog_container)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onDismiss();
                        }
                    }
                });

        final EditText input = (EditText) dialog
                .findViewById(R.id.input_comment);
        input.setHint(hint);
        final TextView btn = (TextView) dialog
                .findViewById(R.id.btn_publish_comment);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickPublish(dialog, input, btn);
                }
            }
        });
        dialog.setCancelable(true);
        dialog.show();
        // After 300 ms the on-screen position of the input container is read and passed to onShow;
        // the delay is needed because the position is read from the dialog's layout, which only
        // exists after show().
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (listener != null) {
                    int[] coord = new int[2];
                    dialog.findViewById(R.id.input_comment_container)
                            .getLocationOnScreen(coord);
                    listener.onShow(coord);
                }
            }
        }, 300);
        return dialog;
    }

    /**
     * Callbacks for the comment dialog: onShow gets the input's screen position, onClickPublish
     * gets the dialog, field and button so the caller decides when to dismiss, and onDismiss
     * reports an outside tap.
     */
    public interface CommentDialogListener {
        void onShow(int[] inputViewCoordinatesInScreen);

        void onClickPublish(Dialog dialog, EditText input, TextView btn);

        void onDismiss();
    }

    /**
     * Created when the adapter is constructed, so it posts to that thread's Looper; every view and
     * list change caused by a network reply happens here.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes: 0 network error, 1 like, 2 unlike, 3 comment saved, 4 comment deleted, 5 post
            // deleted. Cases 1 to 4 reload entity from positionFlag before changing it.
            switch (msg.what) {
                // Sent whenever a worker gets no stream or no body; it only shows the localized
                // network error toast.
                case 0:
                    Toast.makeText(mContext,
                            mContext.getString(R.string.neterror),
                            Toast.LENGTH_SHORT).show();
                    break;
                // Expects a body like {"code":0,"data":{"praise":["A","B"],"praised":true}}; the
                // like list and flag are replaced, and the row is rebound and refreshed.
                case 1: // 赞
                    String content = (String) msg.obj;
                    try {
                        entity = items.get(positionFlag).getFindEntity();
                        JSONObject json = new JSONObject(content);
                        // A missing code reads as 0 through optInt; any other value goes to
                        // JsonPaser.CodeException with the raw body.
                        if (json.optInt("code") == 0) {
                            JSONObject jsonObject = json
                                    .optJSONObject("data");
                            List<String> zans = new ArrayList<String>();
                            JSONArray jArray = jsonObject
                                    .optJSONArray("praise");
                            for (int i = 0; i < jArray.length(); i++) {
                                zans.add(jArray.optString(i));
                            }
                            boolean praised = jsonObject.optBoolean("praised");
                            entity.setPraise(zans);
                            entity.setPraised(praised);
                            setData(entity, positionFlag);
                            notifyDataSetChanged();
                        } else {
                            JsonPaser.CodeException(mContext, content);
                        }
                    } catch (JSONException e) {
                        NetTool.showExceptionDialog(mContext, e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                // Same format and handling as case 1; the server's praised flag, normally false
                // here, drives the icon after rebinding.
                case 2: // 取消赞
                    String content_del = (String) msg.obj;
                    try {
                        entity = items.get(positionFlag).getFindEntity();
                        JSONObject json = new JSONObject(content_del);
                        if (json.optInt("code") == 0) {
                            JSONObject jsonObject = json
                                    .optJSONObject("data");
                            List<String> zans = new ArrayList<String>();
                            JSONArray jArray = jsonObject
                                    .optJSONArray("praise");
                            for (int i = 0; i < jArray.length(); i++) {
                                zans.add(jArray.optString(i));
                            }
                            boolean praised = jsonObject.optBoolean("praised");
                            entity.setPraise(zans);
                            entity.setPraised(praised);
                            setData(entity, positionFlag);
                            notifyDataSetChanged();
                        } else {
                            JsonPaser.CodeException(mContext, content_del);
                        }
                    } catch (JSONException e) {
                        NetTool.showExceptionDialog(mContext, e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                // On code 0, data is an array of comment objects, and the post's whole comment
                // list is replaced with it, not appended to. For example, a post with 2 comments
                // receives all 3 after a new one is saved.
                case 3: // 评论
                    String contents = (String) msg.obj;
                    try {
                        entity = items.get(positionFlag).getFindEntity();
                        JSONObject json = new JSONObject(contents);
                        if (json.optInt("code") == 0) {
                            JSONArray JSONArray1 = json
                                    .optJSONArray("data");
                            List<EvaluateEntity> evas = new ArrayList<EvaluateEntity>();
                            // Each element is mapped to an EvaluateEntity using username, can_del,
                            // content and document_id; missing keys become optString's empty
                            // string or false.
                            for (int i = 0; i < JSONArray1.length(); i++) {
                                JSONObject jsonobject = JSONArray1
                                        .optJSONObject(i);
                                EvaluateEntity eva = new EvaluateEntity();
                                eva.setUsername(jsonobject
                                        .optString("username"));
                                eva.setCan_del(jsonobject
                                        .optBoolean("can_del"));
                                eva.setContent(jsonobject
                                        .optString("content"));
                                eva.setDocument_id(jsonobject
                                        .optString("document_id"));
                                evas.add(eva);
                            }
                            entity.setEvaluate(evas);
                            setData(entity, positionFlag);
                            notifyDataSetChanged();
                        } else {
                            JsonPaser.CodeException(mContext, contents);
                        }
                    } catch (JSONException e) {
                        NetTool.showExceptionDialog(mContext, e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                // Parsed the same way as case 3: the server returns the remaining comments, and
                // they replace the list.
                case 4: // 删除评论
                    String comment_del = (String) msg.obj;
                    try {
                        entity = items.get(positionFlag).getFindEntity();
                        JSONObject json = new JSONObject(comment_del);
                        if (json.optInt("code") == 0) {
                            JSONArray JSONArray1 = json
                                    .optJSONArray("data");
                            List<EvaluateEntity> evas = new ArrayList<EvaluateEntity>();
                            for (int i = 0; i < JSONArray1.length(); i++) {
                                JSONObject jsonobject = JSONArray1
                                        .optJSONObject(i);
                                EvaluateEntity eva = new EvaluateEntity();
                                eva.setUsername(jsonobject
                                        .optString("username"));
                                eva.setCan_del(jsonobject
                                        .optBoolean("can_del"));
                                eva.setContent(jsonobject
                                        .optString("content"));
                                eva.setDocument_id(jsonobject
                                        .optString("document_id"));
                                evas.add(eva);
                            }
                            entity.setEvaluate(evas);
                            setData(entity, positionFlag);
                            notifyDataSetChanged();
                        } else {
                            JsonPaser.CodeException(mContext, comment_del);
                        }
                    } catch (JSONException e) {
                        NetTool.showExceptionDialog(mContext, e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                // A success code only needs a code check; passing null to setData removes the item
                // at positionFlag from items.
                case 5: // 删除信息
                    String finddel = (String) msg.obj;
                    try {
                        JSONObject json = new JSONObject(finddel);
                        if (json.optInt("code") == 0) {
                            entity = null;
                            setData(entity, positionFlag);
                            notifyDataSetChanged();
                        } else {
                            JsonPaser.CodeException(mContext, finddel);
                        }
                    } catch (JSONException e) {
                        NetTool.showExceptionDialog(mContext, e.getMessage());
                        e.printStackTrace();
                    }
                    break;
            }

        }
    };

}
