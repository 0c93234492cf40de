/*
 * Abstract Activity base that fixes the setup order: it sets the layout from getLayoutId, binds
 * views, then calls initView and initListener.
 */
package com.solvador.teachers.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * 界面基类（无提示/跳转等帮助方法）
 */
public abstract class SimpleNoBoardActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Has to run after setContentView so the bound views exist; initView and initListener can
        // then use them.
        ButterKnife.bind(this);
        initView();
        initListener();
    }
}
