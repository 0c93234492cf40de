/*
 * Shows a vertical list of comment lines, one TextView per CommentItem. setDatas rebuilds every
 * row from the list. Each row shows the author name in the primary colour, then an @ mention for
 * each name in the item's reply-target JSON array, then a colon and the content. Tapping a row
 * reports the author's name and id and the row's position to the OnClickUser listener.
 */
package com.solvador.teachers.view.circlefriend;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.circlefirend.CommentItem;
import com.solvador.teachers.utils.UIUtils;

import java.util.List;

/**
 * 评论列表：每行"评论人 @对象: 内容"，点一行回复该评论人
 */
public class CommentListView extends LinearLayout {

    private List<CommentItem> mDatas;
    private OnClickUser mClickUser;

    public interface OnClickUser {
        void onClickUser(String name, String id, int commentposition);
    }

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setClickUser(OnClickUser clickUser) {
        mClickUser = clickUser;
    }

    public void setDatas(List<CommentItem> datas) {
        mDatas = datas;
        // Old rows are always removed first, so a null list leaves the view empty.
        removeAllViews();
        if (mDatas == null) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            addView(getView(i));
        }
    }

    private View getView(final int position) {
        final CommentItem item = mDatas.get(position);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(item.getUserName());
        // The span covers only the author name, because it is applied before the mentions and
        // content are appended.
        builder.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.colorPrimary)), 0, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // getToReplyUser is parsed as a JSON array of strings. Gson returns null for null input,
        // which adds no mentions, and it throws on malformed JSON.
        String[] targets = new Gson().fromJson(item.getToReplyUser(), String[].class);
        if (targets != null) {
            for (String target : targets) {
                builder.append(" @").append(target);
            }
        }
        // Example: author A, targets ["B","C"] and content Hi give the row "A @B @C: Hi".
        builder.append(": ").append(item.getContent());
        TextView tv = new TextView(getContext());
        tv.setText(builder);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickUser != null) {
                    // The author is reported rather than the mentioned users, so a reply goes to
                    // whoever wrote the line.
                    mClickUser.onClickUser(item.getUserName(), item.getUserId(), position);
                }
            }
        });
        return tv;
    }
}
