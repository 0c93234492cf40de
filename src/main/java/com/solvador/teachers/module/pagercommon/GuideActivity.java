package com.solvador.teachers.module.pagercommon;

import android.content.Intent;
import android.view.View;

import com.solvador.teachers.R;
import com.solvador.teachers.common.SimpleActivity;

/**
 * 首次启动的引导页，进入登录
 */
public class GuideActivity extends SimpleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            }
        });
    }
}
