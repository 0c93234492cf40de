/*
 * A FlycoDialog popup with a single menu entry. The constructor's type picks the label: mark as
 * completed for 0 and mark as not completed for any other value. onCreatePopupView builds the
 * view, and setUiBeforShow then wires the entry to the OnClickSelect callback.
 */
package com.solvador.teachers.view.custompopu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.popup.base.BasePopup;
import com.solvador.teachers.R;

/**
 * 作业条目"更多"弹出的菜单：0 标记为已完成，1 标记为未完成
 */
public class SimpleCustomPop extends BasePopup<SimpleCustomPop> {

    private int mType;
    private TextView mTvSelect;
    private OnClickSelect mOnClickSelect;

    public interface OnClickSelect {
        void onClickSelect();
    }

    public SimpleCustomPop(Context context, int type) {
        super(context);
        mType = type;
    }

    @Override
    public View onCreatePopupView() {
        View view = View.inflate(mContext, R.layout.pop_simple_custom, null);
        mTvSelect = (TextView) view.findViewById(R.id.tv_pop_select);
        mTvSelect.setText(mType == 0 ? "标记为已完成" : "标记为未完成");
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // mTvSelect is assigned in onCreatePopupView, so this relies on that method having run
        // first.
        mTvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickSelect != null) {
                    mOnClickSelect.onClickSelect();
                }
            }
        });
    }

    /**
     * Can be set before or after the popup is shown, because the click reads the field only when
     * it happens.
     */
    public void setOnClickSelect(OnClickSelect onClickSelect) {
        mOnClickSelect = onClickSelect;
    }
}
