/*
 * Composes and sends a notice: the user types text, attaches photos, picks a send type from a
 * radio row and picks recipients shown as chips in a flow layout. Each photo is compressed on a
 * background task into the image cache and recorded in urlList for display and ossUrlList for
 * upload. On the send button, recipients are gathered into selectId and selectName according to
 * msgType. If there are photos, the presenter fetches an OSS token, ossSucess uploads them, and
 * the upload callback then calls one of three presenter upload methods; without photos that call
 * is made at once. The ReleaseView callbacks end the loading state and show a dialog or a toast,
 * and msgType must be set by a radio click before sending.
 */
package com.solvador.teachers.module.pagernotice.releasenotice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.oss.OSS;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.NotifitargetRespInfo;
import com.solvador.teachers.bean.release.KeyValue;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.module.picture.ViewPagerActivity;
import com.solvador.teachers.mvp.presenter.ReleasePresent;
import com.solvador.teachers.mvp.view.ReleaseView;
import com.solvador.teachers.utils.BimpUtils;
import com.solvador.teachers.utils.FileUtils;
import com.solvador.teachers.utils.NetUtils;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.utils.oss.UpPicToOss;
import com.solvador.teachers.view.FlowLayout;
import com.solvador.teachers.view.InputAndPhotosView;
import com.solvador.teachers.view.RadioLayoutView;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.shapetextview.ShapeTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Description: 发通知页面
 */

public class ReleaseActivity extends SimpleActivity implements View.OnClickListener, ReleaseView {

    @BindView(R.id.rl_work_privacy)
    RelativeLayout mRlWorkPrivacy;
    @BindView(R.id.input_and_photo)
    InputAndPhotosView mInputAndPhoto;
    @BindView(R.id.iv_object)
    ImageView mIvObject;
    @BindView(R.id.tv_object)
    TextView mTvObject;
    @BindView(R.id.rl_notice_object)
    RelativeLayout mRlNoticeObject;
    @BindView(R.id.iv_send_object)
    ImageView mIvSendObject;
    @BindView(R.id.fl_send_object)
    FlowLayout mFlSendObject;
    @BindView(R.id.rl_send_object)
    RelativeLayout mRlSendObject;
    @BindView(R.id.tv_send_show_hidden)
    TextView mTvSendShowHidden;
    @BindView(R.id.tv_btn_release)
    ShapeTextView mTvBtnRelease;
    @BindView(R.id.switchbutton)
    SwitchButton mSwitchbutton;
    @BindView(R.id.topview)
    TopView mTopview;
    @BindView(R.id.radio_type)
    RadioLayoutView mRadioType;
    @BindView(R.id.tv_no_send)
    TextView mTvNoSend;
    /**
     * True while the flow layout shows every chip (label "收起"), false while it is collapsed (label
     * "展开").
     */
    private Boolean showHiddenFlag = false;
    private int publicFlag = 1; //1 公开，0 私密

    /**
     * The list the chips are built from; setting, the audience picker and onActivityResult replace
     * its contents in place rather than the reference.
     */
    private List<KeyValue> mFlowData;//数据源
    private List<KeyValue> mSchollData;//全校数据源
    private List<KeyValue> mGradeData;//全年级数据源
    private List<KeyValue> mClazzData; //全班级数据源
    /**
     * The send-object result for 030031 is kept per audience here and in mInvaludeDataStu, so
     * switching between teacher and parent in the picker restores the matching chips.
     */
    private List<KeyValue> mInvaludeData;//无效化发送对象的list,发送对象为规则化的时候使用
    private List<KeyValue> mInvaludeDataStu;//发送对象为家长时的无效化list
    private List<KeyValue> mJobData;//作业的发送范围的数据

    /**
     * Scratch copy of the selected chip positions, used to put the selection back after initFlow
     * rebuilds every chip.
     */
    private List<Integer> flowSelect = new ArrayList<>();//当前选中的条目数据
    /**
     * urlList and ossUrlList stay index-aligned: each SelectImage appends one entry to both, and
     * onRemovePicture removes the same position from both. A local photo has the same generated
     * name in both; a shared photo has its http URL here and a SHARE-prefixed name in ossUrlList.
     */
    private ArrayList<String> urlList = new ArrayList<>();//文件夹和sigma的文件集合
    private ArrayList<String> ossUrlList = new ArrayList<>();//oss需要上传的图片文件名
    private ArrayList<String> shareUrlList = new ArrayList<>();//控制分享图片的时候获取

    // 图片压缩的最大宽高
    private final int MAX_IMG_WIDTH = 720, MAX_IMG_HEIGHT = 1280;

    /**
     * Prefix of every cached file this screen writes, which lets deleteTempImagesFiles delete only
     * those files.
     */
    private static final String RELEASE = "release";
    public static final String SHARE = "share";
    private Bitmap bitmap;
    private UpPicToOss mUpPicToOss;
    private NormalDialog dialog;
    /**
     * Passed to UpPicToOss.OssUpPic together with the names to upload.
     */
    private List<String> ossScessList;
    private OSS oss;
    private ReleasePresent mReleasePresent;
    /**
     * Replaced by each result from ReleaseContactActivity; for 030031 and 0000001 the send button
     * builds selectId from this list instead of from the selected chips.
     */
    private List<KeyValue> selseData = new ArrayList<>();//选择联系人的时候返回的数据
    /**
     * Used as the request code for ReleaseContactActivity and also passed to it in the bundle;
     * that screen's return is matched in onActivityResult on the same values 1 and 2.
     */
    private int resultCode = 0; // 选择发送对象页面的请求码,1为规则通知 2为作业
    /**
     * Only passed on through UploadPic.
     */
    private int forceFlag = 1;//是否家校强制发送
    private List<String> selectId = new ArrayList<>(); //发送对象ID
    private List<String> selectName = new ArrayList<>(); //发送对象名称
    private int objectType = 2;   //2为教师,1为家长
    /**
     * Positions of photos whose last OSS upload failed; replaced on each upload callback and
     * trimmed when one of those photos is removed.
     */
    private List<Integer> ossFialList;
    /**
     * Code of the chosen send type, assigned only in the radio click handler; null until the first
     * click.
     */
    private String msgType;
    Boolean flag = false;

    private Gson gson;
    /**
     * Index 0 is teacher and index 1 is parent; the picker maps the chosen wheel index back
     * through this list.
     */
    private List<String> objectTypes = new ArrayList<>(Arrays.asList("教师", "家长"));
    private OptionsPickerView pvOptions;
    /**
     * Radio code clicked automatically in initListener: 03001 when school targets exist, 0000001
     * for a screenshot of type 5, otherwise null so the radio view picks its own default.
     */
    private String defauSelect = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release;
    }


    /**
     * The data lists and gson must exist before initData, because setData parses with gson and
     * appends to those lists. initOss creates mUpPicToOss, on which initListener registers the
     * upload callback.
     */
    @Override
    protected void initView() {
        initTop();
        mFlowData = new ArrayList<>();
        mSchollData = new ArrayList<>();
        mGradeData = new ArrayList<>();
        mClazzData = new ArrayList<>();
        mInvaludeData = new ArrayList<>();
        mInvaludeDataStu = new ArrayList<>();
        mJobData = new ArrayList<>();
        gson = new Gson();
        initData();
        initOss();
        initCustomOptionGrade();
        mSwitchbutton.setThumbColorRes(R.color.custom_thumb_color);
        mSwitchbutton.setBackColorRes(R.color.custom_back_color);
        // The switch starts checked, matching publicFlag's starting value 1 (public).
        mSwitchbutton.setThumbRangeRatio(2.0f);
        mSwitchbutton.setChecked(true);
    }

    private void initTop() {
        mTopview.setTitleBg(R.color.white);
        mTopview.setTitleRightVisble(false);
        mTopview.setTitleCenterTv("发通知");
    }

    /**
     * Turns the three stored permission JSON strings into the school, grade and class chip
     * sources, and each returned flag tells the radio view whether that type has any targets. It
     * then handles the two launch modes, a shared notice (notice_url) or a screenshot (shot_url),
     * by loading their images through SelectImage.
     */
    private void initData() {
        String authSchool = mSpData.getAuthSchool();
        Boolean shcoolFlag = setData(authSchool, mSchollData);

        String authGrade = mSpData.getAuthGrade();
        Boolean gradeFlag = setData(authGrade, mGradeData);

        String authClass = mSpData.getAuthClass();
        Boolean clazzFlag = setData(authClass, mClazzData);

        mRadioType.setTvType(shcoolFlag, gradeFlag, clazzFlag);
        // When school targets exist, 03001 is the type chosen by default.
        if (shcoolFlag) {
            defauSelect = "03001";
        }
        ossScessList = new ArrayList<>();
        ossFialList = new ArrayList<>();
        mReleasePresent = new ReleasePresent(this);
        Intent intent = getIntent();
        if (intent.hasExtra("notice_url")) {
            FileUtils.init();
            shareUrlList.addAll(intent.getStringArrayListExtra("notice_url"));
            content = intent.getStringExtra("content");
            mInputAndPhoto.setEditText(content);
            for (int i = 0; i < shareUrlList.size(); i++) {
                String url = shareUrlList.get(i);
                if (!url.contains("http://")) {
                    url = "http://cdn-files.example/" + url;
                }
                new SelectImage().execute(url);

            }
            //如果有通知url传过来是分享过来的通知
        } else if (intent.hasExtra("shot_url")) {
            // Only type 5 changes the default, to the homework type; other types keep the default
            // picked above.
            if (intent.hasExtra("type")) {
                int type = intent.getIntExtra("type", 1);
                if (type == 5) { //type 5是为作业
                    defauSelect = "0000001";
                }
            }
            new SelectImage().execute(intent.getStringExtra("shot_url"));
        }
    }

    /**
     * Wires the send-type radio, the chip expand toggle, photo remove and preview, the privacy
     * switch and the OSS upload result. It ends by auto-clicking a type so that msgType, the chips
     * and the row states are set before the user acts.
     */
    @Override
    protected void initListener() {
        mRlNoticeObject.setOnClickListener(this);
        mRlSendObject.setOnClickListener(this);
        mTvBtnRelease.setOnClickListener(this);
        mTopview.setOnClickLeft(new TopView.OnClickLeft() {
            @Override
            public void onClickLeft() {
                onFinish();
            }
        });

        //发送对象选择类型
        mRadioType.setOnClickText(new RadioLayoutView.OnClickText() {
            @Override
            public void onClickText(String type) {
                Log.e("perclick", "=type=:" + type);
                // Each code sets msgType, the audience label and objectType, then calls setting
                // with its chip source. For 030031 and 0000001 it also sets resultCode for the
                // contact screen and preselects every chip.
                if (type.equals("03001")) {
                    msgType = "03001";
                    mTvObject.setText("教师");
                    objectType = 2;
                    // For 03001: privacy row hidden, audience arrow shown, send-object arrow
                    // hidden, audience row clickable, send-object row not, chips from the school
                    // list, flowItemClickFlag false.
                    setting(View.GONE, View.VISIBLE, View.GONE, true, false, mSchollData, false);
                } else if (type.equals("03002")) {
                    msgType = "03002";
                    mTvObject.setText("教师");
                    objectType = 2;
                    setting(View.GONE, View.VISIBLE, View.GONE, true, false, mGradeData, false);

                } else if (type.equals("03003")) {
                    msgType = "03003";
                    mTvObject.setText("家长");
                    objectType = 1;
                    // 03003 fixes the audience to parents and makes both rows unclickable.
                    setting(View.GONE, View.GONE, View.GONE, false, false, mClazzData, false);

                } else if (type.equals("030031")) {
                    msgType = "030031";
                    resultCode = 1;
                    mTvObject.setText("教师");
                    objectType = 2;
                    setting(View.GONE, View.VISIBLE, View.VISIBLE, true, true, mInvaludeData, true);
                    mFlSendObject.setAllSelect();

                } else if (type.equals("0000001")) {
                    msgType = "0000001";
                    mTvObject.setText("教师");
                    resultCode = 2;
                    objectType = 2;
                    setting(View.VISIBLE, View.GONE, View.VISIBLE, false, true, mJobData, true);
                    mFlSendObject.setAllSelect();
                }
            }
        });
        // Runs after the radio listener is registered, so the automatic click goes through the
        // handler above.
        if (defauSelect != null) {
            mRadioType.setAutoClic(defauSelect);
        } else {
            mRadioType.setAutoClic();
        }
        //设置扩展隐藏的回掉
        mFlSendObject.setOnShowHint(new FlowLayout.OnShowHint() {
            @Override
            public void onShowHint(Boolean showHint) {
                if (showHint) {
                    mTvSendShowHidden.setVisibility(View.VISIBLE);
                } else {
                    mTvSendShowHidden.setVisibility(View.GONE);
                }
            }
        });
        //隐藏文字显示的点击事件
        mTvSendShowHidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection is captured before initFlow removes and re-adds all chips, then
                // restored, so toggling the view keeps the user's picks.
                flowSelect.clear();
                flowSelect.addAll(mFlSendObject.getSelect());
                if (showHiddenFlag) {
                    mTvSendShowHidden.setText("展开");
                    showHiddenFlag = false;
                    mFlSendObject.setShowHiddenFlag(true);
                    initFlow();
                    mFlSendObject.setSelect(flowSelect);
                } else {
                    mTvSendShowHidden.setText("收起");
                    showHiddenFlag = true;
                    mFlSendObject.setShowHiddenFlag(false);
                    initFlow();
                    mFlSendObject.setSelect(flowSelect);
                }
            }
        });

        mInputAndPhoto.setOnMultipartBarActionListener(new InputAndPhotosView.OnMultipartBarActionListener() {
            @Override
            public void onRemovePicture(int position) {
                // Removing the same position from both lists keeps them aligned with the
                // thumbnails.
                urlList.remove(position);
                ossUrlList.remove(position);
                //如果之前有失败的oss图片,在删除有失败图片移除是需要做处理
                if (ossFialList.contains(position)) {
                    // Integer.valueOf picks List.remove(Object), so the stored position value is
                    // removed rather than the element at that index.
                    ossFialList.remove(Integer.valueOf(position));
                    mInputAndPhoto.setUpFlag(ossFialList);
                }
            }

            @Override
            public void onOnclickPicture(int position) {
                Intent intent = new Intent(mContext, ViewPagerActivity.class);
                ArrayList<String> list = new ArrayList<>();
                for (String url : urlList) {
                    // Each preview path is the image cache directory joined with the urlList
                    // entry.
                    list.add(FileUtils.IMAGE_CACHE_PATH + url);
                }
                intent.putExtra("image_urls", list);
                intent.putExtra("image_index", position);
                mContext.startActivity(intent);
            }
        });

        mSwitchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // publicFlag is only sent by UploadJobPic, the homework path.
                if (b) {
                    publicFlag = 1;
                    showToast("公开通知！");
                } else {
                    publicFlag = 0;
                    showToast("私密通知！");
                }
            }
        });
        //oss图片上传结果回调
        mUpPicToOss.setOnClickOss(new UpPicToOss.OnClickOss() {
            @Override
            public void onClickConfirm(Boolean ossFlag, List<String> ossScess, List<Integer> ossFaile) {
                // The failed positions of this attempt replace any earlier ones.
                ossFialList.clear();
                ossFialList.addAll(ossFaile);
                Log.e("UpPicToOss", "ossFlag==" + ossFlag);
                // The notice is sent only if every photo uploaded, through the same three-way
                // branch used in onClick when there are no photos. Otherwise loading ends and the
                // failed positions are marked in the input view so the user can retry.
                if (ossFlag) { //全部上传成功再进行通知上传
                    if (msgType == "0000001") { //作业批量单条
                        mReleasePresent.UploadJobPic(selectId, urlList, releaseCount, publicFlag, 0);
                    } else if (msgType == "030031") { //规则通知
                        mReleasePresent.UploadIndividuationPic(selectId, urlList, releaseCount, 0, msgType, objectType);
                    } else { //单个,批量通知
                        mReleasePresent.UploadPic(selectId, urlList, selectName, releaseCount, forceFlag, msgType, objectType);
                    }
                } else {
                    disLoding();
                    mInputAndPhoto.setUpFlag(ossFialList);
                    showToast("图片上传失败,请重试！");
                }
            }
        });
    }

    private void initOss() {
        mUpPicToOss = new UpPicToOss();
    }


    /**
     * Builds the teacher/parent picker. A choice sets the label and objectType, and under 030031
     * it also swaps the chips to that audience's saved list and reselects them all.
     */
    private void initCustomOptionGrade() {

        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mTvObject.setText(objectTypes.get(options1));
                if (objectTypes.get(options1).equals("家长")) {
                    objectType = 1;
                    if (msgType == "030031") {
                        mFlowData.clear();
                        mFlowData.addAll(mInvaludeDataStu);
                        initFlow();
                        mFlSendObject.setAllSelect();
                    }
                } else {
                    objectType = 2;
                    if (msgType == "030031") {
                        mFlowData.clear();
                        mFlowData.addAll(mInvaludeData);
                        initFlow();
                        mFlSendObject.setAllSelect();
                    }
                }
                pvOptions.dismiss();
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_sure);
                TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                tvTitle.setText("");
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData hands the current wheel position to onOptionsSelect, which
                        // applies it and dismisses the picker.
                        pvOptions.returnData();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvOptions.dismiss();
                    }
                });
            }
        })
                .setLineSpacingMultiplier(2)
                .setDividerColor(UIUtils.getColor(R.color.common_line_color))
                .setTextColorCenter(UIUtils.getColor(R.color.common_blue_text_color))
                //设置未选中项文字颜色
                .setTextColorOut(UIUtils.getColor(R.color.common_grey_text_color))
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build();
        pvOptions.setPicker(objectTypes);//添加数据源
    }

    /**
     * The resultCode parameter shadows the field of the same name, so both switches test the
     * returned code. RESULT_OK means a camera or album result; the codes 1 and 2 come back from
     * ReleaseContactActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case InputAndPhotosView.REQUEST_CAMERA_WITH_DATA:
                    //拍照
                    String imgPath = mInputAndPhoto.getCameraCapturePath();
                    // The photo just taken at the capture path is compressed and added like any
                    // other picture.
                    new SelectImage().execute(imgPath);
                    break;
                case InputAndPhotosView.REQUEST_CHOOSE_ALBUM_PICTURE:
                    //相册
                    if (data != null) {
                        ArrayList<String> selectedImages = data.getStringArrayListExtra("select_result");
                        // One SelectImage task per chosen picture; each adds its entries to the
                        // lists once it runs.
                        for (int i = 0; i < selectedImages.size(); i++) {
                            new SelectImage().execute(selectedImages.get(i));
                        }
                    }
                    break;
            }
        } else {
            switch (resultCode) {
                case 1: //规则通知
                    // Expects the contact screen's Intent carrying selseData; the chips are
                    // rebuilt from it and all preselected.
                    selseData = (ArrayList<KeyValue>) data.getSerializableExtra("selseData");
                    mFlowData.clear();
                    // Saved under the current audience so a later teacher/parent switch in the
                    // picker shows these recipients again.
                    if (objectType == 2) {
                        mInvaludeData.clear();
                        mInvaludeData.addAll(selseData);
                    } else {
                        mInvaludeDataStu.clear();
                        mInvaludeDataStu.addAll(selseData);
                    }
                    mFlowData.addAll(selseData);
                    initFlow();
                    mFlSendObject.setAllSelect();
                    break;
                case 2: //作业
                    selseData = (ArrayList<KeyValue>) data.getSerializableExtra("selseData");
                    // Homework recipients go both to mJobData, reused when the homework type is
                    // clicked again, and to the displayed chips.
                    mJobData.clear();
                    mFlowData.clear();
                    mJobData.addAll(selseData);
                    mFlowData.addAll(selseData);
                    initFlow();
                    mFlSendObject.setAllSelect();
                    break;
            }
        }

    }

    String releaseCount = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_notice_object:
                pvOptions.show();
                break;
            case R.id.rl_send_object:
                Bundle bundle = new Bundle();
                bundle.putInt("resultCode", resultCode);
                bundle.putInt("objectType", objectType);
                bundle.putSerializable("selseData", (Serializable) mFlowData);
                // The send-object row is only clickable for 030031 and 0000001, which set
                // resultCode to 1 or 2 before this runs.
                startActivityForResult(ReleaseContactActivity.class, bundle, resultCode);
                break;
            case R.id.tv_btn_release:
                // Recipients are rebuilt on every press so a retry does not add duplicates.
                flag = false;
                selectId.clear();
                selectName.clear();
                Log.e("ossurl", "ossUrlList==" + ossUrlList);
                releaseCount = mInputAndPhoto.getEditText();

                if (!NetUtils.isNetWorkAvaliable(mContext)) {
                    showToast(getResources().getString(R.string.http_error2));
                    return;
                }

                // For the three direct types the recipients are the selected chips, de-duplicated
                // by key, with names kept in a parallel list. 030031 takes every key of selseData.
                // 0000001 stores "key:value", e.g. key "7" and value "Grade 2" become "7:Grade 2".
                if (msgType.equals("03001") || msgType.equals("03002") || msgType.equals("03003")) {
                    List<KeyValue> select = mFlSendObject.getFlowSelect();
                    for (KeyValue keyValue : select) {
                        if (!selectId.contains(keyValue.getKey())) {
                            selectId.add(keyValue.getKey());
                            selectName.add(keyValue.getValue());
                        }
                    }
                } else if (msgType.equals("030031")) {
                    for (KeyValue keyValue : selseData) {
                        if (!selectId.contains(keyValue.getKey())) {
                            selectId.add(keyValue.getKey());
                        }
                    }

                } else if (msgType.equals("0000001")) {
                    for (KeyValue keyValue : selseData) {
                        if (!selectId.contains(keyValue.getKey())) {
                            selectId.add(keyValue.getKey() + ":" + keyValue.getValue());
                        }
                    }
                }


                // Checks run in order: recipients, then text, then type, then the teacher/class
                // combination; the first failure shows a hint and stops.
                if (selectId.size() == 0) {
                    showToast(R.string.notice_type_hint);
                    return;
                }

                if (TextUtils.isEmpty(releaseCount)) {
                    showToast(R.string.notice_content_hint);
                    return;
                }

                if (msgType != "0000001" && TextUtils.isEmpty(msgType)) {
                    showToast(R.string.notice_range_hint);
                    return;
                }

                // A class notice (03003) is refused while the audience is set to teachers.
                if (objectType == 2 && "03003".equals(msgType)) {
                    showToast("抱歉，暂不能给教师发班级通知！");
                    return;
                }
                if (msgType.equals("0000001")) {
                    // For each selseData item whose bare key is not in selectId, "@value " is
                    // appended. E.g. text "Read ch.3" with selectId holding "7:Grade 2" and item
                    // 7/"Grade 2" gives "Read ch.3 @Grade 2 ".
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(releaseCount).append(" ");
                    for (KeyValue keyValue : selseData) {
                        if (!selectId.contains(keyValue.getKey())) {
                            buffer.append("@" + keyValue.getValue()).append(" ");
                        }
                    }
                    releaseCount = buffer.toString();
                }
                Log.e("job", "releaseCount==:" + releaseCount);
                // Loading stays shown until uplodeScess, uplodeFail, ossFail or a failed OSS
                // callback ends it.
                showLoging();
                //如果有图片则先上传oss获取到oss的token
                if (ossUrlList.size() > 0) {
                    mReleasePresent.getOssToken();
                } else { //没有图片则直接上传发通知

                    if (msgType == "0000001") { //作业批量单条
                        mReleasePresent.UploadJobPic(selectId, urlList, releaseCount, publicFlag, 0);
                    } else if (msgType == "030031") { //规则通知
                        mReleasePresent.UploadIndividuationPic(selectId, urlList, releaseCount, 0, msgType, objectType);
                    } else { //单个,批量通知
                        mReleasePresent.UploadPic(selectId, urlList, selectName, releaseCount, forceFlag, msgType, objectType);
                    }
                }
                break;
        }
    }


    /**
     * 删除缓存文件
     */
    private void deleteTempImagesFiles() {
        // Runs on a separate thread so closing the screen does not wait for file deletion.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteFilesWithPerfix(FileUtils.IMAGE_CACHE_PATH, RELEASE);
            }
        }).start();
    }

    //添加展示FLowLayout
    private void initFlow() {
        //展示FlowLayout的时候先清空布局
        mFlSendObject.removeAllViews();
        // Clears all chips first, hands the data to the flow layout, then adds one checkable chip
        // per item in the same order. With no data it shows the empty hint instead.
        if (mFlowData.size() > 0) {
            //给FlowLayout添加数据,默认全部加载
            mFlSendObject.setKeyValue(mFlowData);
            mTvNoSend.setVisibility(View.GONE);
            for (int i = 0; i < mFlowData.size(); i++) {
                //给FlowLayout动态添加子布局
                addTextView(mFlowData.get(i).getValue());
            }
        } else {
            mTvNoSend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first three arguments are visibility values for the privacy row, the audience arrow and
     * the send-object arrow. The two booleans make the audience and send-object rows clickable,
     * flowData is copied into mFlowData, and flowItemClickFlag goes to setClickNone.
     */
    private void setting(int privacyFlag, int ivObjectFlag, int ivSendObjectFlag, boolean noticeObjectFlag, boolean sendObjectFlag, List<KeyValue> flowData, boolean flowItemClickFlag) {
        mRlWorkPrivacy.setVisibility(privacyFlag);
        mIvObject.setVisibility(ivObjectFlag);
        mIvSendObject.setVisibility(ivSendObjectFlag);
        mRlNoticeObject.setClickable(noticeObjectFlag);
        mRlSendObject.setClickable(sendObjectFlag);
        mFlowData.clear();
        mFlowData.addAll(flowData);
        initFlow();
        mFlSendObject.setClickNone(flowItemClickFlag);//设置非全部发送时Item默认是可点击的
    }


    public void addTextView(String tvName) {
        // Inflated without attaching and then added, so the chip gets layout params from the flow
        // layout.
        CheckedTextView tv = (CheckedTextView) LayoutInflater.from(mContext).inflate(R.layout.item_flow_check, mFlSendObject, false);
        tv.setText(tvName);
        mFlSendObject.addView(tv);
    }

    /**
     * Gson returns null for a null or empty string, so such input adds nothing and returns false.
     * Otherwise each prop's id and name become one KeyValue, and the result is true only when at
     * least one prop exists.
     */
    private Boolean setData(String gsonData, List<KeyValue> dataList) {
        Boolean dataFalg = false;  //标识是否有数据
        NotifitargetRespInfo respInfo = gson.fromJson(gsonData, NotifitargetRespInfo.class);
        if (respInfo != null) {
            NotifitargetRespInfo.TargetInfoBean targetInfo = respInfo.getTargetInfo();
            if (targetInfo != null) {
                List<NotifitargetRespInfo.TargetInfoBean.PropsBean> pInfos = targetInfo.getProps();
                if (pInfos != null && pInfos.size() > 0) {
                    dataFalg = true;
                    for (int i = 0; i < pInfos.size(); i++) {
                        KeyValue keyValue = new KeyValue();
                        keyValue.setKey(pInfos.get(i).getId());
                        keyValue.setValue(pInfos.get(i).getName());
                        dataList.add(keyValue);
                    }
                }
            }
        }
        return dataFalg;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cached release images are deleted when the screen is destroyed.
        deleteTempImagesFiles();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private String content;//分享进来时候的通知内容

    /**
     * With flag false the button dismisses the dialog and leaves the screen; with flag true the
     * button does nothing and the dialog stays open.
     */
    private void showDiolog(String content, final boolean flag) {
        dialog = new NormalDialog(mContext);
        dialog.setCanceledOnTouchOutside(false);
        dialog.content(content)
                .btnNum(1)
                .btnText("确定")
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                if (!flag) {
                    dialog.dismiss();
                    onFinish();
                }
            }
        });
    }

    @Override
    public void showProgress() {
        showLoging();
    }

    @Override
    public void hideProgress() {
        disLoding();
    }

    /**
     * The server's message is shown in the dialog, and the success flag decides whether its button
     * closes the screen.
     */
    @Override
    public void uplodeScess(String count, Boolean flag) {
        selectId.clear();
        selectName.clear();
        disLoding();
        showDiolog(count, flag);
    }

    @Override
    public void uplodeFail() {
        disLoding();
        showToast("上传失败，请稍后再试！");
    }

    @Override
    public void ossSucess(OSS oss) {
        mUpPicToOss.upOss(this, oss);
        mUpPicToOss.OssUpPic(ossUrlList, ossScessList);
    }

    @Override
    public void ossFail(String str) {
        disLoding();
        showToast(str);

    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    /**
     * Back and the top-left button both come here, returning result code 10 to the caller before
     * finishing.
     */
    private void onFinish() {
        Intent intent = new Intent(this, ReleaseActivity.class);
        setResult(10, intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permission outcome is forwarded to the input view along with its request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mInputAndPhoto.onRequestPermissionsResult(requestCode, permissions);
    }

    /**
     * Takes a local path or an http URL and loads it into a bitmap: a local file as a thumbnail
     * bounded to 720x1280, a remote one through a blocking Glide request at original size. It
     * saves the bitmap as a quality-80 JPEG in the image cache and records the names in the two
     * lists; onPostExecute, on the UI thread, adds the saved path to the input view.
     */
    class SelectImage extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... strings) {
            boolean shareFlag;//shareFlag标识是sigma的图片还是被分享的图片
            String rawImageFilePath = strings[0];
            if (!rawImageFilePath.contains("http://")) {
                shareFlag = false;
                bitmap = BimpUtils.getThumbnail(rawImageFilePath, MAX_IMG_WIDTH, MAX_IMG_HEIGHT);
            } else {
                shareFlag = true;
                try {
                    bitmap = Glide.with(mContext)
                            .load(rawImageFilePath)
                            .asBitmap()
                            .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
            // The name is RELEASE plus the current millisecond count, e.g. "release123.jpg" at 123
            // ms.
            String picSdUrl = RELEASE + System.currentTimeMillis() + ".jpg";

            String compressedSavePath = FileUtils.IMAGE_CACHE_PATH + picSdUrl;
            // 将压缩的图片保存到扩展卡中
            BimpUtils.saveBitmapToFile(bitmap, compressedSavePath, 80);
            /**
             *  控制添加oss的list名称
             *  控制urllist展示的url名称
             */
            if (shareFlag) {
                urlList.add(rawImageFilePath);
                ossUrlList.add(SHARE + picSdUrl);
            } else {
                ossUrlList.add(picSdUrl);
                urlList.add(picSdUrl);

            }
            return compressedSavePath;
        }

        @Override
        protected void onPostExecute(String s) {
            // A thumbnail is added only when a save path came back non-blank.
            if (StringUtils.isNotBlank(s)) {
                mInputAndPhoto.addPicture(s);
            }
        }
    }
}
