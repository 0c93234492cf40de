/*
 * Text with a toggle underneath it. setText shows the content and, once the text has been laid
 * out, shows the toggle only when the content needs more than MAX_LINES lines. Tapping the toggle
 * flips the state through setExpand, which lifts or restores the line limit and switches the
 * label, then tells the listener the new state.
 */
package com.solvador.teachers.view.circlefriend;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvador.teachers.R;
import com.solvador.teachers.utils.UIUtils;

/**
 * 可展开的文字：超过 6 行时收起，点"全文"/"收起"切换
 */
public class ExpandTextView extends LinearLayout {

    public static final int MAX_LINES = 6;

    private TextView mContentText;
    private TextView mTextPlus;
    private boolean isExpand;
    private ExpandStatusListener mExpandStatusListener;

    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContentText = new TextView(context);
        // LinkMovementMethod lets clickable spans in the content respond to taps.
        mContentText.setMovementMethod(LinkMovementMethod.getInstance());
        mTextPlus = new TextView(context);
        mTextPlus.setTextColor(UIUtils.getColor(R.color.colorPrimary));
        // The toggle stays hidden until setText has counted the lines.
        mTextPlus.setVisibility(GONE);
        addView(mContentText);
        addView(mTextPlus);
        mTextPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped before the listener is told, so statusChange receives the
                // new value.
                setExpand(!isExpand);
                if (mExpandStatusListener != null) {
                    mExpandStatusListener.statusChange(isExpand);
                }
            }
        });
    }

    public void setText(CharSequence content) {
        mContentText.setText(content);
        // getLineCount is only meaningful after layout, so the check is posted to run once the
        // text has been measured.
        mContentText.post(new Runnable() {
            @Override
            public void run() {
                mTextPlus.setVisibility(mContentText.getLineCount() > MAX_LINES ? VISIBLE : GONE);
            }
        });
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
        // Integer.MAX_VALUE in effect removes the limit; the collapsed state shows the first 6
        // lines.
        mContentText.setMaxLines(expand ? Integer.MAX_VALUE : MAX_LINES);
        mTextPlus.setText(expand ? "收起" : "全文");
    }

    public void setExpandStatusListener(ExpandStatusListener listener) {
        mExpandStatusListener = listener;
    }
}
