// Stand-in for Android-PickerView 3.x com.bigkoo.pickerview.OptionsPickerView (one-column options picker).
package com.bigkoo.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项选择器：自定义布局在上，选项列表在下，从界面底部弹出（isDialog(false)）。
 * 点列表项即选中（中间色），returnData() 把选中项交给 OnOptionsSelectListener。
 */
public class OptionsPickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder mBuilder;
    private final FrameLayout mOverlay;
    private final View mContentView;
    private final List<Object> mItems = new ArrayList<>();
    private final ArrayAdapter<Object> mAdapter;
    private int mSelected;

    private OptionsPickerView(final Builder builder) {
        mBuilder = builder;
        Context context = builder.mContext;
        mSelected = builder.mOption1;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setClickable(true);
        if (builder.mLayoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(builder.mLayoutRes, content, false);
            content.addView(custom);
            if (builder.mCustomListener != null) {
                builder.mCustomListener.customLayout(custom);
            }
        }
        mAdapter = new ArrayAdapter<Object>(context, android.R.layout.simple_list_item_1, mItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                // Here the multiplier spaces the lines inside each row's TextView; the library
                // uses it for the spacing between wheel items.
                tv.setLineSpacing(0, builder.mLineSpacingMultiplier);
                tv.setTextColor(position == mSelected ? builder.mTextColorCenter : builder.mTextColorOut);
                return tv;
            }
        };
        ListView list = new ListView(context);
        list.setAdapter(mAdapter);
        list.setDivider(new ColorDrawable(builder.mDividerColor));
        list.setDividerHeight(1);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelected = position;
                mAdapter.notifyDataSetChanged();
            }
        });
        int listHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, context.getResources().getDisplayMetrics());
        content.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, listHeight));
        mContentView = content;

        mOverlay = new FrameLayout(context);
        mOverlay.setBackgroundColor(0x60000000);
        mOverlay.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBuilder.mOutSideCancelable) {
                    dismiss();
                }
            }
        });
    }

    public void setPicker(List<?> options) {
        mItems.clear();
        mItems.addAll(options);
        if (mSelected >= mItems.size()) {
            mSelected = 0;
        }
        mAdapter.notifyDataSetChanged();
    }

    public void show() {
        if (mOverlay.getParent() == null) {
            ViewGroup root = (ViewGroup) ((Activity) mBuilder.mContext).findViewById(android.R.id.content);
            root.addView(mOverlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the overlay at once here, while the library animates the panel out before removing
     * it.
     */
    public void dismiss() {
        if (mOverlay.getParent() != null) {
            ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
        }
    }

    public void returnData() {
        if (mBuilder.mListener != null && mSelected < mItems.size()) {
            // The last argument is always the picker's content view here; the library passes the
            // view given to show(View).
            mBuilder.mListener.onOptionsSelect(mSelected, 0, 0, mContentView);
        }
    }

    public static class Builder {
        private final Context mContext;
        private final OnOptionsSelectListener mListener;
        private int mLayoutRes;
        private CustomListener mCustomListener;
        private float mLineSpacingMultiplier = 1f;
        private int mDividerColor = Color.LTGRAY;
        private int mTextColorCenter = Color.BLACK;
        private int mTextColorOut = Color.GRAY;
        private int mOption1;
        private boolean mOutSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        public Builder setLayoutRes(int res, CustomListener listener) {
            mLayoutRes = res;
            mCustomListener = listener;
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            mLineSpacingMultiplier = multiplier;
            return this;
        }

        public Builder setDividerColor(int color) {
            mDividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            mTextColorCenter = color;
            return this;
        }

        public Builder setTextColorOut(int color) {
            mTextColorOut = color;
            return this;
        }

        /** 列表不循环；只有一列，三个参数只为和调用处一致 */
        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            return this;
        }

        /**
         * Option2 and option3 are dropped here, while the library applies them to its second and
         * third wheels.
         */
        public Builder setSelectOptions(int option1, int option2, int option3) {
            mOption1 = option1;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            mOutSideCancelable = cancelable;
            return this;
        }

        /** 调用处只传 false：从界面底部弹出，不用对话框 */
        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
