package com.solvador.teachers.module.isread.activity;

import com.solvador.teachers.R;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.module.isread.fragment.TeacherReadFragment;
import com.solvador.teachers.view.TopView;

/**
 * 发给教师的通知的已读教师（CommonNoticeAdapter：msgId、msgType、subject）
 */
public class TeacherLookActivity extends SimpleActivity {
    private TopView mTopview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teacher_look;
    }

    @Override
    protected void initView() {
        mTopview = (TopView) findViewById(R.id.topview);
        mTopview.setTitleCenterTv("已读情况");
        mTopview.setTitleLeftIv(R.mipmap.icon_left_back);
        mTopview.setTitleRightVisble(false);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, TeacherReadFragment.newInstance(getIntent().getIntExtra("msgId", 0),
                        getIntent().getStringExtra("msgType"), getIntent().getStringExtra("subject")))
                .commit();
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
