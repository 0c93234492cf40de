/*
 * Screen where a teacher writes a notification and sends it to the server. Views and the three
 * pickers are set up from onCreate, with the type list built from stored authority JSON. Picking a
 * type sets opCode and msgType, clears rangeId and reloads the range list from the stored school,
 * grade or class JSON for that type. Picking a range sets rangeId. The send button checks network,
 * type, range and content in that order, posts a JSON SendReqInfo, and sendCallback acts on the
 * reply, so a type must be chosen before a range can be.
 */
package com.solvador.teachers.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvador.teachers.R;
import com.solvador.teachers.adapter.PopWindowAdapter;
import com.solvador.teachers.model.AuthInfo;
import com.solvador.teachers.bean.CommonRespInfo;
import com.solvador.teachers.constant.Constant;
import com.solvador.teachers.model.NotifitargetRespInfo;
import com.solvador.teachers.model.PopWindow;
import com.solvador.teachers.bean.release.SendReqInfo;
import com.solvador.teachers.utils.MSharePerfence;
import com.solvador.teachers.utils.NetUtils;
import com.solvador.teachers.view.ToastView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * All clicks on this screen's views come to onClick and are told apart by view id.
 */
public class ReleaseActivity extends Activity implements View.OnClickListener {
	private TextView release_num_tx;// 发布信息，剩余字数
	private TextView type_spinner_tx; // 消息类型 年级班级
	private static Spinner targetObjectSpinner; // 通知对象 老师 学生
	private TextView target_class_tx; // 班级选择1
	private EditText message_content_et; // 消息内容
	private CheckBox cb_read_force; // 是否强制阅读
	private Button release_bt;
	private InputMethodManager manager = null;
	private Context mContext;

	/**
	 * 1 for teacher, 2 for student, set by the target-object spinner; it stays 0 until the spinner
	 * reports a selection.
	 */
	private int targetType; // 通知对象
	/**
	 * Code of the chosen range; null means none is chosen, and the send button then refuses to
	 * send.
	 */
	private String rangeId; // 班级Id
	/**
	 * opCode and msgType always get the same code from the type list; opCode drives range loading
	 * and the checks, and msgType goes into the request.
	 */
	private String opCode;// 消息类型
	private String msgType; // 消息类型

	private List<PopWindow> targetData = null; // pop数据
	private PopupWindow targetPopWindow;
	private ListView targetList;
	private PopWindowAdapter targetAdapter;
	/**
	 * Text as of the latest onTextChanged; afterTextChanged reads its length for the counter and
	 * the limit check.
	 */
	private CharSequence temp;// 监听前的文本
	private int selectionStart;// 光标开始位置
	private int selectionEnd;// 光标结束位置
	/**
	 * Also the denominator of the counter, so 12 characters show as "12/400".
	 */
	private int num = 400;// 设置最大字数为400

	private List<PopWindow> typeData = null; // pop数据
	private PopupWindow typePopWindow;
	private ListView typeList;
	private PopWindowAdapter typeAdapter;

	private List<NotifitargetRespInfo.RangInfo.propInfo> pInfos;
	/**
	 * Sent as 0 or 1 in the request; it and forceRead are flipped on each click of the checkbox
	 * rather than read from its checked state.
	 */
	private int forceReadFlag = 0; // 是否强制阅读标记
	private Boolean forceRead = false; // 强制阅读多选框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inner listeners and the send callback use this as their context.
		mContext = this;
		setContentView(R.layout.activity_release_message);

		// Kept so onTouchEvent can hide the soft keyboard.
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initView();
	}

	private void initView() {
		cb_read_force = (CheckBox) findViewById(R.id.cb_read_force_release);
		TextView top_tx = (TextView) findViewById(R.id.top_view_text);
		top_tx.setText(getResources().getString(R.string.release_title));

		LinearLayout back = (LinearLayout) findViewById(R.id.top_view_back);
		back.setOnClickListener(this);

		release_num_tx = (TextView) findViewById(R.id.release_num_tx);
		type_spinner_tx = (TextView) findViewById(R.id.type_spinner_tx);
		target_class_tx = (TextView) findViewById(R.id.target_class_tx);

		message_content_et = (EditText) findViewById(R.id.message_content_et);
		release_bt = (Button) findViewById(R.id.release_bt);
		release_bt.setOnClickListener(this);
		release_bt.setOnTouchListener(touch);
		cb_read_force.setOnClickListener(this);
		type_spinner_tx.setOnClickListener(this);
		target_class_tx.setOnClickListener(this);

		message_content_et.addTextChangedListener(textWatcher);

		// targetData is still null here; the range list only gets data through setList in
		// initTargetClassData once a type is picked.
		initTargetObjectSpinner(); // 初始化通知对象
		initTpyeSpinner(); // 初始化通知类型
		initTargetClassSpinner(); // 初始化发布班级

		Intent intent = getIntent();
		// Another screen can pass ready text in the "content" extra to prefill the message.
		if (intent.hasExtra("content")) {
			message_content_et.setText(intent.getStringExtra("content"));
		}

	}

	/**
	 * Turns the stored authority JSON into a list of AuthInfo, and each entry into a PopWindow
	 * whose code is the opCode and whose name is the opName.
	 */
	private void initTpyeSpinner() {
		Log.i("aaaa", "initTpyeSpinner ");
		String type = MSharePerfence.getAuthInfos(mContext);
		Gson gson = new Gson();
		Log.e("aaaa", "type === " + type);
		List<AuthInfo> authInfos = gson.fromJson(type,
				new TypeToken<List<AuthInfo>>() {
				}.getType());
		typeData = new ArrayList<PopWindow>();
		// The loop is skipped for an empty stored string, which leaves typeData empty; the type
		// click then shows the no-permission toast instead of a popup.
		if (!type.equals("")) {
			for (int i = 0; i < authInfos.size(); i++) {
				PopWindow popWindow = new PopWindow();
				popWindow.setCode(authInfos.get(i).getOpCode());
				popWindow.setName(authInfos.get(i).getOpName());
				typeData.add(popWindow);
			}
		}
		typeList = new ListView(mContext);
		typeAdapter = new PopWindowAdapter(mContext, typeData);
		typeList.setAdapter(typeAdapter);
		typeList.setDivider(new ColorDrawable(R.color.edit_hint));
		typeList.setDividerHeight(1);
		typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PopWindow popWindow = typeData.get(position);
				type_spinner_tx.setText(popWindow.getName());
				opCode = popWindow.getCode();
				msgType = popWindow.getCode();
				rangeId = null;// 换了类型，原来的范围不再适用
				target_class_tx.setText("请选择通知范围");
				Log.e("aaaa", "msgType  ==== " + msgType);
				typePopWindow.dismiss();
				// Rebuilds the range list for the new opCode, so the range popup shows only ranges
				// of the chosen type.
				initTargetClassData();
			}
		});
	}

	// 通知对象数据
	private void initTargetObjectSpinner() {
		// Maps each displayed label to an internal key; the spinner lists the keys in HashMap
		// iteration order, not in the order they are put in.
		final HashMap<String, String> targetObjectMap = new HashMap<String, String>();
		targetObjectMap.put(getResources().getString(R.string.object_student),
				"student");
		targetObjectMap.put(getResources().getString(R.string.object_teacher),
				"teacher");

		String[] m = new String[targetObjectMap.keySet().size()];
		m = targetObjectMap.keySet().toArray(m);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
				R.layout.spinner, m);
		adapter.setDropDownViewResource(R.layout.drop_down_item);
		targetObjectSpinner = (Spinner) findViewById(R.id.target_object_spinner);
		targetObjectSpinner.setAdapter(adapter);

		targetObjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Looks up the key by the selected label: "teacher" gives 1 and "student"
						// gives 2.
						String type = targetObjectMap.get(parent
								.getItemAtPosition(position).toString());

						if (type.equals("teacher")) { // 1老师 2 学生

							targetType = 1;
							Log.i("aaaa", "targetType ===  " + targetType);
						} else if (type.equals("student")) {
							targetType = 2;
							Log.i("aaaa", "targetType ===  " + targetType);
						}

					}

					@Override
					public void onNothingSelected(
							AdapterView<?> parent) {

					}
				});
	}

	/**
	 * The range list view is built once and reused; only its adapter data changes later, and a
	 * click stores the item's code in rangeId.
	 */
	private void initTargetClassSpinner() {
		Log.i("mahu", "initTargetClassSpinner ");
		targetList = new ListView(mContext);
		targetAdapter = new PopWindowAdapter(mContext, targetData);
		targetList.setAdapter(targetAdapter);
		targetList.setDivider(new ColorDrawable(R.color.edit_hint));
		targetList.setDividerHeight(1);
		targetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PopWindow popWindow = targetData.get(position);
				target_class_tx.setText(popWindow.getName());
				rangeId = popWindow.getCode();
				Log.e("aaaa", "rangeId  ==== " + rangeId);
				targetPopWindow.dismiss();
			}
		});
	}

	// 发布班级
	private void initTargetClassData() {
		// A fresh list on each call, so the ranges of a previous type do not remain.
		targetData = new ArrayList<PopWindow>();
		Gson gson = new Gson();
		List<NotifitargetRespInfo.RangInfo.propInfo> pInfos = new ArrayList<NotifitargetRespInfo.RangInfo.propInfo>();
		// Reads the stored JSON that matches the type constant for school, grade or class; any
		// other code leaves the list empty, and this runs only after a type click has set opCode.
		if (opCode.equals(Constant.MESSAGETYPE_SCHOOL)) {
			String target = MSharePerfence.getSchoolAuthInfo(mContext);
			pInfos = gson.fromJson(target,
					new TypeToken<List<NotifitargetRespInfo.RangInfo.propInfo>>() {
			}.getType());
			
			for (int i = 0; i < pInfos.size(); i++) {
				PopWindow popWindow = new PopWindow();
				popWindow.setCode(pInfos.get(i).getId());
				popWindow.setName(pInfos.get(i).getName());
				targetData.add(popWindow);
			}
		} else if (opCode.equals(Constant.MESSAGETYPE_GRADE)) {
			String target = MSharePerfence.getGradeAuthInfo(mContext);
			pInfos = gson.fromJson(target,
					new TypeToken<List<NotifitargetRespInfo.RangInfo.propInfo>>() {
			}.getType());
			
			for (int i = 0; i < pInfos.size(); i++) {
				PopWindow popWindow = new PopWindow();
				popWindow.setCode(pInfos.get(i).getId());
				popWindow.setName(pInfos.get(i).getName());
				targetData.add(popWindow);
			}

		} else if (opCode.equals(Constant.MESSAGETYPE_CLAZZ)) {
			String target = MSharePerfence.getClassAuthInfo(mContext);
			pInfos = gson.fromJson(target,
					new TypeToken<List<NotifitargetRespInfo.RangInfo.propInfo>>() {
					}.getType());
			for (int i = 0; i < pInfos.size(); i++) {
				PopWindow popWindow = new PopWindow();
				popWindow.setCode(pInfos.get(i).getId());
				popWindow.setName(pInfos.get(i).getName());
				targetData.add(popWindow);
			}
		}
		// Hands the new list to the adapter that the range popup shows.
		targetAdapter.setList(targetData);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.release_bt: // 发布
			// Each check shows a toast and breaks on failure, so the request is only built when
			// all four pass.
			if (!NetUtils.isNetWorkAvaliable(mContext)) {
				ToastView toastview = new ToastView(mContext, "未网络链接失败，请检查网络");
				toastview.setGravity(Gravity.CENTER, 0, 0);
				toastview.show();
				break;
			}
			if (opCode == null) {
				ToastView toastview = new ToastView(mContext, "请选择通知类型");
				toastview.setGravity(Gravity.CENTER, 0, 0);
				toastview.show();
				break;
			}
			if (rangeId == null) {
				ToastView toastview = new ToastView(mContext, "请选择通知对象");
				toastview.setGravity(Gravity.CENTER, 0, 0);
				toastview.show();
				break;
			}
			if (TextUtils.isEmpty(message_content_et.getText().toString()
					.trim())) {
				ToastView toastview = new ToastView(mContext, "请填写发布内容");
				toastview.setGravity(Gravity.CENTER, 0, 0);
				toastview.show();
				break;
			} else {
				// Content is trimmed, there are no accessory URLs, the subject is empty and the
				// user id comes from preferences.
				SendReqInfo sendReqInfo = new SendReqInfo();
				sendReqInfo.setAccessoryUrls(null);
				sendReqInfo.setContent(message_content_et.getText().toString()
						.trim());
				sendReqInfo.setForceReadFlag(forceReadFlag);
				sendReqInfo.setMsgType(msgType);
				sendReqInfo.setRangeId(rangeId);
				sendReqInfo.setSubject("");
				sendReqInfo.setTargetType(targetType);
				sendReqInfo.setUserId(MSharePerfence
						.getrelationUserId(mContext));

				// Posts the request as JSON to the stored teacher server URL plus
				// "v1/notification/send"; the reply arrives later in sendCallback.
				OkHttpUtils
						.postString()
						.url(MSharePerfence.getTeacherServerUrl(mContext)
								+ "v1/notification/send")
						.mediaType(
								MediaType
										.parse("application/json; charset=utf-8"))
						.content(new Gson().toJson(sendReqInfo)).build()
						.execute(new sendCallback());
			}
			break;

		case R.id.cb_read_force_release: // 强制阅读
			// Flips the flag pair on every click, starting from not forced.
			if (!forceRead) {
				forceRead = true;
				forceReadFlag = 1;
			} else if (forceRead) {
				forceRead = false;
				forceReadFlag = 0;
			}
			break;

		case R.id.type_spinner_tx: // 通知类型
			// An empty type list means no authority data was stored, so the popup would have
			// nothing to offer.
			if(typeData.size()==0){
				ToastView toastview = new ToastView(mContext, "您还没有权限，请绑定重新登录后再试，如果绑定后还没有权限，请联系客服");
				toastview.setGravity(Gravity.CENTER, 0, 0);
				toastview.show();
				break;
			}
			// The popup is built on first open with the width the text view has at that moment;
			// later clicks only toggle show and dismiss.
			if (typePopWindow == null) {
				typePopWindow = new PopupWindow(this);
				typePopWindow.setContentView(typeList);
				typePopWindow.setWidth(type_spinner_tx.getWidth());
				typePopWindow.setHeight(LayoutParams.WRAP_CONTENT);
				typePopWindow.setBackgroundDrawable(getDrawable());
				typePopWindow.setOutsideTouchable(true);
				typePopWindow.setFocusable(false);
			}
			if (typePopWindow.isShowing()) {
				typePopWindow.dismiss();

			} else {
				typePopWindow.showAsDropDown(type_spinner_tx);
			}
			break;

		case R.id.target_class_tx: // 班级选择
			// The range list depends on opCode, so it cannot be opened before a type is chosen.
			if(opCode==null){
				ToastView toastview = new ToastView(mContext, "请先选择通知类型");
				toastview.setGravity(Gravity.CENTER, 0, 0);
				toastview.show();
				break;
			}
			if (targetPopWindow == null) {
				targetPopWindow = new PopupWindow(this);
				targetPopWindow.setContentView(targetList);
				targetPopWindow.setWidth(target_class_tx.getWidth());
				targetPopWindow.setHeight(LayoutParams.WRAP_CONTENT);
				targetPopWindow.setBackgroundDrawable(getDrawable());
				targetPopWindow.setOutsideTouchable(true);
				targetPopWindow.setFocusable(false);
			}
			if (targetPopWindow.isShowing()) {
				targetPopWindow.dismiss();
				
			} else {
				targetPopWindow.showAsDropDown(target_class_tx);
			}
			break;

		case R.id.top_view_back: // 返回
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Oval shape painted transparent, used as the background of both popups.
	 */
	private Drawable getDrawable() {
		ShapeDrawable bgdrawable = new ShapeDrawable(new OvalShape());
		bgdrawable.getPaint().setColor(
				mContext.getResources().getColor(android.R.color.transparent));
		return bgdrawable;
	}

	/**
	 * Handles the reply of the send request.
	 */
	public class sendCallback extends StringCallback {

		@Override
		public void onError(Call call, Exception e, int id) {
			// A failed request shows a generic toast and leaves the screen open, so the user can
			// send again.
			e.printStackTrace();
			ToastView toastview = new ToastView(mContext, "服务器提了一个问题，我们正在紧张的撰写答案...");
			toastview.setGravity(Gravity.CENTER, 0, 0);
			toastview.show();
		}

		@Override
		public void onResponse(String response, int id) {
			Log.e("aaaa", "onResponse：complete" + response);
			Gson gson = new Gson();
			CommonRespInfo respInfo = gson.fromJson(response,
					CommonRespInfo.class);
			// resultCode 0 closes the screen; a "请先登录" description opens the login screen and
			// closes this one; any other reply shows the server's description.
			if (respInfo.getResultCode() == 0) {
				ToastView toastview = new ToastView(mContext, "发布成功");
				toastview.setGravity(Gravity.CENTER, 0, 0);
				toastview.show();
				
				finish();
			} else if(respInfo.getResultDesc().equals("请先登录")){
				ToastView toastview = new ToastView(mContext, respInfo.getResultDesc());
				toastview.setGravity(Gravity.CENTER, 0, 0);
				toastview.show();
				
				Intent intent = new Intent(mContext, LogInActivity.class);
				startActivity(intent);
				finish();
			}else {
				ToastView toastview = new ToastView(mContext, respInfo.getResultDesc());
				toastview.setGravity(Gravity.CENTER, 0, 0);
				toastview.show();
			}
		}

	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only saves the text; the length work is done in afterTextChanged.
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			Log.i("aaaa", "afterTextChanged");
			// Updated before the limit check, so typing the 401st character briefly shows
			// "401/400".
			release_num_tx.setText(temp.length() + "/" + num);
			
			/** 光标 **/
			selectionStart = message_content_et.getSelectionStart();
			selectionEnd = message_content_et.getSelectionEnd();
			Log.e("aaaa", "selectionStart === " + selectionStart);
			Log.e("aaaa", "selectionEnd === " + selectionEnd);
			// Over the limit, the character before the cursor plus any selected span is removed:
			// typing the 401st character at the end gives start and end 401, so range 400 to 401,
			// the new character, is deleted.
			if (temp.length() > num) {
				s.delete(selectionStart - 1, selectionEnd);
				int tempSelection = selectionEnd;
				// setText calls this watcher again with the shortened text, which updates the
				// counter to within the limit.
				message_content_et.setText(s);
				message_content_et.setSelection(tempSelection);
				ToastView toastview = new ToastView(mContext, "已超过限制的最大字数");
				toastview.setGravity(Gravity.CENTER, 0, 0);
				toastview.show();
			}
		}
	};

	/**
	 * Shrinks the touched view to 90% around its center over 400 ms on press and grows it back on
	 * release.
	 */
	private View.OnTouchListener touch = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:// 按下
				ScaleAnimation sa = new ScaleAnimation(1.0f,// 初始化X
						0.9f,// 终点X
						1.0f,// 初始化Y
						0.9f,// 终点Y
						Animation.RELATIVE_TO_SELF,// 缩放模式的X,相对于控件自己本身
						0.5f,// 缩放中心点的X
						Animation.RELATIVE_TO_SELF,// 缩放模式的Y
						0.5f);// 缩放中心点的Y
				sa.setDuration(400);

				// Keeps the shrunk size after the animation ends, so the button stays small while
				// held.
				sa.setFillAfter(true);
				v.startAnimation(sa);
				break;
			case MotionEvent.ACTION_UP:
				ScaleAnimation sa1 = new ScaleAnimation(0.9f,// 初始化X
						1.0f,// 终点X
						0.9f,// 初始化Y
						1.0f,// 终点Y
						Animation.RELATIVE_TO_SELF,// 缩放模式的X,相对于控件自己本身
						0.5f,// 缩放中心点的X
						Animation.RELATIVE_TO_SELF,// 缩放模式的Y
						0.5f);// 缩放中心点的Y
				sa1.setDuration(400);

				sa1.setFillAfter(true);
				v.startAnimation(sa1);
				break;
			}
			// Returning false lets the click still reach onClick.
			return false;
		}
	};

	/**
	 * A press on an area no child view handles hides the soft keyboard from the focused view's
	 * window.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
}
