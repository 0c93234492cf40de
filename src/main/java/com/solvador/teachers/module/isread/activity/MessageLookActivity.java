package com.solvador.teachers.module.isread.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.solvador.teachers.R;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.module.isread.adapter.LookPagerAdapter;
import com.solvador.teachers.module.isread.fragment.MessageReadFragment;
import com.solvador.teachers.module.isread.fragment.MessageUnReadFragment;
import com.solvador.teachers.view.TopView;

/**
 * 学校通知各年级的已读、未读人数（CommonNoticeAdapter：msgId、type）
 */
public class MessageLookActivity extends SimpleActivity {
    private TopView mTopview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_look;
    }

    @Override
    protected void initView() {
        int msgId = getIntent().getIntExtra("msgId", 0);
        int type = getIntent().getIntExtra("type", 2);
        boolean selfFlag = getIntent().getBooleanExtra("selfFlag", true);
        mTopview = (TopView) findViewById(R.id.topview);
        mTopview.setTitleCenterTv("阅读情况");
        mTopview.setTitleLeftIv(R.mipmap.icon_left_back);
        mTopview.setTitleRightVisble(false);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new LookPagerAdapter(getSupportFragmentManager(),
                MessageReadFragment.newInstance(msgId, type, selfFlag),
                MessageUnReadFragment.newInstance(msgId, type, selfFlag)));
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }

    @Override
    protected void initListener() {
        mTopview.setOnClickLeft(new TopView.OnClickLeft() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });
    }
}
