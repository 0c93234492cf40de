/*
 * Prepares ACTION_SEND intents that hand a stored file to a specific app's activity, and checks
 * beforehand whether that app is installed. Callers pass a share flag of 1, 2 or 3. packageName
 * maps the flag to an installed-app check. ShareFile and SharePicFile map it to a target
 * component, wrap the file in a content or file URI, and return the intent, or null when the file
 * is missing.
 */
package com.solvador.teachers.utils;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.solvador.teachers.application.MyApplication;

import java.io.File;

/**
 * Description: 分享工具类
 */
public class ShareUtils {

    // 微信：1     QQ：2    朋友圈：3
    public static String packageName(int shareFlag) {
        // Returns null when sharing can proceed, unknown flags included; otherwise it returns a
        // user-facing message. Flags 1 and 3 check the same package.
        String res = null;
        String QQ = "com.tencent.mobileqq";
        String WX = "com.tencent.mm";

        switch (shareFlag) {
            case 1:
            case 3:
                if (!AndroidUtil.isAppInstalled(MyApplication.getContext(), WX)) {
                    res = "您还没有安装微信客户端~";
                }
                break;
            case 2:
                if (!AndroidUtil.isAppInstalled(MyApplication.getContext(), QQ)) {
                    res = "您还没有安装QQ客户端~";
                }
                break;
            default:break;
        }
        return res;
    }

    public static Intent ShareFile(int shareFlag, String fileNmae) {

        Intent share = new Intent(Intent.ACTION_SEND);

        ComponentName comp = null;
        switch (shareFlag) {
            case 1:
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"); // 微信
                break;

            case 2:
                comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"); // QQ
                break;
            default:break;
        }
        // For a flag other than 1 or 2 the component stays null, leaving an implicit intent that
        // any app handling ACTION_SEND can receive.
        share.setComponent(comp);

        // Takes only a file name and resolves it against DOWNLOAD_FILE_PATH, so FileUtils must
        // have set that path first.
        File file = new File(FileDownloadUtils.generateFilePath(FileUtils.DOWNLOAD_FILE_PATH, fileNmae));

        if(!file.exists()) {//如果文件不存在
            return null;
        }

        Uri imageUri ;// file通过config文件转换成Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            // The authority string must match the FileProvider declared in the app's manifest, or
            // getUriForFile throws.
            imageUri = FileProvider.getUriForFile(MyApplication.getContext(), "com.solvador.teachers.fileProvider", file);
        } else {//否则使用Uri.fromFile(file)方法获取Uri
            imageUri = Uri.fromFile(file);
        }

        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        share.setType("*/*"); // 此处可发送多种文件

        return share ;
    }

    /**
     * Differs from ShareFile in three ways: it takes a full path rather than a name, maps flag 3
     * to its own activity, and restricts the type to images.
     */
    public static Intent SharePicFile(int shareFlag, String fileNmae) {

        Intent share = new Intent(Intent.ACTION_SEND);

        ComponentName comp = null;
        switch (shareFlag) {
            case 1:
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"); // 微信
                break;

            case 2:
                comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"); // QQ
                break;
            case 3:
                comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");  // 微信朋友圈
                break;
            default:break;
        }
        share.setComponent(comp);

        File file = new File(fileNmae);

        if(!file.exists()) {//如果文件不存在
            return null;
        }

        Uri imageUri ;// file通过config文件转换成Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            imageUri = FileProvider.getUriForFile(MyApplication.getContext(), "com.solvador.teachers.fileProvider", file);
        } else {//否则使用Uri.fromFile(file)方法获取Uri
            imageUri = Uri.fromFile(file);
        }

        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        share.setType("image/*"); // 仅发送图片

        return share ;
    }
}
