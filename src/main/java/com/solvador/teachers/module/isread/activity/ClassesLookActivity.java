package com.solvador.teachers.module.isread.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.solvador.teachers.R;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.module.isread.adapter.LookPagerAdapter;
import com.solvador.teachers.module.isread.fragment.ClassesReadFragment;
import com.solvador.teachers.module.isread.fragment.ClassesUnReadFragment;
import com.solvador.teachers.view.TopView;

/**
 * 年级通知各班级的已读、未读人数
 */
public class ClassesLookActivity extends SimpleActivity {
    public static final String MSG_ID = "msg_id";
    public static final String GRADE_ID = "grade_id";
    public static final String GRADE_NAME = "grade_name";
    public static final String MSG_TYPE = "msg_type";

    private TopView mTopview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_look;
    }

    @Override
    protected void initView() {
        int msgId = getIntent().getIntExtra(MSG_ID, 0);
        int msgType = getIntent().getIntExtra(MSG_TYPE, 1);
        String gradeId = getIntent().getStringExtra(GRADE_ID);
        String gradeName = getIntent().getStringExtra(GRADE_NAME);
        mTopview = (TopView) findViewById(R.id.topview);
        mTopview.setTitleCenterTv("阅读情况");
        mTopview.setTitleLeftIv(R.mipmap.icon_left_back);
        mTopview.setTitleRightVisble(false);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new LookPagerAdapter(getSupportFragmentManager(),
                ClassesReadFragment.newInstance(gradeId, gradeName, msgId, msgType),
                ClassesUnReadFragment.newInstance(gradeId, gradeName, msgId, msgType)));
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
