/*
 * A reusable title bar built from the top_view layout, with clickable left, center and right areas
 * over a background container. Both construction paths first inflate the layout into this view and
 * bind its child views. They then create the popup and attach one shared click listener: XML
 * inflation reaches that step through onFinishInflate, and creation from code through the
 * one-argument constructor. Clicks are routed by view id to three optional callbacks set by the
 * host screen. The remaining setters restyle the bound children or show and hide them.
 */
package com.solvador.teachers.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvador.teachers.R;
import com.solvador.teachers.view.custompopu.TopCustomPop;

public class TopView extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.title_left)
    LinearLayout mTitleLeft;
    @BindView(R.id.title_right)
    LinearLayout mTitleRight;
    @BindView(R.id.title_center_tv)
    TextView mTitleCenterTv;
    @BindView(R.id.title_center_iv)
    ImageView mTitleCenterIv;
    @BindView(R.id.title_center)
    LinearLayout mTitleCenter;
    @BindView(R.id.title_left_iv)
    ImageView mTitleLeftIv;
    @BindView(R.id.title_left_tv)
    TextView mTitleLeftTv;
    @BindView(R.id.title_right_tv)
    TextView mTitleRightTv;
    @BindView(R.id.title_right_iv)
    ImageView mTitleRightIv;
    @BindView(R.id.title_bg)
    RelativeLayout mTitleBg;

    private Context mContext;

    private TopCustomPop mCustomPop;

    public TopView(Context context) {
        // Delegating first inflates and binds the children, so the listener wiring below finds
        // non-null views.
        this(context, null);
        mContext = context;
        //代码创建时不经过onFinishInflate
        initView();
        initLenter();
    }

    public TopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing attachToRoot as true places the layout's views inside this LinearLayout, which
        // is what lets the binding below find them by id from this view.
        inflater.inflate(R.layout.top_view, this, true);
        // Fills the annotated fields, so it must follow inflation; otherwise the required views
        // are absent and binding throws.
        ButterKnife.bind(this);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Reached only on XML inflation; until it runs, getCustomPop returns null and the areas
        // have no click listener.
        initView();
        initLenter();
    }

    private void initView() {
        mCustomPop = new TopCustomPop(mContext);
    }

    private void initLenter() {
        mTitleRight.setOnClickListener(this);
        mTitleLeft.setOnClickListener(this);
        mTitleCenter.setOnClickListener(this);
    }

    public TopCustomPop getCustomPop() {
        return mCustomPop;
    }

    @Override
    public void onClick(View v) {
        // Each area's click is forwarded only when its callback has been set, so with no callback
        // the click does nothing; ids other than these three are ignored.
        switch (v.getId()) {
            case R.id.title_left:
                if (null != mOnClickLeft) {
                    mOnClickLeft.onClickLeft();
                }
                break;
            case R.id.title_center:
                if (null != mOnClickCenter) {
                    mOnClickCenter.onClickCenter();
                }
                break;
            case R.id.title_right:
                if (null != mOnClickRight) {
                    mOnClickRight.onClickRight();
                }
                break;
        }
    }


    public void setTitleBg(int id) {
        mTitleBg.setBackgroundResource(id);
    }

    public void setTitleBgColor(int id) {
        mTitleBg.setBackgroundColor(id);
    }

    public void setTitleCenterTv(int id) {
        mTitleCenterTv.setText(id);
    }

    public void setTitleCenterTv(String count) {
        mTitleCenterTv.setText(count);
    }

    /**
     * Takes a color resource id and resolves it through resources, unlike setTitleRightTvColor,
     * which takes a ready color value.
     */
    public void setTitleCenterTvColor(int color) {
        mTitleCenterTv.setTextColor(getResources().getColor(color));
    }

    /**
     * The int is applied in scaled sp units, so 18 gives 18sp text.
     */
    public void setTitleCenterTvSize(int size) {
        mTitleCenterTv.setTextSize(size);
    }

    /**
     * The icon is applied as the view's background rather than its image source, so it stretches
     * to the view's bounds.
     */
    public void setTitleCenterIv(int id) {
        mTitleCenterIv.setBackgroundResource(id);
    }

    public void setOnClickCenter(OnClickCenter onClick) {
        mOnClickCenter = onClick;
    }

    /**
     * Hiding uses GONE, so the area also stops taking space in the bar.
     */
    public void setTitleLeftVisble(boolean flag) {
        if (flag) {
            mTitleLeft.setVisibility(VISIBLE);
        } else {
            mTitleLeft.setVisibility(GONE);
        }
    }

    public void setTitleLeftIv(int id) {
        mTitleLeftIv.setBackgroundResource(id);
    }

    public void setTitleLeftTv(String str) {
        mTitleLeftTv.setText(str);
    }

    public void setOnClickLeft(OnClickLeft onClick) {
        mOnClickLeft = onClick;
    }

    public void setTitleRightVisble(boolean flag) {
        if (flag) {
            mTitleRight.setVisibility(VISIBLE);
        } else {
            mTitleRight.setVisibility(GONE);
        }
    }

    public void setTitleRightIv(int id) {
        mTitleRightIv.setBackgroundResource(id);
    }

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException.
     */
    public void setTitleRightIvVisble(Boolean flag) {
        if (flag) {
            mTitleRightIv.setVisibility(VISIBLE);
        } else {
            mTitleRightIv.setVisibility(GONE);
        }
    }

    public void setTitleRightTvVisble(Boolean flag) {
        if (flag) {
            mTitleRightTv.setVisibility(VISIBLE);
        } else {
            mTitleRightTv.setVisibility(GONE);
        }
    }

    public LinearLayout getTitleRight() {
        return mTitleRight;
    }

    public void setTitleRightTv(int id) {
        mTitleRightTv.setText(getResources().getString(id));
    }

    public void setTitleRightTv(String str) {
        mTitleRightTv.setText(str);
    }

    public void setTitleRightTvColor(int id) {
        mTitleRightTv.setTextColor(id);
    }

    public void setOnClickRight(OnClickRight onClick) {
        mOnClickRight = onClick;
    }

    /**
     * Public and null by default; onClick checks each one for null before calling it.
     */
    public OnClickCenter mOnClickCenter;
    public OnClickLeft mOnClickLeft;
    public OnClickRight mOnClickRight;

    public interface OnClickCenter {
        void onClickCenter();
    }

    public interface OnClickLeft {
        void onClickLeft();
    }

    public interface OnClickRight {
        void onClickRight();
    }
}
