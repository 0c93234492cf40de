/*
 * Builds a teacher's profile page: cached account values from SpData fill the header, and menu
 * items open account, attendance, spending, leave, invitation and settings screens. In
 * onActivityCreated the fields are read once, a local broadcast receiver is registered, the views
 * are filled, and two HTTP requests start. One request decides whether the invite-code row appears
 * and can log the user out; the other replaces the coin balance. Pulling to refresh repeats both
 * requests. The invite row's visibility can also be set by a broadcast or by a result from the
 * invite-code screen, both carrying a "showFlag" extra.
 */
package com.solvador.teachers.module.pagerperson.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solvador.teachers.R;
import com.solvador.teachers.application.MyApplication;
import com.solvador.teachers.bean.invite.GetLearnNumInfo;
import com.solvador.teachers.bean.invite.ShowInviteEditInfo;
import com.solvador.teachers.common.BaseFragment;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.acconut.MyAccountActivity;
import com.solvador.teachers.module.acconut.SettingActivity;
import com.solvador.teachers.module.check.activity.MyCheckTwoActivity;
import com.solvador.teachers.module.consume.activity.MyConsumeActivity;
import com.solvador.teachers.module.pagercommon.StartActivity;
import com.solvador.teachers.module.pagerperson.activity.EnterInviteCodectivity;
import com.solvador.teachers.module.pagerperson.activity.MyInvitationActivity;
import com.solvador.teachers.module.vacate.activity.MyVacateActivity;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.shapetextview.ShapeTextView;
import com.solvador.teachers.view.supertextview.SuperTextView;
import com.tuanhuo.rapiddeveloplibrary.container.DefaultHeader;
import com.tuanhuo.rapiddeveloplibrary.widget.SpringView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class PersonFragment extends BaseFragment implements SpringView.OnFreshListener {
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.stv_head)
    ShapeTextView stvHead;
    private Context mContext;
    /**
     * Read once in onActivityCreated; the click gating below uses this cached value, while
     * initView reads the flag from spData again.
     */
    private Boolean bindFlag;
    private String teacherName;
    private String duty;
    /**
     * Shown until getLearnNum succeeds and overwrites the balance text.
     */
    private String coin;
    /**
     * Used both as the registered filter action and as the receiver's match, so senders must use
     * this exact string.
     */
    public static final String ACTION_CLOSE_INVICE = "action_clost_invice";
    @BindView(R.id.topview)
    TopView topview;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.stv_shop)
    SuperTextView stvShop;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.stv_ask)
    SuperTextView stvAsk;
    @BindView(R.id.rl_invite)
    RelativeLayout rlInvite;
    @BindView(R.id.stv_fill_in)
    ShapeTextView stvFillIn;
    private SpData spData;
    /**
     * A "showFlag" of 0 hides the invite row and 1 shows it; a missing extra defaults to 1, and
     * any other value leaves the row unchanged.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case ACTION_CLOSE_INVICE:
                    int showFlag = intent.getIntExtra("showFlag", 1);
                    switch (showFlag) {
                        case 0:
                            //邀请消失
                            rlInvite.setVisibility(View.GONE);
                            break;
                        case 1:
                            //邀请显示
                            rlInvite.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person, container, false);
        // Binding must happen here, before onActivityCreated touches the annotated view fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mContext and spData must be set first, because the receiver registration, initView and
        // both requests all use them.
        mContext = getActivity();
        spData = SpData.getInstance();
        bindFlag = spData.getBinddingFlag();
        teacherName = spData.getTeacherName();
        duty = spData.getDuty();
        coin = spData.getCoin();
        registerBroadcastReceiver();
        initView();
        ShowInviteEdit();
        getLearnNum();

    }

    private void initView() {
        springview.setListener(this);
        springview.setHeader(new DefaultHeader(mContext));
        topview.setTitleBgColor(UIUtils.getColor(R.color.common_color_bg));
        topview.setTitleLeftVisble(false);
        // When bound, the header shows cached values; otherwise every profile text falls back to
        // "--".
        if (spData.getBinddingFlag()) {
            stvShop.setRightString(coin + "学币");
            //截取最后二个字符
            if (teacherName.length() > 2) {
                String subTeacherName = teacherName.substring(teacherName.length() - 2, teacherName.length());
                stvHead.setText(subTeacherName);
            } else {
                stvHead.setText(teacherName);
            }

            tvName.setText(teacherName);
            //设置标签
            if (StringUtils.isNotBlank(duty)) {
                // replaceAll treats "," as a regex, so a duty of "a,b" becomes "a  b" with two
                // spaces.
                String dutyStr = duty.replaceAll(",", "  ");
                tvContent.setText(dutyStr);
            } else {
                tvContent.setText("--");
            }
        } else {
            stvHead.setText("--");
            tvName.setText("--");
            tvContent.setText("--");

        }


    }

    /**
     * Attendance, spending and leave open only when bindFlag is true and show NoBindDialog
     * otherwise; the other items always open.
     */
    @OnClick({R.id.stv_head, R.id.stv_fill_in, R.id.stv_check, R.id.stv_consume, R.id.stv_permit_leave, R.id.stv_setting, R.id.stv_ask})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stv_head://头像
                startActivity(MyAccountActivity.class);
                break;
            case R.id.stv_fill_in://填写邀请码
                // Request code 1 is not checked in onActivityResult, which reacts only to result
                // code 10.
                startActivityForResult(EnterInviteCodectivity.class, 1);
                break;
            case R.id.stv_check:
                if (bindFlag) {
                    startActivity(MyCheckTwoActivity.class);
                } else {
                    NoBindDialog();
                }
                break;
            case R.id.stv_consume://我的消费记录
                if (bindFlag) {
                    startActivity(MyConsumeActivity.class);
                } else {
                    NoBindDialog();
                }
                break;
            case R.id.stv_permit_leave://请假
                if (bindFlag) {
                    startActivity(MyVacateActivity.class);
                } else {
                    NoBindDialog();
                }
                break;
            case R.id.stv_ask://邀请记录
                startActivity(MyInvitationActivity.class);
                break;
            case R.id.stv_setting://设置
                startActivity(SettingActivity.class);
                break;
        }
    }

    /**
     * Sends the stored login name with systemType "3". A result code of 0 can only reveal the
     * invite row, never hide it. Any other code whose description equals the active_string
     * resource forces a logout instead.
     */
    private void ShowInviteEdit() {
        OkHttpUtils.get().addParams("phoneNum", spData.getLoginName()).addParams("systemType", "3").url("http://server.example:18080/isccloud/v1/user/showinvitecodeedit").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("ShowInviteEdit", "e: " + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("ShowInviteEdit", "onResponse: " + response);
                Gson gson = new Gson();
                ShowInviteEditInfo showInviteEditInfo = gson.fromJson(response, ShowInviteEditInfo.class);
                // Gson returns null for an empty body, so the callback stops there and no views
                // are touched.
                if (showInviteEditInfo == null) {
                    return;
                }
                if (showInviteEditInfo.getResultCode() == 0) {
                    if (showInviteEditInfo.isShowFlag()) {
                        rlInvite.setVisibility(View.VISIBLE);
                    }
                } else if (getResources().getString(R.string.active_string).equals(showInviteEditInfo.getResultDesc())) {
                    showToast(R.string.active_string);
                    // Stored data is cleared before StartActivity opens in a cleared task. A
                    // "finish_main" local broadcast then goes out through the application-wide
                    // manager, so receivers registered there can close.
                    SpData.getInstance().clearData();
                    Intent intent = new Intent(mContext, StartActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Intent intentFinish = new Intent("finish_main");
                    LocalBroadcastManager.getInstance(MyApplication.getApplication()).sendBroadcast(intentFinish);
                }
            }
        });

    }

    private void getLearnNum() {
        // With no stored server URL the request is skipped, and the cached coin text from initView
        // stays.
        if (!StringUtils.isBlank(spData.getServerUrl())) {
            OkHttpUtils.get().addParams("schoolId", spData.getSchoolId()).addParams("userCode", spData.getRelationId()).url(spData.getServerUrl() + "/isccloudconfig/v1/teacher/getteachercoin").build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("getLearnNum", "e: " + e.toString());
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("getLearnNum", "onResponse: " + response);
                    Gson gson = new Gson();
                    GetLearnNumInfo learnNumInfo = gson.fromJson(response, GetLearnNumInfo.class);
                    // A null body or a nonzero result code leaves the current balance text as it
                    // is.
                    if (learnNumInfo != null && learnNumInfo.getResultCode() == 0) {
                        Integer learnNum = learnNumInfo.getCoin();
                        // The coin value goes through StringUtils.StrNullHr before the "学币" suffix
                        // is added.
                        stvShop.setRightString(StringUtils.StrNullHr(learnNum) + "学币");
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any child returning result code 10 sets the invite row the same way the broadcast does,
        // with "showFlag" defaulting to 1.
        if (resultCode == 10) {
            int showFlag = intent.getIntExtra("showFlag", 1);
            switch (showFlag) {
                case 0:
                    //邀请消失
                    rlInvite.setVisibility(View.GONE);
                    break;
                case 1:
                    //邀请显示
                    rlInvite.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void registerBroadcastReceiver() {
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction(ACTION_CLOSE_INVICE);
        // Registration happens on the same LocalBroadcastManager instance as unregistration, which
        // uses mContext again.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, actionFilter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so the receiver no longer touches
        // rlInvite after the fragment is destroyed.
        unregisterBroadcastReceiver();
    }

    @Override
    public void onRefresh() {
        ShowInviteEdit();
        getLearnNum();
    }

    @Override
    public void onLoadmore() {

    }
}
