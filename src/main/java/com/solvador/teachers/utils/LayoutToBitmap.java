/*
 * Inflates a layout that holds an invite code and validity text, and renders it into a bitmap as
 * wide as the screen.
 */
package com.solvador.teachers.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solvador.teachers.R;

/**
 * 把邀请图布局(邀请码、有效期)画成图片
 */
public class LayoutToBitmap {

    public static Bitmap getBitmapByLayout(Context context, int layout, String code, String duration) {
        View view = LayoutInflater.from(context).inflate(layout, null);
        ((TextView) view.findViewById(R.id.tv_invite_code)).setText(code);
        ((TextView) view.findViewById(R.id.tv_duration)).setText(duration);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // The width is fixed to the screen; the height is left unspecified, so the view takes its
        // content height.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A zero height would make createBitmap fail, so null is returned instead.
        if (view.getMeasuredHeight() <= 0) {
            return null;
        }
        // The view has no parent, so it must be measured and laid out here before draw paints
        // anything.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
