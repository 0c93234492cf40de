/*
 * Shows a bridged web page of real-time school data inside a tab and answers the page's native
 * requests. onActivityCreated sets up the title bar, loads the page with a timestamp query, and
 * registers four page-callable handlers: user info, work-report screenshot, attendance detail and
 * phone dialing. Native code talks back to the page only through the page's "bridgeHook" handler,
 * which setDate, goToAlarm and reloadWeb call, so they need the view to exist. Dialing fills
 * sheetDialogList, shows an action sheet, stores phoneNum and asks for CALL_PHONE, and the grant
 * callback then reads phoneNum to call. Screenshots go through cropping, and a successful crop
 * opens the release screen with the cached image.
 */
package com.solvador.teachers.module.pagerrealtime;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideTopExit;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.BaseWebMessage;
import com.solvador.teachers.bean.InitRespInfo;
import com.solvador.teachers.bean.WebCallBean;
import com.solvador.teachers.bean.WebMessage;
import com.solvador.teachers.bean.isread.SheetDialogBean;
import com.solvador.teachers.common.BaseFragment;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.common.listener.PermissionListener;
import com.solvador.teachers.module.isread.adapter.SheetDialogAdapter;
import com.solvador.teachers.module.pagernotice.releasenotice.ReleaseActivity;
import com.solvador.teachers.module.pagerrealtime.activity.RealTimeBrowserActivity;
import com.solvador.teachers.module.pagerreport.ReportFrag;
import com.solvador.teachers.module.picture.CropActivity;
import com.solvador.teachers.module.picture.ScreenShotActivity;
import com.solvador.teachers.utils.Cropim.image.CropIwaResultReceiver;
import com.solvador.teachers.utils.FileUtils;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.T;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.MyWebView.MyWebView;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.custompopu.TopCustomPop;
import com.tuanhuo.rapiddeveloplibrary.JsBridge.BridgeHandler;
import com.tuanhuo.rapiddeveloplibrary.JsBridge.CallBackFunction;
import com.tuanhuo.rapiddeveloplibrary.JsBridge.DefaultHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Also acts as the crop result listener: initView registers the receiver with this fragment, and
 * onDestroyView unregisters it.
 */
public class RealTimeFrag extends BaseFragment implements CropIwaResultReceiver.Listener {
    String TAG = "RealTimeFrag";
    @BindView(R.id.topview)
    TopView mTopview;
    @BindView(R.id.real_webview)
    MyWebView bridgeWebView;
    @BindView(R.id.progress_bar)
    ProgressBar mProressbar;
    Unbinder unbinder;
    /**
     * Address of the page loaded in initView. After that it only appears in log output, because
     * the attendance handler builds its own local url.
     */
    private String url;

    /**
     * Holds the message built by the latest goToAlarm call; each call replaces it.
     */
    BaseWebMessage mAlarmMsg;
    private Context mContext;
    Boolean mAlarmFlag = false;
    Boolean mFirshFlag = false;

    public void foreground() {
        mFirshFlag = true;
    }

    private CropIwaResultReceiver cropResultReceiver;
    /**
     * Built once in onActivityCreated with the method "reload:page" and sent again on every
     * reloadWeb call.
     */
    private BaseWebMessage refreshmessage;
    private SheetDialogAdapter sheetDialogAdapter;
    /**
     * A single list reused by every dial request. dialUp clears it first so rows from an earlier
     * request do not pile up.
     */
    private List<SheetDialogBean> sheetDialogList = new ArrayList<>();
    /**
     * Carries the number chosen in the action sheet over to callPhone. The permission callback has
     * no way to pass the number, so it is stored here.
     */
    String phoneNum = "";
    private PermissionListener mPermissionListener;
    private String[] callPhonePermission = {Manifest.permission.CALL_PHONE};
    /**
     * Gate for workReport. It is false for 500 ms after a request is accepted and true otherwise.
     */
    private Boolean clickFlag =true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root layout's layout_* attributes are not
        // resolved against the container.
        View v = inflater.inflate(R.layout.frag_real_time, null);
        // Fills the @BindView fields. The returned Unbinder is released in onDestroyView, after
        // which those fields are null.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity is used as the context for the adapter, receiver registration, toasts
        // and intents.
        mContext = getActivity();
        // The listener has to exist before any dial request reaches requestPermissions, so it is
        // set before initView registers the handlers.
        setPermissionListener();
        refreshmessage = new BaseWebMessage();
        refreshmessage.setMethod("reload:page");
        // initTop and initListener both use mTopview, so they can only run after onCreateView has
        // bound the views.
        initTop();
        initView();
        initListener();
    }

    private void initListener() {
        mTopview.setOnClickRight(new TopView.OnClickRight() {
            @Override
            public void onClickRight() {
                // The right title button toggles the popup: a second tap closes a popup that is
                // already open.
                if (mTopview.getCustomPop().isShowing()) {
                    mTopview.getCustomPop().dismiss();
                } else {
                    mTopview.getCustomPop().anchorView(mTopview.getTitleRight())
                            .offset(0, 0)//偏移量（X轴向右为正），这里也可以传负值
                            .gravity(Gravity.BOTTOM)//显示的位置
                            .showAnim(new BounceTopEnter())//入场动画
                            .dismissAnim(new SlideTopExit())//出场动画
                            .dimEnabled(true)//是否添加阴影
                            .show();//开始显示
                }
            }
        });


        mTopview.getCustomPop().setOnClickSelect(new TopCustomPop.OnClickSelect() {
            @Override
            public void onClickSelect() {
                mTopview.getCustomPop().dismiss();

                // A user with a non-blank relation id opens the release screen with request code
                // 1. Anyone else gets NoBindDialog.
                if (!StringUtils.isBlank(SpData.getInstance().getRelationId())) {
                    startActivityForResult(ReleaseActivity.class, 1);
                } else {
                    NoBindDialog();
                }
            }
        });
    }

    private void initView() {
        sheetDialogAdapter = new SheetDialogAdapter(mContext);
        // The receiver is registered with mContext and unregistered with the same context in
        // onDestroyView.
        cropResultReceiver = new CropIwaResultReceiver();
        cropResultReceiver.setListener(this);
        cropResultReceiver.register(mContext);
        WebSettings webSettings = bridgeWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setAllowFileAccess(true);//支持文件流
        webSettings.setSupportZoom(false);//禁止缩放
        // DOM storage is enabled so that scripts on the page can use localStorage and
        // sessionStorage.
        webSettings.setDomStorageEnabled(true);
        bridgeWebView.setDefaultHandler(new DefaultHandler());
        bridgeWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress callbacks can still arrive after onDestroyView has unbound the views
                // and set this field to null, so the null check guards against that.
                if (mProressbar != null) {
                    mProressbar.setProgress(newProgress);
                }

            }
        });
        // The millisecond timestamp makes the query different on every load, for example
        // ".../app-teacher/constant?<millis>". This keeps the WebView from reusing a cached copy
        // of the page.
        url = SpData.getInstance().getServerUrl()+"/app-teacher/constant?"+System.currentTimeMillis();
        if (url != null && !"".equals(url)){
            bridgeWebView.loadUrl(url);
            // Answers the page with JSON holding the school id, the relation id as userCode, and
            // the module list. The module list is parsed from the JSON string stored in SpData,
            // and if that stored string is null the list is null.
            bridgeWebView.registerHandler("getUserInfo", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    WebMessage webMessage = new WebMessage();
                    webMessage.setSchoolId(SpData.getInstance().getSchoolId());
                    webMessage.setUserCode(SpData.getInstance().getRelationId());
                    Gson gson = new Gson();
                    // A TypeToken is needed because a plain List class would lose the element
                    // type, and the entries would come back as maps instead of module beans.
                    List<InitRespInfo.UserInfoBean.AppModuleInfoListBean> moduleList = gson.fromJson(SpData.getInstance().getModuleInfoList(), new TypeToken<List<InitRespInfo.UserInfoBean.AppModuleInfoListBean>>() {
                    }.getType());
                    webMessage.setModuleList(moduleList);
                    // 利用回调，把数据发送给 js
                    function.onCallBack(new Gson().toJson(webMessage));
                    Log.e(TAG, "getUserInfo: " + new Gson().toJson(webMessage).toString());
                }
            });
            bridgeWebView.registerHandler("workReport", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    // Requests that arrive while the gate is closed are dropped. For example, two
                    // requests 200 ms apart start only one screenshot, and a third one at 600 ms
                    // is accepted.
                    if (clickFlag){
                        clickFlag = false;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clickFlag = true;
                            }
                        }, 500);
                        // From Lollipop on, a separate activity takes the screenshot and its
                        // result comes back through onActivityResult. On older versions the
                        // activity is captured directly and then sent straight to cropping.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Intent intent = new Intent(mContext, ScreenShotActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivityForResult(intent, ReportFrag.SCREENSHOT_REQUSET_CODE);//启动截屏Activity
                        } else {//android 5.0 以下截屏
                            boolean successed = BaseFragment.shotActivity(mActivity);
                            if (successed) {
                                // The legacy capture, onActivityResult and onCropSuccess all use
                                // this same fixed cache file, avatar.jpg, so the steps only work
                                // together through that path.
                                Uri uri = Uri.fromFile(new File(FileUtils.IMAGE_CACHE_PATH, "avatar.jpg"));
                                startActivityForResult(CropActivity.callingIntent(getContext(), uri), ReportFrag.REQUEST_CROP);
                            } else {
                                showToast("暂不支持截屏！");
                            }
                        }
                    }

                }
            });

            bridgeWebView.registerHandler("dayAttendance", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    // 考勤
                    if (data != null && !"".equals(data)){
                        Log.i("what", "dayAttendance callback  js data  is " + data);
                        Gson gson = new Gson();
                        HashMap<String, String> params = gson.fromJson(data, HashMap.class);
                        if (params != null && !"".equals(params)){
                            Bundle bundle = new Bundle();
                            // This local url shadows the field, so the address of the main page
                            // stays unchanged.
                            String url = SpData.getInstance().getServerUrl()+"/app-teacher/"+params.get("url");
                            bundle.putString("url", url);
                            bundle.putString("title", params.get("title"));
                            startActivity(RealTimeBrowserActivity.class, bundle);
                        }

                    }
                }
            });



            bridgeWebView.registerHandler("dialUp", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    // 拨打电话
                    Log.i("Report persons1", data);
                    // Clearing happens before the input is checked, so even an empty request
                    // leaves the list empty.
                    sheetDialogList.clear();
                    if (!StringUtils.isBlank(data)) {
                        Boolean teaFlag = false;
                        Gson gson = new Gson();
                        // The data is parsed twice. Gson fills the bean, and the JSONObject is
                        // used only to check whether a "name" key is present, which decides how
                        // the rows are labeled. A JSONException leaves teaFlag false.
                        WebCallBean webCallBean = gson.fromJson(data, WebCallBean.class);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            teaFlag = jsonObject.has("name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.e(TAG, "teaFlag: " + teaFlag);
                        if (webCallBean != null) {
                            List<WebCallBean.PhoneBean> phone = webCallBean.getPhone();
                            String teaName = webCallBean.getName();

                            if (phone != null && phone.size() > 0) {
                                // Each phone entry becomes one row in the sheet, holding a label
                                // and the number that is dialed if that row is picked.
                                for (int i = 0; i < phone.size(); i++) {
                                    SheetDialogBean sdb = new SheetDialogBean();
                                    // When the payload has a name, every row is labeled with that
                                    // single name, whatever its relation type.
                                    if (teaFlag){
                                        sdb.setSheetName(StringUtils.StrNullHr(teaName));
                                    }else {
                                        // The code is compared by turning it into a string, so a
                                        // null Integer becomes "null" and lands in the final else
                                        // as "other". Codes 1 to 6 get family-member labels, 99
                                        // and any unlisted code get "other", and -1 gets the
                                        // class-teacher label plus that entry's user name.
                                        Integer relationType = phone.get(i).getRelationType();
                                        if ("1".equals(relationType + "")) {
                                            sdb.setSheetName("父亲");
                                        } else if ("2".equals(relationType + "")) {
                                            sdb.setSheetName("母亲");
                                        } else if ("3".equals(relationType + "")) {
                                            sdb.setSheetName("爷爷");
                                        } else if ("4".equals(relationType + "")) {
                                            sdb.setSheetName("奶奶");
                                        } else if ("5".equals(relationType + "")) {
                                            sdb.setSheetName("姥爷");
                                        } else if ("6".equals(relationType + "")) {
                                            sdb.setSheetName("姥姥");
                                        } else if ("99".equals(relationType + "")) {
                                            sdb.setSheetName("其他");
                                        } else if ("-1".equals(relationType + "")){
                                            sdb.setSheetName("班主任 : " + phone.get(i).getPhoneUserName());
                                        } else {
                                            sdb.setSheetName("其他");
                                        }
                                    }
                                    sdb.setSheetPhone(phone.get(i).getPhoneNum());
                                    sheetDialogList.add(sdb);
                                }
                                // The adapter receives the same list instance, and the sheet
                                // opened next shows its rows.
                                sheetDialogAdapter.setData(sheetDialogList);

                                ActionSheetDialogNoTitle();
                            } else {
                                showToast("暂无电话~");
                            }
                        } else {
                            showToast("暂无电话~");
                        }
                    } else {
                        showToast("暂无电话~");


                    }
                }
            });

        }
    }

    /**
     * 设置日期 回调
     */
    public void setDate(String date){
        // For a non-empty date, this sends the page a "report:day" message whose params hold the
        // date under "day". A null or empty date is only logged.
        if (date != null && !"".equals(date)){
            BaseWebMessage baseWebMessage = new BaseWebMessage();
            baseWebMessage.setMethod("report:day");
            Map<String,Object> map = new HashMap<>();
            map.put("day",date);
            baseWebMessage.setParams(map);
            Log.i("what"," url "+url+"  the params： "+new Gson().toJson(baseWebMessage));
            bridgeWebView.callHandler("bridgeHook",new Gson().toJson(baseWebMessage), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.i("what", " JS callback the date is " + data);
                }
            });
        }else{
            Log.i("what"," showReport the date is null ! ");
        }
    }

    public void goToAlarm(String date) {
        // Sends "realtime:go" with the day and goto set to "alarm", so the page can switch to its
        // alarm view for that day. Unlike setDate, it sends a null or empty date as it is.
        mAlarmMsg = new BaseWebMessage();
        mAlarmMsg.setMethod("realtime:go");
        Map<String, Object> map = new HashMap<>();
        map.put("day", date);
        map.put("goto", "alarm");
        mAlarmMsg.setParams(map);
        Log.e(TAG, "goToAlarm: " + new Gson().toJson(mAlarmMsg));
        bridgeWebView.callHandler("bridgeHook", new Gson().toJson(mAlarmMsg), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.e(TAG, "onCallBack: " + data);
            }
        });
    }

    /**
     * Sets up the title bar with a white background, no left button, a centred title, and a right
     * button showing both an add icon and text. That right button opens the popup wired in
     * initListener.
     */
    private void initTop() {
        mTopview.setTitleBg(R.color.white);
        mTopview.setTitleLeftVisble(false);
        mTopview.setTitleRightVisble(true);
        mTopview.setTitleRightIvVisble(true);
        mTopview.setTitleCenterTv("实时");
        mTopview.setTitleRightIv(R.mipmap.icon_add);
        mTopview.setTitleRightTv("添加");
    }

    /**
     * Builds a titleless action sheet from sheetDialogAdapter. Tapping a row stores its number,
     * asks for CALL_PHONE with request code 1, and closes the sheet. The call itself happens
     * later, in the listener's grant callback.
     */
    private void ActionSheetDialogNoTitle() {
        ActionSheetDialog dialog = new ActionSheetDialog(mContext, sheetDialogAdapter, null);
        dialog.isTitleShow(false).cornerRadius(10.f).cancelText(UIUtils.getColor(R.color.common_blue_text_color)).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @SuppressLint("MissingPermission")
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read back from the adapter by its position, so its number matches the
                // row the user tapped.
                SheetDialogBean selectedItem = (SheetDialogBean) parent.getItemAtPosition(position);// 获取所点击的条目
                phoneNum = selectedItem.getSheetPhone();// 获取号码
                requestPermissions(1, callPhonePermission, mPermissionListener);
                dialog.dismiss();
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("what", "ReportFrag onActivityResult" + requestCode + "   " + resultCode);
        // The switch looks at resultCode, not requestCode. Any result equal to
        // SCREENSHOT_RESULT_CODE sends the cached avatar.jpg to cropping, and every other result
        // is ignored.
        switch (resultCode) {
            case ReportFrag.SCREENSHOT_RESULT_CODE://重拍
                Uri uri = Uri.fromFile(new File(FileUtils.IMAGE_CACHE_PATH, "avatar.jpg"));
                startActivityForResult(CropActivity.callingIntent(getContext(), uri), ReportFrag.REQUEST_CROP);
                break;
        }
    }

    /**
     * Asks the page to reload itself through the bridge instead of calling loadUrl, so the
     * timestamped address stays the same. The null checks let this run before onActivityCreated
     * has built the message or after unbinding has cleared the view.
     */
    public void reloadWeb() {
        if (refreshmessage != null && bridgeWebView != null) {
            Log.i("what", " reloadWeb url " + url + "  the params： " + new Gson().toJson(refreshmessage));
            bridgeWebView.callHandler("bridgeHook", new Gson().toJson(refreshmessage), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.i("what", " showReport JS callback the date is " + data);
                }
            });
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The receiver is nulled after it is unregistered, so a second onDestroyView skips
        // unregistering it again.
        if (cropResultReceiver != null) {
            cropResultReceiver.unregister(mContext);
            cropResultReceiver = null;
        }
        unbinder.unbind();
    }


    @Override

    public void onCropSuccess(Uri croppedUri) {
        // Only a visible fragment reacts, so a crop that finishes while this tab is hidden does
        // not open the release screen. Nothing happens either if the cached file is gone.
        if (isVisible()) {
            File file = new File(FileUtils.IMAGE_CACHE_PATH, "avatar.jpg");
            if (file.exists()) {
                // The release screen receives the cached image path and type 5, and it is started
                // from the activity context rather than for a result.
                Intent intent = new Intent(mContext, ReleaseActivity.class);
                intent.putExtra("shot_url", FileUtils.IMAGE_CACHE_PATH + "/avatar.jpg");
                intent.putExtra("type", 5);
                mContext.startActivity(intent);
            }
        }
    }


    @Override
    public void onCropFailed(Throwable e) {
        Toast.makeText(mContext, "裁剪失败！", Toast.LENGTH_SHORT).show();
    }


    /**
     * 设置权限监听回调
     */
    private void setPermissionListener() {
        mPermissionListener = new PermissionListener() {
            @Override
            public void onGranted(int requestCode, Boolean allPermitFlag, List<String> grantedList) {
                if (allPermitFlag) {
                    callPhone();
                }
            }

            @Override
            public void onDenied(int requestCode, List<String> deniedList) {
                if (EasyPermissions.somePermissionPermanentlyDenied(RealTimeFrag.this, deniedList)) {
                    new AppSettingsDialog.Builder(RealTimeFrag.this)
                            .setTitle(UIUtils.getString(R.string.diolog_top))
                            .setRationale(UIUtils.getString(R.string.permission_none))
                            .setPositiveButton(UIUtils.getString(R.string.permission_btn_setting))
                            .build()
                            .show();
                } else {
                    T.showLong(UIUtils.getString(R.string.permission_no));
                }
            }
        };
    }


    /**
     * Checks phoneNum with isMobileNO before dialing, and shows a format-error toast if it fails.
     * ACTION_CALL places the call at once instead of opening the dialer, which is why it is only
     * reached after CALL_PHONE has been granted.
     */
    @SuppressLint("MissingPermission")
    private void callPhone() {
        if (StringUtils.isMobileNO(phoneNum)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            showToast("手机格式不正确");
        }
    }

}
