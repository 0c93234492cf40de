/*
 * Shows a web page in a WebView, using the title and URL from the launching Intent, and lets the
 * page's script call into the app through two named bridge handlers. "dialUp" turns a JSON payload
 * of phone entries into labelled rows in a bottom action sheet. Picking a row stores its number,
 * asks for the call-phone permission, and places the call once that permission is granted.
 * "dayAttendance" loads another page under the server's "/app-teacher/" path and pushes that
 * page's title onto a title stack. Back navigation from the top bar or the hardware key steps the
 * WebView back and pops that stack, but never removes its first entry.
 */
package com.solvador.teachers.module.pagerrealtime.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.AdapterView;

import butterknife.BindView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.WebCallBean;
import com.solvador.teachers.bean.isread.SheetDialogBean;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.common.listener.PermissionListener;
import com.solvador.teachers.module.isread.adapter.SheetDialogAdapter;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.T;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.MyWebView.MyWebView;
import com.solvador.teachers.view.TopView;
import com.tuanhuo.rapiddeveloplibrary.JsBridge.BridgeHandler;
import com.tuanhuo.rapiddeveloplibrary.JsBridge.CallBackFunction;
import com.tuanhuo.rapiddeveloplibrary.JsBridge.DefaultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 浏览器页面
 */
public class RealTimeBrowserActivity extends SimpleActivity {

    @BindView(R.id.realtime_webview)
    MyWebView realtimeWebview;
    @BindView(R.id.topview)
    TopView mTopview;

    /**
     * Rows for the action sheet; one list is reused by every dialUp call and is cleared at the
     * start of each call.
     */
    private List<SheetDialogBean> sheetDialogList = new ArrayList<>();
    private SheetDialogAdapter sheetDialogAdapter;

    private String title;
    private String url;
    /**
     * Title stack: index 0 holds the Intent's title, and each dayAttendance call pushes one more
     * title. The top bar always shows the last entry.
     */
    private List<String> tileList;

    String TAG = "RealTimeBrowserActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_realtime;
    }
    /**
     * Number picked in the action sheet, kept here because the call is placed later, from the
     * permission callback in callPhone.
     */
    String phoneNum = "";


    @Override
    protected void initView() {
        // Must run before any sheet item can be clicked, since the click passes
        // mPermissionListener to requestPermissions.
        setPermissionListener();
        Log.e("web", "initView: time");
        tileList = new ArrayList<>();
        sheetDialogAdapter = new SheetDialogAdapter(mContext);
        // Without extras no title is pushed and no page is loaded, yet the dayAttendance handler
        // below is still registered.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            tileList.add(title);
            url = bundle.getString("url");
            Log.e("web", "initView: title==" + title);
            Log.e("web", "initView: url==" + url);
            mTopview.setTitleBg(R.color.white);
            mTopview.setTitleRightVisble(false);
            mTopview.setTitleCenterTv(StringUtils.StrNullHr(title));
            mTopview.setTitleRightVisble(false);

            // The page and the dialUp handler are set up only when a non-empty URL was passed.
            if (url != null && !"".equals(url)) {
                WebSettings webSettings = realtimeWebview.getSettings();
                webSettings.setJavaScriptEnabled(true);
                /* 设置可以访问文件 */
                webSettings.setAllowFileAccess(true);
                webSettings.setSupportZoom(false);
                webSettings.setDomStorageEnabled(true);
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                webSettings.setLoadWithOverviewMode(true);
                realtimeWebview.setDefaultHandler(new DefaultHandler());
                realtimeWebview.loadUrl(url);

                // The payload is parsed twice: Gson fills the bean, and org.json only checks
                // whether a top-level "name" key exists. With "name" present, every row is
                // labelled with that name; otherwise each row is labelled by its relation type.
                realtimeWebview.registerHandler("dialUp", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        Log.e(TAG, "data: " + data);
                        // Without this, rows from an earlier call would stay in the sheet.
                        sheetDialogList.clear();
                        if (StringUtils.isBlank(data)) {
                            showToast("暂无电话~");
                        } else {
                            // Stays false when org.json cannot parse the payload, so rows then
                            // fall back to relation-type labels.
                            Boolean teaFlag = false;
                            Gson gson = new Gson();
                            WebCallBean webCallBean = gson.fromJson(data, WebCallBean.class);
                            try {
                                 JSONObject jsonObject = new JSONObject(data);
                                 teaFlag = jsonObject.has("name");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            Log.e(TAG, "teaFlag: "+teaFlag );
                            if (webCallBean != null) {
                                List<WebCallBean.PhoneBean> phone = webCallBean.getPhone();
                                String teaName = webCallBean.getName();

                                if (phone != null && phone.size() > 0) {
                                    for (int i = 0; i < phone.size(); i++) {
                                        SheetDialogBean sdb = new SheetDialogBean();

                                        // All rows share one name here and differ only by phone
                                        // number.
                                        if (teaFlag) {
                                            sdb.setSheetName(StringUtils.StrNullHr(teaName));

                                        } else {
                                            // Default label, kept by the final else branch for any
                                            // code not matched below.
                                            String phoneStrType = "其他";
                                            Integer relationType = phone.get(i).getRelationType();
                                            Log.e(TAG, "relationType: "+relationType);
                                            // The Integer is compared through its string form, so
                                            // a null relation type becomes "null", matches no
                                            // branch and gets the default label. Example: 2 gives
                                            // the mother label, while -1 gives the head-teacher
                                            // label followed by the entry's user name.
                                            if ("1".equals(relationType + "")) {//father 父
                                                phoneStrType = "父亲";
                                                sdb.setSheetName(phoneStrType);
                                            } else if ("2".equals(relationType + "")) {//mother 母
                                                phoneStrType = "母亲";
                                                sdb.setSheetName(phoneStrType);
                                            } else if ("3".equals(relationType + "")) {//grandfather 爷爷
                                                phoneStrType = "爷爷";
                                                sdb.setSheetName(phoneStrType);
                                            } else if ("4".equals(relationType + "")) {//grandmother 奶奶
                                                phoneStrType = "奶奶";
                                                sdb.setSheetName(phoneStrType);
                                            } else if ("5".equals(relationType + "")) {//maternal grandfather 姥爷
                                                phoneStrType = "姥爷";
                                                sdb.setSheetName(phoneStrType);
                                            } else if ("6".equals(relationType + "")) {//maternal grandmother 姥姥
                                                phoneStrType = "姥姥";
                                                sdb.setSheetName(phoneStrType);
                                            } else if ("99".equals(relationType + "")) {//other 其他
                                                phoneStrType = "其他";
                                                sdb.setSheetName(phoneStrType);
                                            } else if ("-1".equals(relationType + "")) {//head teacher 班主任
                                                phoneStrType = "班主任 : "+phone.get(i).getPhoneUserName();
                                                sdb.setSheetName(phoneStrType);
                                            } else {
                                                sdb.setSheetName(phoneStrType);
                                            }
                                        }

                                        sdb.setSheetPhone(phone.get(i).getPhoneNum());
                                        sheetDialogList.add(sdb);
                                    }

                                    // The adapter gets the filled list before the sheet that
                                    // displays it is built.
                                    sheetDialogAdapter.setData(sheetDialogList);
                                    ActionSheetDialogNoTitle();
                                } else {
                                    showToast("暂无电话~");
                                }
                            }else {
                                showToast("暂无电话~");
                            }
                        }
                    }
                });


            }
        }
        // Expects a JSON object with "url", a path relative to the server, and "title". Example: a
        // server URL S and a url of "a/b.html" load S + "/app-teacher/a/b.html" and push "title"
        // onto the stack.
        realtimeWebview.registerHandler("dayAttendance", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (data != null && !"".equals(data)) {
                    Log.i("what", "dayAttendance callback  js data  is " + data);
                    Gson gson = new Gson();
                    HashMap<String, String> params = gson.fromJson(data, HashMap.class);
                    if (params != null && !"".equals(params)) {
                        String url = SpData.getInstance().getServerUrl() + "/app-teacher/" + params.get("url");
                        tileList.add(params.get("title"));
                        mTopview.setTitleCenterTv(StringUtils.StrNullHr(tileList.get(tileList.size() - 1)));
                        // Back navigation switches the cache mode to LOAD_CACHE_ELSE_NETWORK, so
                        // it is reset here to let forward loads use normal caching.
                        realtimeWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                        realtimeWebview.loadUrl(url);
                    }
                }

            }
        });
    }

    /**
     * Builds an untitled sheet over the adapter's rows. Clicking a row records its number,
     * requests CALL_PHONE with request code 1, and closes the sheet; the call itself is placed
     * only from the listener's onGranted.
     */
    private void ActionSheetDialogNoTitle() {

        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, sheetDialogAdapter, null);
        dialog.isTitleShow(false).cornerRadius(10).cancelText(UIUtils.getColor(R.color.common_blue_text_color)).
                show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {

            @SuppressLint("MissingPermission")
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                SheetDialogBean item = (SheetDialogBean) parent.getItemAtPosition(position);
                phoneNum = item.getSheetPhone();
                requestPermissions(1, callPhonePermission, mPermissionListener);
                dialog.dismiss();
            }
        });

    }

    /**
     * Single permission requested before dialling.
     */
    private String[] callPhonePermission = {
            Manifest.permission.CALL_PHONE
    };
    // 权限回调监听
    private PermissionListener mPermissionListener;

    @Override
    protected void initListener() {
        // The top-bar back button repeats the hardware back-key logic in onKeyDown.
        mTopview.setOnClickLeft(new TopView.OnClickLeft() {
            @Override
            public void onClickLeft() {
                if (realtimeWebview.canGoBack()) {
                    // Going back prefers cached copies over reloading from the network.
                    realtimeWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    realtimeWebview.goBack();
                    // Pops one title for each history step, but only while more than one is left.
                    // Example: [A, B] becomes [A] with A shown, and [A] stays unchanged.
                    int index = tileList.size() - 1;
                    if (index > 0) {//页内普通链接不压入标题，只退回桥接口压入的标题
                        tileList.remove(index);
                        mTopview.setTitleCenterTv(StringUtils.StrNullHr(tileList.get(tileList.size() - 1)));
                    }
                } else {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With WebView history, the key is consumed (returns true) so the activity stays open.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && realtimeWebview.canGoBack()) {
            realtimeWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            realtimeWebview.goBack();
            int index = tileList.size() - 1;
            if (index > 0) {//页内普通链接不压入标题，只退回桥接口压入的标题
                tileList.remove(index);
                mTopview.setTitleCenterTv(StringUtils.StrNullHr(tileList.get(tileList.size() - 1)));
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy() releases the WebView.
        if (realtimeWebview != null) {
            realtimeWebview.removeAllViews();
            realtimeWebview.destroy();
        }
    }

    /**
     * 设置权限监听
     */
    private void setPermissionListener() {
        mPermissionListener = new PermissionListener() {

            @Override
            public void onGranted(int requestCode, Boolean allPermitFlag, List<String> grantedList) {
                // The call is placed only when every requested permission was granted; partial
                // grants do nothing.
                if (allPermitFlag){
                    callPhone();
                }
            }

            @Override
            public void onDenied(int requestCode, List<String> deniedList) {
                // A permanent denial cannot be re-asked, so the app settings dialog is shown
                // instead; otherwise a long toast is shown.
                if (EasyPermissions.somePermissionPermanentlyDenied(RealTimeBrowserActivity.this, deniedList)) {
                    new AppSettingsDialog.Builder(RealTimeBrowserActivity.this)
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

    @SuppressLint("MissingPermission")
    private void callPhone() {
        // The stored number must pass the mobile-number check before an ACTION_CALL intent dials
        // it directly; otherwise a format toast is shown.
        if (StringUtils.isMobileNO(phoneNum)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            showToast("手机格式不正确");
        }
    }
}
