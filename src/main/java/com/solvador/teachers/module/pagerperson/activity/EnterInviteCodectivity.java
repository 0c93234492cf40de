/*
 * Lets the user type a six-character invite code and submit it to the server. The input listener
 * sets the shared fields clickFlag and inviteCode, and the submit button reads them. On submit,
 * the code is sent as JSON together with the stored login name, relation id and school id, and the
 * reply decides what happens next. On success a dialog opens, and its back action closes the
 * screen. If the reply matches the session-expired text, stored data is cleared, the start screen
 * is relaunched and the main screen is told to finish. Both normal exits go through onFinish,
 * which returns result code 10 with a showFlag extra.
 */
package com.solvador.teachers.module.pagerperson.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solvador.teachers.R;
import com.solvador.teachers.application.MyApplication;
import com.solvador.teachers.bean.CommonRespInfo;
import com.solvador.teachers.bean.invite.CommitInviteCodInfo;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.pagercommon.StartActivity;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.InviteSucessDialog;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.shapetextview.ShapeTextView;
import com.solvador.teachers.view.verificationcode.VerificationCodeView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 *
 * @desc ：输入邀请码页
 */
public class EnterInviteCodectivity extends SimpleActivity {
    //布局内空间：
    @BindView(R.id.topview)
    TopView topview;
    @BindView(R.id.tv_invite_type)
    TextView tvInviteType;
    @BindView(R.id.view_verification_code)
    VerificationCodeView viewVerificationCode;//验证码
    @BindView(R.id.stv_submit)
    ShapeTextView stvSubmit;//提交

    //布局外空间：
    private String inviteCode;//邀请码
    /**
     * True only while the code view holds exactly six characters; any deletion resets it, so
     * submit taps are ignored.
     */
    private boolean clickFlag;//点击事件标志位
    private InviteSucessDialog inviteSucessDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enter_invite_codectivity;
    }

    @Override
    protected void initView() {
        initTop();
        // initListener registers a callback on this dialog, so the dialog has to be built before
        // that call or it would hit null.
        inviteSucessDialog=new InviteSucessDialog(this);
    }

    /**
     * 初始化顶部导航布局
     */
    private void initTop() {
        topview.setTitleBg(R.color.white);
        topview.setTitleRightVisble(false);//设置隐藏
        //设置标题栏中心字体：
        topview.setTitleCenterTv("输入邀请码");
    }

    @Override
    protected void initListener() {
        //左侧返回键
        topview.setOnClickLeft(new TopView.OnClickLeft() {
            @Override
            public void onClickLeft() {
                // showFlag 1 marks leaving by the back arrow; after the success dialog, onFinish
                // is called with 0 instead.
                onFinish(1);
            }
        });

        //验证码输入完成监听
        viewVerificationCode.setInputCompleteListener(new VerificationCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                Log.i("initListener", "inputComplete:" + viewVerificationCode.getInputContent());

                //设置点击事件
                String input = viewVerificationCode.getInputContent();
                // For example, "12345" keeps the button grey with clickFlag false, while "123456"
                // turns it blue and stores the code. inviteCode keeps its last six-character value
                // after later edits, but clickFlag stays false, so that stale value is never sent.
                if (input != null && input.length() == 6) {
                    clickFlag = true;
                    stvSubmit.setSolid(UIUtils.getColor(R.color.common_blue_text_color));
                    stvSubmit.setStrokeColor(UIUtils.getColor(R.color.common_blue_text_color));
                    inviteCode = input;//传入邀请码
                }else {
                    clickFlag = false;
                    stvSubmit.setSolid(UIUtils.getColor(R.color.grey_d8d8d8));
                    stvSubmit.setStrokeColor(UIUtils.getColor(R.color.grey_d8d8d8));
                }
            }

            @Override
            public void deleteContent() {
                Log.i("initListener", "inputComplete:" + viewVerificationCode.getInputContent());
                clickFlag = false;
                stvSubmit.setSolid(UIUtils.getColor(R.color.grey_d8d8d8));
                stvSubmit.setStrokeColor(UIUtils.getColor(R.color.grey_d8d8d8));
            }
        });

        //点击提交
        stvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickFlag) {
                    // The loading indicator is shown before the request, and both callback paths
                    // dismiss it.
                    showLoging();
                    commitInviteCode();
                }
            }
        });
        //返回界面
        inviteSucessDialog.setOnClickBack(new InviteSucessDialog.OnClickBack() {
            @Override
            public void onClickback() {
                onFinish(0);
            }
        });
    }

    /**
     * 提交邀请码
     */
    private void commitInviteCode() {
        //封装信息类
        CommitInviteCodInfo inviteCodInfo=new CommitInviteCodInfo();
        inviteCodInfo.setInviteCode(inviteCode);
        // These values are read from the saved login session (mSpData) at submit time, not when
        // the screen opens.
        inviteCodInfo.setPhoneNumber(mSpData.getLoginName());
        inviteCodInfo.setRelationUserId(mSpData.getRelationId());
        inviteCodInfo.setSchoolId(mSpData.getSchoolId());
        inviteCodInfo.setSystemType("3");

        //联网请求
        OkHttpUtils
                .postString()
                .url("http://server.example:18080/isccloud/v1/user/commitinvitecod")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(inviteCodInfo))//封装的信息类转成json
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failure and timeout share the same timeout message as an
                        // unparseable reply.
                        disLoding();
                        showToast(R.string.http_over_time);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Gson gson=new Gson();
                        CommonRespInfo respInfo=null;
                        try {
                            // respInfo stays null if the body is not valid JSON, and Gson also
                            // returns null for an empty body; both cases fall into the null branch
                            // below.
                            respInfo=gson.fromJson(response,CommonRespInfo.class);
                        } catch (JsonSyntaxException e) {//应答不是JSON(如错误页)
                            e.printStackTrace();
                        }
                        // The indicator is dismissed before branching, so every outcome below
                        // starts with it hidden.
                        disLoding();
                        if (respInfo==null){//应答为空或不是JSON
                            showToast(R.string.http_over_time);
                        }else if (respInfo.getResultCode()==0){//请求成功
                            showToast("提交成功！");
                            inviteSucessDialog.showDialog();//弹出邀请成功界面
                        }else if (getResources().getString(R.string.active_string).equals(respInfo.getResultDesc())){//token失效
                            showToast(R.string.active_string);
                            SpData.getInstance().clearData();//清除内存的数据
                            //回到启动页
                            Intent intent = new Intent(mContext, StartActivity.class);
                            // NEW_TASK together with CLEAR_TOP makes the start screen begin fresh
                            // above any activities still on the back stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            Intent intentFinish = new Intent("finish_main");//结束主界面方法；
                            // Any receiver listening for "finish_main" through the local broadcast
                            // manager closes the main screen, because finishing this activity
                            // alone would leave it open.
                            LocalBroadcastManager.getInstance(MyApplication.getApplication()).sendBroadcast(intentFinish);
                            finish();//finish Enteractivity
                        }else {
                            // The empty-string prefix turns a null description into the text
                            // "null" instead of throwing.
                            showToast(""+respInfo.getResultDesc());
                        }
                    }
                });
    }

    /**
     * 返回按钮
     */
    private void onFinish(int showFlag) {
        // The intent only carries data for setResult; the calling screen reads showFlag from it
        // together with result code 10.
        Intent intent = new Intent(mContext, EnterInviteCodectivity.class);
        intent.putExtra("showFlag", showFlag);
        setResult(10,intent);
        finish();
    }
}
