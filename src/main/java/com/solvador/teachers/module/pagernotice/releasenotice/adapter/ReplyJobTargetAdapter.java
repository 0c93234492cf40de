/*
 * Lists job targets in the same row layout as the contact list, but reads each row's checked state
 * from the item itself instead of keeping selection in the adapter.
 */
package com.solvador.teachers.module.pagernotice.releasenotice.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.release.ReplyJobTargetRespInfo;
import com.solvador.teachers.utils.StringUtils;

import java.util.List;

public class ReplyJobTargetAdapter extends BaseQuickAdapter<ReplyJobTargetRespInfo.ReplyJobTarget, BaseViewHolder> {

    public ReplyJobTargetAdapter(List<ReplyJobTargetRespInfo.ReplyJobTarget> data) {
        super(R.layout.item_all_contact, data);
    }

    /**
     * Backgrounds follow the same position rules as the contact list: lone row fully rounded,
     * first row rounded on top, last row rounded at the bottom, middle rows plain white.
     */
    @Override
    protected void convert(BaseViewHolder helper, ReplyJobTargetRespInfo.ReplyJobTarget item) {
//----------------------------按图标尺寸切图切背景----------------
        if (getData().size() == 1){
            helper.setVisible(R.id.view_top,true);
            helper.setVisible(R.id.view_bom,false);
            helper.setBackgroundRes(R.id.rl_bg,R.drawable.round_white_bg_20);
        }else if (helper.getLayoutPosition() == 0){
            helper.setVisible(R.id.view_top,true);
            helper.setVisible(R.id.view_bom,true);
            helper.setBackgroundRes(R.id.rl_bg,R.drawable.round_whit_up_20);
        }else if (helper.getLayoutPosition() == getData().size() - 1){
            helper.setVisible(R.id.view_top,false);
            helper.setVisible(R.id.view_bom,false);
            helper.setBackgroundRes(R.id.rl_bg,R.drawable.round_whit_bom_20);
        }else {
            helper.setVisible(R.id.view_top,false);
            helper.setVisible(R.id.view_bom,true);
            helper.setBackgroundRes(R.id.rl_bg,R.color.white);
        }
        //显示姓名
        if (StringUtils.isNotBlank(item.getUserName())) {
            helper.setText(R.id.stv_head, StringUtils.TwoEnd(item.getUserName()));
            helper.setText(R.id.tv_name,StringUtils.StrNullHr(item.getUserName()));
        }else {
            // A blank or missing name falls back to "--" in both the badge and the name line.
            helper.setText(R.id.stv_head, "--");
            helper.setText(R.id.tv_name,"--");
        }
        //点击状态
        ImageView imageView = helper.getView(R.id.checkbox);
        // Only item.isSelected() decides the icon and convert never changes it, so toggling means
        // setting the flag on the item and then notifying the adapter.
        if(item.isSelected()){
            imageView.setBackgroundResource(R.mipmap.release_select);
        }else {
            imageView.setBackgroundResource(R.mipmap.release_defalut);
        }
    }
}
