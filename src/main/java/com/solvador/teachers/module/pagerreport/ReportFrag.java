/*
 * Shows the teacher's daily report as a web page inside a bridged WebView and links that page to
 * native screens. onActivityCreated builds a reload message, then runs initTop, initView and
 * initListener in that order. initView registers the broadcast and crop receivers, loads the
 * report URL and registers the JS handlers the page calls. Native code talks back to the page by
 * sending BaseWebMessage JSON to the page's "bridgeHook" handler. The floating button starts a
 * screenshot, crop and release flow that runs through onActivityResult and onCropSuccess;
 * onDestroyView unregisters both receivers.
 */
package com.solvador.teachers.module.pagerreport;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideTopExit;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.BaseWebMessage;
import com.solvador.teachers.bean.InitRespInfo;
import com.solvador.teachers.bean.WebMessage;
import com.solvador.teachers.common.BaseFragment;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.pagernotice.releasenotice.ReleaseActivity;
import com.solvador.teachers.module.pagerrealtime.activity.RealTimeBrowserActivity;
import com.solvador.teachers.module.pagerreport.activity.ReportBrowserActivity;
import com.solvador.teachers.module.picture.CropActivity;
import com.solvador.teachers.module.picture.ScreenShotActivity;
import com.solvador.teachers.utils.Cropim.image.CropIwaResultReceiver;
import com.solvador.teachers.utils.FileUtils;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.view.CalendarDialog;
import com.solvador.teachers.view.MyWebView.MyWebView;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.custompopu.TopCustomPop;
import com.tuanhuo.rapiddeveloplibrary.JsBridge.BridgeHandler;
import com.tuanhuo.rapiddeveloplibrary.JsBridge.CallBackFunction;
import com.tuanhuo.rapiddeveloplibrary.JsBridge.DefaultHandler;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements CropIwaResultReceiver.Listener so that crop results from the receiver registered in
 * initView arrive in onCropSuccess and onCropFailed.
 */
public class ReportFrag extends BaseFragment implements CropIwaResultReceiver.Listener{

    /**
     * Bound by ButterKnife in onCreateView, so it is null before that; showReport, setDate and
     * goToAlarm dereference it without a check.
     */
    @BindView(R.id.report_webview)
    MyWebView bridgeWebView;
    @BindView(R.id.topview)
    TopView mTopview;
    @BindView(R.id.fab)
    ImageButton imageButton;
    @BindView(R.id.progress_bar)
    ProgressBar mProressbar;
    String TAG = ReportFrag.class.getSimpleName();
    Boolean mAlarmFlag = false;
    Boolean mFirshFlag = false;

    private Context mContext;
    /**
     * Request code 1 is used both for ReleaseActivity and for ReportBrowserActivity; a returned
     * result code of 65 makes onActivityResult call setDate("update").
     */
    public static final int RPORT_REQUSET_CODE = 1;
    public static final int RPORT_RESULT_CODE = 65;

    /**
     * ScreenShotActivity is started with request code 2 and is expected to return 21 (no shot
     * taken) or 22 (shot saved to the cache file).
     */
    public static final int SCREENSHOT_REQUSET_CODE = 2;
    public static final int NO_SCREENSHOT_RESULT_CODE = 21;
    public static final int SCREENSHOT_RESULT_CODE = 22;

    public static final int CORP_REQUSET_CODE = 3;
    /**
     * Result code 33 only makes the floating button visible again.
     */
    public static final int CORP_RESULT_CODE = 33;
    private CropIwaResultReceiver cropResultReceiver;
    /**
     * Debounce gate for the floating button: it is false for 500 ms after an accepted tap, and
     * taps in that window are ignored.
     */
    private Boolean clickFlag = true;
    public static final int REQUEST_CROP = 4;
    /**
     * Report page address built in initView; it is reused only in log lines after the page is
     * loaded.
     */
    private String url;
    /**
     * Built once in onActivityCreated and reused by reloadWeb; it is null before then, so
     * reloadWeb does nothing that early.
     */
    private BaseWebMessage refreshmessage;
    /**
     * Holds the most recent alarm message; goToAlarm replaces it on each call.
     */
    BaseWebMessage mAlarmMsg;


    public void foreground(){
        mFirshFlag = true;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        View v = inflater.inflate(R.layout.frag_report,null);
        // Must run before any bound view is used; initView and initTop rely on it having run.
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity context; it has to be set before initView, because both receivers are
        // registered with it.
        mContext = getActivity();
        refreshmessage = new BaseWebMessage();
        refreshmessage.setMethod("reload:page");

        // initListener comes last because it attaches to the TopView popup that initTop has
        // already set up.
        initTop();
        initView();
        initListener();
    }

    private void initListener() {
        // Left title button opens a calendar; the chosen date string goes to showReport, which
        // asks the page to show that day, and then the dialog closes.
        mTopview.setOnClickLeft(new TopView.OnClickLeft() {
            @Override
            public void onClickLeft() {
                final CalendarDialog calendarDialog = new CalendarDialog(mContext);
                calendarDialog.show();
                calendarDialog.setOnSelectListener(new CalendarDialog.OnSelectListener() {
                    @Override
                    public void onSelectClick(String time) {
                        showReport(time);
                        calendarDialog.dismiss();
                    }
                });
            }
        });

        // Right title button toggles the add popup, anchored below the right title view.
        mTopview.setOnClickRight(new TopView.OnClickRight() {
            @Override
            public void onClickRight() {
                if(mTopview.getCustomPop().isShowing()) {
                    mTopview.getCustomPop().dismiss();
                } else {
                    mTopview.getCustomPop().anchorView(mTopview.getTitleRight())
                            .offset(0,  0)
                            .gravity(Gravity.BOTTOM)
                            .showAnim(new BounceTopEnter())//显示动画
                            .dismissAnim(new SlideTopExit())//消失动画
                            .dimEnabled(true)
                            .show();
                }
            }
        });
        // The popup item opens ReleaseActivity for result only when a relation id is stored;
        // otherwise NoBindDialog is called.
        mTopview.getCustomPop().setOnClickSelect(new TopCustomPop.OnClickSelect() {
            @Override
            public void onClickSelect() {
                mTopview.getCustomPop().dismiss();
                if(!StringUtils.isBlank(SpData.getInstance().getRelationId())) {
                    startActivityForResult(ReleaseActivity.class,RPORT_REQUSET_CODE);
                } else {
                    NoBindDialog();
                }
            }
        });
    }

    @SuppressLint("NewApi")
    private void initView() {

        registerBroadcastReceiver();


        // Registered with the activity context here and unregistered in onDestroyView; callbacks
        // go to this fragment's onCropSuccess and onCropFailed.
        cropResultReceiver = new CropIwaResultReceiver();
        cropResultReceiver.setListener(this);
        cropResultReceiver.register(mContext);

        bridgeWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Fallback handler for bridge messages that name no handler registered below.
        bridgeWebView.setDefaultHandler(new DefaultHandler());

        bridgeWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.e(TAG, "onReceivedTitle: "+title);
            }

            // The two longer openFileChooser overloads forward to the one-argument form, so every
            // overload ends in the same place.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

            }

            // The progress bar is null-checked because this callback can fire after the bound
            // views are released.
            public void onProgressChanged(WebView view,int newProgress){
                Log.i("what","onProgressChanged"+newProgress);
                super.onProgressChanged(view, newProgress);
                if (mProressbar != null) {
                    mProressbar.setProgress(newProgress);
                }
            }
        });
        WebSettings webSettings = bridgeWebView.getSettings();
        // The report page needs JavaScript for the bridge and DOM storage for its own state.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);

        // The current time in milliseconds is added as a query string, so each load asks for a
        // distinct address such as ".../app-teacher/dayReport?<millis>".
        url = SpData.getInstance().getServerUrl()+"/app-teacher/dayReport?"+System.currentTimeMillis();
        if (url!=null&&!"".equals(url)) {
            Log.i("what",url);
            bridgeWebView.loadUrl(url);

            // The page asks for the user context; the reply is JSON holding the school id, the
            // relation id as userCode, the teacher name and the stored module list.
            bridgeWebView.registerHandler("getUserInfo", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    WebMessage webMessage = new WebMessage();
                    webMessage.setSchoolId(SpData.getInstance().getSchoolId());
                    webMessage.setUserCode(SpData.getInstance().getRelationId());
                    webMessage.setUserName(SpData.getInstance().getTeacherName());
                    Gson gson = new Gson();
                    // The stored module list is a JSON string; the TypeToken keeps the element
                    // type, so Gson builds AppModuleInfoListBean objects rather than generic maps.
                    List<InitRespInfo.UserInfoBean.AppModuleInfoListBean> moduleList = gson.fromJson(SpData.getInstance().getModuleInfoList(), new TypeToken<List<InitRespInfo.UserInfoBean.AppModuleInfoListBean>>() {
                    }.getType());
                    webMessage.setModuleList(moduleList);
                    function.onCallBack(new Gson().toJson(webMessage));
                    Log.e(TAG, "getUserInfo: "+new Gson().toJson(webMessage).toString());
                }
            });

            // The page passes JSON with "url" and "title"; the url is relative to "/app-teacher/",
            // so {"url":"x?id=1"} opens server + "/app-teacher/x?id=1".
            bridgeWebView.registerHandler("selectContact", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    if (data != null&&!"".equals(data)) {
                        Log.i("what", "selectContact callback  js data  is " + data);
                        Gson gson = new Gson();
                        // Parsed into a raw HashMap; get returns whatever JSON values sit under
                        // "url" and "title".
                        HashMap<String,String> params = gson.fromJson(data,HashMap.class);
                        if(params!=null&&!"".equals(params)){
                            Bundle bundle = new Bundle();
                            String url = SpData.getInstance().getServerUrl()+"/app-teacher/"+params.get("url");
                            bundle.putString("url",url);
                            bundle.putString("title",params.get("title"));
                            // Started for result with request code 1, so a 65 result from the
                            // browser refreshes the page through setDate.
                            startActivityForResult(ReportBrowserActivity.class,bundle,RPORT_REQUSET_CODE);
                        }

                    }
                }
            });

            // Builds the address the same way as selectContact but opens RealTimeBrowserActivity
            // without waiting for a result.
            bridgeWebView.registerHandler("dayAttendance", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    if(data!= null&& !"".equals(data)) {
                        Log.i("what","dayAttendance callback  js data  is "+ data);
                        Gson gson = new Gson();
                        HashMap<String,String> params = gson.fromJson(data,HashMap.class);
                        if (params!=null&&!"".equals(params)){
                            Bundle bundle = new Bundle();
                            String url = SpData.getInstance().getServerUrl()+"/app-teacher/"+params.get("url");
                            bundle.putString("url",url);
                            bundle.putString("title",params.get("title"));
                            startActivity(RealTimeBrowserActivity.class,bundle);
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.fab)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab:
                // Accepts one tap, then posts a reset of the gate after 500 ms on the main thread.
                if (clickFlag) {
                    clickFlag = false;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clickFlag = true;
                        }
                    }, 500);
                    // Before Lollipop the screen is captured in place by shotActivity and cropping
                    // starts at once; from Lollipop on, ScreenShotActivity does the capture and
                    // reports back through onActivityResult.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
                        // The button is hidden before the capture so that it is not part of the
                        // image; each result path shows it again.
                        imageButton.setVisibility(View.GONE);
                        boolean successed =  shotActivity(mActivity);
                        if(successed){
                            // The capture, the crop and onCropSuccess all use the same cache file,
                            // avatar.jpg under IMAGE_CACHE_PATH.
                            Uri uri  = Uri.fromFile(new File(FileUtils.IMAGE_CACHE_PATH,"avatar.jpg"));
                            Intent intent = CropActivity.callingIntent(getContext(),uri);
                            startActivityForResult(intent,REQUEST_CROP);
                        }else{
                            imageButton.setVisibility(View.VISIBLE);
                            // If the capture fails, the button is shown again and a toast is
                            // displayed.
                            showToast("暂不支持截屏！");
                        }

                    }else{
                        imageButton.setVisibility(View.GONE);
                        Intent intent=new Intent(mContext,ScreenShotActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent,SCREENSHOT_REQUSET_CODE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("what","ReportFrag onActivityResult"+requestCode+"   "+resultCode);
        // Branches only on resultCode; requestCode is only logged. For example, a 22 from any
        // request reshows the button and starts cropping the cached shot, and any code not listed
        // is ignored.
        switch (resultCode){
            case  NO_SCREENSHOT_RESULT_CODE:
                imageButton.setVisibility(View.VISIBLE);
                break;
            case  SCREENSHOT_RESULT_CODE:
                imageButton.setVisibility(View.VISIBLE);
                Uri uri  = Uri.fromFile(new File(FileUtils.IMAGE_CACHE_PATH,"avatar.jpg"));
                Intent intent = CropActivity.callingIntent(getContext(),uri);
                startActivityForResult(intent,REQUEST_CROP);
                break;
            case  CORP_RESULT_CODE:
                imageButton.setVisibility(View.VISIBLE);
                break;
            case  RPORT_RESULT_CODE:
                setDate("update");
                break;
        }
    }

    /**
     * Sends method "report:day" with params {day: date} to the page's bridgeHook; a null or empty
     * date is only logged.
     */
    public void showReport(String date) {
        if(date!= null && !"".equals(date)){
            BaseWebMessage baseWebMessage = new BaseWebMessage();
            baseWebMessage.setMethod("report:day");
            Map<String,Object> map = new HashMap<String, Object>();
            map.put("day",date);
            baseWebMessage.setParams(map);
            Log.i("what"," url "+url+"  the params： "+new Gson().toJson(baseWebMessage));
            bridgeWebView.callHandler("bridgeHook", new Gson().toJson(baseWebMessage), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.i("what"," showReport JS callback the date is " + data);
                }
            });
        } else {
            Log.i("what"," showReport the date is null ! ");
        }
    }

    /**
     * Resends the prebuilt "reload:page" message; it is skipped until both the message and the
     * WebView exist.
     */
    public void reloadWeb() {
        if(refreshmessage != null && bridgeWebView != null) {
            Log.i("what",""+" reloadWeb url "+url+"  the params： "+new Gson().toJson(refreshmessage));
            bridgeWebView.callHandler("bridgeHook", new Gson().toJson(refreshmessage), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.i("what"," showReport JS callback the date is " + data);
                }
            });
        }
    }

    /**
     * Sends method "report:contact" with an empty params map; the date argument only decides
     * whether the message is sent at all.
     */
    public void setDate(String date) {
        if(date!= null && !"".equals(date)){
            BaseWebMessage baseWebMessage = new BaseWebMessage();
            baseWebMessage.setMethod("report:contact");
            Map<String,Object> map = new HashMap<String, Object>();

            baseWebMessage.setParams(map);
            Log.i("what"," url "+url+"  the params： "+new Gson().toJson(baseWebMessage));
            bridgeWebView.callHandler("bridgeHook", new Gson().toJson(baseWebMessage), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.i("what"," JS callback the date is " + data);
                }
            });
        } else {
            Log.i("what"," showReport the date is null ! ");
        }
    }

    /**
     * Like showReport, but it adds goto = "alarm" to the params and does not check date, so a null
     * date is sent as a null "day" value.
     */
    public void goToAlarm(String date) {
        mAlarmMsg = new BaseWebMessage();
        mAlarmMsg.setMethod("report:day");
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("day",date);
        map.put("goto","alarm");
        mAlarmMsg.setParams(map);
        Log.e("TAG"," url "+url+"  the params： "+new Gson().toJson(mAlarmMsg));
        bridgeWebView.callHandler("bridgeHook", new Gson().toJson(mAlarmMsg), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            Log.e(TAG, "onCallBack: "+data);
                        }
                    });
    }

    /**
     * Sets the title bar's labels and icons; the left side is the calendar and the right side is
     * the add popup wired in initListener.
     */
    private void initTop() {
        mTopview.setTitleBg(R.color.white);
        mTopview.setTitleLeftVisble(true);
        mTopview.setTitleRightVisble(true);
        mTopview.setTitleRightIvVisble(true);
        mTopview.setTitleCenterTv("报告");
        mTopview.setTitleLeftIv(R.mipmap.calendar);
        mTopview.setTitleLeftTv("日历");
        mTopview.setTitleRightIv(R.mipmap.icon_add);
        mTopview.setTitleRightTv("添加");
    }

    /**
     * Unregisters both receivers; cropResultReceiver is nulled so that a later call does not
     * unregister it twice.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterBroadcastReceiver();
        if (cropResultReceiver != null) {
            cropResultReceiver.unregister(mContext);
            cropResultReceiver = null;
        }
    }

    @Override
    public void onCropSuccess(Uri croppedUri) {
        // Acts only while the fragment is visible and the cached shot exists, then opens
        // ReleaseActivity with the image path as "shot_url" and type 5.
        if(isVisible()) {
            File file= new File(FileUtils.IMAGE_CACHE_PATH,"avatar.jpg");
            if(file.exists()){
                Intent intent=new Intent(mContext,ReleaseActivity.class);
                intent.putExtra("shot_url",FileUtils.IMAGE_CACHE_PATH+"/avatar.jpg");
                intent.putExtra("type",5);
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    public void onCropFailed(Throwable e) {
        // A failed crop shows a toast and leaves the cached file as it is.
        Toast.makeText(mContext,"裁剪失败！",Toast.LENGTH_SHORT).show();
    }

    /**
     * Any part of the app can bring the floating button back by broadcasting "action_visable"
     * through LocalBroadcastManager.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "action_visable":
                    imageButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Local broadcasts stay inside the app process; this is registered in initView and removed in
     * onDestroyView.
     */
    private void registerBroadcastReceiver() {
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("action_visable");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, actionFilter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }
}
