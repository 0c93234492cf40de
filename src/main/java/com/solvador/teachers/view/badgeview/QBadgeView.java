/*
 * Draws an unread-count pill over another view. bindTarget inserts this view as a full-size
 * overlay above the target. The Badge setters change the number, position, sizes and colours and
 * then redraw. onDraw sizes the pill from the text and padding and places it by the gravity. The
 * view is GONE whenever the number is 0 or less, so nothing shows until setBadgeNumber receives a
 * positive value.
 */
package com.solvador.teachers.view.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 画在目标视图上的未读数圆点：0 不显示，超过 99 显示 99+
 */
public class QBadgeView extends View implements Badge {

    private int mBadgeNumber;
    /**
     * END is resolved against the layout direction in onDraw, so by default the badge sits at the
     * top right in left-to-right layouts and at the top left in right-to-left ones.
     */
    private int mGravity = Gravity.END | Gravity.TOP;
    /**
     * Padding in pixels, added once to the text height and twice to the text width.
     */
    private float mPadding;
    private Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QBadgeView(Context context) {
        super(context);
        mBgPaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp(11));
        mPadding = dp(5);
        setVisibility(GONE);
    }

    /** 把圆点叠在目标视图上：目标是容器时加在其中，否则与目标一起包进一个 FrameLayout */
    public Badge bindTarget(View target) {
        ViewGroup.LayoutParams match = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A container target gets the badge as its last child, which draws above its other
        // children.
        if (target instanceof ViewGroup) {
            ((ViewGroup) target).addView(this, match);
        } else if (target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            // The target's index and layout params are kept so that the new FrameLayout takes its
            // exact place in the parent.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            // The id moves to the wrapper, so a lookup by that id in the parent finds the wrapper,
            // and the target itself is left with no id.
            container.setId(target.getId());
            target.setId(View.NO_ID);
            parent.addView(container, index, params);
            container.addView(target, match);
            container.addView(this, match);
        }
        // When the target is neither a container nor inside one, nothing is attached.
        return this;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        mBadgeNumber = badgeNum;
        // Zero or negative numbers hide the view.
        setVisibility(badgeNum > 0 ? VISIBLE : GONE);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        // When isSpValue is false, the size is taken as pixels.
        mTextPaint.setTextSize(isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        mPadding = isDpValue ? dp(padding) : padding;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        // A radius of 0 removes the shadow layer; otherwise a grey shadow with a 1 dp radius is
        // drawn 1 dp downward.
        mBgPaint.setShadowLayer(showShadow ? dp(1) : 0, 0, showShadow ? dp(1) : 0, Color.GRAY);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mBgPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // The animate flag is not used. Hiding sets the number to 0, which makes the view GONE.
        setBadgeNumber(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBadgeNumber <= 0) {
            return;
        }
        // Counts above 99 are capped as 99+.
        String text = mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float height = textHeight + mPadding;
        // Example: a text height of 30 px and padding of 15 px give a height of 45; "99+" measured
        // at 50 px gives a width of max(45, 80) = 80. When text plus padding is narrower than the
        // height, the width equals the height, and the corner radius below makes a circle.
        float width = Math.max(height, mTextPaint.measureText(text) + mPadding * 2);
        // Only the horizontal gravity needs resolving, which turns START and END into LEFT and
        // RIGHT for the current layout direction.
        int horizontal = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        // Any horizontal value other than LEFT or CENTER_HORIZONTAL, including RIGHT, places the
        // pill flush right. With a view 200 px wide and the width of 80 above, left is 120.
        float left = horizontal == Gravity.LEFT ? 0 : horizontal == Gravity.CENTER_HORIZONTAL
                ? (getWidth() - width) / 2 : getWidth() - width;
        // Likewise, any vertical value other than TOP or CENTER_VERTICAL puts the pill at the
        // bottom.
        float top = vertical == Gravity.TOP ? 0 : vertical == Gravity.CENTER_VERTICAL
                ? (getHeight() - height) / 2 : getHeight() - height;
        RectF rect = new RectF(left, top, left + width, top + height);
        // A corner radius of half the height fully rounds the short sides.
        canvas.drawRoundRect(rect, height / 2, height / 2, mBgPaint);
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyph box is centred on the pill.
        canvas.drawText(text, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
