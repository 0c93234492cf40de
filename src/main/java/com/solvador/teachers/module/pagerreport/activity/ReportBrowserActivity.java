/*
 * Shows a web page passed in by the launching intent under a title bar, and reports back to the
 * caller when the user leaves. initView reads the "title" and "url" extras, sets up the title bar
 * with a right-hand confirm text, and configures and loads the web view only when a URL is
 * present. The right title button and the back key both go through onBackPressed, which sets
 * ReportFrag's report result code before finishing, while the left button just finishes. onDestroy
 * tears the web view down.
 */
package com.solvador.teachers.module.pagerreport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvador.teachers.R;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.module.pagerreport.ReportFrag;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.MyWebView.MyWebView;
import com.solvador.teachers.view.TopView;
import com.tuanhuo.rapiddeveloplibrary.JsBridge.DefaultHandler;

/**
 * 网页browser，用来显示H5中的网页
 *
 */
public class ReportBrowserActivity extends SimpleActivity {
    @BindView(R.id.title_view)
    TopView mTitleView;
    @BindView(R.id.report_webview)
    MyWebView mReportWebview;
    /**
     * Both come from the intent extras; a null or empty url leaves the page blank.
     */
    private String title;
    private String url;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // getExtras returns null when the activity is started with no extras; then the title bar
        // keeps its layout defaults and nothing is loaded.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            url = bundle.getString("url");

            Log.e("web", "initView: report");
            Log.e("web", "initView: title==" + title);
            Log.e("web", "initView: url==" + url);
            Log.i("what", "ReportBrowserActivity the url is " + url);
            mTitleView.setTitleCenterTv(StringUtils.StrNullHr(title));
            mTitleView.setTitleRightVisble(true);
            mTitleView.setTitleRightTvVisble(true);
            mTitleView.setTitleRightTvColor(UIUtils.getColor(R.color.common_blue_text_color));
            mTitleView.setTitleRightTv("确定");
            // The title bar is configured before this check, so a missing URL still shows the
            // title and confirm text, only without a page.
            if (url == null || "".equals(url)) {
                return;
            }
            WebSettings settings = mReportWebview.getSettings();
            // JavaScript and DOM storage are enabled for the H5 page, and a DefaultHandler is
            // installed on the JS bridge before loading so the page finds it in place.
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);//设置可以访问文件
            settings.setSupportZoom(false);//不支持缩放
            settings.setDomStorageEnabled(true);
            mReportWebview.setDefaultHandler(new DefaultHandler());
            mReportWebview.loadUrl(url);
        }
    }

    @Override
    protected void initListener() {
        mTitleView.setOnClickLeft(new TopView.OnClickLeft() {
            @Override
            public void onClickLeft() {
                // Finishes without calling setResult, unlike the right button and the back key.
                finish();
            }
        });
        mTitleView.setOnClickRight(new TopView.OnClickRight() {
            @Override
            public void onClickRight() {
                // Routes through onBackPressed so the confirm text returns the same result as the
                // back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("where", "where");
        // The caller tells this return apart by ReportFrag.RPORT_RESULT_CODE; the intent carries a
        // single "where" extra.
        setResult(ReportFrag.RPORT_RESULT_CODE, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy so the web view is detached from its content
        // before it is released.
        if (mReportWebview != null) {
            mReportWebview.removeAllViews();
            mReportWebview.destroy();
        }

    }
}
