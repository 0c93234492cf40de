/*
 * Shows the students of one class who have read a given message and lets the teacher phone a
 * student's relatives. onCreate takes the message and class ids from the arguments.
 * onActivityCreated reads the school id and server address from SpData, builds the permission
 * listener, list and presenter, and starts the first load with the read flag. Results come back
 * through the ClassFeedBackView methods, which refill studentList and the header count or switch
 * the ProgressActivity to its error or empty state. Tapping a row's phone icon builds a sheet of
 * relation-labelled numbers, and picking one requests CALL_PHONE and dials once it is granted.
 */
package com.solvador.teachers.module.isread.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.isread.ClassFeedBackDetailResqInfo;
import com.solvador.teachers.bean.isread.SheetDialogBean;
import com.solvador.teachers.common.BaseFragment;
import com.solvador.teachers.common.Constant;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.common.listener.PermissionListener;
import com.solvador.teachers.module.isread.adapter.SheetDialogAdapter;
import com.solvador.teachers.module.isread.adapter.StudentAdapter;
import com.solvador.teachers.mvp.feedback.ClassFeedBackPresent;
import com.solvador.teachers.mvp.feedback.ClassFeedBackView;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.T;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.ProgressActivity;
import com.tuanhuo.rapiddeveloplibrary.container.DefaultHeader;
import com.tuanhuo.rapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 已读学生fragment
 */

public class ClassReadFragment extends BaseFragment implements SpringView.OnFreshListener,
        ClassFeedBackView {
    /**
     * ButterKnife.bind in onCreateView fills rvList, springview and progress, so they are null
     * until the view exists and must not be used from onCreate.
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.progress)
    ProgressActivity progress;

    /**
     * Count label inside the list header, looked up in initView; onSuccess writes the read total
     * into it.
     */
    private TextView tvSelectClass;


    private Context mContext;
    private SpData spData;
    private String schoolId;
    private String classId;
    private String serverUrl;//连接服务地址
    private StudentAdapter studentAdapter;//学生adapter
    /**
     * Backing rows for StudentAdapter, refilled in place by onSuccess; phone-icon clicks index
     * into it by position.
     */
    private List<ClassFeedBackDetailResqInfo.DetailInfosBean> studentList = new ArrayList<>();
    /**
     * Rows for the call sheet, rebuilt from one student's phone list on every phone-icon tap.
     */
    private List<SheetDialogBean> sheetDialogList = new ArrayList<>();
    private SheetDialogAdapter sheetDialogAdapter;


    private ClassFeedBackPresent classFeedBackPresent;
    /**
     * Boxed so lodaNetData can treat missing arguments as null; when arguments exist, getInt
     * always yields a value, 0 if the key is absent.
     */
    private Integer msgId;


    /**
     * msgId must be non-null, because putInt unboxes it and a null throws NullPointerException.
     * The two keys written here are the ones onCreate reads back.
     */
    public static ClassReadFragment newInstance(Integer msgId, String classId) {
        ClassReadFragment fragment = new ClassReadFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("msg_id", msgId);//消息
        bundle.putString("class_id", classId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();//从activity传过来的Bundle
        // Without arguments msgId and classId stay null, which later sends lodaNetData straight to
        // the empty state.
        if (bundle != null) {
            msgId = bundle.getInt("msg_id");
            classId = bundle.getString("class_id");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the message layout and binds the annotated views; all work that touches them
        // waits for onActivityCreated.
        View view = inflater.inflate(R.layout.fragment_message_common, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mContext is taken from the host activity and is used by every later view, header and
        // dialog constructor.
        mContext = getActivity();
        spData = SpData.getInstance();
        schoolId = spData.getSchoolId();//学校ID
        serverUrl = spData.getServerUrl();

        // Order matters: the permission listener must exist before any dial request passes it, and
        // initView must build the adapters and presenter before initListener's clicks or the first
        // load can use them.
        setPermissionListener();
        initView();
        initListener();
    }

    private void initView() {
        //初始化SpringView
        springview.setListener(this);
        springview.setHeader(new DefaultHeader(mContext));//设置头部

        //设置RecyclerView
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setHasFixedSize(true);
        // The adapter is given studentList itself, which is why onSuccess clears and refills that
        // list instead of assigning a new one.
        studentAdapter = new StudentAdapter(R.layout.item_message_common_detail, studentList);
        //头部文件
        View rvHeadView = LayoutInflater.from(mContext).inflate(R.layout.item_message_common_head, null);
        // Header and footer are inflated without a parent and attached through the adapter, so
        // they scroll along with the rows.
        View rvFootView = LayoutInflater.from(mContext).inflate(R.layout.item_message_common_foot, null);
        tvSelectClass = (TextView) rvHeadView.findViewById(R.id.tv_select_class);

        tvSelectClass.setTextColor(UIUtils.getColor(R.color.common_blue_text_color));//蓝色字体

        studentAdapter.addHeaderView(rvHeadView);//头部加入recyclerviews
        studentAdapter.addFooterView(rvFootView);

        studentAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        rvList.setAdapter(studentAdapter);


        // Built once and reused; each phone-icon tap replaces its rows through setData before a
        // new dialog is shown around it.
        sheetDialogAdapter = new SheetDialogAdapter(mContext);


        // The presenter gets this fragment as its view, so its results return through onSuccess,
        // onFailure, onWarn and showNoData.
        classFeedBackPresent = new ClassFeedBackPresent(this);
        lodaNetData();
    }


    /**
     * 请求网络数据
     */
    private void lodaNetData() {
        showLoging();

        // A request goes out only when all four identifiers are present. Example: a blank server
        // address from SpData skips the call and goes directly to showNoData.
        if (StringUtils.isNotBlank(serverUrl)
                &&StringUtils.isNotBlank(schoolId)
                && StringUtils.isNotBlank(classId)
                && msgId != null) {
            //读取数据1，未读0
            classFeedBackPresent.getClassFeedBackDetail(serverUrl, schoolId, classId, msgId, Constant.IS_READ);
        } else {
            showNoData();
        }

    }


    private void initListener() {
        // Child clicks inside rows are caught here; only the phone icon is handled, and any other
        // child view falls to the default branch.
        rvList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_phone://手机


                        // Cleared first so the sheet lists only the tapped student's numbers and
                        // none from an earlier tap.
                        sheetDialogList.clear();

                        ClassFeedBackDetailResqInfo.DetailInfosBean detailInfo=studentList.get(position);

                        detailInfo.getName();

                        //拿到列表的 电话号码
                        List<ClassFeedBackDetailResqInfo.DetailInfosBean.PhoneListBean> phoneList=detailInfo.getPhoneList();
                        for (int i=0;i<phoneList.size();i++){
                            ClassFeedBackDetailResqInfo.DetailInfosBean.PhoneListBean  phoneListBean=phoneList.get(i);
                            SheetDialogBean sheetBean=new SheetDialogBean();

                            String relationType=phoneListBean.getRelationType();

                            // The code is compared after string concatenation, so a null code
                            // becomes "null" and matches no branch. Codes 1 to 6 give the father,
                            // mother and the four grandparent labels; 99 and any other value, null
                            // included, get the same "other" label. Example: "2" yields the mother
                            // label, "7" yields other.
                            if ("1".equals(""+relationType)){
                                sheetBean.setSheetName("父亲");
                            }else if ("2".equals(""+relationType)){
                                sheetBean.setSheetName("母亲");
                            }else if ("3".equals(""+relationType)){
                                sheetBean.setSheetName("爷爷");
                            }else if ("4".equals(""+relationType)){
                                sheetBean.setSheetName("奶奶");
                            }else if ("5".equals(""+relationType)){
                                sheetBean.setSheetName("姥爷");
                            }else if ("6".equals(""+relationType)){
                                sheetBean.setSheetName("姥姥");
                            }else if ("99".equals(""+relationType)){
                                sheetBean.setSheetName("其他");
                            }else{
                                sheetBean.setSheetName("其他");
                            }

                            sheetBean.setSheetPhone(phoneListBean.getPhoneNum());
                            sheetDialogList.add(sheetBean);
                        }

                        // The adapter receives the fresh rows before the dialog that displays it
                        // is built.
                        sheetDialogAdapter.setData(sheetDialogList);
                        ActionSheetDialogNoTitle();

                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Builds a new untitled action sheet on each call around the shared sheetDialogAdapter.
     * Picking a row stores its number and starts the CALL_PHONE request, whose outcome arrives in
     * mPermissionListener.
     */
    private void ActionSheetDialogNoTitle() {

        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, sheetDialogAdapter, null);

        dialog.isTitleShow(false)
                .cornerRadius(10)
                .cancelText(UIUtils.getColor(R.color.common_blue_text_color))
                .show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is the SheetDialogBean put into the adapter by the phone-icon handler.
                SheetDialogBean sheetDialogBean = (SheetDialogBean) parent.getItemAtPosition(position);

                // phoneNum must be set before the request, because callPhone reads it later from
                // the permission callback.
                phoneNum = sheetDialogBean.getSheetPhone();
                // Request code 1 is handed on to the listener, whose callbacks do not check it.
                requestPermissions(1, callPhonePermission, mPermissionListener);


                dialog.dismiss();
            }
        });
    }


    @Override
    public void showProgress() {
        // Null check covers calls that arrive while no view is bound.
        if (progress != null) {
            progress.showLoading();
        }
    }

    @Override
    public void hideProgress() {
        // disLoding pairs with the showLoging call at the start of lodaNetData.
        disLoding();
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public void onFailure() {
        // The retry click in the error state reruns lodaNetData with the same identifiers.
        progress.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lodaNetData();
            }
        });
    }

    @Override
    public void onSuccess(List<ClassFeedBackDetailResqInfo.DetailInfosBean> data, int flag) {

        // Replaces rather than appends, so a pull-to-refresh never duplicates rows. Example: a
        // result of 3 students puts 3 into the read-count header and redraws the list.
        studentList.clear();
        studentList.addAll(data);

        tvSelectClass.setText("已读人数" + studentList.size() + "人");

        studentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onWarn(String message) {
        showToast(message);
    }

    @Override
    public void showNoData() {
        // Empty state with the no-reader image and text; also reached when lodaNetData lacks an
        // identifier.
        progress.showEmpty(UIUtils.getDrawable(R.mipmap.no_read_person), UIUtils.getString(R.string.no_read_person), "");
    }

    @Override
    public void onRefresh() {
        // A pull-down on SpringView reloads the whole list from the server.
        lodaNetData();
    }

    @Override
    public void onLoadmore() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    /**************************打电话**********************************/
    private PermissionListener mPermissionListener;

    /**
     * Built in onActivityCreated and passed to every dial request. On grant it dials only if all
     * requested permissions were granted; on denial it offers the system app settings when
     * EasyPermissions reports a permanent denial, and otherwise shows a toast.
     */
    private void setPermissionListener() {
        mPermissionListener = new PermissionListener() {
            @Override
            public void onGranted(int requestCode, Boolean allPermitFlag, List<String> grantedList) {
                if (allPermitFlag) {
                    callPhone();
                }
            }

            @Override
            public void onDenied(int requestCode, List<String> deniedList) {
                if (EasyPermissions.somePermissionPermanentlyDenied(ClassReadFragment.this, deniedList)) {
                    new AppSettingsDialog.Builder(ClassReadFragment.this)
                            .setTitle(UIUtils.getString(R.string.diolog_top))
                            .setRationale(UIUtils.getString(R.string.permission_none))
                            .setPositiveButton(UIUtils.getString(R.string.permission_btn_setting))
                            .build()
                            .show();

                } else {
                    T.showLong(UIUtils.getString(R.string.permission_no));
                }
            }
        };
    }

    /**
     * ACTION_CALL dials without user confirmation, so CALL_PHONE is the one permission requested.
     */
    private String[] callPhonePermission = new String[]{
            Manifest.permission.CALL_PHONE};

    /**
     * Number picked in the sheet, held in a field so the later permission callback can read it.
     */
    String phoneNum = "";

    /**
     * Lint's MissingPermission check is suppressed because this is reached only from onGranted
     * after CALL_PHONE was granted. A number that fails StringUtils.isMobileNO gets a toast
     * instead of a call.
     */
    @SuppressLint("MissingPermission")
    private void callPhone() {
        if (StringUtils.isMobileNO(phoneNum)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
            // NEW_TASK lets the dialer start as its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            showToast("手机格式不正确");
        }
    }

}
