/*
 * Shows the teacher's profile page and routes taps on its rows. Each resume fills name, grade,
 * class, subject and duty labels from stored preferences when the account is active, or dashes
 * otherwise. Views are found through the hosting activity in onActivityCreated, after the layout
 * from onCreateView exists. The force-read checkbox flips a flag held both in a field and in
 * preferences. Logout sends a GET to the server and, on any response, turns off auto-login, opens
 * the login screen, finishes the host activity and clears preferences.
 */
package com.solvador.teachers.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvador.teachers.R;
import com.solvador.teachers.activity.BindActivity;
import com.solvador.teachers.activity.ChangePwdActivity;
import com.solvador.teachers.activity.LogInActivity;
import com.solvador.teachers.activity.UnBindActivity;
import com.solvador.teachers.constant.Constant;
import com.solvador.teachers.utils.MSharePerfence;
import com.solvador.teachers.utils.NetUtils;
import com.solvador.teachers.utils.update.UpdateManager;
import com.solvador.teachers.view.ToastView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * One listener serves four rows and the checkbox, dispatching on the clicked view's ID.
 */
public class MyFragment extends Fragment implements OnClickListener {
	private LinearLayout ll_pwd;
	private LinearLayout ll_bingding_phone;
	private LinearLayout ll_version;
	private LinearLayout ll_exit;

	private Context context;
	/**
	 * Starts false, then is loaded from preferences in initView and flipped in onClick, so field
	 * and stored flag stay in step.
	 */
	private Boolean forceRead = false;
	private CheckBox cb_read_force;
	private TextView isBind;
	private TextView s_name;
	private TextView s_grade;
	private TextView s_class;
	private TextView s_subject;
	private TextView s_duty;
	private ImageView headImg;

	public MyFragment() {

	}

	/**
	 * Whatever is passed here is replaced by getActivity() in onActivityCreated.
	 */
	public MyFragment(Context context) {
		this.context = context;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must be set before initView, which reads the stored force-read flag with this context.
		context = getActivity();
		initView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragement_my_iformation, container,
				false);
	}

	private void initView() {
		// Looking up through the activity works because this fragment's view is attached by the
		// time onActivityCreated runs.
		isBind = (TextView) getActivity().findViewById(R.id.isbind_tx);
		s_name = (TextView) getActivity().findViewById(R.id.teacher_name);
		s_grade = (TextView) getActivity().findViewById(R.id.teacher_grade);
		s_class = (TextView) getActivity().findViewById(R.id.teacher_class);
		s_subject = (TextView) getActivity().findViewById(R.id.teacher_subject);
		s_duty = (TextView) getActivity().findViewById(R.id.teacher_duty);
		headImg = (ImageView) getActivity().findViewById(R.id.head_img);
		cb_read_force = (CheckBox) getActivity().findViewById(
				R.id.cb_read_force);
		// Restores the checkbox from the stored flag so the page reflects earlier choices.
		forceRead = MSharePerfence.getForceReaderFlag(context);
		cb_read_force.setChecked(forceRead);
		

		ll_pwd = (LinearLayout) getActivity().findViewById(R.id.ll_pwd);
		ll_bingding_phone = (LinearLayout) getActivity().findViewById(
				R.id.ll_bingding_phone);
		ll_version = (LinearLayout) getActivity().findViewById(
				R.id.ll_version);
		ll_exit = (LinearLayout) getActivity().findViewById(
				R.id.ll_exit);

		ll_pwd.setOnClickListener(this);
		ll_bingding_phone.setOnClickListener(this);
		ll_version.setOnClickListener(this);
		ll_exit.setOnClickListener(this);
		cb_read_force.setOnClickListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("aaaa", "onResume");
		// Runs on every resume, so coming back from BindActivity or UnBindActivity shows the
		// updated state and label.
		if (MSharePerfence.getActiveFlag(getActivity())) {
			isBind.setText(R.string.unbind_title);
			s_name.setText(MSharePerfence.getTeacherName(getActivity()));
			s_grade.setText("年级：" + MSharePerfence.getTeacherGrade(getActivity()));
			s_class.setText("班级：" + MSharePerfence.getTeacherClass(getActivity()));
			s_subject.setText("科目：" + MSharePerfence.getTeacherSubject(getActivity()));
			// Duty alone has a null fallback; a null duty shows as "职务：--".
			if (MSharePerfence.getTeacherDuty(getActivity()) != null) {
				s_duty.setText("职务：" + MSharePerfence.getTeacherDuty(getActivity()));
				} else {
					s_duty.setText("职务：--");
				}
		} else {
			isBind.setText(R.string.bind_title);
			s_name.setText("---");
			s_grade.setText("年级：--");
			s_class.setText("班级：--");
			s_subject.setText("科目：--");
			s_duty.setText("职务：--");
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.ll_pwd:
			intent = new Intent(getActivity(), ChangePwdActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_bingding_phone:
			// Matches the label set in onResume: an active account opens UnBindActivity, any other
			// opens BindActivity.
			if (MSharePerfence.getActiveFlag(getActivity())) {
				Intent bindintent = new Intent(getActivity(),
						UnBindActivity.class);
				startActivity(bindintent);
			} else {
				Intent bindintent = new Intent(getActivity(),
						BindActivity.class);
				startActivity(bindintent);
			}
			break;
		case R.id.cb_read_force:
			// Toggles and persists in one step; e.g. a stored false becomes true in both the field
			// and preferences.
			if (!forceRead) {
				forceRead = true;
				MSharePerfence.setForceReaderFlag(context, true);
			} else if (forceRead) {
				forceRead = false;
				MSharePerfence.setForceReaderFlag(context, false);
			}
			break;
		case R.id.ll_version:
			UpdateManager updateManager = new UpdateManager(getActivity());
			updateManager.initdata(true);
			break;
		case R.id.ll_exit:
			// Without a network only a toast appears and no logout request is sent.
			if (!NetUtils.isNetWorkAvaliable(context)) {
				ToastView toastview = new ToastView(context, "未开启网络,请开启网络");
				toastview.setGravity(Gravity.CENTER, 0, 0);
				toastview.show();
			} else {
				OkHttpUtils
						.get()
						.url(Constant.BASE_URL + "/isccloud/logout")
						.build()
						.execute(
								new logoutCallback());
			}
		}
	}

	/**
	 * An inner class, so it reaches the fragment's context to show toasts and start the login
	 * screen.
	 */
	public class logoutCallback extends StringCallback {

		@Override
		public void onError(Call call, Exception e, int id) {
			// On failure only a toast shows; stored state and the current screen stay as they
			// were.
			e.printStackTrace();
			ToastView toastview = new ToastView(context, "服务器提了一个问题，我们正在紧张的撰写答案...");
			toastview.setGravity(Gravity.CENTER, 0, 0);
			toastview.show();
		}

		@Override
		public void onResponse(String response, int id) {
			Log.e("aaaa", "onResponse：complete == " + response);

			// Any response body counts as success; it is only logged, never checked.
			MSharePerfence.setLoginExit(context, false);
			ToastView toastview = new ToastView(context, "成功退出");
			toastview.setGravity(Gravity.CENTER, 0, 0);
			toastview.show();

			MSharePerfence.setAutoLoginState(context, false);
			Intent loginintent = new Intent(context, LogInActivity.class);
			// context is the host activity set in onActivityCreated, which allows the cast to
			// finish it after starting login.
			context.startActivity(loginintent);
			((Activity) context).finish();
			// Runs last, after the login-exit and auto-login flags have been written.
			MSharePerfence.clearSP(context);
		}

	}

}
