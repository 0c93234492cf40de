/*
 * Fragment base shared by screens. It keeps the host Activity from onAttach and uses it for
 * toasts, a single reused loading dialog, launching activities with optional extras, and
 * permission requests. A permission request stores its listener, asks only for permissions not yet
 * granted, and the result is handed back to that listener through onRequestPermissionsResult.
 * Every helper that uses mActivity needs onAttach to have run first.
 */
package com.solvador.teachers.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.solvador.teachers.R;
import com.solvador.teachers.common.listener.PermissionListener;
import com.solvador.teachers.module.acconut.BindActivity;
import com.solvador.teachers.module.picture.ScreenShotActivity;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.LoadingDialog;

import java.util.Arrays;
import java.util.List;

/**
 * 页面碎片基类：提示、加载框、跳转、权限、未绑定提示
 */
public class BaseFragment extends Fragment {

    /**
     * Null until onAttach; helpers called before attach pass null to Toast, Intent or the dialog.
     */
    protected Activity mActivity;
    private LoadingDialog mLoadingDialog;
    private PermissionListener mPermissionListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the context is not an Activity.
        mActivity = (Activity) context;
    }

    public void showToast(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(mActivity, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates the dialog lazily once and reuses it after that; the isShowing check stops a second
     * call from showing it twice.
     */
    public void showLoging() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(mActivity);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden, so it can be called on
     * every exit path.
     */
    public void disLoding() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(mActivity, clz));
    }

    /**
     * A null bundle launches with no extras instead of failing.
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(mActivity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clz, int requestCode) {
        // Passes a null bundle, so the launch carries no extras.
        startActivityForResult(clz, null, requestCode);
    }

    /** 经 Fragment 自己的方法启动，结果回到本碎片的 onActivityResult */
    public void startActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mActivity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /** 申请权限，结果交给 listener */
    public void requestPermissions(int requestCode, String[] permissions, PermissionListener listener) {
        // Stored so onRequestPermissionsResult can reach it later; a second request before the
        // first result replaces the listener.
        mPermissionListener = listener;
        List<String> denied = SimpleActivity.deniedOf(mActivity, permissions);
        // When every permission is already granted, the listener is called at once with true and
        // the full requested list, and no system dialog appears.
        if (denied.isEmpty()) {
            listener.onGranted(requestCode, true, Arrays.asList(permissions));
        } else {
            // Asks only for the denied subset, so the result arrays hold only those permissions
            // and not the full list.
            requestPermissions(denied.toArray(new String[denied.size()]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Uses whichever listener the last requestPermissions call stored.
        SimpleActivity.dispatchPermissions(mPermissionListener, requestCode, permissions, grantResults);
    }

    /** 未绑定教师身份：提示去绑定 */
    public void NoBindDialog() {
        final NormalDialog dialog = new NormalDialog(mActivity);
        // Built and shown before the button listeners are attached.
        dialog.title("温馨提示")
                .titleTextSize(16)
                .style(1)
                .content(UIUtils.getString(R.string.unbinding_tip))
                .contentTextSize(14)
                .btnText(UIUtils.getString(R.string.dialog_confirm), UIUtils.getString(R.string.dialog_cancel))
                .btnTextSize(16f, 16f)
                .btnTextColor(UIUtils.getColor(R.color.colorAccent), UIUtils.getColor(R.color.colorAccent))
                .cornerRadius(10f)
                .show();
        // Listeners follow the btnText order: the first (confirm) opens BindActivity, the second
        // (cancel) only closes the dialog.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        startActivity(BindActivity.class);
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                });
        // Set after show; touching outside no longer closes the dialog, so one of the two buttons
        // has to be pressed.
        dialog.setCanceledOnTouchOutside(false);
    }

    /** 截取界面存为 IMAGE_CACHE_PATH/avatar.jpg */
    public static boolean shotActivity(Activity context) {
        // Static and a direct delegate, so it works without an attached fragment.
        return ScreenShotActivity.shotActivity(context);
    }
}
