/*
 * Shows web pages in an embedded WebView with JavaScript on, under a title bar whose text depends
 * on the launching intent. Links open inside the same WebView. Both the back key and the back
 * image step back through its history before closing the activity.
 */
package com.solvador.teachers.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvador.teachers.R;

public class BroseActivity extends Activity {
	private WebView broseweb;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.broselayout);
		initView();
	}

	private void initView() {
		ImageView backimage = (ImageView) findViewById(R.id.backimage);
		TextView titletx = (TextView) findViewById(R.id.top_title_tx);
		broseweb = (WebView) findViewById(R.id.broseweb);
		backimage.setOnClickListener(onclick);
		// This is the default title, kept unless the 'brosetitle' extra matches the aboutcomp or
		// agreement string, ignoring case. A matching extra sets the title to that resource text;
		// any other or empty extra keeps the default.
		titletx.setText("公司简介");
		broseweb.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		broseweb.setWebChromeClient(webchromeClient);
		WebSettings webSettings = broseweb.getSettings();
		webSettings.setJavaScriptEnabled(true);// 设置网页支持JavaScript
		if (getIntent() != null) {
			String brosetitle = getIntent().getStringExtra("brosetitle");
			String aboutcomy = mContext.getResources().getString(
					R.string.aboutcomp);
			String agreement = mContext.getResources().getString(
					R.string.agreement);
			if (!TextUtils.isEmpty(brosetitle)) {
				if (brosetitle.equalsIgnoreCase(aboutcomy)) {
					titletx.setText(aboutcomy);
				} else if (brosetitle.equalsIgnoreCase(agreement)) {
					titletx.setText(agreement);
				}
			}
		}
	}

	WebChromeClient webchromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here: it goes back one WebView page if it can, otherwise
		// it finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (broseweb.canGoBack()) {
				broseweb.goBack(); // goBack()表示返回WebView的上一页面
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	};

	View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backimage:
				if (broseweb.canGoBack()) {
					broseweb.goBack(); // goBack()表示返回WebView的上一页面
				} else {
					finish();
				}
				break;
			default:
				break;
			}
		}
	};
}
