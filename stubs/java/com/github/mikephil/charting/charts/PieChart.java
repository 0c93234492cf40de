// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.charts.PieChart: the setters the app calls;
// it computes each slice's angle from the data, animates the sweep (animateY), and draws slices, hole,
// value lines with formatted values, entry labels and the legend; a tap highlights a slice, a drag rotates.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends View {
    private PieData mData;
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private boolean mUsePercentValues, mDrawHole = true, mDrawCenterText = true, mRotationEnabled = true;
    private boolean mHighlightPerTap = true, mDrawEntryLabels = true;
    private float mOffLeft, mOffTop, mOffRight, mOffBottom;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private int mHoleColor = Color.WHITE, mTransparentCircleColor = Color.WHITE, mTransparentCircleAlpha = 100;
    private float mHoleRadius = 50f, mTransparentCircleRadius = 55f, mRotationAngle = 270f;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;
    private float mPhaseY = 1f;
    private int mHighlighted = -1;
    private float[] mAngles = new float[0];
    private float[] mAbsoluteAngles = new float[0];
    private final RectF mCircleBox = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mTouchStartAngle;
    private boolean mRotating;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    public void setData(PieData data) {
        mData = data;
        mHighlighted = -1;
        calcAngles();
        invalidate();
    }

    public PieData getData() {
        return mData;
    }

    /** Each slice's share of 360 degrees, and the running end angle of each. */
    private void calcAngles() {
        PieDataSet set = mData == null ? null : mData.getDataSet();
        int n = set == null ? 0 : set.getEntryCount();
        mAngles = new float[n];
        mAbsoluteAngles = new float[n];
        float sum = n == 0 ? 0 : set.getYValueSum();
        float total = 0;
        for (int i = 0; i < n; i++) {
            mAngles[i] = sum == 0 ? 0 : Math.abs(set.getEntryForIndex(i).getValue()) / sum * 360f;
            total += mAngles[i];
            mAbsoluteAngles[i] = total;
        }
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public Description getDescription() {
        return mDescription;
    }

    /**
     * The description is kept but never drawn in this stub, unlike the library.
     */
    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mOffLeft = left;
        mOffTop = top;
        mOffRight = right;
        mOffBottom = bottom;
    }

    /** Kept for the fling after a drag rotation; this stand-in rotates only while dragging. */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    /**
     * Only stored here, because this stub never draws center text.
     */
    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    /**
     * A negative angle stays negative here, while the library normalises it into the 0 to 360
     * range.
     */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle % 360f;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    /**
     * Only the first highlight counts here; the library can highlight several slices at once.
     */
    public void highlightValues(Highlight[] highs) {
        mHighlighted = highs == null || highs.length == 0 ? -1 : highs[0].getIndex();
        invalidate();
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, Easing.EasingOption.Linear);
    }

    public void animateY(int durationMillis, Easing.EasingOption option) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(Easing.getEasingFunctionFromOption(option));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Like the library: 50dp unless the layout gives a size. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(50f);
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    // ---- drawing ----

    private float legendHeight() {
        if (mData == null || mLegend.drawInside) {
            return 0;
        }
        return layoutLegend(null) + dp(mLegend.yOffset);
    }

    /** Lays the legend out in wrapped rows (drawing it when canvas is given); returns its height. */
    private float layoutLegend(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        mPaint.setTextSize(dp(mLegend.textSize));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float lineH = Math.max(fm.descent - fm.ascent, dp(mLegend.formSize));
        float maxW = getWidth() - dp(mOffLeft) - dp(mOffRight);
        int n = set.getEntryCount();
        float[] widths = new float[n];
        for (int i = 0; i < n; i++) {
            String label = set.getEntryForIndex(i).getLabel();
            widths[i] = dp(mLegend.formSize) + dp(mLegend.formToTextSpace) + mPaint.measureText(label == null ? "" : label);
        }
        float height = 0;
        int start = 0;
        while (start < n) {
            int end = start;
            float rowW = widths[start];
            while (end + 1 < n && (rowW + dp(mLegend.xEntrySpace) + widths[end + 1] <= maxW
                    || !mLegend.wordWrap)) {
                end++;
                rowW += dp(mLegend.xEntrySpace) + widths[end];
            }
            if (mLegend.orientation == Legend.LegendOrientation.VERTICAL) {
                end = start;
                rowW = widths[start];
            }
            if (canvas != null) {
                float top = mLegend.verticalAlignment == Legend.LegendVerticalAlignment.TOP
                        ? dp(mOffTop) + height : getHeight() - dp(mOffBottom) - dp(mLegend.yOffset) - layoutLegend(null) + height;
                float x;
                if (mLegend.horizontalAlignment == Legend.LegendHorizontalAlignment.CENTER) {
                    x = (getWidth() - rowW) / 2f;
                } else if (mLegend.horizontalAlignment == Legend.LegendHorizontalAlignment.RIGHT) {
                    x = getWidth() - dp(mOffRight) - rowW;
                } else {
                    x = dp(mOffLeft);
                }
                for (int k = 0; k <= end - start; k++) {
                    int i = mLegend.direction == Legend.LegendDirection.RIGHT_TO_LEFT ? end - k : start + k;
                    drawLegendEntry(canvas, set, i, x, top, lineH, fm);
                    mPaint.setTextSize(dp(mLegend.textSize));
                    x += widths[i] + dp(mLegend.xEntrySpace);
                }
            }
            height += lineH + dp(mLegend.yEntrySpace);
            start = end + 1;
        }
        return height;
    }

    private void drawLegendEntry(Canvas canvas, PieDataSet set, int i, float x, float top, float lineH, Paint.FontMetrics fm) {
        float size = dp(mLegend.formSize);
        float cy = top + lineH / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(set.getColor(i));
        if (mLegend.form == Legend.LegendForm.CIRCLE) {
            canvas.drawCircle(x + size / 2f, cy, size / 2f, mPaint);
        } else if (mLegend.form == Legend.LegendForm.LINE) {
            canvas.drawRect(x, cy - dp(1), x + size, cy + dp(1), mPaint);
        } else if (mLegend.form != Legend.LegendForm.NONE && mLegend.form != Legend.LegendForm.EMPTY) {
            canvas.drawRect(x, cy - size / 2f, x + size, cy + size / 2f, mPaint);
        }
        mPaint.setColor(mLegend.textColor);
        String label = set.getEntryForIndex(i).getLabel();
        canvas.drawText(label == null ? "" : label, x + size + dp(mLegend.formToTextSpace),
                cy - (fm.ascent + fm.descent) / 2f, mPaint);
    }

    private void calcCircleBox() {
        float left = dp(mOffLeft), top = dp(mOffTop), right = getWidth() - dp(mOffRight);
        float bottom = getHeight() - dp(mOffBottom);
        if (mLegend.verticalAlignment == Legend.LegendVerticalAlignment.TOP) {
            top += legendHeight();
        } else {
            bottom -= legendHeight();
        }
        float radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f);
        if (mData != null && mData.valuesOutside()) {
            // leave room for the value lines and the widest value text beside the pie
            mPaint.setTextSize(dp(mData.getValueTextSize()));
            float text = mPaint.measureText(mData.format(100f, null)) + dp(2);
            float outW = 1f + mData.getValueLinePart1Length() + mData.getValueLinePart2Length();
            radius = Math.max(0f, Math.min(((right - left) / 2f - text) / outW,
                    ((bottom - top) / 2f - mPaint.getTextSize()) / (1f + mData.getValueLinePart1Length())));
        }
        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
        mCircleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSet().getEntryCount() == 0) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            mPaint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        calcCircleBox();
        PieDataSet set = mData.getDataSet();
        float radius = mCircleBox.width() / 2f;
        float cx = mCircleBox.centerX(), cy = mCircleBox.centerY();
        float gap = radius <= 0 ? 0 : (float) Math.toDegrees(dp(mData.getSliceSpace()) / radius);
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mAngles.length; i++) {
            float sweep = mAngles[i] * mPhaseY;
            if (sweep > 0) {
                RectF box = mCircleBox;
                if (i == mHighlighted) {
                    float mid = (float) Math.toRadians(angle + sweep / 2f);
                    float shift = dp(6);
                    box = new RectF(mCircleBox);
                    box.offset((float) Math.cos(mid) * shift, (float) Math.sin(mid) * shift);
                }
                mPaint.setColor(set.getColor(i));
                float s = mAngles.length > 1 ? Math.max(0f, sweep - gap) : sweep;
                canvas.drawArc(box, angle + (sweep - s) / 2f, s, true, mPaint);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100f, mPaint);
            mPaint.setAlpha(255);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mPaint);
        }
        drawValues(canvas, set, radius, cx, cy);
        // A legend set to draw inside is not drawn at all here; the library draws it over the
        // chart area.
        if (!mLegend.drawInside) {
            layoutLegend(canvas);
        }
    }

    private void drawValues(Canvas canvas, PieDataSet set, float radius, float cx, float cy) {
        float sum = set.getYValueSum();
        float angle = mRotationAngle;
        for (int i = 0; i < mAngles.length; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = mAngles[i] * mPhaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            if (sweep == 0) {
                continue;
            }
            float value = mUsePercentValues && sum != 0 ? e.getValue() / sum * 100f : e.getValue();
            String text = mData.format(value, e);
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            mPaint.setTextSize(dp(mData.getValueTextSize()));
            mPaint.setColor(mData.getValueTextColor());
            if (mData.valuesOutside()) {
                float r1 = radius * mData.getValueLinePart1OffsetPercentage() / 100f;
                float r2 = radius * (1f + mData.getValueLinePart1Length());
                float x2 = cx + cos * r2, y2 = cy + sin * r2;
                float x3 = x2 + (cos >= 0 ? 1 : -1) * radius * mData.getValueLinePart2Length();
                mPaint.setStrokeWidth(dp(1));
                mPaint.setColor(mData.getValueLineColor());
                canvas.drawLine(cx + cos * r1, cy + sin * r1, x2, y2, mPaint);
                canvas.drawLine(x2, y2, x3, y2, mPaint);
                mPaint.setColor(mData.getValueTextColor());
                mPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, x3 + (cos >= 0 ? dp(2) : -dp(2)), y2 + mPaint.getTextSize() / 3f, mPaint);
            } else {
                float r = mDrawHole ? radius * (1f + mHoleRadius / 100f) / 2f : radius * 0.6f;
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, cx + cos * r, cy + sin * r, mPaint);
            }
            if (mDrawEntryLabels && e.getLabel() != null) {
                float r = mDrawHole ? radius * (1f + mHoleRadius / 100f) / 2f : radius * 0.6f;
                mPaint.setTextSize(dp(mEntryLabelTextSize));
                mPaint.setColor(mEntryLabelColor);
                mPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(e.getLabel(), cx + cos * r, cy + sin * r + mPaint.getTextSize(), mPaint);
            }
            mPaint.setTextAlign(Paint.Align.LEFT);
        }
    }

    // ---- touch: tap highlights a slice, drag rotates ----

    private float angleOf(float x, float y) {
        double a = Math.toDegrees(Math.atan2(y - mCircleBox.centerY(), x - mCircleBox.centerX()));
        return (float) ((a + 360) % 360);
    }

    /** The slice under the given angle, or -1. */
    public int getIndexForAngle(float angle) {
        float a = ((angle - mRotationAngle) % 360f + 360f) % 360f;
        for (int i = 0; i < mAbsoluteAngles.length; i++) {
            if (mAbsoluteAngles[i] > a) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return super.onTouchEvent(event);
        }
        calcCircleBox();
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartAngle = angleOf(x, y) - mRotationAngle;
                mRotating = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mRotationEnabled) {
                    float newAngle = angleOf(x, y) - mTouchStartAngle;
                    if (Math.abs(newAngle - mRotationAngle) > 1f) {
                        mRotating = true;
                    }
                    setRotationAngle(newAngle);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                float dx = x - mCircleBox.centerX(), dy = y - mCircleBox.centerY();
                float dist = (float) Math.sqrt(dx * dx + dy * dy);
                // A tap outside the circle leaves the highlight as it is here; the library clears
                // it.
                if (!mRotating && mHighlightPerTap && dist <= mCircleBox.width() / 2f) {
                    int index = getIndexForAngle(angleOf(x, y));
                    highlightValues(index < 0 || index == mHighlighted ? null : new Highlight[]{new Highlight(index)});
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
