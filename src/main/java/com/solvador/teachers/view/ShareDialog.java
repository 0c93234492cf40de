/*
 * Shows a share dialog whose option rows report a numeric type to an OnClickShare listener, while
 * the cancel text and the rl container close it. The constructor sets the content view, binds the
 * fields and makes this dialog the single click listener for all five views, and onClick routes
 * each tap by view ID. The third option row keeps the visibility the layout gives it until
 * ShareWeixinFriend sets it visible.
 */
package com.solvador.teachers.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvador.teachers.R;

/**
 * 自定义Dialog
 */

public class ShareDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.iv_weixin)
    ImageView mIvWeixin;
    @BindView(R.id.iv_qq)
    ImageView mIvQq;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.iv_weixin_friend)
    ImageView ivWeixinFriend;
    @BindView(R.id.ll_weixin_friend)
    LinearLayout llWeixinFriend;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    public OnClickShare mOnClickShare;

    public ShareDialog(Context context) {
        // setContentView must come before bind so the views exist when they are looked up.
        super(context, R.style.dialog);
        setContentView(R.layout.view_share_dialog);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        mTvCancel.setOnClickListener(this);
        llWeixin.setOnClickListener(this);
        llWeixinFriend.setOnClickListener(this);
        llQq.setOnClickListener(this);
        mRl.setOnClickListener(this);
    }

    /**
     * 打开可分享朋友圈选项
     */
    public void ShareWeixinFriend() {
        // Only changes visibility; the row's click listener was already attached in initView.
        llWeixinFriend.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.ll_weixin:
                // Option rows do not dismiss the dialog, so the listener has to close it if
                // needed; with no listener the tap does nothing.
                if (mOnClickShare != null) {
                    mOnClickShare.onClickShare(1);
                }
                break;
            case R.id.ll_weixin_friend:
                if (mOnClickShare != null) {
                    mOnClickShare.onClickShare(3);
                }
                break;
            case R.id.ll_qq:
                if (mOnClickShare != null) {
                    mOnClickShare.onClickShare(2);
                }
                break;
            case R.id.rl:
                dismiss();
                break;
        }
    }

    /**
     * type is 1, 3 or 2 depending on the tapped row, as assigned in onClick.
     */
    public interface OnClickShare {
        void onClickShare(int type);
    }

    public void setOnClickShare(OnClickShare onClick) {
        mOnClickShare = onClick;
    }
}
