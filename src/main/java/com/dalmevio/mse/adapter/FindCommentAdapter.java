package com.dalmevio.mse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmevio.mse.entity.EvaluateEntity;

import java.util.List;

/**
 * 发现动态的评论列表：每行“评论人：内容”
 */
public class FindCommentAdapter extends BaseAdapter {

    private Context mContext;
    private List<EvaluateEntity> comments;
    private String documentId;

    public FindCommentAdapter(Context context, List<EvaluateEntity> comments, String documentId) {
        this.mContext = context;
        this.comments = comments;
        this.documentId = documentId;
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            textView = new TextView(mContext);
            int padding = (int) (4 * mContext.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            convertView = textView;
        } else {
            textView = (TextView) convertView;
        }
        EvaluateEntity comment = comments.get(position);
        String name = comment.getUsername() == null ? "" : comment.getUsername();
        SpannableStringBuilder text = new SpannableStringBuilder(name + "：");
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#576B95")), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(comment.getContent() == null ? "" : comment.getContent());
        textView.setText(text);
        return convertView;
    }
}
