/*
 * Shows contacts as selectable rows and keeps two kinds of selection state in step. selectPosition
 * holds row indexes into the current getData(), which convert reads to draw each checkbox, while
 * oldSelectData holds the chosen beans themselves, matched by user code. setSelectPosition toggles
 * one row and updates both lists. setOldSelectData appends earlier picks to oldSelectData, and
 * clearSelectPosition rebuilds selectPosition from oldSelectData against the current data, so it
 * must run whenever the data changes before checkboxes are right again.
 */
package com.solvador.teachers.module.pagernotice.releasenotice.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.release.KeyValue;
import com.solvador.teachers.bean.release.StuOrTeaContactsResqInfo;
import com.solvador.teachers.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

//全部联系人适配器
public class ReleaseAllContactAdapter extends BaseQuickAdapter<StuOrTeaContactsResqInfo.NotifyReceiverInfosBean,BaseViewHolder> {
    /**
     * Indexes are only meaningful for the data currently held; they are not remapped when the list
     * changes, only rebuilt by clearSelectPosition.
     */
    List<Integer> selectPosition = new ArrayList<>();
    //筛选后的选中的数据
    List<StuOrTeaContactsResqInfo.NotifyReceiverInfosBean> selectData = new ArrayList<>();
    //所有的选中的数据（即每次点击时候添加）
    List<StuOrTeaContactsResqInfo.NotifyReceiverInfosBean> oldSelectData = new ArrayList<>();
    private int targetType = 0;
    public ReleaseAllContactAdapter(List<StuOrTeaContactsResqInfo.NotifyReceiverInfosBean> data) {
        super(R.layout.item_all_contact, data);
    }

    /**
     * The background is chosen by position, e.g. with three rows position 0 gets round_whit_up_20,
     * 1 gets white and 2 gets round_whit_bom_20, while a lone row gets round_white_bg_20 and
     * view_bom is hidden only on the last or lone row.
     */
    @Override
    protected void convert(BaseViewHolder helper, StuOrTeaContactsResqInfo.NotifyReceiverInfosBean item) {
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
            // A blank or missing name shows "--" in both the head badge and the name line.
            helper.setText(R.id.stv_head, "--");
            helper.setText(R.id.tv_name,"--");
        }
        // The seat label is shown only when a seat number exists, and is hidden again otherwise
        // because rows are reused.
        if(item.getSeatSeq()!= null){
            helper.setVisible(R.id.tv_seat_seq,true);
            helper.setText(R.id.tv_seat_seq,"座位号为" + item.getSeatSeq());
        }else {
            helper.setVisible(R.id.tv_seat_seq,false);
        }
        //点击状态
        ImageView imageView = helper.getView(R.id.checkbox);
        // Checked state is looked up by layout position, not by the bean, so it is right only
        // while selectPosition matches the current data.
        if(selectPosition.contains(helper.getLayoutPosition())){
            imageView.setBackgroundResource(R.mipmap.release_select);
        }else {
            imageView.setBackgroundResource(R.mipmap.release_defalut);
        }
    }

    /**
     * Returns the adapter's own list, so a caller changing it changes the selection.
     */
    public List<StuOrTeaContactsResqInfo.NotifyReceiverInfosBean> getSelectData(){
        return oldSelectData;
    }

    /**
     * Position must be a valid index into getData(), or the get call throws before any state
     * changes.
     */
    public void setSelectPosition(int position){
        //如果选中状态添加上，再次点击取消，清除选中状态
        StuOrTeaContactsResqInfo.NotifyReceiverInfosBean bean = getData().get(position);
        if(selectPosition.contains(position)){
            // Removal goes by index found with indexOf, since remove with a plain int would remove
            // by index, not by value.
            int pos = selectPosition.indexOf(position);
            selectPosition.remove(pos);

            // Deselection matches by user code because oldSelectData may hold beans built by
            // setOldSelectData rather than the row's own object; only the first match is removed.
            ArrayList<String> oldUserCodeList = new ArrayList<>();
            for (int i = 0; i < oldSelectData.size(); i++) {
                oldUserCodeList.add(oldSelectData.get(i).getUserCode());
            }
            if(oldUserCodeList.contains(bean.getUserCode())){
                int oldPos = oldUserCodeList.indexOf(bean.getUserCode());
                oldSelectData.remove(oldPos);
            }
        }else {
            //不包含加上
            selectPosition.add(position);
            // The row's own bean is stored, so later deselection of it matches by user code as
            // well.
            oldSelectData.add(bean);
        }
        //刷新数据
        notifyDataSetChanged();
    }

    /**
     * 将老的数据回显到全选里面，其实就是把老数据重新选中
     * 已选取得值传过来
     * @param selectKeyValue
     */
    public void setOldSelectData(ArrayList<KeyValue> selectKeyValue) {
        // Null or empty input leaves oldSelectData as is; entries are appended, so a second call
        // with the same pairs adds duplicates, and each bean carries only a user code and a name.
        if (selectKeyValue!=null&&selectKeyValue.size()>0) {
            for (int i = 0; i < selectKeyValue.size(); i++) {
                StuOrTeaContactsResqInfo.NotifyReceiverInfosBean bean =new StuOrTeaContactsResqInfo.NotifyReceiverInfosBean();
                bean.setUserCode(selectKeyValue.get(i).getKey());
                bean.setUserName(selectKeyValue.get(i).getValue());
                oldSelectData.add(bean);
            }
        }
    }

    /**
     * 清除选中状态，再按已选数据重新选中
     */
    public void clearSelectPosition(){
        selectPosition.clear();
        // Every row whose user code equals any stored one is checked, e.g. rows A, B, C with
        // stored C, A give selectPosition 0 and 2; a code stored twice adds its index twice.
        for (int i = 0; i < getData().size(); i++) {
            for (int j = 0; j < oldSelectData.size(); j++) {
                if (oldSelectData.get(j).getUserCode().equals(getData().get(i).getUserCode())) {
                    selectPosition.add(i);
                }
            }
        }
        // Redraws all rows so convert repaints every checkbox from the rebuilt indexes.
        notifyDataSetChanged();
    }

    public void settargetType(int targetType) {
        this.targetType = targetType;
    }
}
