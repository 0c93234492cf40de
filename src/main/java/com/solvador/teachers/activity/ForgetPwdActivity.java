/*
 * Runs the password-reset screen, where the user enters a phone number, asks for an SMS code, then
 * submits the code with a new password typed twice. The click listener checks the fields in a
 * fixed order and stops at the first failure with a centered toast. Asking for a code starts a
 * 60-second countdown that keeps the code label unclickable until the timer's onFinish enables it
 * again. Submitting hashes the password, sends it as JSON, and the two callbacks parse a
 * CommonRespInfo in which result code 0 means success.
 */
package com.solvador.teachers.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.CommonRespInfo;
import com.solvador.teachers.bean.ForgetPwdReqInfo;
import com.solvador.teachers.utils.NetUtils;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.view.ToastView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 忘记密码界面
 *
 */
public class ForgetPwdActivity extends Activity {
	/**
	 * Its trimmed text is used twice: as the last path segment of the code request and as the
	 * phone number in the reset body.
	 */
	private EditText phone_et;				//手机号码
	private EditText vertify_et;			//短信验证码
	private EditText pwd_et;				//密码
	private EditText pwdAgain_et;			//再次输入密码
	private TextView vertifyCode_tx;		//获取验证码
	private Button forget_bt;				//下一步
	private Context mContext;
	/**
	 * Built once in initView with a 60000 ms total and 1000 ms ticks, and reused for every code
	 * request.
	 */
	private  TimeCount timecount;			//倒计时功能实现类
	/**
	 * Set in onCreate and used by onTouchEvent to close the soft keyboard.
	 */
	private InputMethodManager manager = null;	//隐藏键盘
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd);
		mContext=this;
		// Must run after setContentView, because findViewById only finds views in the inflated
		// layout.
		initView();
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * 控件初始化及其事件监听
	 */
	private void initView() {
		TextView top_tx=(TextView)findViewById(R.id.top_view_text);
		top_tx.setText(getResources().getString(R.string.forgetpwd));
		LinearLayout back=(LinearLayout)findViewById(R.id.top_view_back);
		back.setOnClickListener(onclicklistener);
		phone_et=(EditText)findViewById(R.id.forget_phone_et);
		vertify_et=(EditText)findViewById(R.id.forget_vertifycode_et);
		pwd_et=(EditText)findViewById(R.id.forget_pwd_et);
		pwdAgain_et=(EditText)findViewById(R.id.forget_pwdagain_et);
		vertifyCode_tx=(TextView)findViewById(R.id.vertify_code_tx);
		vertifyCode_tx.setOnClickListener(onclicklistener);
		forget_bt=(Button)findViewById(R.id.forget_bt);
		forget_bt.setOnClickListener(onclicklistener);
		forget_bt.setOnTouchListener(touch);
		timecount=new TimeCount(60000, 1000);
	}

	/**
	 * 点击事件响应
	 */
	View.OnClickListener onclicklistener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Each failed check ends with break, which leaves the switch, so later checks and the
			// network request run only when every earlier check has passed.
			switch (v.getId()) {
			case R.id.top_view_back:
				finish();
				break;
			case R.id.vertify_code_tx:
				if(TextUtils.isEmpty(phone_et.getText().toString().trim()))
				{
					ToastView toastview=new ToastView(mContext, "请填写手机号码");
					toastview.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
					toastview.show();
					break;
				}
				if(!NetUtils.isNetWorkAvaliable(mContext))
				{
					ToastView toastview=new ToastView(mContext, "未开启网络,请开启网络");
					toastview.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
					toastview.show();
					break;
				}
				
				if(timecount!=null)
				{
					// The countdown starts and the label is disabled before the request is sent,
					// so another tap cannot send a second request until onFinish runs. The code
					// field is cleared so a code from an earlier request is not submitted.
					timecount.start();
					vertify_et.setText("");
					vertifyCode_tx.setClickable(false);
					vertifyCode_tx.setTextColor(mContext.getResources().getColor(R.color.grey));
					//获取验证码rul请求
					String url="http://203.0.113.10:18080/isccloud/v1/user/vertifycode/" + phone_et.getText().toString().trim();
					// Sent as an asynchronous GET, and the reply is handled by
					// vertifyCodeCallback.
					OkHttpUtils
					.get()
					.url(url)
					.build()
					.execute(new vertifyCodeCallback());
				}
				break;
			case R.id.forget_bt:
				if(TextUtils.isEmpty(vertify_et.getText().toString().trim()))
				{
					ToastView toastview=new ToastView(mContext, "请填写短信验证码");
					toastview.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
					toastview.show();
					break;
				}
				if(TextUtils.isEmpty(pwd_et.getText().toString().trim()))
				{
					ToastView toastview=new ToastView(mContext, "请填写密码");
					toastview.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
					toastview.show();
					break;
				}
				if(TextUtils.isEmpty(pwdAgain_et.getText().toString().trim()))
				{
					ToastView toastview=new ToastView(mContext, "请填写再次密码");
					toastview.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
					toastview.show();
					break;
				}
				// Compares the raw text while the emptiness checks above use trimmed text, so
				// trailing spaces in only one field count as a mismatch.
				if(!pwd_et.getText().toString().equals(pwdAgain_et.getText().toString()))
				{
					ToastView toast=new ToastView(mContext, "两次密码不一致，请重新填写");
					toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
					break;
				}
				if(!NetUtils.isNetWorkAvaliable(mContext))
				{
					ToastView toastview=new ToastView(mContext, "网络链接失败，请检查网络");
					toastview.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
					toastview.show();
					break;
				}
				//获取输入的密码(md5)
				String usrpwd=StringUtils.md5(pwdAgain_et.getText().toString().trim());
				//重置密码请求体对象
				ForgetPwdReqInfo forgetPwdReqInfo=new ForgetPwdReqInfo();
				forgetPwdReqInfo.setPhoneNum(phone_et.getText().toString().trim());
				forgetPwdReqInfo.setSystemType(1);
				forgetPwdReqInfo.setVertifyCode(vertify_et.getText().toString().trim());
				forgetPwdReqInfo.setNewPasswd(usrpwd);
				
				//重置密码url请求
				OkHttpUtils.postString()
				.url("http://203.0.113.10:18080/isccloud/v1/user/resetpasswd")
				.mediaType(MediaType.parse("application/json; charset=utf-8"))
				.content(new Gson().toJson(forgetPwdReqInfo))
				.build()
				.execute(new forgetPwdCallback());
				break;
			}
		}
	};
	
	/**
	 * touch事件
	 */
	private OnTouchListener touch = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			ScaleAnimation sa;
			// A press shrinks the button to 90% around its center and a release scales it back to
			// full size. setFillAfter keeps each end state, so the button stays small while it is
			// held.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				sa = new ScaleAnimation(1.0f, 0.90f, 1.0f, 0.90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
				sa.setDuration(400);
				sa.setFillAfter(true);
				v.startAnimation(sa);
				break;
			case MotionEvent.ACTION_UP:
				sa = new ScaleAnimation(0.90f, 1.0f, 0.90f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
				sa.setDuration(400);
				sa.setFillAfter(true);
				v.startAnimation(sa);
				break;
			case MotionEvent.ACTION_CANCEL:
				break;
			}
			// Returning false leaves the event unconsumed, so the button still gets its click and
			// the click listener runs after the animation starts.
			return false;
		}
	};
	
		/**
	 * 隐藏键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity only receives touches that no view consumed, so tapping an empty area hides
		// the keyboard for whichever view has focus.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
	
		/**
	 * 内部类，控制验证码倒计时
	 */
	private class TimeCount extends CountDownTimer
	{
		public TimeCount(long millisInFuture, long countDownInterval) {
			// With 60000 and 1000, onTick fires about once a second.
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		}
		
		@Override
		public void onFinish() {//计时完毕时触发
			// Runs when the countdown ends and lets the user request a new code.
			vertifyCode_tx.setText("重新获取验证码");
			vertifyCode_tx.setClickable(true);
			vertifyCode_tx.setTextColor(mContext.getResources().getColor(R.color.whitesmoke));
		}
		@Override
		public void onTick(long millisUntilFinished) {//计时过程显示
			vertifyCode_tx.setClickable(false);
			// Integer division truncates, so for example 59400 ms left shows as 59.
			vertifyCode_tx.setText(millisUntilFinished /1000+"秒");
			vertifyCode_tx.setTextColor(mContext.getResources().getColor(R.color.grey));
		}
	}
	
	/**
	 * Only a nonzero result code produces a message, which is the server's resultDesc. On code 0
	 * nothing is shown and the countdown keeps running.
	 */
	public class vertifyCodeCallback extends StringCallback
	{ 
		@Override
		public void onError(Call call, Exception e, int id) {
			// A network or HTTP failure shows a generic toast, but the countdown started before
			// the request keeps running, so a retry has to wait until it finishes.
			e.printStackTrace();
			ToastView toastview=new ToastView(mContext, "服务器提了一个问题，我们正在紧张的撰写答案...");
			toastview.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
			toastview.show();
		}

		@Override
		public void onResponse(String response, int id) {
			Log.e("aaaa", "onResponse：complete"+response);
			Gson gson=new Gson();	
			CommonRespInfo respInfo=gson.fromJson(response, CommonRespInfo.class);
			if(respInfo.getResultCode()!=0)
			{
				ToastView toastview=new ToastView(mContext, respInfo.getResultDesc());
				toastview.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
				toastview.show();
			}
		}
	}
	
	public class forgetPwdCallback extends StringCallback
	{ 
		@Override
		public void onError(Call call, Exception e, int id) {
			e.printStackTrace();			
			ToastView toastview=new ToastView(mContext, "服务器提了一个问题，我们正在紧张的撰写答案...");
			toastview.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
			toastview.show();
		
		}

		@Override
		public void onResponse(String response, int id) {
			Log.e("aaaa", "onResponse：complete"+response);
			Gson gson=new Gson();	
			CommonRespInfo respInfo=gson.fromJson(response, CommonRespInfo.class);
			// On success the toast is shown and finish closes the screen. Otherwise the server's
			// description is shown and the user stays on the screen to correct the input.
			if(respInfo.getResultCode()==0)
			{
				ToastView toastview=new ToastView(mContext, "修改密码成功");
				toastview.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
				toastview.show();
				finish();
			}
			else
			{
				ToastView toastview=new ToastView(mContext, respInfo.getResultDesc());
				toastview.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);
				toastview.show();
			}
		}
	}
}
