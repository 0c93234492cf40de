package com.solvador.teachers.module.isread.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvador.teachers.R;
import com.solvador.teachers.bean.isread.SheetDialogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 拨打电话选择框：称呼 + 号码
 */
public class SheetDialogAdapter extends BaseAdapter {
    private Context mContext;
    private List<SheetDialogBean> mList = new ArrayList<>();

    public SheetDialogAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<SheetDialogBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public SheetDialogBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sheet_dialog, parent, false);
        }
        SheetDialogBean item = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_sheet_name)).setText(item.getSheetName());
        ((TextView) convertView.findViewById(R.id.tv_sheet_phone)).setText(item.getSheetPhone());
        return convertView;
    }
}
