/*
 * Lets a logged-in user bind a student card number and name, then loads that teacher's profile and
 * opens MainActivity. The card number can be typed or filled in from ScanActivity's result. The
 * bind button checks both fields and the network, saves them to MSharePerfence and posts a bind
 * request. bindCallback handles that reply and, on success, posts an init request to the server
 * URL it returned. initCallback then stores the teacher's grade, class, subject and school data
 * and enables auto-login, so init never starts unless bind returned result code 0.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvador.teachers.R;
import com.solvador.teachers.model.AuthInfo;
import com.solvador.teachers.bean.BindReqInfo;
import com.solvador.teachers.bean.BindRespInfo;
import com.solvador.teachers.bean.InitReqInfo;
import com.solvador.teachers.model.InitRespInfo;
import com.solvador.teachers.model.PropInfo;
import com.solvador.teachers.model.UserInfo;
import com.solvador.teachers.utils.MSharePerfence;
import com.solvador.teachers.utils.NetUtils;
import com.solvador.teachers.view.ToastView;
import com.solvador.zxing.scanner.ScanActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class BindActivity  extends Activity{
	/**
	 * Request code that ties the scan launch to its result in onActivityResult; any other request
	 * code is ignored there.
	 */
	private  final static int SCAN_REQUEST_CODE = 101;
	private	ImageView scan_bt ;
	private	EditText card_et;
	private	EditText name_et;
	private	Button bind_bt;
	private Button cancle_bt;
	private Context mContext;
    /**
     * Fetched in onCreate after initView and used only by onTouchEvent to hide the soft keyboard.
     */
    private InputMethodManager manager = null;
    private Boolean bingPhone=true;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext=this;
		setContentView(R.layout.activity_old_bind);
		initView();
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	private void initView() {
        TextView top_tx=(TextView) findViewById(R.id.top_view_text);
        top_tx.setText(getResources().getString(R.string.bind_title));
        LinearLayout back=(LinearLayout) findViewById(R.id.top_view_back);
        back.setOnClickListener(onclicklistener);
		card_et=(EditText) findViewById(R.id.school_cardcode_tx);
		name_et=(EditText) findViewById(R.id.student_name_tx);
	    scan_bt=(ImageView) findViewById(R.id.bind_code_bt);
	    bind_bt=(Button) findViewById(R.id.bind_bt);	
	    cancle_bt = (Button) findViewById(R.id.cancle_bt);
	    scan_bt.setOnClickListener(onclicklistener);
		bind_bt.setOnClickListener(onclicklistener);	
		bind_bt.setOnTouchListener(touch);
		cancle_bt.setOnClickListener(onclicklistener);	
		cancle_bt.setOnTouchListener(touch);
	}
	
	/**
	 * Shared by the scan image, the bind and cancel buttons and the top back area; cancel and back
	 * both just finish the activity.
	 */
	View.OnClickListener onclicklistener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.bind_code_bt:
				Intent intent=new Intent(mContext,ScanActivity.class);
				startActivityForResult(intent, SCAN_REQUEST_CODE);
				break;
			case R.id.bind_bt:
				// Each check trims the input, so a field holding only spaces counts as empty. The
				// first failing check shows a centered toast and returns before anything is saved
				// or sent.
				if(TextUtils.isEmpty(card_et.getText().toString().trim()))
				{
					ToastView toastview=new ToastView(mContext, "请填写校证号");
		    		toastview.setGravity(Gravity.CENTER, 0, 0);
		    		toastview.show();	
		    		return;
				}
				if(TextUtils.isEmpty(name_et.getText().toString().trim()))
				{
					ToastView toastview=new ToastView(mContext, "请填写学生姓名");
		    		toastview.setGravity(Gravity.CENTER, 0, 0);
		    		toastview.show();	
		    		return;
				}
				if(!NetUtils.isNetWorkAvaliable(mContext)){
		    		ToastView toastview=new ToastView(mContext, "网络链接失败，请检查网络");
		    		toastview.setGravity(Gravity.CENTER, 0, 0);
		    		toastview.show();	
		    		return;
		    	}
				// Saved before the request is sent, so these values stay stored even if binding
				// then fails.
				MSharePerfence.setrelationUserId(mContext, card_et.getText().toString().trim());
				MSharePerfence.setrelationUserName(mContext, name_et.getText().toString().trim());
				
				BindReqInfo bindReqInfo = new BindReqInfo();
				// The phone number comes from the stored login name, not from this screen.
				bindReqInfo.setPhoneNumber(MSharePerfence.getLoginName(mContext));
				bindReqInfo.setRelationUserId(card_et.getText().toString().trim());
				bindReqInfo.setRelationUserName(name_et.getText().toString().trim());
				bindReqInfo.setSystemType(1);
				// Asynchronous post of the request as JSON; the reply is handled by bindCallback.
				OkHttpUtils
				.postString()
				.url("http://203.0.113.10:18080/isccloud/v1/user/bind")
				.mediaType(MediaType.parse("application/json; charset=utf-8"))
				.content(new Gson().toJson(bindReqInfo))
				.build()
				.execute(new bindCallback());
				break;
			case R.id.cancle_bt:
				finish();
				break;
			case R.id.top_view_back:
				finish();
				break;
			default:
				break;	
			}
		}
	};
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled scan leaves the card field unchanged; a successful one replaces its text
        // with the 'resultString' extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SCAN_REQUEST_CODE:
                    //处理扫描结果（在界面上显示）
                    Bundle bundle = data.getExtras();
                    String result = bundle.getString("resultString");                    	
                	card_et.setText(result);
                	break;
                default:
                	break;
            }
        }
    }
	/**
	 * Handles the bind reply; a network or HTTP failure only shows a toast and leaves the form as
	 * it was for another try.
	 */
	public class bindCallback extends StringCallback {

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
            BindRespInfo respInfo = gson.fromJson(response, BindRespInfo.class);
            // Result code 0 means the bind succeeded: the returned server URL is stored and
            // becomes the base for the init call.
            if(respInfo.getResultCode() == 0){
                ToastView toastview = new ToastView(mContext, "绑定成功");
                toastview.setGravity(Gravity.CENTER, 0, 0);
                toastview.show();
                MSharePerfence.setActiveFlag(mContext, true);
                Log.e("aaaa", "url == " + respInfo.getServerUrl() + "v1/teacher/init");
                Log.e("aaaa", "id == " + card_et.getText().toString().trim());
                MSharePerfence.setTeacherServerUrl(mContext, respInfo.getServerUrl());
                InitReqInfo initReqInfo = new InitReqInfo();
                initReqInfo.setSystemType(1);
                // The user id is read from the card field again here, so it is whatever the field
                // holds when the reply arrives.
                initReqInfo.setUserId(card_et.getText().toString().trim());
                OkHttpUtils
                .postString()
                .url(respInfo.getServerUrl() + "v1/teacher/init")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(new Gson().toJson(initReqInfo))
                .build()
                .execute(new initCallback());
                
            }
            else if(respInfo.getResultDesc().equals("请先登录")){
            	// When the failure description equals this one fixed text, it is shown and the
            	// user is sent to LogInActivity, closing this screen; any other failure only shows
            	// the description.
            	ToastView toastview = new ToastView(mContext, respInfo.getResultDesc());
            	toastview.setGravity(Gravity.CENTER, 0, 0);
                toastview.show();
                Intent intent=new Intent(mContext,LogInActivity.class);
                startActivity(intent);
                finish();
            	
            }
            else{
                ToastView toastview = new ToastView(mContext, respInfo.getResultDesc());
                toastview.setGravity(Gravity.CENTER, 0, 0);
                toastview.show();    
            }
		}
		
	}
	/**
	 * Handles the init reply; on result code 0 it fills MSharePerfence with the teacher's profile,
	 * turns on auto-login and replaces this screen with MainActivity.
	 */
	public class initCallback extends StringCallback{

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
            if(respInfo.getResultCode() == 0){
                    
                UserInfo userInfo = respInfo.getUserInfo();
                    String teacherName = userInfo.getUserName();
        			String schoolId = userInfo.getSchoolId();
        			List<AuthInfo> authInfos = respInfo.getAuthInfos();
        			
        			List<PropInfo> props = userInfo.getProps();
        			boolean hasDuty=false;
        			String classid=null;
        			// A prop of type '00' sets grade, class, duty and ids and remembers its class
        			// id. From then on, every prop with that class id, including that same prop,
        			// overwrites the stored subject. Example: props [A type '01' class c2 English,
        			// B type '00' class c2 Math, C type '01' class c2 Art] store class c2, duty
        			// Math, subject Art; A comes before B, so it is never checked. A second '00'
        			// prop would overwrite the first.
        			for(PropInfo prop:props){
        				if(prop.getType().equals("00")){//班主任
        					hasDuty=true;
        					MSharePerfence.setTeacherGrade(mContext, prop.getGradeName());
        					MSharePerfence.setTeacherClass(mContext, prop.getClassesName());
        					MSharePerfence.setTeacherDuty(mContext, prop.getSubjectName());
        					MSharePerfence.setGradeId(mContext, prop.getGradeId());
        					classid=prop.getClassesId();
        					MSharePerfence.setClassId(mContext, classid);
        				}
        				if(hasDuty&&prop.getClassesId().equals(classid)){
        					MSharePerfence.setTeacherSubject(mContext, prop.getSubjectName());
        				}
        			}
        			
        			// With no '00' prop, the first prop supplies grade, class, subject and ids and
        			// no duty is stored; an empty list stores none of these.
        			if(!hasDuty&&!props.isEmpty()){//不是班主任
        				PropInfo pInfo = props.get(0);
        				MSharePerfence.setTeacherGrade(mContext, pInfo.getGradeName());
        				MSharePerfence.setTeacherClass(mContext, pInfo.getClassesName());
        				MSharePerfence.setTeacherSubject(mContext, pInfo.getSubjectName());
        				MSharePerfence.setGradeId(mContext, pInfo.getGradeId());
        				MSharePerfence.setClassId(mContext, pInfo.getClassesId());
        			}
        			MSharePerfence.setTeacherName(mContext, teacherName);
        			// Auth infos are stored as the list's toString text, not as JSON.
        			MSharePerfence.setAuthInfos(mContext, authInfos.toString());
        			MSharePerfence.setSchoolId(mContext, schoolId);
                    
                // Auto-login is set only after every profile value is stored, just before
                // MainActivity starts.
                MSharePerfence.setAutoLoginState(mContext, true);
                Intent mainintent=new Intent(mContext, MainActivity.class);
                startActivity(mainintent);
                finish();
            }
            else{
                ToastView toastview = new ToastView(mContext, respInfo.getResultDesc());
                toastview.setGravity(Gravity.CENTER, 0, 0);
                toastview.show();    
            }
			
		}
		
	}
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself, rather than being consumed by a view, hide the
        // focused view's keyboard on press; the event is still passed on to the superclass.
        if(event.getAction() ==MotionEvent.ACTION_DOWN){
            if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null){
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
    /**
     * Press feedback for the bind and cancel buttons. Down shrinks the view to 90% around its
     * centre over 400 ms, and fillAfter keeps it shrunk; up grows it back to full size. Returning
     * false lets the click listener still receive the touch.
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
			}
			return false;
		}
	};
	
}
