/*
 * Hosts four fragment pages in a LazyViewPager kept in step with the Menu_Utils bottom menu, and
 * initialises JPush. It reads the preferences written at login. For an active account with
 * network, it posts getauthinfo; getAuthInfoCallback stores the list and sends one getnotifitarget
 * request per entry. The request id (1, 2 or 3, from the opCode) tells getTargetNotifiCallback
 * which preference to fill. An inactive account gets a dialog offering BindActivity instead. Two
 * Back presses within two seconds end the process.
 */
package com.solvador.teachers.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvador.teachers.R;
import com.solvador.teachers.constant.Constant;
import com.solvador.teachers.fragment.FragmentFactory;
import com.solvador.teachers.model.AuthInfo;
import com.solvador.teachers.model.AuthRespInfo;
import com.solvador.teachers.bean.InitReqInfo;
import com.solvador.teachers.model.NotifitargetRespInfo;
import com.solvador.teachers.model.NotifitargetRespInfo.RangInfo.propInfo;
import com.solvador.teachers.bean.NotifyTargetReqInfo;
import com.solvador.teachers.utils.MSharePerfence;
import com.solvador.teachers.utils.NetUtils;
import com.solvador.teachers.view.LazyViewPager;
import com.solvador.teachers.view.Menu_Utils;
import com.solvador.teachers.view.Menu_Utils.onPageChangeListener;
import com.solvador.teachers.view.ToastView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 主功能界面.
 */
public class MainActivity extends FragmentActivity {

	private LazyViewPager pager;// 装载fragment的viewpager

	private Menu_Utils menu_Utils;// 底部菜单
	private Context mContext;// 引用
	private ViewPagerAdapter viewPagerAdapter;
	/**
	 * Starting at 0 makes the first Back press always show the toast, because the current time
	 * minus 0 exceeds 2000 ms.
	 */
	private long mExitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {// 创建界面时候调用
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_main);
		JPushInterface.init(this);
		initView();
		// The same flag also skips the getauthinfo request in initView, so an inactive account
		// sends no requests from this screen.
		if(!MSharePerfence.getActiveFlag(mContext)){
			showDialog();
		}
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		pager = (LazyViewPager) findViewById(R.id.pager);
		// The binding runs both ways: a menu tap sets the pager item, and a pager selection sets
		// the menu position through MyOnPageChangeListener.
		menu_Utils = new Menu_Utils(this);
		pager.setCanScroll(true);// 设置viewpager可以滑动
		// onNewIntent calls initView again, which builds a new adapter and listeners and, when
		// active, sends the auth request again.
		viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(viewPagerAdapter);// 设置适配器
		pager.setOnPageChangeListener(new MyOnPageChangeListener());// 设置viewpager滑动监听
		menu_Utils.setOnPageChangeListener(new onPageChangeListener() {
			@Override
			public void onPageChange(int position) {
				pager.setCurrentItem(position);
			}
		});
		// Without network, only a toast is shown; no request is sent and nothing retries later.
		if (!NetUtils.isNetWorkAvaliable(mContext)) {

			ToastView toastview = new ToastView(mContext, "未开启网络,请开启网络");
			toastview.setGravity(Gravity.CENTER, 0, 0);
			toastview.show();
		}else{
			if (MSharePerfence.getActiveFlag(mContext)) {// 如果是激活状态
				InitReqInfo initReqInfo = new InitReqInfo();
				initReqInfo.setSystemType(1);
				// Uses the relation user id and server URL saved by the login flow.
				initReqInfo.setUserId(MSharePerfence
						.getrelationUserId(mContext));
				OkHttpUtils
						.postString()
						.url(MSharePerfence.getTeacherServerUrl(mContext)
								+ "v1/teacher/getauthinfo")
						.mediaType(
								MediaType
										.parse("application/json; charset=utf-8"))
						.content(new Gson().toJson(initReqInfo)).build()
						.execute(new getAuthInfoCallback());
			}
		}
		

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initView();
	}

	// 返回键处理：两秒内连按两次退出应用
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only key-down events of Back are handled here; every other key goes to the default
		// handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: presses at 10000 and 11500 ms differ by 1500, which is not over 2000, so
			// the app exits. A press at 13000 after 10000 differs by 3000, so it shows the toast
			// again and resets the timer.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出智能校证",
						Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
				// System.exit ends the whole process after finishing this activity.
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 自定义viewpager显示数据.
	 */
	private class ViewPagerAdapter extends FragmentStatePagerAdapter {
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public int getCount() {
			// There are always four pages; positions 0 to 3 are passed to FragmentFactory.
			return 4;
		}
		@Override
		public Fragment getItem(int position) {
			Log.i("lxw", "ViewPagerAdapter-getItem" + position);
			return FragmentFactory.createFragment(position, mContext);
		}
		/**
		 * The empty override skips the base class's removal of off-screen fragments, so a page's
		 * fragment stays attached once it has been created.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}

	private class MyOnPageChangeListener implements
			LazyViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}
		@Override
		public void onPageSelected(int position) {
			// Keeps the menu highlight in step with swipes and tells FragmentFactory which page
			// became visible.
			menu_Utils.setPosition(position);
			FragmentFactory.flushitem(position);
		}
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	/**
	 * 获取身份信息回调
	 */
	public class getAuthInfoCallback extends StringCallback {

		@Override
		public void onError(Call call, Exception e, int id) {
			e.printStackTrace();
			ToastView toastview = new ToastView(mContext,
					"服务器提了一个问题，我们正在紧张的撰写答案...");
			toastview.setGravity(Gravity.CENTER, 0, 0);
			toastview.show();
		}

		@Override
		public void onResponse(String response, int id) {
			Log.e("aaaa", "onResponse：complete" + response);
			Gson gson = new Gson();
			AuthRespInfo respInfo = gson.fromJson(response, AuthRespInfo.class);

			if (respInfo.getResultCode() == 0) {
				List<AuthInfo> authInfos = respInfo.getAuthInfos();
				// One request is sent per auth entry. The opCode maps to id 1, 2 or 3, and any
				// other code keeps 0, which getTargetNotifiCallback ignores. Replies may arrive in
				// any order, but each writes only its own key.
				for (int i = 0; i < authInfos.size(); i++) {
					String opCode = authInfos.get(i).getOpCode();
					int callId = 0;
					if (opCode.equals(Constant.MESSAGETYPE_SCHOOL)) {
						callId = 1;
					} else if (opCode.equals(Constant.MESSAGETYPE_GRADE)) {
						callId = 2;
					} else if (opCode.equals(Constant.MESSAGETYPE_CLAZZ)) {
						callId = 3;
					}
					NotifyTargetReqInfo reqInfo = new NotifyTargetReqInfo();
					reqInfo.setMsgType(opCode);
					reqInfo.setUserId(MSharePerfence
							.getrelationUserId(mContext));
					OkHttpUtils
							.postString()
							.url(MSharePerfence.getTeacherServerUrl(mContext)
									+ "v1/teacher/getnotifitarget")
							.mediaType(
									MediaType
											.parse("application/json; charset=utf-8"))
							.id(callId).content(new Gson().toJson(reqInfo))
							.build().execute(new getTargetNotifiCallback());
				}
				// The whole list is saved as JSON after all requests are queued; the TypeToken
				// gives Gson the generic list type.
				MSharePerfence.setAuthInfos(mContext,
						gson.toJson(authInfos,
								new TypeToken<List<AuthInfo>>() {
								}.getType()));

			} else {
				ToastView toastview = new ToastView(mContext,
						respInfo.getResultDesc());
				toastview.setGravity(Gravity.CENTER, 0, 0);
				toastview.show();
			}
		}
	}

	/**
	 * 获取身份可选择回调
	 */
	public class getTargetNotifiCallback extends StringCallback {

		@Override
		public void onError(Call call, Exception e, int id) {
			e.printStackTrace();
			ToastView toastview = new ToastView(mContext,
					"服务器提了一个问题，我们正在紧张的撰写答案...");
			toastview.setGravity(Gravity.CENTER, 0, 0);
			toastview.show();
		}

		@Override
		public void onResponse(String response, int id) {
			Log.e("aaaa", "onResponse：complete" + response);
			Gson gson = new Gson();
			NotifitargetRespInfo respInfo = gson.fromJson(response,
					NotifitargetRespInfo.class);
			if (respInfo.getResultCode() == 0) {
				List<propInfo> pInfos = respInfo.getRangInfo().getProps();
				// The id set with .id(callId) in the request comes back here and picks the school,
				// grade or class preference key.
				if (id == 1) {
					MSharePerfence
							.setSchoolAuthInfo(
									mContext,
									gson.toJson(
											pInfos,
											new TypeToken<List<propInfo>>() {
											}.getType()));
				} else if (id == 2) {
					MSharePerfence
							.setGradeAuthInfo(
									mContext,
									gson.toJson(
											pInfos,
											new TypeToken<List<propInfo>>() {
											}.getType()));
				} else if (id == 3) {
					MSharePerfence
							.setClassAuthInfo(
									mContext,
									gson.toJson(
											pInfos,
											new TypeToken<List<propInfo>>() {
											}.getType()));
				}
			} else {
				ToastView toastview = new ToastView(mContext,
						respInfo.getResultDesc());
				toastview.setGravity(Gravity.CENTER, 0, 0);
				toastview.show();
			}
		}
	}
	
	/**
	 * Builds a custom-styled dialog that touching outside does not close. Confirm opens
	 * BindActivity and closes the dialog while this activity stays underneath; cancel only closes
	 * it.
	 */
	private void showDialog() {
		final Dialog mDialog = new Dialog(mContext, R.style.CustomDialog);
		mDialog.setContentView(R.layout.dialog_show_result);
		final Button confirmButton = (Button) mDialog
				.findViewById(R.id.dialog_button_confirm);
		final Button cancelButton = (Button) mDialog
				.findViewById(R.id.dialog_button_cancel);
		final TextView content = (TextView) mDialog
				.findViewById(R.id.dialog_text);
		
		content.setText("您还没有绑定账号，是否去绑定");
		mDialog.setCanceledOnTouchOutside(false);// 触摸其他地方对话框不消失
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent bindintent = new Intent(mContext,
						BindActivity.class);// 跳转到绑定页面
				startActivity(bindintent);
				mDialog.cancel();
			}

		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.cancel();
			}
		});
		mDialog.show();
	}

}
