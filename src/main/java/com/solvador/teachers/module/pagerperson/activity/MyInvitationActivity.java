/*
 * Shows the logged-in user's invitation screen. On start it fetches the user's invite
 * configuration and fills in how many teachers and parents were invited. It then either displays
 * the existing code with its validity period or, when no code exists, enables a button that asks
 * the server for a new one. Two flags gate the buttons: growFlag is set only when the server
 * returned no code config, and shareFlag only after setInviteCode receives a non-blank code.
 * Sharing renders a layout carrying the code and period into a bitmap, saves it as a JPEG, keeps
 * the path in sharePic and opens the share dialog, whose callback sends that file.
 */
package com.solvador.teachers.module.pagerperson.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solvador.teachers.R;
import com.solvador.teachers.application.MyApplication;
import com.solvador.teachers.bean.invite.GetUserInviteInfo;
import com.solvador.teachers.bean.invite.NewInviteCode;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.pagercommon.StartActivity;
import com.solvador.teachers.utils.DataUtils;
import com.solvador.teachers.utils.FileUtils;
import com.solvador.teachers.utils.LayoutToBitmap;
import com.solvador.teachers.utils.ScreenHelper.RudenessScreenHelper;
import com.solvador.teachers.utils.ShareUtils;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.ShareDialog;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.shapetextview.ShapeTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MyInvitationActivity extends SimpleActivity {
    @BindView(R.id.topview)
    TopView topview;
    @BindView(R.id.tv_invite_type)
    TextView tvInviteType;
    @BindView(R.id.tv_invite_code)
    TextView tvInviteCode;
    @BindView(R.id.stv_grow)
    ShapeTextView stvGrow;
    @BindView(R.id.stv_invite_teacher)
    ShapeTextView stvInviteTeacher;
    @BindView(R.id.tv_invite_rules)
    TextView tvInviteRules;
    @BindView(R.id.stv_invite_parents)
    ShapeTextView stvInviteParents;
    /**
     * Set to true only when the info request succeeds without a code config; until then taps on
     * the grow button are ignored.
     */
    private boolean growFlag;
    /**
     * Set to true only by setInviteCode for a non-blank code; both share buttons do nothing while
     * it is false.
     */
    private boolean shareFlag;
    private ShareDialog mShareDialog;
    /**
     * Pixel size for the highlighted counts, derived from 60 pt in initView; it must be assigned
     * before setTvInviteType builds its spans.
     */
    int textSize;
    /**
     * Validity text built by setInviteCode; it is drawn into the shared image together with
     * inviteCode.
     */
    private String duration;
    private String inviteCode;
    @BindView(R.id.iv_test)
    ImageView ivTest;
    /**
     * Path of the most recently saved share image, as returned by FileUtils.saveBitmaps; the share
     * dialog callback sends this file.
     */
    private String sharePic;
    @BindView(R.id.tv_duration)
    TextView tvDuration;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_invitation;
    }

    @Override
    protected void initView() {
        initTop();
        // The dialog is created here because initListener registers its share callback on this
        // instance.
        mShareDialog = new ShareDialog(this);
        //微信好友分享
        mShareDialog.ShareWeixinFriend();
        textSize = (int) RudenessScreenHelper.pt2px(this, 60.0F);
        // Shows the sentence with the default placeholder in both count positions until the server
        // answers; this relies on textSize being set on the line above.
        setTvInviteType(null, null);
        // The loading indicator is hidden again in both the error and the response callback of the
        // request.
        showLoging();
        getUserInviteInfo();
    }


    private void initTop() {
        topview.setTitleBg(R.color.white);
        topview.setTitleRightVisble(false);
        topview.setTitleCenterTv("我的邀请");
    }

    @Override
    protected void initListener() {
        topview.setOnClickLeft(new TopView.OnClickLeft() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });
        mShareDialog.setOnClickShare(new ShareDialog.OnClickShare() {
            @Override
            public void onClickShare(int shareFlag) {
                // A non-null result is shown as a toast and the dialog closes without sharing;
                // only a null result goes on to send the image at sharePic.
                String packFlag = ShareUtils.packageName(shareFlag);
                if (packFlag != null) {
                    showToast(packFlag);
                    mShareDialog.dismiss();
                } else {
                    //pic邀请图样式
                    Intent share = ShareUtils.SharePicFile(shareFlag, sharePic);
                    // A null intent means no share could be built from sharePic for this target,
                    // so the user gets a file error toast instead.
                    if (share != null) {
                        startActivity(share);
                    } else {
                        showToast("文件异常，无法分享~");
                    }
                    mShareDialog.dismiss();
                }
            }
        });
    }


    @OnClick({R.id.stv_grow, R.id.stv_invite_teacher, R.id.stv_invite_parents})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_grow:
                // Requests a new code only after the info call reported that none exists; the
                // loading indicator is cleared in the request's callbacks.
                if (growFlag) {
                    showLoging();
                    NewInviteCode();
                }
                break;
            case R.id.stv_invite_teacher:
                // Both invite buttons share this guard, so nothing is rendered before a valid code
                // is known.
                if (shareFlag) {
                    shareInvite(0);
                }
                break;
            case R.id.stv_invite_parents:
                if (shareFlag) {
                    shareInvite(1);
                }
                break;
        }
    }

    /**
     * Sends a GET with the stored login name as phoneNumber and systemType 3, then parses the JSON
     * reply into GetUserInviteInfo. Result code 0 fills the screen. A description equal to
     * active_string logs the user out. Any other reply only shows its description.
     */
    private void getUserInviteInfo() {
        OkHttpUtils
                .get()
                .addParams("phoneNumber", mSpData.getLoginName())
                .addParams("systemType", "3")
                .url("http://server.example:18080/isccloud/v1/user/getuserinvitationcfg")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disLoding();
                        showToast(R.string.http_over_time);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("invite", "onResponse: " + response);
                        disLoding();
                        Gson gson = new Gson();
                        // Gson returns null for an empty body, which the next check reports as a
                        // timeout.
                        GetUserInviteInfo userInviteInfo = gson.fromJson(response, GetUserInviteInfo.class);
                        if (userInviteInfo == null) {//应答为空
                            showToast(R.string.http_over_time);
                            return;
                        }
                        if (userInviteInfo != null && userInviteInfo.getResultCode() == 0) {
                            Integer inviteParentCnt = userInviteInfo.getInviteParentCnt();
                            Integer inviteTeacherCnt = userInviteInfo.getInviteTeacherCnt();
                            GetUserInviteInfo.CodeCfgBean codeCfgBean = userInviteInfo.getCodeCfg();
                            // With a code config the code and period are shown and sharing may be
                            // enabled. Without one the grow button turns blue and growFlag is set,
                            // so the user can request a code.
                            if (codeCfgBean != null) {
                                String code = userInviteInfo.getCodeCfg().getCode();
                                String endDate = userInviteInfo.getCodeCfg().getEndDate();
                                String startDate = userInviteInfo.getCodeCfg().getStartDate();
                                //设置邀请码数据、有效期，并启用分享按钮
                                setInviteCode(code, startDate, endDate);
                            } else {
                                //邀请码数据为空，邀请码长出button设置蓝色
                                growFlag = true;
                                stvGrow.setSolid(UIUtils.getColor(R.color.common_blue_text_color));
                                stvGrow.setStrokeColor(UIUtils.getColor(R.color.common_blue_text_color));
                            }
                            // Either count may be null, in which case setTvInviteType keeps the
                            // placeholder text for it.
                            setTvInviteType(inviteParentCnt, inviteTeacherCnt);
                        } else if (getResources().getString(R.string.active_string).equals(userInviteInfo.getResultDesc())) {
                            showToast(R.string.active_string);
                            SpData.getInstance().clearData();
                            Intent intent = new Intent(mContext, StartActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            Intent intentFinish = new Intent("finish_main");
                            LocalBroadcastManager.getInstance(MyApplication.getApplication()).sendBroadcast(intentFinish);
                            finish();
                        } else {
                            // Concatenating with an empty string shows a null description as the
                            // text "null" instead of throwing.
                            showToast("" + userInviteInfo.getResultDesc());
                        }
                    }
                });

    }

    /**
     * 生成邀请码
     */

    private void NewInviteCode() {
        // Sends the same parameters to the new-code endpoint. On success the reply goes through
        // setInviteCode, which enables the share buttons when the code is non-blank. The logout
        // and error branches match getUserInviteInfo.
        OkHttpUtils
                .get()
                .addParams("phoneNumber", mSpData.getLoginName())
                .addParams("systemType", "3")
                .url("http://server.example:18080/isccloud/v1/user/newinvitecode")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disLoding();
                        showToast(R.string.http_over_time);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disLoding();
                        Gson gson = new Gson();
                        NewInviteCode newInviteCode = gson.fromJson(response, NewInviteCode.class);
                        if (newInviteCode == null) {//应答为空
                            showToast(R.string.http_over_time);
                            return;
                        }
                        if (newInviteCode != null && newInviteCode.getResultCode() == 0) {
                            NewInviteCode.CodeCfgBean codeCfgBean = newInviteCode.getCodeCfg();
                            if (codeCfgBean != null) {
                                String code = newInviteCode.getCodeCfg().getCode();
                                String endDate = newInviteCode.getCodeCfg().getEndDate();
                                String startDate = newInviteCode.getCodeCfg().getStartDate();
                                setInviteCode(code, startDate, endDate);
                            } else {
                                // growFlag stays true here, so the user can tap the grow button
                                // again to retry.
                                showToast("邀请码信息为空，请重试！");
                            }
                        } else if (getResources().getString(R.string.active_string).equals(newInviteCode.getResultDesc())) {
                            showToast(R.string.active_string);
                            SpData.getInstance().clearData();
                            Intent intent = new Intent(mContext, StartActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            Intent intentFinish = new Intent("finish_main");
                            LocalBroadcastManager.getInstance(MyApplication.getApplication()).sendBroadcast(intentFinish);
                            finish();
                        } else {
                            showToast("" + newInviteCode.getResultDesc());
                        }
                    }
                });
    }


    /**
     * 设置邀请类型，邀请教师*名，邀请家长*名
     */
    private void setTvInviteType(Integer parent, Integer tea) {
        // Builds text1 + teacher count + text2 + parent count + text3. The teacher count comes
        // first even though the parent value is the first parameter.
        String text1 = UIUtils.getString(R.string.invite_info_one);
        String text2 = UIUtils.getString(R.string.invite_info_two);
        String text3 = UIUtils.getString(R.string.invite_info_three);
        String textDefau = UIUtils.getString(R.string.invite_info);
        String inviteParents = textDefau;
        String inviteTea = textDefau;
        if (parent != null) {
            inviteParents = parent.toString();
        }
        if (tea != null) {
            inviteTea = tea.toString();
        }
        String totalText = text1 + inviteTea + text2 + inviteParents + text3;

        // Offsets mark only the two count substrings. For example, with a 4-character text1,
        // teacher "12" and a 5-character text2, the teacher span covers 4 to 6 and a parent "3"
        // covers 11 to 12.
        int tSstart = text1.length();
        int tEnd = text1.length() + inviteTea.length();
        int pSstart = text1.length() + inviteTea.length() + text2.length();
        int pEnd = text1.length() + inviteTea.length() + text2.length() + inviteParents.length();

        Spannable span = new SpannableString(totalText);
        // Exclusive-exclusive spans keep the larger size and orange colour from spreading to text
        // inserted at either edge.
        span.setSpan(new AbsoluteSizeSpan(textSize), tSstart, tEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.color_orange)), tSstart, tEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new AbsoluteSizeSpan(textSize), pSstart, pEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.color_orange)), pSstart, pEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInviteType.setText(span);
    }

    /**
     * 设置邀请码信息，以及有效期信息
     */
    private void setInviteCode(String code, String startDate, String endDate) {
        inviteCode = code;
        // Each date is reformatted by DataUtils.format2MD and joined with a tilde after the
        // validity label.
        duration = "有效期" + DataUtils.format2MD(startDate) + "~" + DataUtils.format2MD(endDate);
        tvInviteCode.setText(StringUtils.StrNullHr(inviteCode));
        tvDuration.setText(duration);
        // A blank code still updates the labels but leaves the share buttons disabled and
        // uncoloured.
        if (!StringUtils.isBlank(inviteCode)) {
            shareFlag = true;
            stvInviteParents.setSolid(UIUtils.getColor(R.color.common_blue_text_color));
            stvInviteParents.setStrokeColor(UIUtils.getColor(R.color.common_blue_text_color));
            stvInviteTeacher.setSolid(UIUtils.getColor(R.color.common_blue_text_color));
            stvInviteTeacher.setStrokeColor(UIUtils.getColor(R.color.common_blue_text_color));
        }
    }

    /**
     * Type 0 renders the teacher layout and type 1 the parent layout. Any other value leaves the
     * bitmap null, so no new file is saved.
     */
    private void shareInvite(int type) {
        Bitmap bitmap = null;
        switch (type) {
            case 0:
                //邀请老师
                bitmap = LayoutToBitmap.getBitmapByLayout(mContext, R.layout.view_share_invite_teacher, inviteCode, duration);
                break;
            case 1:
                //邀请家长
                bitmap = LayoutToBitmap.getBitmapByLayout(mContext, R.layout.view_share_invite_parents, inviteCode, duration);
                break;
        }
        if (bitmap != null) {
            // The file name is the current time in milliseconds, so each render is saved under its
            // own name.
            String fileName = System.currentTimeMillis() + ".jpg";
            sharePic = FileUtils.saveBitmaps(bitmap, fileName);
        }
        // The dialog opens only when sharePic holds a path; a blank path means no image is
        // available and a toast asks the user to retry later.
        if (!StringUtils.isBlank(sharePic)) {
            mShareDialog.show();
        } else {
            showToast("图片生成异常，稍后再试！");
        }
    }
}
