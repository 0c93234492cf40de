/*
 * A screen where the signed-in user changes their password. initView sets up the title bar and
 * creates the AccountPresent that sends the request, and initListener wires the back button and
 * one text watcher per field. onClick checks the three fields in a fixed order, hashes the old and
 * new passwords and passes them to the presenter. The presenter reports back through the
 * CommonView callbacks below. Each field's eye icon switches that field between masked and plain
 * text, and the watchers show the icon while the field has text and hide it when it is emptied.
 */
package com.solvador.teachers.module.acconut;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvador.teachers.R;
import com.solvador.teachers.application.MyApplication;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.pagercommon.StartActivity;
import com.solvador.teachers.mvp.presenter.AccountPresent;
import com.solvador.teachers.mvp.view.CommonView;
import com.solvador.teachers.utils.NetUtils;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.shapetextview.RippleAdjuster;
import com.solvador.teachers.view.shapetextview.ShapeTextView;

/**
 * desc   :修改密码界面
 */

public class ChangePwdActivity extends SimpleActivity implements CommonView{
    @BindView(R.id.title_view)
    TopView titleView;
    /**
     * Set to this activity in initView; used for the network check and to build the restart
     * Intent.
     */
    private Context mContext;
    @BindView(R.id.stv_confirm)
    ShapeTextView mStvConfirm;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R.id.et_again_new_pwd)
    EditText etAgainNewPwd;
    @BindView(R.id.iv_old_pwd)
    ImageView ivOldPwd;
    @BindView(R.id.iv_new_pwd)
    ImageView ivNewPwd;
    @BindView(R.id.iv_again_new_pwd)
    ImageView ivAgainNewPwd;
    /**
     * Shared by all three eye icons but rewritten on every toggle from the clicked field's own
     * state, so one field's toggle never affects another.
     */
    private boolean visible = false;
    private String oldUserPwd;
    private String newUserPwd;
    private String loginName;
    private AccountPresent accountPresent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initView() {
        mContext = this;
        titleView.setTitleBg(R.color.white);
        titleView.setTitleCenterTv(UIUtils.getString(R.string.modify_pwd));
        titleView.setTitleCenterTvColor(R.color.colorFontMain);
        titleView.setTitleLeftIv(R.mipmap.icon_left_back);
        titleView.setTitleRightVisble(false);
        mStvConfirm.setAdjuster(new RippleAdjuster(getResources().getColor(R.color.colorPrimaryLight)));
        // Created after the views are bound and before any click can reach changePwdPresent; this
        // activity is its CommonView callback target.
        accountPresent = new AccountPresent(this);
    }

    @Override
    protected void initListener() {
        titleView.setOnClickLeft(new TopView.OnClickLeft() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });
        // Each watcher keeps its own field so it can tell which eye icon to show or hide.
        etOldPwd.addTextChangedListener(new MyTextWatcher(etOldPwd));
        etNewPwd.addTextChangedListener(new MyTextWatcher(etNewPwd));
        etAgainNewPwd.addTextChangedListener(new MyTextWatcher(etAgainNewPwd));
    }

    @OnClick({R.id.stv_confirm, R.id.iv_old_pwd, R.id.iv_new_pwd, R.id.iv_again_new_pwd})
    public void onClick(View view) {
        // All three fields are read and trimmed on every click, even eye clicks, because showEye
        // needs the current length. Trimming means " abc123 " is checked and sent as "abc123".
        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String againNewPwd = etAgainNewPwd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.stv_confirm://确定修改
                if (StringUtils.isBlank(oldPwd)) {
                    showToast(R.string.old_pwd_hint);
                    return;
                }
                if (StringUtils.isBlank(newPwd)) {
                    showToast(R.string.new_pwd_hint);
                    return;
                }
                // Length is counted after trimming: "abc12" (5 characters) is rejected as too
                // short and a 13-character value as too long, so 6 to 12 characters pass.
                if (newPwd.length() < 6) {
                    showToast(R.string.pwd_length);
                    return;
                }
                if (newPwd.length() > 12) {
                    showToast(R.string.pwd_length_long);
                    return;
                }
                if (StringUtils.isBlank(againNewPwd)) {
                    showToast(R.string.again_pwd_hint);
                    return;
                }
                // Only checked once both new fields are non-blank, so the user sees the first
                // problem in field order.
                if (!newPwd.equals(againNewPwd)) {
                    showToast(R.string.pwd_dont_same);
                    return;
                }
                // The network check comes last, after all local input checks have passed.
                if (!NetUtils.isNetWorkAvaliable(mContext)) {
                    showToast(R.string.http_error2);
                    return;
                }
                // Only the StringUtils.md5 results go to the presenter, never the raw text; the
                // login name is read from SpData at click time.
                oldUserPwd = StringUtils.md5(oldPwd);
                newUserPwd = StringUtils.md5(newPwd);
                loginName = SpData.getInstance().getLoginName();
                accountPresent.changePwdPresent(oldUserPwd, newUserPwd, loginName);
                break;
            case R.id.iv_old_pwd://密码明文显示、隐藏
                showEye(etOldPwd, ivOldPwd, oldPwd);
                break;
            case R.id.iv_new_pwd:
                showEye(etNewPwd, ivNewPwd, newPwd);
                break;
            case R.id.iv_again_new_pwd:
                showEye(etAgainNewPwd, ivAgainNewPwd, againNewPwd);
                break;
        }
    }

    /**
     * Chooses the new state from the field's current transformation, not from the icon. The
     * plain-text icon is set when text is revealed and the masked icon when it is hidden again.
     */
    private void showEye(EditText et, ImageView iv, String oldPwd) {
        //按该输入框自己的状态切换：当前隐藏则显示
        visible = et.getTransformationMethod() instanceof PasswordTransformationMethod;
        if (visible) {
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
            // Changing the transformation can move the cursor, so it is put back at the end of the
            // text, using the trimmed length passed in.
            et.setSelection(oldPwd.length());
            iv.setImageResource(R.mipmap.login_pwd_hide);
        } else {
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
            et.setSelection(oldPwd.length());
            iv.setImageResource(R.mipmap.login_pwd_show);
        }
    }

    @Override
    public void showProgress() {
        showLoging();
    }

    @Override
    public void hideProgress() {
        disLoding();
    }

    @Override
    public void onRequestFailure() {
        showToast(R.string.http_over_time);
    }

    /**
     * flag is ignored: any success shows the message and closes the screen.
     */
    @Override
    public void onResponseSuccess(int flag) {
        showToast(R.string.modifypwd_success);
        finish();
    }

    @Override
    public void onResponseFailure(String message) {
        // A message equal to the active_string resource is handled as a session end rather than
        // shown as an error.
        if (getResources().getString(R.string.active_string).equals(message)) {
            mSpData.clearData();
            Intent intent = new Intent(mContext, StartActivity.class);
            // Clears stored data first, then opens StartActivity with NEW_TASK and CLEAR_TOP so
            // the activities above it are dropped.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            //发送广播
            Intent intentFinish = new Intent("finish_main");
            // The local "finish_main" broadcast goes to any receiver registered for that action;
            // this activity then finishes itself.
            LocalBroadcastManager.getInstance(MyApplication.getApplication()).sendBroadcast(intentFinish);
            finish();
        } else {
            showToast(message);
        }
    }

    /**
     * An inner class so it can reach the three eye icons of the enclosing activity.
     */
    private class MyTextWatcher implements TextWatcher {
        private TextView view;

        public MyTextWatcher(View view) {
            // Fails at construction time, so a wrong view type shows up when listeners are wired,
            // not on the first keystroke.
            if (!(view instanceof TextView))
                throw new ClassCastException("view must be an instance Of TextView");
            this.view = (TextView) view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Any change, even a deletion, makes the matching icon visible; afterTextChanged then
         * hides it again if the field has become empty.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (view.getId()) {
                case R.id.et_old_pwd:
                    ivOldPwd.setVisibility(View.VISIBLE);
                    break;
                case R.id.et_new_pwd:
                    ivNewPwd.setVisibility(View.VISIBLE);
                    break;
                case R.id.et_again_new_pwd:
                    ivAgainNewPwd.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Icons are only hidden when the whole field is empty; deleting part of the text keeps
            // them visible.
            if (editable.length() == 0) {
                //如果用户清空了，挨个隐藏小图标
                switch (view.getId()) {
                    case R.id.et_old_pwd:
                        ivOldPwd.setVisibility(View.GONE);
                        break;
                    case R.id.et_new_pwd:
                        ivNewPwd.setVisibility(View.GONE);
                        break;
                    case R.id.et_again_new_pwd:
                        ivAgainNewPwd.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }
}
