/*
 * Shows a loading indicator dialog, built from the loading layout and MyDialog style, that outside
 * taps cannot dismiss.
 */
package com.solvador.teachers.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.solvador.teachers.R;

/**
 * 加载中对话框
 */

public class LoadingDialog extends Dialog {
    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.loading);
        // Only outside-touch cancelling is turned off, so the back key can still cancel the
        // dialog.
        setCanceledOnTouchOutside(false);
    }
}
