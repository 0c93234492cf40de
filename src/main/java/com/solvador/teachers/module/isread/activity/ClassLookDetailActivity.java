package com.solvador.teachers.module.isread.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.solvador.teachers.R;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.module.isread.adapter.LookPagerAdapter;
import com.solvador.teachers.module.isread.fragment.ClassReadFragment;
import com.solvador.teachers.module.isread.fragment.ClassUnReadFragment;
import com.solvador.teachers.view.TopView;

/**
 * 班级已读、未读学生（从年级的班级列表进入，is_read 决定先显示哪一页）
 */
public class ClassLookDetailActivity extends SimpleActivity {
    private TopView mTopview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_look;
    }

    @Override
    protected void initView() {
        boolean isRead = getIntent().getBooleanExtra("is_read", true);
        String classId = getIntent().getStringExtra("class_id");
        int msgId = getIntent().getIntExtra("class_msg_id", 0);
        mTopview = (TopView) findViewById(R.id.topview);
        mTopview.setTitleCenterTv(getIntent().getStringExtra("class_name"));
        mTopview.setTitleLeftIv(R.mipmap.icon_left_back);
        mTopview.setTitleRightVisble(false);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new LookPagerAdapter(getSupportFragmentManager(),
                ClassReadFragment.newInstance(msgId, classId),
                ClassUnReadFragment.newInstance(msgId, classId)));
        viewPager.setCurrentItem(isRead ? 0 : 1);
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
