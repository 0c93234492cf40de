/*
 * Gives every screen a shared lifecycle and shared helpers. onCreate sets the layout from
 * getLayoutId, binds views, then calls initView and initListener in that order, so both can use
 * the bound views. The class also wraps short toasts, a loading dialog created on first use,
 * starting activities with optional extras, and runtime permissions. A permission request stores
 * its listener and asks the system only for permissions not yet held; the system's answer comes
 * back through onRequestPermissionsResult, which splits it into granted and denied lists for that
 * one listener.
 */
package com.solvador.teachers.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.solvador.teachers.common.listener.PermissionListener;
import com.solvador.teachers.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;

/**
 * 界面基类：布局、绑定、初始化，提示、加载框、跳转和权限
 */
public abstract class SimpleActivity extends AppCompatActivity {

    /**
     * Same object as this activity, set first in onCreate so that initView code can already use
     * it.
     */
    protected Context mContext;
    protected SpData mSpData;
    private LoadingDialog mLoadingDialog;
    /**
     * Listener of the latest permission request; a newer request replaces it, and every system
     * result goes to it whatever the request code.
     */
    private PermissionListener mPermissionListener;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mSpData = SpData.getInstance();
        setContentView(getLayoutId());
        // Binding must follow setContentView, because it looks up views in the layout that was
        // just set.
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showLoging() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        // Not showing while finishing keeps a late call, made after finish(), from opening a
        // dialog over a closing screen.
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void disLoding() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /** 申请权限，结果交给 listener */
    public void requestPermissions(int requestCode, String[] permissions, PermissionListener listener) {
        mPermissionListener = listener;
        // When some permissions are already held, only the rest are requested: with CAMERA held
        // and STORAGE missing, only STORAGE is asked for, and the later result lists STORAGE
        // alone.
        List<String> denied = deniedOf(this, permissions);
        if (denied.isEmpty()) {
            // All permissions held: the listener runs at once, before this method returns, with
            // the full input list; an empty array also lands here.
            listener.onGranted(requestCode, true, Arrays.asList(permissions));
        } else {
            ActivityCompat.requestPermissions(this, denied.toArray(new String[denied.size()]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        dispatchPermissions(mPermissionListener, requestCode, permissions, grantResults);
    }

    /** 尚未获得的权限 */
    static List<String> deniedOf(Context context, String[] permissions) {
        List<String> denied = new ArrayList<String>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                denied.add(perm);
            }
        }
        return denied;
    }

    /** 全部允许 onGranted(true)；有拒绝的 onDenied，其余允许的 onGranted(false)；申请被系统取消(空数组)时不回调 */
    static void dispatchPermissions(PermissionListener listener, int requestCode, String[] permissions, int[] grantResults) {
        if (listener == null || permissions.length == 0) {
            return;
        }
        List<String> granted = new ArrayList<String>();
        List<String> denied = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Example: permissions A and B with results granted and denied call onDenied with B first,
        // then onGranted with false and A.
        if (denied.isEmpty()) {
            listener.onGranted(requestCode, true, granted);
        } else {
            listener.onDenied(requestCode, denied);
            if (!granted.isEmpty()) {
                listener.onGranted(requestCode, false, granted);
            }
        }
    }
}
