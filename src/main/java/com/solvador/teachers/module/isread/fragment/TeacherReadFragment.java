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
import com.solvador.teachers.bean.isread.SheetDialogBean;
import com.solvador.teachers.bean.isread.TeacherFeedBackDetailResqInfo;
import com.solvador.teachers.common.BaseFragment;
import com.solvador.teachers.common.Constant;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.common.listener.PermissionListener;
import com.solvador.teachers.module.isread.adapter.SheetDialogAdapter;
import com.solvador.teachers.module.isread.adapter.TeacherAdapter;
import com.solvador.teachers.mvp.feedback.TeacherFeedBackPresent;
import com.solvador.teachers.mvp.feedback.TeacherFeedBackView;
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
 * Description:已读情况
 */
public class TeacherReadFragment extends BaseFragment implements SpringView.OnFreshListener, TeacherFeedBackView {
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private Integer msgId;
    private String msgType;
    private String subject;
    private TextView tvSelectClass;
    private TeacherAdapter teacherAdapter;
    private Context mContext;
    private String serverUrl;
    private String schoolId;
    private SpData spData;
    private TeacherFeedBackPresent teacherFeedBackPresent;
    private List<TeacherFeedBackDetailResqInfo.DetailInfosBean> teacherList = new ArrayList<>();

    private PermissionListener mPermissionListener;
    private SheetDialogAdapter sheetDialogAdapter;
    private List<SheetDialogBean> sheetDialogList = new ArrayList<>();
    String phoneNum = "";
    private String[] callPhonePermission = {Manifest.permission.CALL_PHONE};

    public static TeacherReadFragment newInstance(Integer msgId, String msgType, String subject) {
        TeacherReadFragment fragment = new TeacherReadFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("msg_id", msgId);
        bundle.putString("msg_type", msgType);
        bundle.putString("subject", subject);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            msgId = bundle.getInt("msg_id");
            msgType = bundle.getString("msg_type");
            subject = bundle.getString("subject");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_message_common, container,
                false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        spData = SpData.getInstance();
        schoolId = spData.getSchoolId();
        serverUrl = spData.getServerUrl();
        setPermissionListener();
        initView();
        initListener();
    }

    private void initView() {
        springview.setListener(this);
        springview.setHeader(new DefaultHeader(mContext));
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setHasFixedSize(true);

        teacherAdapter = new TeacherAdapter(R.layout.item_message_common_detail, teacherList);
        View rvHeadView = LayoutInflater.from(mContext).inflate(R.layout.item_message_common_head, null);
        View rvFootView = LayoutInflater.from(mContext).inflate(R.layout.item_message_common_foot, null);
        tvSelectClass = (TextView) rvHeadView.findViewById(R.id.tv_select_class);
        tvSelectClass.setTextColor(UIUtils.getColor(R.color.common_blue_text_color));
        teacherAdapter.addHeaderView(rvHeadView);
        teacherAdapter.addFooterView(rvFootView);
        teacherAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        rvList.setAdapter(teacherAdapter);

        sheetDialogAdapter = new SheetDialogAdapter(mContext);

        teacherFeedBackPresent = new TeacherFeedBackPresent(this);
        lodaNetData();
    }

    private void lodaNetData() {
        if (progress != null) {
            progress.showLoading();
        }
        if(StringUtils.isNotBlank(serverUrl) && StringUtils.isNotBlank(schoolId) && msgType != null && msgId != null){
            teacherFeedBackPresent.getTeacherFeedBackDetail(serverUrl, schoolId, msgType, msgId, Constant.IS_READ, subject);
        } else {
            showNoData();
        }
    }

    private void initListener() {
        rvList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_phone:
                        sheetDialogList.clear();
                        TeacherFeedBackDetailResqInfo.DetailInfosBean dib = teacherList.get(position);
                        String teaName = dib.getName();
                        List<TeacherFeedBackDetailResqInfo.DetailInfosBean.PhoneListBean> phoneList = dib.getPhoneList();
                        for (int i = 0; i < phoneList.size(); i++) {
                            SheetDialogBean sdb = new SheetDialogBean();
                            sdb.setSheetName(teaName);
                            sdb.setSheetPhone(phoneList.get(i).getPhoneNum());
                            sheetDialogList.add(sdb);
                        }
                        sheetDialogAdapter.setData(sheetDialogList);
                        ActionSheetDialogNoTitle();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void ActionSheetDialogNoTitle() {
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, sheetDialogAdapter, null);
        dialog.isTitleShow(false).cornerRadius(10f)
                .cancelText(UIUtils.getColor(R.color.common_blue_text_color))
                .show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                SheetDialogBean selectedItem = (SheetDialogBean)parent.getItemAtPosition(position);
                phoneNum = selectedItem.getSheetPhone();
                requestPermissions(1, callPhonePermission, mPermissionListener);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showProgress() {
        if (progress != null) {
            progress.showLoading();
        }
    }

    @Override
    public void hideProgress() {
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public void onFailure() {
        progress.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lodaNetData();
            }
        });
    }

    @Override
    public void onSuccess(List<TeacherFeedBackDetailResqInfo.DetailInfosBean> data, int flag) {
        teacherList.clear();
        teacherList.addAll(data);
        tvSelectClass.setText("已读人数"+ teacherList.size() + "人");
        teacherAdapter.notifyDataSetChanged();
    }

    @Override
    public void onWarn(String msg) {
        showToast(msg);
    }

    @Override
    public void showNoData() {
        progress.showEmpty(UIUtils.getDrawable(R.mipmap.no_read_person), UIUtils.getString(R.string.no_read_person), "");
    }

    @Override
    public void onRefresh() {
        lodaNetData();
    }

    @Override
    public void onLoadmore() {

    }

    private void setPermissionListener() {
        mPermissionListener = new PermissionListener() {
            @Override
            public void onGranted(int requestCode, Boolean isAllGranted, List<String> mPerms) {
                if (isAllGranted) {
                    callPhone();
                }
            }

            @Override
            public void onDenied(int requestCode, List<String> deniedList) {
                if (EasyPermissions.somePermissionPermanentlyDenied(TeacherReadFragment.this, deniedList)) {
                    new AppSettingsDialog.Builder(TeacherReadFragment.this)
                            .setTitle(UIUtils.getString(R.string.diolog_top))
                            .setRationale(UIUtils.getString(R.string.permission_none))
                            .setPositiveButton(UIUtils.getString(R.string.permission_btn_setting))
                            .build().show();
                } else {
                    T.showLong(UIUtils.getString(R.string.permission_no));
                }
            }
        };
    }

    @SuppressLint("MissingPermission")
    private void callPhone() {
        if (StringUtils.isMobileNO(phoneNum)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            showToast("手机格式不正确");
        }
    }
}
