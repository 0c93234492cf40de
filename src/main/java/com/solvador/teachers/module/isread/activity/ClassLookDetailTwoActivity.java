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
 * 班级通知的已读、未读学生（CommonNoticeAdapter：topName、msgId、classId）
 */
public class ClassLookDetailTwoActivity extends SimpleActivity {
    private TopView mTopview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_look;
    }

    @Override
    protected void initView() {
        int msgId = getIntent().getIntExtra("msgId", 0);
        String classId = getIntent().getStringExtra("classId");
        mTopview = (TopView) findViewById(R.id.topview);
        mTopview.setTitleCenterTv(getIntent().getStringExtra("topName"));
        mTopview.setTitleLeftIv(R.mipmap.icon_left_back);
        mTopview.setTitleRightVisble(false);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new LookPagerAdapter(getSupportFragmentManager(),
                ClassReadFragment.newInstance(msgId, classId),
                ClassUnReadFragment.newInstance(msgId, classId)));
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
