/*
 * A modal dialog shown after a successful invite, with award type and value text views that
 * same-package callers can fill. The back key and outside touches cannot close it; only the close
 * icon dismisses it and then calls the optional OnClickBack. windowDeploy centers it at full width
 * on a transparent window background.
 */
package com.solvador.teachers.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvador.teachers.R;

public class InviteSucessDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.tv_award_type)
    TextView  tvAwardType;
    @BindView(R.id.tv_award_value)
    TextView  tvAwardValue;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    Context mContext;

    public OnClickBack mOnClickBack;

    public InviteSucessDialog(Context context) {
        super(context,R.style.dialog);
        // Must come before setContentView, since window features cannot be requested once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_invite_sucess_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Bound after setContentView so the annotated views exist; initView runs afterwards
        // because it needs ivClose.
        ButterKnife.bind(this);
        mContext=context;
        initView();
    }

    public void showDialog(){
        show();
    }
    public void dismissDislog(){
        dismiss();
    }

    private void initView() {
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // The dialog is dismissed before the callback runs; a null callback just closes
                // it.
                dismissDislog();
                if (mOnClickBack!=null)
                    mOnClickBack.onClickback();
                break;
        }

    }
    /**
     * Width MATCH_PARENT with WRAP_CONTENT height, and the transparent background removes the
     * default window frame.
     */
    public void windowDeploy() {
        Window window =getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setOnClickBack(OnClickBack onClick){
        mOnClickBack=onClick;
    }

    public interface OnClickBack{
        public void onClickback();
    }

}
