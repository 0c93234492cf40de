/*
 * Runs the screen for unbinding a phone number: the user requests a verification code, then
 * submits the phone number and code to the server. A single click listener handles every button,
 * and a shared TimeCount timer locks the code button for sixty seconds after each request. Two
 * StringCallback classes parse the server's JSON into CommonRespInfo and show toasts. On a
 * successful unbind, the stored activation flag and school, grade and class ids are cleared and
 * the screen closes. When a specific result text comes back, the login screen opens instead.
 */
package com.solvador.teachers.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.solvador.teachers.bean.UnBindReqInfo;
import com.solvador.teachers.utils.MSharePerfence;
import com.solvador.teachers.utils.NetUtils;
import com.solvador.teachers.view.ToastView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 解绑activity
 * */
public class UnBindActivity extends Activity{
	private Context mContext;  //上下文对象
	private EditText phone_et;     //手机号输入框
	private EditText code_et;        //解绑验证码输入框
	private TextView vertify_bt;      //获取验证码按钮
	private Button unbind_bt;        //解绑按钮
	private Button cancle_bt;       //取消按钮
	/**
	 * Built once in initView and reused, so each code request restarts the same countdown instead
	 * of creating a new one.
	 */
	private TimeCount timecount;      //获取验证码计时器

	/**
	 * Stays null until onCreate finishes, and onTouchEvent dereferences it.
	 */
	private InputMethodManager manager = null;//输入法管理类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_old_unbind);
		// Must follow setContentView, because initView looks up views in that layout.
		initView();

		//初始化输入法管理类
		manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}

	/**
	 * 初始化view控件
	 * */
	private void initView() {
		TextView top_tx = (TextView) findViewById(R.id.top_view_text);
		top_tx.setText(getResources().getString(R.string.unbind_title));

		LinearLayout back = (LinearLayout) findViewById(R.id.top_view_back);
		back.setOnClickListener(onclicklistener);

		phone_et = (EditText) findViewById(R.id.unbind_phone_et);
		code_et = (EditText) findViewById(R.id.vertify_code_tx);
		vertify_bt = (TextView) findViewById(R.id.unbind_code_tx);
		unbind_bt = (Button) findViewById(R.id.unbind_bt);
		cancle_bt = (Button) findViewById(R.id.cancle_bt);

		vertify_bt.setOnClickListener(onclicklistener);
		unbind_bt.setOnClickListener(onclicklistener);
		unbind_bt.setOnTouchListener(touch);
		cancle_bt.setOnClickListener(onclicklistener);
		cancle_bt.setOnTouchListener(touch);
		// The 60000 ms total and 1000 ms interval give roughly one tick per second for a minute.
		timecount = new TimeCount(60000,1000);//构造CountDownTimer对象   
	}

	/**
	 * Shared by the back area and the three buttons, and it branches on the clicked view's id.
	 */
	OnClickListener onclicklistener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch ( v.getId()) {
			case R.id.top_view_back:
			case R.id.cancle_bt:
				finish();
				break;
			case R.id.unbind_code_tx:	
				if(TextUtils.isEmpty(phone_et.getText().toString().trim())){
					ToastView toastview = new ToastView(mContext,"请填写手机号码");
					toastview.setGravity(Gravity.CENTER, 0, 0);
					toastview.show();
				}else if(!NetUtils.isNetWorkAvaliable(mContext)){
					ToastView toastview = new ToastView(mContext,"网络链接失败，请检查网络");
					toastview.setGravity(Gravity.CENTER, 0, 0);
					toastview.show();
				}else{
					// Starts the timer, clears the old code and greys the button before the
					// request is sent, so the lockout holds even if the request fails.
					if(timecount!=null){
						timecount.start();
						code_et.setText(""); 
						vertify_bt.setClickable(false);
						vertify_bt.setTextColor(mContext.getResources().getColor(R.color.grey));//设置按钮为灰色，这时是不能点击的	
						
						// The trimmed phone number is appended directly to the request path.
						OkHttpUtils.get().url("http://203.0.113.10:18080/isccloud/v1/user/vertifycode/"+phone_et.getText().toString().trim())
							.build().execute(new vertifyCodeCallback());
					}	
				}
				break;
			case R.id.unbind_bt:
				if(TextUtils.isEmpty(phone_et.getText().toString().trim())){
					ToastView toastview = new ToastView(mContext,"请填写校证号");
					toastview.setGravity(Gravity.CENTER, 0, 0);
					toastview.show();
				}
				else if(TextUtils.isEmpty(code_et.getText().toString().trim())){
					ToastView toastview = new ToastView(mContext,"请填写学生姓名");
					toastview.setGravity(Gravity.CENTER, 0, 0);
					toastview.show();
				}
				else if(!NetUtils.isNetWorkAvaliable(mContext)){
					ToastView toastview = new ToastView(mContext,"网络链接失败，请检查网络");
					toastview.setGravity(Gravity.CENTER, 0, 0);
					toastview.show();
				}
				else{
					// The request body combines typed input with the relation user id and name
					// read from MSharePerfence, not from the screen.
					UnBindReqInfo unBindReqInfo = new UnBindReqInfo();
					unBindReqInfo.setPhoneNumber(phone_et.getText().toString().trim());				
					
					unBindReqInfo.setRelationUserId(MSharePerfence.getrelationUserId(mContext));
					unBindReqInfo.setRelationUserName(MSharePerfence.getrelationUserName(mContext));
					unBindReqInfo.setVertifyCode(code_et.getText().toString().trim());
					// The system type is always sent as 1.
					unBindReqInfo.setSystemType(1);
					
					// The request object is serialized with Gson and posted as a UTF-8 JSON
					// string.
					OkHttpUtils.postString().url("http://203.0.113.10:18080/isccloud/v1/user/unbind")
						.mediaType(MediaType.parse("application/json; charset=utf-8"))
						.content(new Gson().toJson(unBindReqInfo)).build().execute(new unbindCallback());
				}
				break;
			}
		}
	};

	/**
	 * 隐藏软键盘
	 * */
	@Override  
	public boolean onTouchEvent(MotionEvent event) {  	
		// Reaches the activity only when no child view has consumed the touch, so tapping empty
		// space hides the soft keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {  
			//隐藏软键盘  
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {  
				manager.hideSoftInputFromWindow(UnBindActivity.this.getCurrentFocus().getWindowToken(),  
						InputMethodManager.HIDE_NOT_ALWAYS);  
			}  
		}  
		return super.onTouchEvent(event);  
	} 
	
	//解绑按钮动画效果
	private OnTouchListener touch = new OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Shrinks the view to 90% around its own center.
				ScaleAnimation sa = new ScaleAnimation(1, 0.9f, 1,0.9f,  
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				sa.setDuration(400);
				// Fill-after keeps the view at 90% until the ACTION_UP animation scales it back
				// from 0.9 to 1.
				sa.setFillAfter(true);
				v.startAnimation(sa);
				break;
			case MotionEvent.ACTION_UP:
				ScaleAnimation sa1 = new ScaleAnimation(0.9f, 1,0.9f, 1,  
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				sa1.setDuration(400);
				sa1.setFillAfter(true);
				v.startAnimation(sa1);
				break;
			}
			// Returning false leaves the event unconsumed, so the click listener on the same
			// button still fires.
			return false;
		}
	};

	/**
	 * 倒计时阻塞
	 * */
	private class TimeCount extends CountDownTimer {      
		/**
		 * Passes the total duration and tick interval straight to CountDownTimer.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {     
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔     
		}     
		@Override     
		public void onFinish() {//计时完毕时触发     
			// Restores the button's text, clickability and colour once the full duration has
			// elapsed.
			vertify_bt.setText("重新获取验证码");    
			vertify_bt.setClickable(true);
			vertify_bt.setTextColor(mContext.getResources().getColor(R.color.whitesmoke));
		}     
		@Override     
		public void onTick(long millisUntilFinished){//计时过程显示   
			vertify_bt.setClickable(false);
			vertify_bt.setText(millisUntilFinished /1000+"秒");    
			vertify_bt.setTextColor(mContext.getResources().getColor(R.color.grey));
		}
	}
	
	/**
	 * 验证码获取结果回调结果类
	 * */
	public class vertifyCodeCallback extends StringCallback{

		@Override
		public void onError(Call call, Exception e, int id) {
			e.printStackTrace();
			ToastView toastview = new ToastView(mContext,"服务器提了一个问题，我们正在紧张的撰写答案...");
			toastview.setGravity(Gravity.CENTER, 0, 0);
			toastview.show();
		}

		@Override
		public void onResponse(String response, int id) {
			Log.e("aaaa", "onResponse：complete" + response);
			Gson gson = new Gson();
			CommonRespInfo respInfo = gson.fromJson(response, CommonRespInfo.class);
			// A result code of 0 is treated as success and shows nothing. Any other code shows the
			// server's description text.
			if(respInfo.getResultCode()!=0){
				ToastView toastview = new ToastView(mContext,respInfo.getResultDesc());
				toastview.setGravity(Gravity.CENTER, 0, 0);
				toastview.show();
			}
		}
		
	}
	/**
	 * 解绑结果回调
	 * */
	public class unbindCallback extends StringCallback{

		@Override
		public void onError(Call call, Exception e, int id) {
			e.printStackTrace();
			ToastView toastview = new ToastView(mContext,"服务器提了一个问题，我们正在紧张的撰写答案...");
			toastview.setGravity(Gravity.CENTER, 0, 0);
			toastview.show();				
		}

		/**
		 * Handles the unbind reply and parses it the same way as the code reply.
		 */
		@Override
		public void onResponse(String response, int id) {
			Log.e("aaaa", "onResponse：complete" + response);
			Gson gson = new Gson();
			CommonRespInfo respInfo = gson.fromJson(response, CommonRespInfo.class);
			// On success, the activation flag is set to false and the school, grade and class ids
			// are reset to null before the screen finishes.
			if(respInfo.getResultCode()==0){
				ToastView toastview = new ToastView(mContext,"解绑成功");
				toastview.setGravity(Gravity.CENTER, 0, 0);
				toastview.show();
				
				MSharePerfence.setActiveFlag(mContext, false);
				MSharePerfence.setSchoolId(mContext, null);
				MSharePerfence.setGradeId(mContext, null);
				MSharePerfence.setClassId(mContext, null);
				finish();
			}else{
				// Exact string comparison on the description decides between opening LogInActivity
				// and only showing a toast. Any change to the server's wording sends the reply to
				// the plain toast branch.
				if(respInfo.getResultDesc().equals("请先登录")){
					ToastView toastview = new ToastView(mContext,respInfo.getResultDesc());
					toastview.setGravity(Gravity.CENTER, 0, 0);
					toastview.show();
					
					// The login screen is started before finish, so it replaces this screen on the
					// back stack.
					Intent intent = new Intent(mContext, LogInActivity.class);
					startActivity(intent);
					finish();
				}else{
					ToastView toastview = new ToastView(mContext,respInfo.getResultDesc());
					toastview.setGravity(Gravity.CENTER, 0, 0);
					toastview.show();
				}
			}
		}	
	}
}
