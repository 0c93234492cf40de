/*
 * Lays out photos in rows of three 90 dp squares. setList clears the view and adds a new
 * horizontal row every third item. Each image comes either from a local drawable resource or from
 * a URL through Glide. A tap reports the image's position in the list.
 */
package com.solvador.teachers.view.circlefriend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.circlefirend.PhotoInfo;

import java.util.List;

/**
 * 多图：每行 3 张，文件显示为本地类型图标，点一张回调其位置
 */
public class MultiImageView extends LinearLayout {

    private static final int PER_LINE = 3;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setList(List<PhotoInfo> photos) {
        removeAllViews();
        // 90 dp in pixels, for example 270 px at density 3.0.
        int size = (int) (90 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < photos.size(); i++) {
            // A new row starts at indexes 0, 3, 6 and so on, so 7 photos give rows of 3, 3 and 1.
            if (i % PER_LINE == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            row.addView(getImageView(photos.get(i), i), new LayoutParams(size, size));
        }
    }

    private ImageView getImageView(PhotoInfo photo, final int position) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The padding is 4 raw pixels on each side, not dp.
        iv.setPadding(4, 4, 4, 4);
        if (photo.isLocaFlag()) {
            // For local items, getLocaUrl holds a drawable resource id rather than a URL.
            iv.setImageResource(photo.getLocaUrl());
        } else {
            // The placeholder shows while Glide loads, and centerCrop matches the view's scale
            // type.
            Glide.with(getContext()).load(photo.getUrl()).placeholder(R.mipmap.notice_default_img).centerCrop().into(iv);
        }
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // position is the index in the whole list, not within the row.
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        return iv;
    }
}
