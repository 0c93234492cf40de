/*
 * A popup menu with one release entry, built on the FlycoDialog BasePopup. onCreatePopupView
 * inflates pop_top_custom and keeps the entry view. setUiBeforShow, which the base class runs
 * before showing, attaches a click handler that forwards each tap to the listener from
 * setOnClickSelect. The tap itself never dismisses the popup here.
 */
package com.solvador.teachers.view.custompopu;

import android.content.Context;
import android.view.View;

import com.flyco.dialog.widget.popup.base.BasePopup;
import com.solvador.teachers.R;

/**
 * 标题栏右上角"+"弹出的菜单：发布通告
 */
public class TopCustomPop extends BasePopup<TopCustomPop> {

    private View mTvRelease;
    /**
     * May stay null, in which case taps are ignored. It is read at tap time, so it can be set
     * before or after the popup is shown.
     */
    private OnClickSelect mOnClickSelect;

    public interface OnClickSelect {
        void onClickSelect();
    }

    public TopCustomPop(Context context) {
        super(context);
    }

    @Override
    public View onCreatePopupView() {
        View view = View.inflate(mContext, R.layout.pop_top_custom, null);
        mTvRelease = view.findViewById(R.id.tv_pop_release);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        mTvRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickSelect != null) {
                    mOnClickSelect.onClickSelect();
                }
            }
        });
    }

    public void setOnClickSelect(OnClickSelect onClickSelect) {
        mOnClickSelect = onClickSelect;
    }
}
