// Stand-in for FlycoDialog widget.ActionSheetDialog (not served): a bottom sheet listing the items with a cancel button; an item click calls OnOperItemClickL.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

public class ActionSheetDialog extends Dialog {
    private final BaseAdapter mAdapter;
    private boolean mTitleShow = true;
    private float mCornerRadius = 5;
    private int mCancelTextColor = Color.parseColor("#44A2FF");
    private OnOperItemClickL mListener;

    /** animateView: the view flyco zooms behind the sheet; only a look, not kept. */
    public ActionSheetDialog(Context context, BaseAdapter adapter, View animateView) {
        super(context);
        mAdapter = adapter;
    }

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        this(context, new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items), animateView);
    }

    public ActionSheetDialog isTitleShow(boolean show) {
        mTitleShow = show;
        return this;
    }

    public ActionSheetDialog cornerRadius(float dp) {
        mCornerRadius = dp;
        return this;
    }

    /** As the callers use it: the colour of the cancel text. */
    public ActionSheetDialog cancelText(int color) {
        mCancelTextColor = color;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context c = getContext();
        float dp = c.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding((int) (10 * dp), 0, (int) (10 * dp), (int) (10 * dp));

        LinearLayout sheet = new LinearLayout(c);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(round(mCornerRadius * dp));
        if (mTitleShow) {
            TextView title = new TextView(c);
            // The title text is fixed here; the library lets callers change it with title(String).
            title.setText("提示");
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, (int) (10 * dp), 0, (int) (10 * dp));
            sheet.addView(title);
        }
        ListView list = new ListView(c);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onOperItemClick(parent, view, position, id);
                }
            }
        });
        sheet.addView(list);
        root.addView(sheet);

        TextView cancel = new TextView(c);
        cancel.setText("取消");
        cancel.setTextColor(mCancelTextColor);
        cancel.setGravity(Gravity.CENTER);
        cancel.setBackground(round(mCornerRadius * dp));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (45 * dp));
        lp.topMargin = (int) (7 * dp);
        root.addView(cancel, lp);

        setContentView(root);
        Window w = getWindow();
        w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // No slide-in animation plays here, unlike the library's bottom dialogs.
        w.setGravity(Gravity.BOTTOM);
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static GradientDrawable round(float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(Color.WHITE);
        d.setCornerRadius(radius);
        return d;
    }
}
