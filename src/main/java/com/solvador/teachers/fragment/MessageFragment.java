package com.solvador.teachers.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.solvador.teachers.R;
import com.solvador.teachers.activity.LogInActivity;
import com.solvador.teachers.activity.NoticeDetialActivity;
import com.solvador.teachers.activity.ReleaseActivity;
import com.solvador.teachers.constant.Constant;
import com.solvador.teachers.dbhelper.DBHelper;
import com.solvador.teachers.model.HisMsgRespInfo;
import com.solvador.teachers.model.ReceiveMsg;
import com.solvador.teachers.bean.TransMessageInfo;
import com.solvador.teachers.utils.DataUtils;
import com.solvador.teachers.utils.MSharePerfence;
import com.solvador.teachers.utils.NetUtils;
import com.solvador.teachers.view.ToastView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

public class MessageFragment extends Fragment implements View.OnClickListener {

	private Handler handler;
	protected final static int LOAD_MORE = 102;
	protected final static int REFRESH_DATA = 101;

	private ImageView school_dot;
	private ImageView grade_dot;
	private ImageView clazz_dot;
	private ImageView check_dot;
	private ImageView exam_dot;
	private ImageView classroom_dot;
	private ImageView consume_dot;
	private ImageView dormitory_dot;

	private LinearLayout ll_message_bottom;
	private View v_center_line;

	private LinearLayout ll_message_school;
	private LinearLayout ll_message_grade;
	private LinearLayout ll_message_clazz;
	private LinearLayout ll_message_check;
	private LinearLayout ll_message_exam;
	private LinearLayout ll_message_classroom;
	private LinearLayout ll_message_consume;
	private LinearLayout ll_message_dormitory;

	private TextView tv_school_msg;
	private TextView tv_schoolmsg_time;
	private TextView tv_grade_msg;
	private TextView tv_grademsg_time;
	private TextView tv_clazz_msg;
	private TextView tv_clazz_time;
	private TextView tv_check_msg;
	private TextView tv_check_time;
	private TextView tv_exam_msg;
	private TextView tv_exam_time;
	private TextView tv_classroom_msg;
	private TextView tv_classroom_time;
	private TextView tv_consume_msg;
	private TextView tv_consume_time;
	private TextView tv_dormitory_msg;
	private TextView tv_dormitory_time;
	private LinearLayout top_release_message;
	private ScrollView fragment_scrollview;
	private String dbName;
	private PullToRefreshScrollView mPullRefreshScrollView;

	private DBHelper dbhelper;

	private String userPhone;
	private String userId;
	private String SchoolId;
	private String phone;

	// 极光推送
	private String body;
	private String msgtype;
	private static final String TAG = "JPush";
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;

	public MessageFragment() {
		super();
	}

	private boolean school_first = true;
	private boolean grade_first = true;
	private boolean clazz_first = true;

	private Context context;

	public MessageFragment(Context context) {
		super();
		this.context = context;
	}

	private void initHandler() {

		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case REFRESH_DATA:
					mPullRefreshScrollView.onRefreshComplete();
					break;

				case LOAD_MORE:
					mPullRefreshScrollView.onRefreshComplete();
					break;
				}
			};
		};
	}

	private void refreshData() {
		if (MSharePerfence.getActiveFlag(getActivity())) {
			queryLatestMsg();
		} else {
			handler.sendEmptyMessage(REFRESH_DATA);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		userPhone = MSharePerfence.getLoginName(getActivity());
		userId = MSharePerfence.getrelationUserId(getActivity());

		initView();

		initHandler();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_scrollview, container, false);
		return view;
	}

	private void initView() {
		mPullRefreshScrollView = (PullToRefreshScrollView) getActivity().findViewById(R.id.fragment_scrollview);

		// 设置刷新模式
		mPullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				refreshData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			}

		});

		ll_message_school = (LinearLayout) getActivity().findViewById(R.id.ll_message_school);
		ll_message_grade = (LinearLayout) getActivity().findViewById(R.id.ll_message_grade);
		ll_message_clazz = (LinearLayout) getActivity().findViewById(R.id.ll_message_clazz);
		ll_message_check = (LinearLayout) getActivity().findViewById(R.id.ll_message_check);
		ll_message_exam = (LinearLayout) getActivity().findViewById(R.id.ll_message_exam);
		ll_message_classroom = (LinearLayout) getActivity().findViewById(R.id.ll_message_classroom);
		ll_message_consume = (LinearLayout) getActivity().findViewById(R.id.ll_message_consume);
		ll_message_dormitory = (LinearLayout) getActivity().findViewById(R.id.ll_message_dormitory);
		top_release_message = (LinearLayout) getActivity().findViewById(R.id.top_release_message);

		ll_message_bottom = (LinearLayout) getActivity().findViewById(R.id.ll_message_bottom);
		v_center_line = getActivity().findViewById(R.id.v_center_line);

		ll_message_bottom.setVisibility(View.GONE);
		v_center_line.setVisibility(View.GONE);

		tv_school_msg = (TextView) getActivity().findViewById(R.id.tv_school_msg);
		tv_schoolmsg_time = (TextView) getActivity().findViewById(R.id.tv_schoolmsg_time);

		tv_grade_msg = (TextView) getActivity().findViewById(R.id.tv_grade_msg);
		tv_grademsg_time = (TextView) getActivity().findViewById(R.id.tv_grademsg_time);

		tv_clazz_msg = (TextView) getActivity().findViewById(R.id.tv_clazz_msg);
		tv_clazz_time = (TextView) getActivity().findViewById(R.id.tv_clazz_time);

		tv_check_msg = (TextView) getActivity().findViewById(R.id.tv_check_msg);
		tv_check_time = (TextView) getActivity().findViewById(R.id.tv_check_time);

		tv_exam_msg = (TextView) getActivity().findViewById(R.id.tv_exam_msg);
		tv_exam_time = (TextView) getActivity().findViewById(R.id.tv_exam_time);

		tv_classroom_msg = (TextView) getActivity().findViewById(R.id.tv_classroom_msg);
		tv_classroom_time = (TextView) getActivity().findViewById(R.id.tv_classroom_time);

		tv_consume_msg = (TextView) getActivity().findViewById(R.id.tv_consume_msg);
		tv_consume_time = (TextView) getActivity().findViewById(R.id.tv_consume_time);

		tv_dormitory_msg = (TextView) getActivity().findViewById(R.id.tv_dormitory_msg);
		tv_dormitory_time = (TextView) getActivity().findViewById(R.id.tv_dormitory_time);

		school_dot = (ImageView) getActivity().findViewById(R.id.school_dot);
		grade_dot = (ImageView) getActivity().findViewById(R.id.grade_dot);
		clazz_dot = (ImageView) getActivity().findViewById(R.id.clazz_dot);
		check_dot = (ImageView) getActivity().findViewById(R.id.check_dot);
		exam_dot = (ImageView) getActivity().findViewById(R.id.exam_dot);
		classroom_dot = (ImageView) getActivity().findViewById(R.id.classroom_dot);
		consume_dot = (ImageView) getActivity().findViewById(R.id.consume_dot);
		dormitory_dot = (ImageView) getActivity().findViewById(R.id.dormitory_dot);

		ll_message_school.setOnClickListener(this);
		ll_message_grade.setOnClickListener(this);
		ll_message_clazz.setOnClickListener(this);
		ll_message_check.setOnClickListener(this);
		ll_message_exam.setOnClickListener(this);
		ll_message_classroom.setOnClickListener(this);
		ll_message_consume.setOnClickListener(this);
		ll_message_dormitory.setOnClickListener(this);
		top_release_message.setOnClickListener(this);

		JPushDialog();
	}

	private void queryLatestMsg() {
		String startTime = null;
		if (dbhelper.queryLastTime(userPhone,userId) != null) {
			Log.e("aaaa", "dbhelper.queryLastTime()!=null");
			startTime = DataUtils.formatTotalTime(DataUtils.String2Long(dbhelper.queryLastTime(userPhone,userId)) + 1000);
		}

		Log.e("aaaa", "startTime === " + startTime);

		if (!NetUtils.isNetWorkAvaliable(context)) {
			ToastView toastview = new ToastView(context, "未开启网络,请开启网络");
			toastview.setGravity(Gravity.CENTER, 0, 0);
			toastview.show();
			handler.sendEmptyMessage(REFRESH_DATA);
		} else {
			OkHttpUtils.get().addParams("userLoginId", MSharePerfence.getLoginName(getActivity()))
					.addParams("startTime", startTime)
					.addParams("schoolId", MSharePerfence.getSchoolId(getActivity()))
					.addParams("page", "1")
					.addParams("page-size", "50")
					.url("http://203.0.113.10:18080/isccloud/v1/msg/gethismsg")
					.build().execute(new hisMsgCallback());
		}
	}

	private void JPushDialog() {
		body = ReceiveMsg.getReceiveMsg();// 接收到的通知消息内容
		msgtype = ReceiveMsg.getReceivemsgType();

		if (body != null && msgtype != null) {
			final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
			dialog.setContentView(R.layout.dialog_show_result);
			Button confirmButton = (Button) dialog.findViewById(R.id.dialog_button_confirm);
			Button cancleButton = (Button) dialog.findViewById(R.id.dialog_button_cancel);
			cancleButton.setVisibility(View.GONE);
			TextView dialogText = (TextView) dialog.findViewById(R.id.dialog_text);
			dialogText.setText(body);
			dialog.setCanceledOnTouchOutside(false);
			confirmButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.cancel();
					Intent intent = new Intent(getActivity(), NoticeDetialActivity.class);
					intent.putExtra("messageType", msgtype);

					if (msgtype.equals(Constant.MESSAGETYPE_SCHOOL)) {
						school_dot.setVisibility(View.GONE);
					} else if (msgtype.equals(Constant.MESSAGETYPE_GRADE)) {
						grade_dot.setVisibility(View.GONE);
					} else if (msgtype.equals(Constant.MESSAGETYPE_CLAZZ)) {
						clazz_dot.setVisibility(View.GONE);
					}
					startActivity(intent);
				}
			});

			dialog.show();
		}
	}

	private void getLocalMsg() {

		TransMessageInfo transMessageInfo = dbhelper.queryFirstMessageInfo(Constant.MESSAGETYPE_SCHOOL,userPhone,userId);

		if (transMessageInfo.getContent() != null) {
			ll_message_school.setVisibility(View.VISIBLE);
			tv_school_msg.setText(transMessageInfo.getContent());

			tv_schoolmsg_time.setText(DataUtils.judgeTime(transMessageInfo.getIndbtime(), false));
		}

		TransMessageInfo transMessageInfo1 = dbhelper.queryFirstMessageInfo(Constant.MESSAGETYPE_GRADE,userPhone,userId);
		if (transMessageInfo1.getContent() != null) {
			ll_message_grade.setVisibility(View.VISIBLE);
			tv_grade_msg.setText(transMessageInfo1.getContent());
			tv_grademsg_time.setText(DataUtils.judgeTime(transMessageInfo1.getIndbtime(), false));
		}

		TransMessageInfo transMessageInfo2 = dbhelper.queryFirstMessageInfo(Constant.MESSAGETYPE_CLAZZ,userPhone,userId);
		if (transMessageInfo2.getContent() != null) {
			ll_message_clazz.setVisibility(View.VISIBLE);
			tv_clazz_msg.setText(transMessageInfo2.getContent());
			tv_clazz_time.setText(DataUtils.judgeTime(transMessageInfo2.getIndbtime(), false));
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("aaaa", "message onResume");
		if (MSharePerfence.getActiveFlag(getActivity())) {
			Log.e("aaaa", "activeFlag = true");

			dbhelper = DBHelper.getDatabaseHelper(getActivity());

			getLocalMsg();

			// 初始化 JPush
			JPushInterface.setDebugMode(false);
			JPushInterface.init(getActivity());

			// 已登录时收集班级、年级和学校 ID 作为推送标签
			if (MSharePerfence.getActiveFlag(getActivity()) && MSharePerfence.getLoginExit(getActivity())) {
				String classIds = MSharePerfence.getClassIdList(getActivity());
				String gradeIds = MSharePerfence.getGradeIdList(getActivity());
				String[] classIdList = classIds.split(";");
				String[] gradeIdList = gradeIds.split(";");
				List<String> listClassId = new ArrayList<String>();
				List<String> listGradeId = new ArrayList<String>();
				for (int i = 0; i < classIdList.length; i++) {
					listClassId.add(classIdList[i]);
					Log.e("aaaa", classIdList[i]);
				}
				for (int i = 0; i < gradeIdList.length; i++) {
					listGradeId.add(gradeIdList[i]);
				}
				for (String classId : listClassId) {
					if (classId != null) {
						tagSet.add(classId);
						System.out.println("------------classId" + classId + "-----------------");
					}
				}
				for (String greadId : listGradeId) {
					if (greadId != null) {
						tagSet.add(greadId);
						System.out.println("------------greadId" + greadId + "-----------------");
					}
				}
				SchoolId = MSharePerfence.getSchoolId(getActivity());
				System.out.println("------------SchoolId" + SchoolId + "-----------------");
				tagSet.add(SchoolId);
				phone = MSharePerfence.getLoginName(getActivity());
				System.out.println("------------看看phone是啥" + phone + "-----------------");
				for (String str : tagSet) {
					System.out.println("------------看看你是啥" + str + "-----------------");
				}
			}
			setTag(tagSet);
			setAlias(phone);

			queryLatestMsg();

		}

	}

	public class hisMsgCallback extends StringCallback {

		@Override
		public void onError(Call call, Exception e, int id) {
			e.printStackTrace();
			ToastView toastview = new ToastView(context, "服务器提了一个问题，我们正在紧张的撰写答案...");
			toastview.setGravity(Gravity.CENTER, 0, 0);
			toastview.show();
			handler.sendEmptyMessage(REFRESH_DATA);
		}

		@Override
		public void onResponse(String response, int id) {
			Log.e("aaaa", "onResponse==" + response);

			Gson gson = new Gson();
			HisMsgRespInfo hisMsgRespInfo = gson.fromJson(response, HisMsgRespInfo.class);

			if (hisMsgRespInfo.getResultCode() == 0) {

				List<TransMessageInfo> transMessageInfo = hisMsgRespInfo.getList();

				for (TransMessageInfo msg : transMessageInfo) {

					dbhelper.insertDrawHistoryList(msg,userPhone,userId);

					if (msg.getMessageType().equals(Constant.MESSAGETYPE_SCHOOL)) {
						school_dot.setVisibility(View.VISIBLE);
						ll_message_school.setVisibility(View.VISIBLE);
						if (school_first) {
							tv_school_msg.setText(msg.getContent());
							tv_schoolmsg_time.setText(DataUtils.judgeTime(msg.getIndbtime(), false));
							System.out.println("时间格式：" + DataUtils.judgeTime(msg.getIndbtime(), false));
							school_first = false;
						}
					} else if (msg.getMessageType().equals(Constant.MESSAGETYPE_GRADE)) {
						grade_dot.setVisibility(View.VISIBLE);
						ll_message_grade.setVisibility(View.VISIBLE);
						if (grade_first) {
							tv_grade_msg.setText(msg.getContent());
							tv_grademsg_time.setText(DataUtils.judgeTime(msg.getIndbtime(), false));
							System.out.println("时间格式：" + DataUtils.judgeTime(msg.getIndbtime(), false));
							grade_first = false;
						}
					} else if (msg.getMessageType().equals(Constant.MESSAGETYPE_CLAZZ)) {
						clazz_dot.setVisibility(View.VISIBLE);
						ll_message_clazz.setVisibility(View.VISIBLE);
						if (clazz_first) {
							tv_clazz_msg.setText(msg.getContent());
							tv_clazz_time.setText(DataUtils.judgeTime(msg.getIndbtime(), false));
							System.out.println("时间格式：" + DataUtils.judgeTime(msg.getIndbtime(), false));
							clazz_first = false;
						}
					}

				}

				handler.sendEmptyMessage(REFRESH_DATA);
			} else {
				if (hisMsgRespInfo.getResultDesc().equals("请先登录")) {
					ToastView toastview = new ToastView(context, hisMsgRespInfo.getResultDesc());
					toastview.setGravity(Gravity.CENTER, 0, 0);
					toastview.show();
					Intent intent = new Intent(context, LogInActivity.class);
					context.startActivity(intent);
					((Activity) context).finish();
				} else {
					ToastView toastview = new ToastView(context, hisMsgRespInfo.getResultDesc());
					toastview.setGravity(Gravity.CENTER, 0, 0);
					toastview.show();
				}
				handler.sendEmptyMessage(REFRESH_DATA);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_message_school:
			Intent intent = new Intent(getActivity(), NoticeDetialActivity.class);
			intent.putExtra("messageType", Constant.MESSAGETYPE_SCHOOL);
			startActivity(intent);
			school_dot.setVisibility(View.GONE);
			break;

		case R.id.ll_message_grade:
			Intent intent1 = new Intent(getActivity(), NoticeDetialActivity.class);
			intent1.putExtra("messageType", Constant.MESSAGETYPE_GRADE);
			startActivity(intent1);
			grade_dot.setVisibility(View.GONE);
			break;

		case R.id.ll_message_clazz:
			Intent intent2 = new Intent(getActivity(), NoticeDetialActivity.class);
			intent2.putExtra("messageType", Constant.MESSAGETYPE_CLAZZ);
			startActivity(intent2);
			clazz_dot.setVisibility(View.GONE);
			break;

		case R.id.top_release_message:
			Intent publishIntent = new Intent(getActivity(), ReleaseActivity.class);
			startActivity(publishIntent);
			break;
		case R.id.ll_message_check:
			Intent intent3 = new Intent(getActivity(), NoticeDetialActivity.class);
			startActivity(intent3);
			check_dot.setVisibility(View.GONE);
			break;
		case R.id.ll_message_exam:
			Intent intent4 = new Intent(getActivity(), NoticeDetialActivity.class);
			startActivity(intent4);
			exam_dot.setVisibility(View.GONE);
			break;
		case R.id.ll_message_classroom:
			Intent intent5 = new Intent(getActivity(), NoticeDetialActivity.class);
			startActivity(intent5);
			classroom_dot.setVisibility(View.GONE);
			break;
		case R.id.ll_message_consume:
			Intent intent6 = new Intent(getActivity(), NoticeDetialActivity.class);
			startActivity(intent6);
			consume_dot.setVisibility(View.GONE);
			break;
		case R.id.ll_message_dormitory:
			Intent intent7 = new Intent(getActivity(), NoticeDetialActivity.class);
			startActivity(intent7);
			dormitory_dot.setVisibility(View.GONE);
			break;
		}
	}

	// 以下为极光推送的内容

	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i(TAG, logs);
				break;
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
				if (NetUtils.isNetWorkAvaliable(context.getApplicationContext())) {
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
				} else {
					Log.i(TAG, "No network");
				}
				break;
			default:
				logs = "Failed with errorCode = " + code;
				Log.e(TAG, logs);
			}
		}
	};

	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i(TAG, logs);
				break;
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
				if (NetUtils.isNetWorkAvaliable(context.getApplicationContext())) {
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
				} else {
					Log.i(TAG, "No network");
				}
				break;
			default:
				logs = "Failed with errorCode = " + code;
				Log.e(TAG, logs);
			}
		}

	};

	private LinkedHashSet<String> tagSet = new LinkedHashSet<String>();

	private void setTag(LinkedHashSet<String> tagSet) {
		// 通过 Handler 设置标签
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
	}

	private void setAlias(String phone) {
		// 别名为空时不设置
		String alias = phone;
		if (TextUtils.isEmpty(alias)) {
			return;
		}
		// 在mHandler中，TagAliasCallback会在code=6002的时候重新发送
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));

	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				Log.d(TAG, "Set alias in handler.");
				JPushInterface.setAliasAndTags(context.getApplicationContext(), (String) msg.obj, null, mAliasCallback);
				break;

			case MSG_SET_TAGS:
				Log.d(TAG, "Set tags in handler.");
				JPushInterface.setAliasAndTags(context.getApplicationContext(), null, (Set<String>) msg.obj,
						mTagsCallback);
				break;

			default:
				Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};

}
