/*
 * Wraps a short Toast whose view is inflated from toast_view, with the given text placed in
 * tv_toast. setGravity and show forward to that Toast. The text is set only in the constructor, so
 * each message needs a new ToastView.
 */
package com.solvador.teachers.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solvador.teachers.R;

/**
 * 自定义样式的提示
 */
public class ToastView {

    private Toast mToast;

    public ToastView(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_view, null);
        ((TextView) view.findViewById(R.id.tv_toast)).setText(text);
        mToast = new Toast(context);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);
    }

    public ToastView(Context context, int resId) {
        // Resolves the string resource and continues in the String constructor.
        this(context, context.getString(resId));
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        mToast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        mToast.show();
    }
}
