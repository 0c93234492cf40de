/*
 * Checks the server for a newer app version and offers to install it. up stores the context, makes
 * a loading dialog and calls initdata, which posts a JSON request and parses the reply on
 * callback. A valid reply fills the description, download URL, server version code and force flag
 * fields. isUpdate then compares the server code with the installed versionCode, and
 * showNormalDialogUI offers exit or update, where update starts UpdateAppService with the URL.
 * Request or parse failures show a toast and send the local broadcast "finish_pager". getInstance
 * goes through the private constructor, which sets no context, so up must be called before
 * initdata.
 */
package com.solvador.teachers.utils.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.UpdateReqInfo;
import com.solvador.teachers.bean.UpdateRespInfo;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.service.UpdateAppService;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.LoadingDialog;
import com.solvador.teachers.view.ToastView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * @类描述：app升级
 */

public class UpdateManager {

    /**
     * Set only when the reply has a code; otherwise it keeps its earlier value, which is 0 on a
     * new instance.
     */
    private int serverVersionCode;
    private String url = null;
    /**
     * 1 means a forced update: the dialog cannot be cancelled, and its left button exits the
     * process.
     */
    private int forceFlag;
    private Context mContext;
    private String descStr;

    private static UpdateManager sInstance;

    /**
     * Creates the shared instance on the first call and returns that same one afterward.
     */
    public static UpdateManager getInstance() {
        if (sInstance == null) {
            sInstance = new UpdateManager();
        }
        return sInstance;
    }

    /**
     * Leaves mContext and loadingDialog null; up fills both.
     */
    private UpdateManager() {
    }

    public UpdateManager(Context context){
        mContext = context;
        loadingDialog = new LoadingDialog(mContext);
    }

    /** 检查新版本，flag 为 true 时显示加载框 */
    public void up(Context context, boolean flag) {
        // Each call replaces the context, so dialogs and toasts attach to the newest caller.
        mContext = context;
        loadingDialog = new LoadingDialog(mContext);
        initdata(flag);
    }

    private LoadingDialog loadingDialog;

    /**
     * flag is unboxed, so it must not be null; when true, the loading dialog is shown while the
     * request runs.
     */
    public void initdata(final Boolean flag){
        if (flag) {
            if (loadingDialog != null){
                if (!loadingDialog.isShowing()){
                    loadingDialog.show();
                }
            }
        }
        UpdateReqInfo updateReqInfo = new UpdateReqInfo();
        // Only the system type is sent in the request body, serialized by Gson.
        updateReqInfo.setSystemType(1);
        OkHttpUtils
                .postString()
                .url("http://update.example:18080/isccloud/v1/app/version")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(updateReqInfo))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The dialog is dismissed only when flag showed it, matching the start of
                        // initdata.
                        if (flag) {
                            if (loadingDialog != null){
                                if (loadingDialog.isShowing()){
                                    loadingDialog.dismiss();
                                }
                            }
                        }
                        ToastView toastview=new ToastView(mContext,"获取更新失败");
                        toastview.setGravity(Gravity.CENTER, 0, 0);
                        toastview.show();
                        // Only receivers registered through LocalBroadcastManager in this process
                        // get this action.
                        boardcastList("finish_pager");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (flag) {
                            if (loadingDialog != null) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }
                        }
                        Log.e("aaaa", "onResponse：complete" + response);
                        Gson mGson = new Gson();
                        UpdateRespInfo updateRespInfo = null;
                        try {
                            // A body that is not JSON leaves updateRespInfo null, which leads to
                            // the failure branch.
                            updateRespInfo = mGson.fromJson(response, UpdateRespInfo.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        //回复不是JSON、没有版本信息或版本号不是数字时，按更新失败处理
                        if (updateRespInfo != null && updateRespInfo.getResultCode() == 0 && updateRespInfo.getVersionInfo() != null
                                && (updateRespInfo.getVersionInfo().getCode() == null || updateRespInfo.getVersionInfo().getCode().matches("\\d{1,9}"))) {
                            descStr = updateRespInfo.getVersionInfo().getMarks();
                            url = updateRespInfo.getVersionInfo().getUrl();
                            String svcode = updateRespInfo.getVersionInfo().getCode();
                            forceFlag = updateRespInfo.getVersionInfo().getForceFlag();
                            if (svcode != null) {
                                // The \d{1,9} check keeps this within int range: at most
                                // 999999999, below 2147483647.
                                serverVersionCode = Integer.parseInt(svcode);
                            }
                            // Example: installed 12 and server 13 shows the dialog; a server code
                            // of 12 shows the "already latest" toast.
                            boolean update = isUpdate();
                            if (update) {
                                showNormalDialogUI();
                            } else {
                                Toast.makeText(mContext, "当前已是最新版", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Reached on a non-zero result code, a missing version info, a code
                            // that fails the check, or a body that could not be parsed.
                            Toast.makeText(mContext, "网络连接超时,更新版本失败!", Toast.LENGTH_SHORT).show();
                            boardcastList("finish_pager");
                        }
                    }
                });
    }

    private void showNormalDialogUI() {
        final NormalDialog normalDialog = new NormalDialog(mContext);
        // For a forced update, the back key cannot close the dialog.
        if (forceFlag==1){
            normalDialog.setCancelable(false);
        }
        // Touching outside never closes the dialog, forced or not.
        normalDialog.setCanceledOnTouchOutside(false);
        normalDialog
                .style(1)
                .title("版本更新")
                .titleTextSize(16)
                .titleTextColor(UIUtils.getColor(R.color.dialog_btn_color_nomal))
                .content(descStr)
                .contentTextColor(UIUtils.getColor(R.color.grey))
                .contentGravity(Gravity.LEFT)
                .contentTextSize(13)
                .btnText("退出","更新")
                .btnTextSize(16f,16f)
                .btnTextColor(UIUtils.getColor(R.color.dialog_btn_color_nomal), UIUtils.getColor(R.color.dialog_btn_color_nomal))
                .cornerRadius(10)
                .show();

        normalDialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // When forced, auto-login is cleared and System.exit(0) ends the process
                        // instead of closing the dialog.
                        if (forceFlag==1){
                            SpData.getInstance().clearAutoLogin();
                            System.exit(0);
                        }else {
                            normalDialog.dismiss();
                        }
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        //启动下载服务，执行下载功能
                        normalDialog.dismiss();
                        // The download URL from the reply goes to the service as the extra
                        // "updateurl".
                        Intent intent = new Intent(mContext, UpdateAppService.class);
                        intent.putExtra("updateurl", url);
                        mContext.startService(intent);
                        // Auto-login is cleared after the download service is started.
                        SpData.getInstance().clearAutoLogin();
                    }
                });
    }

    public boolean isUpdate() {
        int versionCode = getVersionCode(mContext);
        Log.i("sigma", "versionCode=" + versionCode);
        Log.i("sigma", "serverVersionCode=" + serverVersionCode);
        boolean bl = false;
        // Strict comparison: an equal or lower server code means no update.
        if (versionCode < serverVersionCode) {
            bl = true;
            Log.i("mahu", "isUpdate");
        }
        return bl;
    }

    private int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            String PackageName = packageInfo.packageName;// 获取到包名
            Log.v("mahu", "package name = " + PackageName);
            // If the package is not found, the method returns 0, so any positive server code
            // counts as newer.
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 发送本地广播
     */
    private void boardcastList(String action) {
        // The given string is used as the intent action, e.g. "finish_pager".
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
}
