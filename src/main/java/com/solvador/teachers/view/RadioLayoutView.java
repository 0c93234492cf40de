/*
 * A five-row single-choice selector built from an inflated layout, where each row has an icon and
 * a label, and the chosen row's icon shows the selected image while the others show the default
 * one. setTvType fills the shared tvType list with type codes. That list drives both the labels
 * (through getTvType) and how many rows are visible, so row N always stands for list entry N. A
 * tap on a row, or a call to setAutoClic, stores the chosen code in selectType, repaints the icons
 * through SetBackround and reports the code to the registered OnClickText listener.
 */
package com.solvador.teachers.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvador.teachers.R;
import com.solvador.teachers.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的单选框(点击事件加在各个ll_布局上)
 *
 */
public class RadioLayoutView extends LinearLayout {
    /**
     * Drawable ids for unselected and selected icons; they are read at each repaint, so changing
     * them through setDefaultBg or setSelectBg affects only later repaints.
     */
    private int DEFAULT_COLOR = R.mipmap.release_defalut;
    private int SELECT_COLOR = R.mipmap.release_select;
    /**
     * Code of the last chosen row; empty until the first click or setAutoClic.
     */
    private String selectType = "";

    /**
     * Type codes in display order, where index i belongs to the i-th row; after setTvType it holds
     * 2 to 5 entries because two codes are always appended.
     */
    List<String> tvType = new ArrayList<>();

    @BindView(R.id.iv_one)
    ImageView mIvOne;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.ll_one)
    LinearLayout mLlOne;
    @BindView(R.id.iv_two)
    ImageView mIvTwo;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.ll_two)
    LinearLayout mLlTwo;
    @BindView(R.id.iv_three)
    ImageView mIvThree;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.ll_three)
    LinearLayout mLlThree;
    @BindView(R.id.iv_four)
    ImageView mIvFour;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.ll_four)
    LinearLayout mLlFour;
    @BindView(R.id.iv_five)
    ImageView mIvFive;
    @BindView(R.id.tv_five)
    TextView mTvFive;
    @BindView(R.id.ll_five)
    LinearLayout mLlFive;
    @BindView(R.id.radioview_bg)
    LinearLayout mRadioviewBg;
    /**
     * May be null; every notification checks for null first.
     */
    public OnClickText mOnClickText;
    private Unbinder mUnbinder;

    public RadioLayoutView(Context context) {
        // Chains to the two-argument constructor, which inflates and binds the views; initView
        // must come after this() because it uses those bound views.
        this(context, null);
        //代码创建时不经过onFinishInflate
        initView();
        initLenter();
    }

    public RadioLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true puts the layout's children directly under this LinearLayout, so
        // ButterKnife.bind(this) on the next line finds every @BindView id; binding before
        // inflating would find none.
        inflater.inflate(R.layout.view_radio_layout, this, true);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs when the view is inflated from XML; the views were already bound by the
        // constructor.
        initView();
        initLenter();
    }

    private void initLenter() {

    }

    private void initView() {
        // Only row one's icon is marked, with the SELECT_COLOR current at this moment; the other
        // icons keep the layout's images until the first repaint.
        mIvOne.setBackgroundResource(SELECT_COLOR);
    }


    @OnClick({R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four, R.id.ll_five})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_one:
                selectType = tvType.get(0);
                SetBackround(SELECT_COLOR, DEFAULT_COLOR, DEFAULT_COLOR, DEFAULT_COLOR, DEFAULT_COLOR);

                break;
            case R.id.ll_two:
                selectType = tvType.get(1);
                SetBackround(DEFAULT_COLOR, SELECT_COLOR, DEFAULT_COLOR, DEFAULT_COLOR, DEFAULT_COLOR);

                break;
            case R.id.ll_three:
                selectType = tvType.get(2);
                SetBackround(DEFAULT_COLOR, DEFAULT_COLOR, SELECT_COLOR, DEFAULT_COLOR, DEFAULT_COLOR);

                break;
            case R.id.ll_four:
                selectType = tvType.get(3);
                SetBackround(DEFAULT_COLOR, DEFAULT_COLOR, DEFAULT_COLOR, SELECT_COLOR, DEFAULT_COLOR);

                break;
            case R.id.ll_five:
                selectType = tvType.get(4);
                SetBackround(DEFAULT_COLOR, DEFAULT_COLOR, DEFAULT_COLOR, DEFAULT_COLOR, SELECT_COLOR);

                break;
        }
        // The listener is notified even when the already chosen row is tapped again.
        if (mOnClickText != null) {
            mOnClickText.onClickText(selectType);
        }
    }

    /**
     * 设置各按钮的背景图片
     */
    private void SetBackround(int oneId, int twoId, int threeId, int fourId, int fiveId) {
        // Repaints all five icons in one pass, hidden rows included, so the previous selection is
        // always cleared.
        mIvOne.setBackgroundResource(oneId);
        mIvTwo.setBackgroundResource(twoId);
        mIvThree.setBackgroundResource(threeId);
        mIvFour.setBackgroundResource(fourId);
        mIvFive.setBackgroundResource(fiveId);
    }

    /**
     * 设置控件的显示与隐藏
     *
     * @param one
     * @param two
     * @param three
     * @param four
     * @param five
     */
    private void setVisiable(Boolean one, Boolean two, Boolean three, Boolean four, Boolean five) {
        // GONE removes a row from layout so the visible rows close up; the Boolean arguments are
        // unboxed here, so each must be non-null.
        if (one) {
            mLlOne.setVisibility(VISIBLE);
        } else {
            mLlOne.setVisibility(GONE);
        }
        if (two) {
            mLlTwo.setVisibility(VISIBLE);
        } else {
            mLlTwo.setVisibility(GONE);
        }
        if (three) {
            mLlThree.setVisibility(VISIBLE);
        } else {
            mLlThree.setVisibility(GONE);
        }
        if (four) {
            mLlFour.setVisibility(VISIBLE);
        } else {
            mLlFour.setVisibility(GONE);
        }
        if (five) {
            mLlFive.setVisibility(VISIBLE);
        } else {
            mLlFive.setVisibility(GONE);
        }
    }

    /**
     * 单选框的监听事件
     *
     * @param onClick
     */
    public void setOnClickText(OnClickText onClick) {
        // Replaces any earlier listener; passing null stops callbacks.
        this.mOnClickText = onClick;
    }

    /**
     * 接口回调的方法
     */
    public interface OnClickText {
        public void onClickText(String state);
    }

    /**
     * 自定义控件中设置背景(radioview_bg)
     *
     * @param id
     */
    public void setRadioviewBg(int id) {
        // Changes the background of the container holding the rows, not the icons.
        mRadioviewBg.setBackgroundResource(id);
    }

    /**
     * 设置自定义控件中的背景图片(选中)
     *
     * @param SELECT_COLOR
     */
    public void setSelectBg(int SELECT_COLOR) {
        // Only stored; icons change at the next click or setAutoClic(String).
        this.SELECT_COLOR = SELECT_COLOR;
    }

    /**
     * 设置自定义控件中的背景图片(默认)
     *
     * @param DEFAULT_COLOR
     */
    public void setDefaultBg(int DEFAULT_COLOR) {
        this.DEFAULT_COLOR = DEFAULT_COLOR;
    }

    /**
     * 设置可选的类型
     *
     * @param school    学校
     * @param grade     年级
     * @param clazz     班级
     */
    public void setTvType(Boolean school, Boolean grade, Boolean clazz) {
        // Clearing first lets repeated calls rebuild the list instead of appending to it.
        tvType.clear();
        if (school) {
            tvType.add("03001");
        }
        if (grade) {
            tvType.add("03002");
        }
        if (clazz) {
            tvType.add("03003");
        }
        // These two codes are added on every call, after the optional ones.
        tvType.add("030031");
        tvType.add("0000001");

        // Labels first, then visibility; both read the rebuilt list, so they must run after it is
        // filled.
        setTvType();
        setTvVisiable();
    }

    /**
     * 设置类型文字
     */
    private void setTvType() {
        // Writes one label per entry; rows past the list size keep their old text, but
        // setTvVisiable hides them.
        for (int i = 0; i < tvType.size(); i++) {
            switch (i) {
                case 0:
                    mTvOne.setText(getTvType(tvType.get(i)));
                    break;
                case 1:
                    mTvTwo.setText(getTvType(tvType.get(i)));
                    break;
                case 2:
                    mTvThree.setText(getTvType(tvType.get(i)));
                    break;
                case 3:
                    mTvFour.setText(getTvType(tvType.get(i)));
                    break;
                case 4:
                    mTvFive.setText(getTvType(tvType.get(i)));
                    break;
            }
        }
    }

    /**
     * 设置类型文字的显示与隐藏
     */
    private void setTvVisiable() {
        // The first size rows become visible and the rest GONE; with four entries, rows one to
        // four show and row five is gone.
        switch (tvType.size()) {
            case 1:
                setVisiable(true, false, false, false, false);
                break;
            case 2:
                setVisiable(true, true, false, false, false);
                break;
            case 3:
                setVisiable(true, true, true, false, false);
                break;
            case 4:
                setVisiable(true, true, true, true, false);
                break;
            case 5:
                setVisiable(true, true, true, true, true);
                break;
        }
    }

    /**
     * 根据传入的类型 返回对应的文字
     */
    private String getTvType(String type) {
        // This local shadows the field tvType and leaves the list untouched; a code matching none
        // of the branches returns null.
        String tvType = null;
        if (type.equals("03001")) {
            tvType = UIUtils.getString(R.string.release_notice_type_shchool);
        } else if (type.equals("03002")) {
            tvType = UIUtils.getString(R.string.release_notice_type_grade);
        } else if (type.equals("03003")) {
            tvType = UIUtils.getString(R.string.release_notice_type_clazz);
        } else if (type.equals("030031")) {
            tvType = UIUtils.getString(R.string.release_notice_type_individuation);
        } else if (type.equals("0000001")) {
            tvType = UIUtils.getString(R.string.release_notice_type_job);
        }
        return tvType;
    }

    /**
     * 在自定义的View中调用返回数据(自动点击)（默认点击的第一项）
     */
    public void setAutoClic() {
        // Selects and reports the first code but leaves the icon images as they are; tvType must
        // not be empty.
        selectType = tvType.get(0);
        if (mOnClickText != null) {
            mOnClickText.onClickText(selectType);
        }
    }

    /**
     * 指定自动点击哪一项(接收者  code类型)
     */
    public void setAutoClic(String selectType) {
        this.selectType = selectType;
        // indexOf returns -1 for a code not in the list; defauBg then matches no case and the
        // icons stay, yet selectType is still set and reported.
        int position = tvType.indexOf(selectType);
        defauBg(position);
        if (mOnClickText != null) {
            mOnClickText.onClickText(selectType);
        }
    }

    /**
     * 动态设置自己背景图标
     * @param position      显示哪一张选中背景
     */
    private void defauBg(int position) {
        // Same row-to-image mapping as onViewClicked, chosen by list index instead of view id.
        switch (position) {
            case 0:
                SetBackround(SELECT_COLOR, DEFAULT_COLOR, DEFAULT_COLOR, DEFAULT_COLOR, DEFAULT_COLOR);
                break;
            case 1:
                SetBackround(DEFAULT_COLOR, SELECT_COLOR, DEFAULT_COLOR, DEFAULT_COLOR, DEFAULT_COLOR);
                break;
            case 2:
                SetBackround(DEFAULT_COLOR, DEFAULT_COLOR, SELECT_COLOR, DEFAULT_COLOR, DEFAULT_COLOR);
                break;
            case 3:
                SetBackround(DEFAULT_COLOR, DEFAULT_COLOR, DEFAULT_COLOR, SELECT_COLOR, DEFAULT_COLOR);
                break;
            case 4:
                SetBackround(DEFAULT_COLOR, DEFAULT_COLOR, DEFAULT_COLOR, DEFAULT_COLOR, SELECT_COLOR);
                break;
        }
    }
}
