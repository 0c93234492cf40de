// Stand-in for FlycoDialog widget.NormalDialog (not served): a dialog with title, content and 1-3 buttons, each calling its OnBtnClickL.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public class NormalDialog extends Dialog {
    private String mTitle = "温馨提示";
    private boolean mTitleShow = true;
    private float mTitleTextSize = 22;
    private int mTitleTextColor = Color.parseColor("#61AEDC");
    private String mContent;
    private float mContentTextSize = 17;
    private int mContentTextColor = Color.parseColor("#383838");
    private int mContentGravity = Gravity.CENTER_VERTICAL;
    /** 0: title on the left over a line of its colour; 1: title centred. */
    private int mStyle;
    private int mBtnNum = 2;
    private final String[] mBtnTexts = {"取消", "确定", "继续"};
    private final float[] mBtnTextSizes = {15, 15, 15};
    private final int[] mBtnTextColors = {Color.parseColor("#8a000000"), Color.parseColor("#8a000000"),
            Color.parseColor("#8a000000")};
    private int mDividerColor = Color.parseColor("#DCDCDC");
    private float mCornerRadius = 3;
    private final OnBtnClickL[] mListeners = new OnBtnClickL[3];

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog title(String title) {
        mTitle = title;
        return this;
    }

    public NormalDialog isTitleShow(boolean show) {
        mTitleShow = show;
        return this;
    }

    public NormalDialog titleTextSize(float sp) {
        mTitleTextSize = sp;
        return this;
    }

    public NormalDialog titleTextColor(int color) {
        mTitleTextColor = color;
        return this;
    }

    public NormalDialog content(String content) {
        mContent = content;
        return this;
    }

    public NormalDialog contentTextSize(float sp) {
        mContentTextSize = sp;
        return this;
    }

    public NormalDialog contentTextColor(int color) {
        mContentTextColor = color;
        return this;
    }

    public NormalDialog contentGravity(int gravity) {
        mContentGravity = gravity;
        return this;
    }

    public NormalDialog style(int style) {
        mStyle = style;
        return this;
    }

    public NormalDialog btnNum(int num) {
        // A count outside 1 to 3 is clamped here, so 0 gives 1 and 5 gives 3. FlycoDialog throws
        // IllegalStateException instead.
        mBtnNum = Math.max(1, Math.min(3, num));
        return this;
    }

    public NormalDialog btnText(String... texts) {
        // Only the first three texts are copied, and an empty call changes nothing. FlycoDialog
        // throws IllegalStateException unless one to three texts are given.
        System.arraycopy(texts, 0, mBtnTexts, 0, Math.min(3, texts.length));
        return this;
    }

    public NormalDialog btnTextSize(float... sizes) {
        System.arraycopy(sizes, 0, mBtnTextSizes, 0, Math.min(3, sizes.length));
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        System.arraycopy(colors, 0, mBtnTextColors, 0, Math.min(3, colors.length));
        return this;
    }

    public NormalDialog dividerColor(int color) {
        mDividerColor = color;
        return this;
    }

    public NormalDialog cornerRadius(float dp) {
        mCornerRadius = dp;
        return this;
    }

    /** The listeners of the buttons from left to right, in the order of btnText. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        // Listeners past the third are dropped here. FlycoDialog throws IllegalStateException
        // unless one to three are given.
        System.arraycopy(listeners, 0, mListeners, 0, Math.min(3, listeners.length));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context c = getContext();
        float dp = c.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(mCornerRadius * dp);
        root.setBackground(bg);

        if (mTitleShow) {
            TextView title = text(c, mTitle, mTitleTextSize, mTitleTextColor);
            title.setGravity(mStyle == 1 ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
            title.setPadding((int) (20 * dp), (int) (15 * dp), (int) (20 * dp), mStyle == 1 ? 0 : (int) (10 * dp));
            root.addView(title);
            if (mStyle != 1) {
                root.addView(line(c, mTitleTextColor), new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) Math.max(1, dp)));
            }
        }
        TextView content = text(c, mContent, mContentTextSize, mContentTextColor);
        content.setGravity(mContentGravity);
        content.setMinHeight((int) (68 * dp));
        content.setPadding((int) (20 * dp), (int) (10 * dp), (int) (20 * dp), (int) (10 * dp));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(line(c, mDividerColor), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout btns = new LinearLayout(c);
        for (int i = 0; i < mBtnNum; i++) {
            if (i > 0) {
                btns.addView(line(c, mDividerColor), new LinearLayout.LayoutParams(1,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView btn = text(c, mBtnTexts[i], mBtnTextSizes[i], mBtnTextColors[i]);
            btn.setGravity(Gravity.CENTER);
            final int index = i;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListeners[index] != null) {
                        mListeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            btns.addView(btn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        root.addView(btns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (45 * dp)));

        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout((int) (c.getResources().getDisplayMetrics().widthPixels * 0.88f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView text(Context c, String s, float sp, int color) {
        TextView tv = new TextView(c);
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        return tv;
    }

    private static View line(Context c, int color) {
        View v = new View(c);
        v.setBackgroundColor(color);
        return v;
    }
}
