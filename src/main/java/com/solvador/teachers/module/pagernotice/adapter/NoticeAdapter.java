package com.solvador.teachers.module.pagernotice.adapter;

import android.content.Context;
import android.view.Gravity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.notice.FragNoticeInfo;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.utils.DataUtils;
import com.solvador.teachers.utils.ScreenHelper.RudenessScreenHelper;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.badgeview.Badge;
import com.solvador.teachers.view.badgeview.QBadgeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息适配器
 */

public class NoticeAdapter extends BaseQuickAdapter<FragNoticeInfo, BaseViewHolder> {

    Context mContext;
    List<Badge> mBadges = new ArrayList<>();
    SpData mSpData;

    public NoticeAdapter(Context context, List<FragNoticeInfo> mDatas) {
        super(R.layout.item_frag_notice, mDatas);
        this.mContext = context;
        mSpData = SpData.getInstance();
    }

    @Override
    protected void convert(BaseViewHolder helper, FragNoticeInfo item) {

        if (helper.getLayoutPosition() == 4) {
            helper.setVisible(R.id.view_line, true);
        } else {
            helper.setVisible(R.id.view_line, false);
        }

        switch (helper.getLayoutPosition()) {
            case 0:
                helper.setImageResource(R.id.iv_top, R.mipmap.notice_work);
                helper.setText(R.id.tv_top, "工作通知");
                helper.setText(R.id.tv_time, DataUtils.judgeTime(item.getNoticeTime()));
                helper.setText(R.id.tv_content, StringUtils.StrNullHr(item.getNoticeInfo()));
                getBadge(helper).setBadgeNumber(mSpData.getDotJob());
                break;
            case 1:
                helper.setImageResource(R.id.iv_top, R.mipmap.notice_school);
                helper.setText(R.id.tv_top, "学校、年级通知");
                helper.setText(R.id.tv_time, DataUtils.judgeTime(item.getNoticeTime()));
                helper.setText(R.id.tv_content, StringUtils.StrNullHr(item.getNoticeInfo()));
                getBadge(helper).setBadgeNumber(mSpData.getDotSg());
                break;
            case 2:
                helper.setImageResource(R.id.iv_top, R.mipmap.notice_class);
                helper.setText(R.id.tv_top, "班级通知");
                helper.setText(R.id.tv_time, DataUtils.judgeTime(item.getNoticeTime()));
                helper.setText(R.id.tv_content, StringUtils.StrNullHr(item.getNoticeInfo()));
                getBadge(helper).setBadgeNumber(mSpData.getDotClazz());
                break;
            case 3:
                helper.setImageResource(R.id.iv_top, R.mipmap.notice_individuation);
                helper.setText(R.id.tv_top, "个性化通知");
                helper.setText(R.id.tv_time, DataUtils.judgeTime(item.getNoticeTime()));
                helper.setText(R.id.tv_content, StringUtils.StrNullHr(item.getNoticeInfo()));
                getBadge(helper).setBadgeNumber(mSpData.getDotIndivi());
                break;
            case 4:
                helper.setImageResource(R.id.iv_top, R.mipmap.notice_system);
                helper.setText(R.id.tv_top, "系统通知");
                helper.setText(R.id.tv_time, DataUtils.judgeTime(item.getNoticeTime()));
                helper.setText(R.id.tv_content, StringUtils.StrNullHr(item.getNoticeInfo()));
                getBadge(helper).setBadgeNumber(mSpData.getDotSys());
                break;
        }
    }

    /**
     * 根据位置设置小圆点
     *
     * @param helper
     * @return
     */
    private Badge getBadge(BaseViewHolder helper) {
            //小圆点属于条目视图：视图复用到别的位置时圆点跟着视图走，不留在原位置上
            while (mBadges.size() <= helper.getLayoutPosition()) {
                mBadges.add(null);
            }
            mBadges.set(helper.getLayoutPosition(), (Badge) helper.itemView.getTag(R.id.tv_badge));
            switch (helper.getLayoutPosition()) {
                case 0:
                    if (!getBadgeFlag(0)) {
                        setBadges(helper, 0);
                    }
                    break;
                case 1:
                    if (!getBadgeFlag(1)) {
                        setBadges(helper, 1);
                    }
                    break;
                case 2:
                    if (!getBadgeFlag(2)) {
                        setBadges(helper, 2);
                    }
                    break;
                case 3:
                    if (!getBadgeFlag(3)) {
                        setBadges(helper, 3);
                    }
                    break;
                case 4:
                    if (!getBadgeFlag(4)) {
                        setBadges(helper, 4);
                    }
                    break;
            }

        return mBadges.get(helper.getLayoutPosition());
    }

    /**
     * 获取当前索引处是否已经存在小圆点，不存在才往下创建
     *
     * @param size
     * @return
     */
    private Boolean getBadgeFlag(int size) {
        if (mBadges.size() <= size) {
            return false;
        } else {
            return mBadges.get(size) != null ? true : false;
        }
    }

    /**
     * 创建小圆点对象
     */
    private void setBadges(BaseViewHolder helper, int size) {
        Badge badge = new QBadgeView(mContext).bindTarget(helper.getView(R.id.tv_badge));
        badge.setBadgeGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        badge.setBadgeTextSize(RudenessScreenHelper.pt2px(mContext, 24), false);
        badge.setBadgeTextColor(UIUtils.getColor(R.color.white));
        badge.setBadgePadding(5, true);
        badge.setShowShadow(false);
        badge.setBadgeBackgroundColor(UIUtils.getColor(R.color.colorRedDot));
        mBadges.set(size, badge);
        helper.itemView.setTag(R.id.tv_badge, badge);
    }


    /**
     * 当该条目点击以后，消除 当前条目对应的小圆点
     */
    public void setHideBadge(int positon) {

        switch (positon) {
            case 0:
                mSpData.saveDotJob(0);
                break;
            case 1:
                mSpData.saveDotSg(0);
                break;
            case 2:
                mSpData.saveDotClazz(0);
                break;
            case 3:
                mSpData.saveDotIndivi(0);
                break;
            case 4:
                mSpData.saveDotSys(0);
                break;
        }

        mBadges.get(positon).hide(true);
    }


}
