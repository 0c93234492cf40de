/*
 * Shows a web page in an embedded web view, with a title taken from the launching intent's extras.
 * initView reads "title" and "url" and styles the top bar. Only when the url is non-empty does it
 * enable JavaScript, file access and DOM storage and then load the page. The top bar's left button
 * and the back key both close the activity, and onDestroy tears down the web view.
 */
package com.solvador.teachers.module.pagerrealtime.activity;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;

import butterknife.BindView;

import com.solvador.teachers.R;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.view.MyWebView.MyWebView;
import com.solvador.teachers.view.TopView;
import com.tuanhuo.rapiddeveloplibrary.JsBridge.DefaultHandler;

/**
 * 浏览器页面
 */
public class RealTimeBrowserTwoActivity extends SimpleActivity {

    @BindView(R.id.realtime_webview)
    MyWebView realtimeWebview;
    @BindView(R.id.topview)
    TopView mTopview;

    /**
     * Both stay null when the intent has no extras or lacks these keys.
     */
    private String title;
    private String url;

    String TAG = "RealTimeBrowserTwoActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_realtime;
    }

    @Override
    protected void initView() {
        Log.e(TAG, "initView: time" );
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is set up, so the top bar keeps its layout defaults and the web
        // view stays blank.
        if (bundle !=null){
            title = bundle.getString("title");
            url = bundle.getString("url");
            Log.e(TAG, "initView: title=="+title );
            Log.e(TAG, "initView: url=="+url );
            mTopview.setTitleBg(R.color.white);
            mTopview.setTitleRightVisble(false);
            mTopview.setTitleCenterTv(StringUtils.StrNullHr(title));
            mTopview.setTitleRightVisble(false);

            if (url != null && !"".equals(url)){
                WebSettings webSettings = realtimeWebview.getSettings();
                webSettings.setJavaScriptEnabled(true);
                /* 设置可以访问文件 */
                webSettings.setAllowFileAccess(true);
                webSettings.setSupportZoom(false);
                webSettings.setDomStorageEnabled(true);
                // Set before loadUrl so the handler is already in place when the page starts
                // running.
                realtimeWebview.setDefaultHandler(new DefaultHandler());
                realtimeWebview.loadUrl(url);

            }

        }


    }

    @Override
    protected void initListener() {
        mTopview.setOnClickLeft(new TopView.OnClickLeft() {
            @Override
            public void onClickLeft() {
                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy is called. After destroy the web view must not be
        // used again.
        if (realtimeWebview!=null){
            realtimeWebview.removeAllViews();
            realtimeWebview.destroy();
        }
    }
}
