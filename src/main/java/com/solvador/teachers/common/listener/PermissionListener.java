package com.solvador.teachers.common.listener;

import java.util.List;

/**
 * 权限接口
 */

public interface PermissionListener {
    /**
     * 允许授权
     *
     * @param requestCode 请求码
     * @param granted     是否允许
     */
    void onGranted(int requestCode, Boolean granted, List<String> permissionList);

    /**
     * 拒绝授权
     *
     * @param requestCode 请求码
     * @param permissions 申请的权限集合
     */
    void onDenied(int requestCode, List<String> permissions);
}
