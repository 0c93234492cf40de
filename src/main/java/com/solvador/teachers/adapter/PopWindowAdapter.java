/*
 * ListView adapter that shows each PopWindow's name in a one-TextView row; setList swaps in a new
 * list and asks the view to redraw.
 */
package com.solvador.teachers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvador.teachers.R;
import com.solvador.teachers.model.PopWindow;

import java.util.List;

/**
 * 发布页下拉弹窗（通知类型、发布范围）的列表适配器.
 */
public class PopWindowAdapter extends BaseAdapter {
    private Context mContext;
    private List<PopWindow> mList;

    public PopWindowAdapter(Context context, List<PopWindow> list) {
        mContext = context;
        mList = list;
    }

    public void setList(List<PopWindow> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show before a list is given.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when none is recycled. The layout's root must be a TextView,
            // or the cast below throws ClassCastException.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.drop_down_item, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position).getName());
        return convertView;
    }
}
