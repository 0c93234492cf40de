/*
 * Screen where a user changes their password: it checks the three password fields locally, then
 * posts a JSON request and reacts to the server's reply. onCreate runs initView, which wires the
 * back bar and the submit button to one shared click listener and gives the button a press
 * animation. The click handler validates the fields in a fixed order, builds a PwdChangeReqInfo
 * and sends it through OkHttpUtils to changePwdCallback. The callback shows a toast and then
 * closes the screen, opens LogInActivity or stays open. Touches that reach the activity itself
 * hide the soft keyboard.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.CommonRespInfo;
import com.solvador.teachers.bean.PwdChangeReqInfo;
import com.solvador.teachers.utils.MSharePerfence;
import com.solvador.teachers.utils.NetUtils;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.view.ToastView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

public class ChangePwdActivity extends Activity {
	private Button bt_change_pwd;
	private Context mContext;
	private EditText new_pwd;
	private EditText old_Pwd;
	private EditText again_pwd;
    /**
     * Set in onCreate after initView and read only by onTouchEvent, which can only run once
     * onCreate has returned.
     */
    private InputMethodManager manager = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepwd);
		mContext = this;
		initView();
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private void initView() {
        TextView top_tx=(TextView) findViewById(R.id.top_view_text);
        top_tx.setText(getResources().getString(R.string.main_pwd));
        LinearLayout back=(LinearLayout) findViewById(R.id.top_view_back);
        // The back bar and the submit button share one listener, and its switch on the view id
        // tells them apart.
        back.setOnClickListener(onclicklistener);
		old_Pwd = (EditText) findViewById(R.id.login_pwd_et);
		new_pwd = (EditText) findViewById(R.id.new_pwd);
		again_pwd = (EditText) findViewById(R.id.login_again_pwd);
		bt_change_pwd = (Button) findViewById(R.id.bt_change_pwd);
		bt_change_pwd.setOnClickListener(onclicklistener);
		// The touch listener returns false, so the click listener still fires after the press
		// animation.
		bt_change_pwd.setOnTouchListener(touch);
	}

	View.OnClickListener onclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_change_pwd:
				// Checks run in order, and the first failure shows one centred toast and returns
				// before any request is built. Because of trim, input made only of spaces counts
				// as empty.
				if (TextUtils.isEmpty(old_Pwd.getText().toString().trim())) {
					ToastView toastview = new ToastView(mContext, "请填写旧密码");
					toastview.setGravity(Gravity.CENTER, 0, 0);
					toastview.show();
					return;
				}
				if (TextUtils.isEmpty(new_pwd.getText().toString().trim())) {
					ToastView toastview = new ToastView(mContext, "请填写新密码");
					toastview.setGravity(Gravity.CENTER, 0, 0);
					toastview.show();
					return;
				}
				if (TextUtils.isEmpty(again_pwd.getText().toString().trim())) {
					ToastView toastview = new ToastView(mContext, "请再次填写新密码");
					toastview.setGravity(Gravity.CENTER, 0, 0);
					toastview.show();
					return;
				}
				// Compares the text as typed, without trim, so "abc " and "abc" count as different
				// here.
				if (!again_pwd.getText().toString()
						.equals(new_pwd.getText().toString())) {
					ToastView toast = new ToastView(mContext, "两次密码不一致，请重新填写");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
				// The network is checked only after every field passes, so an offline user still
				// sees field errors first.
				if (!NetUtils.isNetWorkAvaliable(mContext)) {
					ToastView toastview = new ToastView(mContext, "网络链接失败，请检查网络");
					toastview.setGravity(Gravity.CENTER, 0, 0);
					toastview.show();
					return;
				}
				// Both passwords are trimmed and then passed through StringUtils.md5 before they
				// go into the request. The stored login name is sent as the phone number.
				String newPwd = StringUtils.md5(new_pwd.getText().toString().trim());
				String oldPwd = StringUtils.md5(old_Pwd.getText().toString().trim());
				PwdChangeReqInfo pwdReqInfo = new PwdChangeReqInfo();
				pwdReqInfo.setSystemType(1);
				pwdReqInfo.setPhoneNum(MSharePerfence.getLoginName(mContext));
				pwdReqInfo.setNewPasswd(newPwd);
				pwdReqInfo.setOldPasswd(oldPwd);
				// Gson turns the bean into the JSON body, and execute delivers the outcome to
				// changePwdCallback.
				OkHttpUtils
				        .postString()
				        .url("http://203.0.113.10:18080/isccloud/v1/user/modifypasswd")
				        .mediaType(MediaType.parse("application/json; charset=utf-8"))
				        .content(new Gson().toJson(pwdReqInfo)).build()
				        .execute(new changePwdCallback());
				break;
			case R.id.top_view_back:
				finish();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * An inner class, so it can show toasts with mContext and call finish and startActivity on
	 * this activity.
	 */
	public class changePwdCallback extends StringCallback {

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
			CommonRespInfo respInfo = gson.fromJson(response,
			        CommonRespInfo.class);
			// Result code 0 closes the screen after a success toast. Otherwise the description is
			// compared with a fixed text to choose between the login redirect and simply showing
			// the server's description.
			if (respInfo.getResultCode() == 0) {
				ToastView toastview = new ToastView(mContext,
				        "修改密码成功");
				toastview.setGravity(Gravity.CENTER, 0, 0);
				toastview.show();
				finish();
			}
			else if(respInfo.getResultDesc().equals("请先登录")){
                ToastView toastview = new ToastView(mContext, respInfo.getResultDesc());
                toastview.setGravity(Gravity.CENTER, 0, 0);
                toastview.show();
                // Finishing after starting login means Back does not return to this screen.
                Intent intent=new Intent(mContext,LogInActivity.class);
                startActivity(intent);
                finish();
                
            }
			else {
				ToastView toastview = new ToastView(mContext,
				        respInfo.getResultDesc());
				toastview.setGravity(Gravity.CENTER, 0, 0);
				toastview.show();
			}
		}

	}
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN on touches that no child view consumed reaches this check, and it hides
        // the keyboard of whichever view holds focus.
        if(event.getAction() ==MotionEvent.ACTION_DOWN){
            if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null){
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
    private View.OnTouchListener touch = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Shrinks the button to 90% about its centre over 400 ms. With fillAfter it stays
				// shrunk until ACTION_UP runs the reverse scale.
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
