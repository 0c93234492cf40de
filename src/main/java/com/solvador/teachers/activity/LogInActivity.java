/*
 * Runs the login screen: it checks the name and password fields, the network and the phone-number
 * format, then posts a JSON login request carrying an MD5 digest of the password. MyStringCallback
 * reads the reply. For an active account it chains a teacher init request to the server URL
 * returned in that reply, and initCallback stores the teacher, class and grade details in
 * MSharePerfence before opening MainActivity. An inactive account goes to MainActivity at once.
 * The shared preferences are the hand-off point: values written here are read by MainActivity.
 */
package com.solvador.teachers.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvador.teachers.R;
import com.solvador.teachers.application.MyApplication;
import com.solvador.teachers.module.acconut.RegisteActivity;
import com.solvador.teachers.bean.InitReqInfo;
import com.solvador.teachers.model.InitRespInfo;
import com.solvador.teachers.bean.LoginReqInfo;
import com.solvador.teachers.bean.LoginRespInfo;
import com.solvador.teachers.model.PropInfo;
import com.solvador.teachers.model.UserInfo;
import com.solvador.teachers.utils.MSharePerfence;
import com.solvador.teachers.utils.NetUtils;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.view.ToastView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class LogInActivity extends Activity {

	/**
	 * Set to this in onCreate before initview runs, because initview reads preferences through it
	 * and every toast and callback below uses it.
	 */
	private Context mContext;// 引用

	/**
	 * Assigned in onCreate after initview; used only by onTouchEvent to hide the soft keyboard.
	 */
	private InputMethodManager manager = null;// 输入键盘的声明，从而方便隐藏

	private EditText login_usrname_et;// 用户名输入框
	private EditText login_pwd_et;// 密码输入框
	/**
	 * Both are overwritten for each prop in initCallback's loop, so after a reply they hold the
	 * last prop's ids, or stay null when the prop list is empty.
	 */
	private String clazzId;
	private String gradeId;

	/*
	 * 点击事件监听
	 */
	View.OnClickListener onclicklistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// One listener serves the login button and both text links; the view id picks the
			// action.
			switch (v.getId()) {
			case R.id.login_btn: {
				// Checks run in this order, and only the first failure is toasted: empty fields,
				// then network, then phone format.
				if (TextUtils.isEmpty(login_usrname_et.getText())
						|| TextUtils.isEmpty(login_pwd_et.getText())) {

					ToastView toastview = new ToastView(mContext, "请填写用户名和密码");
					toastview.setGravity(Gravity.CENTER, 0, 0);
					toastview.show();

				} else {
					if (!NetUtils.isNetWorkAvaliable(mContext)) {
						ToastView toastview = new ToastView(mContext,
								"网络链接失败，请检查网络");
						toastview.setGravity(Gravity.CENTER, 0, 0);
						toastview.show();
					} else {
						// Only the username is trimmed, so spaces typed around the password stay
						// part of it and of its digest.
						String username = login_usrname_et.getText().toString()
								.trim();// 输入的用户名
						String pwd = login_pwd_et.getText().toString();// 输入密码

						// Both values are saved before the format check, so even a rejected name
						// is refilled by initview and onResume next time.
						MSharePerfence.setLoginName(mContext, username);
						MSharePerfence.setLoginPwd(mContext, pwd);

						// 检查手机格式
						boolean ismobile = StringUtils.isMobileNO(username);
						if (!ismobile) {
							ToastView toastview = new ToastView(mContext,
									"手机格式不正确");
							toastview.setGravity(Gravity.CENTER, 0, 0);
							toastview.show();
						} else {

							// 配置加密信息
							String usrpwd = StringUtils.md5(pwd);// 加密后的密码

							// The request carries the digest, not the typed password; system type
							// 1 is the same value sent later in the init request.
							LoginReqInfo loginReqInfo = new LoginReqInfo();
							loginReqInfo.setUserLoginId(username);// 设置用户名
							loginReqInfo.setPasswd(usrpwd);// 设置密码
							loginReqInfo.setSystemType(1);

							// 网络请求
							OkHttpUtils
									.postString()
									.url("http://203.0.113.10:18080/isccloud/v1/user/login")
									.mediaType(
											MediaType
													.parse("application/json; charset=utf-8"))
									.content(new Gson().toJson(loginReqInfo))
									.build()
									.execute(new MyStringCallback());
							// Set as soon as the request is queued, before any reply, so it is set
							// whatever the login result turns out to be.
							MSharePerfence.setLoginExit(mContext, true);
						}
					}
				}
			}
				break;

			// These two links start a new screen without finishing this one, so Back returns to
			// the login form.
			case R.id.user_regest:
				Intent regestintent = new Intent(mContext,
						RegisteActivity.class);// 跳转到注册页面
				startActivity(regestintent);
				break;
			case R.id.forget_pwd:
				Intent setpwdintent = new Intent(mContext,
						ForgetPwdActivity.class);// 跳转到忘记密码页面
				startActivity(setpwdintent);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * On press the view shrinks to 90% around its centre over 400 ms, and on release it grows
	 * back. setFillAfter keeps the shrunken size between the two events.
	 */
	private View.OnTouchListener touch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				ScaleAnimation sa = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				sa.setDuration(400);
				sa.setFillAfter(true);
				v.startAnimation(sa);
				break;
			case MotionEvent.ACTION_UP:
				ScaleAnimation sa1 = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				sa1.setDuration(400);
				sa1.setFillAfter(true);
				v.startAnimation(sa1);
				break;
			default:
				break;
			}
			// Returning false leaves the event unconsumed, so the same views still get their click
			// callbacks.
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 界面初始化的时候将自己添加到列表里面
		mContext = this;

		setContentView(R.layout.activity_login);
		initview();// 加载视图
		MyApplication myappliaction = (MyApplication) getApplication();
		// Adds this activity to the application's shared activity list on every onCreate.
		ArrayList<Activity> list = myappliaction.rerestlistActivity;
		list.add(LogInActivity.this);
		manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);// 初始化键盘输入
	}

	private void initview() {

		login_usrname_et = (EditText) findViewById(R.id.login_usrname_et);
		login_pwd_et = (EditText) findViewById(R.id.login_pwd_et);
		// Prefills both fields with the last values saved by the login button.
		login_usrname_et.setText(MSharePerfence.getLoginName(mContext));
		login_pwd_et.setText(MSharePerfence.getLoginPwd(mContext));

		Button login_btn = (Button) findViewById(R.id.login_btn);
		TextView forget_pwd = (TextView) findViewById(R.id.forget_pwd);
		TextView user_regest = (TextView) findViewById(R.id.user_regest);
		login_btn.setOnClickListener(onclicklistener);
		login_btn.setOnTouchListener(touch);

		forget_pwd.setOnClickListener(onclicklistener);
		forget_pwd.setOnTouchListener(touch);

		user_regest.setOnClickListener(onclicklistener);
		user_regest.setOnTouchListener(touch);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so on first display the name is set twice. When
		// returning from another screen, it picks up whatever non-empty name is currently stored.
		if (!MSharePerfence.getLoginName(mContext).equals("")) {
			// 回填已保存的用户名
			login_usrname_et.setText(MSharePerfence.getLoginName(mContext));
		}
	}

	/**
	 * 触摸界面任意处键盘隐藏事件
	 * 
	 * @param event
	 *            获取的MotionEvent属性，为当前触摸动作
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity only receives touches that no child view consumed, so tapping empty space
		// hides the keyboard when a focused view has a window token.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 有软键盘显示的前提下才进行键盘隐藏
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 回调带返回状态
	 */
	public class MyStringCallback extends StringCallback {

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
			Log.e("aaaa", "id ＝＝＝ " + id);
			Gson gson = new Gson();
			LoginRespInfo respInfo = gson.fromJson(response,
					LoginRespInfo.class);

			// A result code of 0 means success; any other code shows the server's resultDesc text
			// instead.
			if (respInfo.getResultCode() == 0) {
				ToastView toastview = new ToastView(mContext, "登录成功");
				toastview.setGravity(Gravity.CENTER, 0, 0);
				toastview.show();
				// Active accounts need the init request before MainActivity opens. Inactive
				// accounts open it now, and MainActivity then shows its bind dialog because of the
				// saved flag.
				if (respInfo.isActiveFlag()) {

					InitReqInfo initReqInfo = new InitReqInfo();
					initReqInfo.setSystemType(1);
					initReqInfo.setUserId(respInfo.getRelationId());

					// Saved so that MainActivity can send the same id in its getauthinfo and
					// getnotifitarget requests.
					MSharePerfence.setrelationUserId(mContext,
							respInfo.getRelationId());

					// The path is appended directly to serverUrl, so the base must end with a
					// slash; for example, a base ending in "/api/" gives
					// ".../api/v1/teacher/init".
					OkHttpUtils
							.postString()
							.url(respInfo.getServerUrl() + "v1/teacher/init")
							.mediaType(
									MediaType
											.parse("application/json; charset=utf-8"))
							.content(new Gson().toJson(initReqInfo)).build()
							.execute(new initCallback());
				} else {
					// 跳转页面
					Intent mainintent = new Intent(mContext, MainActivity.class);
					startActivity(mainintent);
					finish();
				}

				// Stored for MainActivity, which uses the active flag to decide on the bind dialog
				// and the server URL to build its request URLs.
				MSharePerfence.setActiveFlag(mContext,
						respInfo.isActiveFlag());// 当前是否激活

				MSharePerfence.setTeacherServerUrl(mContext,
						respInfo.getServerUrl());// 保存服务器地址
				Log.i("aaaa", "TeacherServerUrl == " + respInfo.getServerUrl());
				Log.i("aaaa", "activeFlasg == " + respInfo.isActiveFlag());
			} else {
				ToastView toastview = new ToastView(mContext,
						respInfo.getResultDesc());
				toastview.setGravity(Gravity.CENTER, 0, 0);
				toastview.show();
			}
		}
	}

	/**
	 * 回调可以拿到身份信息
	 */
	public class initCallback extends StringCallback {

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
			Log.e("aaaa", "id ＝＝＝ " + id);
			Gson gson = new Gson();
			InitRespInfo respInfo = gson.fromJson(response, InitRespInfo.class);
			// As with login, only result code 0 is treated as success.
			if (respInfo.getResultCode() == 0) {
				UserInfo userInfo = respInfo.getUserInfo();
				String teacherName = userInfo.getUserName();
				String schoolId = userInfo.getSchoolId();
				List<PropInfo> props = userInfo.getProps();
				boolean hasDuty = false;
				String classid = null;
				String classIdList = null;
				String gradeIdList = null;
				StringBuilder classSb = new StringBuilder();
				StringBuilder gradeSb = new StringBuilder();
				// Builds semicolon-joined lists of every prop's class and grade ids, in prop order
				// and with duplicates kept.
				for (PropInfo prop : props) {
					clazzId = prop.getClassesId();
					gradeId = prop.getGradeId();
					classSb.append(clazzId + ";");
					gradeSb.append(gradeId + ";");
					// Each prop whose type equals "00" overwrites the grade, class, duty, grade id
					// and class id stored by any earlier match, so the last such prop wins.
					if (prop.getType().equals("00")) {
						hasDuty = true;
						MSharePerfence.setTeacherGrade(mContext,
								prop.getGradeName());// 班主任的年级
						MSharePerfence.setTeacherClass(mContext,
								prop.getClassesName());// 班主任的班级
						MSharePerfence.setTeacherDuty(mContext,
								prop.getSubjectName());// 身份名称（班主任的身份称谓）
						MSharePerfence.setGradeId(mContext, prop.getGradeId());
						classid = prop.getClassesId();
						MSharePerfence.setClassId(mContext, classid);// 默认班级id
					}
					// Once a "00" prop has been seen, that prop and any later prop with the same
					// class id write the subject. For example, with props [class 5 type "00"
					// subject X, class 5 subject Y], the stored subject ends as Y. Props listed
					// before the "00" one are never considered.
					if (hasDuty && prop.getClassesId().equals(classid)) {
						MSharePerfence.setTeacherSubject(mContext,
								prop.getSubjectName());
					}
				}
				// Drops the trailing separator: ids 3 and 7 give "3;7;" and then "3;7". An empty
				// list has length 0, max(-1, 0) is 0, and the result is an empty string.
				classIdList = classSb.substring(0, Math.max(classSb.length() - 1, 0))
						.toString();
				gradeIdList = gradeSb.substring(0, Math.max(gradeSb.length() - 1, 0))
						.toString();
				MSharePerfence.setClassIdList(mContext, classIdList);// 班级列表
				MSharePerfence.setGradeIdList(mContext, gradeIdList);// 年级id列表
				// Without any "00" prop, the first prop supplies grade, class and subject; the
				// duty, class id and grade id keys are not written on this path.
				if (!hasDuty && !props.isEmpty()) {
					// 非班主任时取第一个身份的信息
					PropInfo pInfo = props.get(0);
					MSharePerfence.setTeacherGrade(mContext,
							pInfo.getGradeName());
					MSharePerfence.setTeacherClass(mContext,
							pInfo.getClassesName());
					MSharePerfence.setTeacherSubject(mContext,
							pInfo.getSubjectName());
				}
				MSharePerfence.setTeacherName(mContext, teacherName);// 老师名字
				MSharePerfence.setSchoolId(mContext, schoolId);
				// The auto-login flag is set only after a successful init reply, just before
				// MainActivity opens.
				MSharePerfence.setAutoLoginState(mContext, true);

				Intent mainintent = new Intent(mContext, MainActivity.class);
				startActivity(mainintent);
				finish();
			} else {
				ToastView toastview = new ToastView(mContext,
						respInfo.getResultDesc());
				toastview.setGravity(Gravity.CENTER, 0, 0);
				toastview.show();
			}
		}
	}

}
