/*
 * A reusable header bar that inflates a fixed layout holding a title, left and right action areas
 * (each with text and image parts) and a search field with a delete icon. Every constructor
 * funnels into init, which inflates the layout, looks up the child views into fields and then
 * wires click handling. Screens shape the bar through show/hide and setter calls, and register
 * callbacks that a shared click handler calls by view id. Title and search share a slot:
 * visibleTvTitle and visibleSearch each hide the other.
 */
package com.solvador.teachers.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.solvador.teachers.R;
import com.solvador.teachers.utils.StringUtils;

public class TitleView extends LinearLayout {

    private Context context;

    /**
     * The view fields are package-private, so code in this package can reach the child views
     * directly as well as through the methods below.
     */
    ViewFlipper mLayoutContainer;

    RelativeLayout mLayoutHead;
    RelativeLayout mRlHeadLeft;
    RelativeLayout mRlHeadRight;
    ImageView mIvRight;
    private BackOnClickListener backOnClickListener;
    EditText mEtHeadSearch;
    RelativeLayout mRlayoutHeadSearch;
    private LinearLayout llBack;
    ImageView mIvDeleteEdit;
    TextView mTvTitle;
    TextView mTvRight;
    ImageView mIvLeft;
    TextView mTvLeft;
    TextView mTvLeft2;
    /**
     * These callbacks stay null until their setter is called, and a null one makes a click on that
     * area do nothing.
     */
    private onLeftOnClickListener leftOnClickListener;
    private onRightOnClickListener rightOnClickListener;
    private onDeleteEditOnClickListener deleteEditOnClickListener;

    public TitleView(Context context) {
        super(context);
        // The attrs argument is passed along but init reads nothing from it, so XML attributes
        // only reach the LinearLayout superclass.
        init(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21, hence the lint
     * suppression; on older devices this constructor must not be called.
     */
    @SuppressLint("NewApi")
    public TitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Attaching to this view makes the inflated children part of this view's tree, which the
        // findViewById lookups below depend on, so inflation must come first.
        LayoutInflater.from(context).inflate(R.layout.layout_title_view, this, true);
        this.mRlHeadLeft = (RelativeLayout) findViewById(R.id.rl_head_left);
        this.mTvTitle = (TextView) findViewById(R.id.tv_title);
        this.mEtHeadSearch = (EditText) findViewById(R.id.et_head_search);
        this.mIvDeleteEdit = (ImageView) findViewById(R.id.iv_delete_edit);
        this.mRlayoutHeadSearch = (RelativeLayout) findViewById(R.id.rlayout_head_search);
        this.mIvRight = (ImageView) findViewById(R.id.iv_right);
        this.mTvRight = (TextView) findViewById(R.id.tv_right);
        this.mRlHeadRight = (RelativeLayout) findViewById(R.id.rl_head_right);
        this.mLayoutHead = (RelativeLayout) findViewById(R.id.layout_head);
        this.mLayoutContainer = (ViewFlipper) findViewById(R.id.layout_container);
        this.llBack = (LinearLayout) findViewById(R.id.ll_back);
        this.mIvLeft = (ImageView) findViewById(R.id.iv_left);
        this.mTvLeft = (TextView) findViewById(R.id.tv_left);
        this.mTvLeft2 = (TextView) findViewById(R.id.tv_left2);

        // Listeners are attached only after every field is filled, because setListener
        // dereferences three of them.
        setListener();
    }

    private void setListener() {
        // The handlers keep no state of their own and read the callback fields at click time, so a
        // callback registered after construction still takes effect.
        this.mRlHeadLeft.setOnClickListener(new OnClick());
        this.mRlHeadRight.setOnClickListener(new OnClick());
        this.mIvDeleteEdit.setOnClickListener(new OnClick());
    }

    /**
     * 设置标题可见，隐藏搜索条
     */
    public void visibleTvTitle() {
        // GONE rather than INVISIBLE lets the shown view take the freed space in the header.
        this.mTvTitle.setVisibility(VISIBLE);
        this.mRlayoutHeadSearch.setVisibility(GONE);
    }

    /**
     * 设置标题不可见
     */
    public void goneTvTitle() {
        // Only the title is hidden; the search bar keeps its current state, so both can end up
        // hidden.
        this.mTvTitle.setVisibility(GONE);
    }


    public void goneSearch() {
        this.mRlayoutHeadSearch.setVisibility(View.GONE);
    }

    /**
     * 设置搜索条可见，隐藏标题
     */
    public void visibleSearch() {
        this.mTvTitle.setVisibility(GONE);
        this.mRlayoutHeadSearch.setVisibility(View.VISIBLE);
    }


    public void visibleLayoutRight() {
        // When the area is GONE it gets no touch events, so onRightOnClick cannot fire until it is
        // shown again.
        this.mRlHeadRight.setVisibility(VISIBLE);
    }

    public void goneLayoutRight() {
        this.mRlHeadRight.setVisibility(GONE);
    }


    public void visibleLayoutLeft() {
        this.mRlHeadLeft.setVisibility(VISIBLE);
    }

    public void goneLayoutLeft() {
        this.mRlHeadLeft.setVisibility(GONE);
    }

    public void visibleLeftText() {
        this.mTvLeft.setVisibility(VISIBLE);
    }

    public void goneLeftText() {
        this.mTvLeft.setVisibility(GONE);
    }

    public void visibleLeft2Text() {
        this.mTvLeft2.setVisibility(VISIBLE);
    }

    public void goneLeft2Text() {
        this.mTvLeft2.setVisibility(GONE);
    }

    public void visibleLeftImage() {
        this.mIvLeft.setVisibility(VISIBLE);
    }

    public void goneLeftImage() {
        this.mIvLeft.setVisibility(GONE);
    }

    public void visibleRightText() {
        this.mTvRight.setVisibility(VISIBLE);
    }

    public void goneRightText() {
        this.mTvRight.setVisibility(GONE);
    }

    public void visibleRightImage() {
        this.mIvRight.setVisibility(VISIBLE);
    }

    public void goneRightImage() {
        this.mIvRight.setVisibility(GONE);
    }

    public void setLeftText(String title) {
        this.mTvLeft.setText(title);
    }

    /**
     * This sets the background, so the drawable is stretched to the view's bounds, unlike
     * setRightImageBack, which sets the image content and scales it by the ImageView's scale type.
     */
    public void setLeftImage(int id) {
        this.mIvLeft.setBackgroundResource(id);
    }

    public void setLeft2Text(String title) {
        this.mTvLeft2.setText(title);
    }

    public void setRightText(String title) {
        this.mTvRight.setText(title);
    }

    public void setRightImageBack(int id) {
        this.mIvRight.setImageResource(id);
    }

    /**
     * If StringUtils.isNotBlank rejects the text, the call is ignored and the previous title stays
     * on screen.
     */
    public void setTitleText(String text) {
        if (StringUtils.isNotBlank(text)) {
            this.mTvTitle.setText(text);
        }
    }

    /**
     * Only the hint changes; any text the user typed is kept.
     */
    public void setHeadEditHind(String text) {
        this.mEtHeadSearch.setHint(text);
    }

    /**
     * This empties the hint, not the typed text.
     */
    public void setClearHeadEdit() {
        this.mEtHeadSearch.setHint("");
    }

    public void setBackOnClickListener(BackOnClickListener backOnClickListener) {
        this.backOnClickListener = backOnClickListener;
    }

    public void setLeftOnClickListener(onLeftOnClickListener leftOnClickListener) {
        this.leftOnClickListener = leftOnClickListener;
    }

    public void setRightOnClickListener(onRightOnClickListener rightOnClickListener) {
        this.rightOnClickListener = rightOnClickListener;
    }

    public void setDeleteEditOnClickListener(onDeleteEditOnClickListener deleteEditOnClickListener) {
        this.deleteEditOnClickListener = deleteEditOnClickListener;
    }


    /**
     * Dispatches clicks from the left area, the right area and the delete icon to whichever
     * callback is registered for that id.
     */
    private class OnClick implements OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.rl_head_left:
                    if (leftOnClickListener != null) {
                        leftOnClickListener.onLeftOnClick();
                    }
                    break;
                case R.id.rl_head_right:
                    if (rightOnClickListener != null) {
                        rightOnClickListener.onRightOnClick();
                    }
                    break;
                case R.id.iv_delete_edit:
                    if (deleteEditOnClickListener != null) {
                        deleteEditOnClickListener.onDeleteEditOnClick();
                    }
                    break;

                // No other view registers this handler, so this branch is reached only if more
                // views are wired to it.
                default:
                    break;
            }
        }
    }


    /**
     * Each callback interface has one method with no arguments, so callers learn which area was
     * tapped but get no view or event.
     */
    public interface BackOnClickListener {
        void onBackOnClick();
    }

    public interface onLeftOnClickListener {
        void onLeftOnClick();
    }

    public interface onRightOnClickListener {
        void onRightOnClick();
    }

    public interface onDeleteEditOnClickListener {
        void onDeleteEditOnClick();
    }
}
