/*
 * Screen where the user binds the stored phone number to a teacher job number and name, optionally
 * with a six-character invite code. initView reads the login name, styles the title bar, creates
 * an AccountPresent with this activity as its CommonView, and asks a server whether to show the
 * invite field. The confirm button validates the input and hands it to the presenter, which
 * answers through the CommonView callbacks. On success the device registers for push messages and
 * the user moves to LoginActivity. A failure whose text equals the active_string resource wipes
 * stored data and restarts from StartActivity.
 */
package com.solvador.teachers.module.acconut;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.solvador.teachers.R;
import com.solvador.teachers.application.MyApplication;
import com.solvador.teachers.bean.invite.ShowInviteEditInfo;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.pagercommon.LoginActivity;
import com.solvador.teachers.module.pagercommon.StartActivity;
import com.solvador.teachers.mvp.presenter.AccountPresent;
import com.solvador.teachers.mvp.view.CommonView;
import com.solvador.teachers.utils.NetUtils;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.shapetextview.RippleAdjuster;
import com.solvador.teachers.view.shapetextview.ShapeTextView;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class BindActivity extends SimpleActivity implements CommonView {

    @BindView(R.id.tv_phone_num)
    TextView     tvPhoneNum;
    @BindView(R.id.et_job_num)
    EditText     etJobNum;
    @BindView(R.id.et_name)
    EditText     etName;
    @BindView(R.id.title_view)
    TopView      mTitleView;
    @BindView(R.id.stv_confirm)
    ShapeTextView mStvConfirm;
    /**
     * These three are refreshed from the screen on every confirm click; they are not kept in sync
     * while the user types.
     */
    private String loginName; //手机号
    private String jobNum;    //工号
    private String teacherName;//姓名
    private Context       mContext;
    private AccountPresent accountPresent;
    
    @BindView(R.id.et_invite)
    EditText etInvite;
    @BindView(R.id.rl_invite)
    RelativeLayout rlInvite;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_bind;
    }

    @Override
    protected void initView() {
        mContext = this;
        // Read once here. A blank value shows "--" only on screen; loginName itself stays blank
        // and is still what onClick sends.
        loginName = mSpData.getLoginName();
        mTitleView.setTitleBg(R.color.white);
        mTitleView.setTitleCenterTv(UIUtils.getString(R.string.bind_teacher));
        mTitleView.setTitleCenterTvColor(R.color.colorFontMain);
        mTitleView.setTitleLeftIv(R.mipmap.icon_left_back);
        mTitleView.setTitleRightVisble(false);
        mStvConfirm.setAdjuster(new RippleAdjuster(getResources().getColor(R.color.colorPrimaryLight)));
        if (StringUtils.isNotBlank(loginName)) {
            tvPhoneNum.setText(loginName);
        } else {
            tvPhoneNum.setText("--");
        }
        // Must exist before any click, because onClick calls it directly without a null check.
        accountPresent = new AccountPresent(this);
        // Asynchronous. The invite row becomes visible only if the reply has resultCode 0 and
        // showFlag true; otherwise its visibility is left unchanged.
        ShowInviteEdit();
        // Caps typing at six characters, matching the length check in onClick.
        setMaxEms(6,etInvite);
    }

    @Override
    protected void initListener() {
        mTitleView.setOnClickLeft(new TopView.OnClickLeft() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });
    }

    @OnClick(R.id.stv_confirm)
    public void onClick(View view) {
        jobNum = etJobNum.getText().toString().trim();
        teacherName = etName.getText().toString().trim();
        
        String inviteCode = etInvite.getText().toString().trim();
        
        // Only the confirm view is wired to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.stv_confirm:
                // Checks run in order and the first failure shows its toast and stops. For
                // example, job number "1001" with a blank name shows only input_name, and the
                // network check runs before the invite code is looked at.
                if (StringUtils.isBlank(jobNum)) {
                    showToast(R.string.input_job_num);
                } else if (StringUtils.isBlank(teacherName)) {
                    showToast(R.string.input_name);
                } else if (!NetUtils.isNetWorkAvaliable(mContext)) {
                    showToast(R.string.http_error2);
                } else if(inviteCode.length() != 0 && inviteCode.length() != 6) {
                    showToast("邀请码由六位数字组成");
                } else {
                    accountPresent.bindAccountNumber(loginName, jobNum, teacherName,inviteCode);
                }
                break;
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

    @Override
    public void onResponseSuccess(int flag) {
        showToast(R.string.bind_success);
        // Registration is started before LoginActivity opens, and its callbacks arrive later and
        // only log.
        initTPushMsg();
        startActivity(LoginActivity.class);
        finish();

    }

    private void initAliPushMsg() {
        PushServiceFactory.getCloudPushService().addAlias(loginName, new CommonCallback() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

            }
        });

    }

    private void initTPushMsg() {
        // Registers with XG push under the login name read again from SpData, not under the
        // loginName field. Success and failure are both only logged, so binding proceeds either
        // way.
        XGPushManager.registerPush(MyApplication.getContext(),SpData.getInstance().getLoginName(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.e("TPush", "绑定 - 注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.e("TPush", "绑定 - 注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }

    @Override
    public void onResponseFailure(String message) {

        // The failure text is matched against the active_string resource to tell a reset case from
        // an ordinary error. In that case stored data is cleared, StartActivity is opened with
        // NEW_TASK|CLEAR_TOP, and a local "finish_main" broadcast goes out to receivers registered
        // for it; any other message is just toasted.
        if (getResources().getString(R.string.active_string).equals(message)) {
            SpData.getInstance().clearData();
            Intent intent = new Intent(mContext,StartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            Intent intentFinish = new Intent("finish_main");
            LocalBroadcastManager.getInstance(MyApplication.getApplication()).sendBroadcast(intentFinish);
            finish();
        } else {
            showToast(message);
        }
    }

    private void ShowInviteEdit() {
        OkHttpUtils
                .get()
                .addParams("phoneNum",mSpData.getLoginName())
                .addParams("systemType","3")//android为3
                .url("http://app.example:18080/isccloud/v1/user/showinvitecodeedit")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("ShowInviteEdit","e: " + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("ShowInviteEdit","onResponse: " + response);
                        Gson gson = new Gson();
                        ShowInviteEditInfo showInviteEditInfo = gson.fromJson(response,ShowInviteEditInfo.class);
                        // Gson returns null for an empty body, in which case the screen is left as
                        // is.
                        if (showInviteEditInfo == null) {
                            return;
                        }
                        // A resultCode other than 0 is acted on only when its description equals
                        // active_string; every other reply is ignored.
                        if(showInviteEditInfo.getResultCode() == 0){
                            if(showInviteEditInfo.isShowFlag()){
                                rlInvite.setVisibility(View.VISIBLE);
                            }
                        } else if(getResources().getString(R.string.active_string).equals(showInviteEditInfo.getResultDesc())){
                            showToast(R.string.active_string);
                            SpData.getInstance().clearData();
                            Intent intent = new Intent(mContext,StartActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                            Intent intentFinish = new Intent("finish_main");
                            LocalBroadcastManager.getInstance(MyApplication.getApplication()).sendBroadcast(intentFinish);
                        }
                    }
                });
    }

    /**
     * Replaces any existing input filters on the field with a single length limit of maxems
     * characters.
     */
    public void setMaxEms(int maxems,EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxems)});
    }
}
