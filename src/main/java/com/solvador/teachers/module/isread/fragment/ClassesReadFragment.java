/*
 * Shows the classes of one grade as a two-column grid, filled from the feedback-detail presenter,
 * and opens a class detail screen when a class is tapped. The arguments written by newInstance are
 * read back in onCreate. onActivityCreated then reads the school id and server URL from SpData,
 * builds the grid with a header showing the grade name, and starts the first request. The
 * presenter answers through the FeedBackCommonView callbacks: onSuccess refills classesList in
 * place so the adapter holding that same list shows the new rows, and onFailure shows a retry
 * screen. Pull-to-refresh sends the same request again.
 */
package com.solvador.teachers.module.isread.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.isread.ClassesBean;
import com.solvador.teachers.bean.isread.FeedBackDetailResqInfo;
import com.solvador.teachers.common.BaseFragment;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.isread.activity.ClassLookDetailActivity;
import com.solvador.teachers.module.isread.adapter.ClassesAdapter;
import com.solvador.teachers.mvp.feedback.FeedBackCommonPresent;
import com.solvador.teachers.mvp.feedback.FeedBackCommonView;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.ProgressActivity;
import com.tuanhuo.rapiddeveloplibrary.container.DefaultHeader;
import com.tuanhuo.rapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>类说明：已阅年级详情内的班级列表</p>
 * 已阅：status 1
 */

public class ClassesReadFragment extends BaseFragment implements SpringView.OnFreshListener, FeedBackCommonView {

    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.springview)
    SpringView springview;
    /**
     * These header views are looked up by hand in initView, because they live in a separately
     * inflated header and not in the layout that ButterKnife binds.
     */
    private TextView tvFilter;
    private TextView tvSelectClass;
    private ImageView ivClose;

    private ClassesAdapter classesAdapter;
    /**
     * This is the same list object given to classesAdapter. The code only clears and refills it
     * and never replaces it, so notifyDataSetChanged shows its current contents.
     */
    private List<ClassesBean> classesList = new ArrayList<>();
    private Context mContext;
    private SpData spData;
    private String schoolId;
    private String serverUrl;
    //年级id
    private String gradeId;
    //年级名称
    private String gradeName;
    /**
     * Both values are needed before the request can be sent, and msgId is also passed on to the
     * class detail screen.
     */
    private Integer msgId;
    private Integer msgType;

    private FeedBackCommonPresent feedBackCommonPresent;

    /**
     * Stores the four values under the keys that onCreate reads back. The Integer values are
     * unboxed by putInt.
     */
    public static ClassesReadFragment newInstance(String gradeId, String gradeName, Integer msgId, Integer type) {
        ClassesReadFragment fragment = new ClassesReadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("grade_id", gradeId);
        bundle.putString("grade_name", gradeName);
        bundle.putInt("msg_id", msgId);
        bundle.putInt("msg_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here, before onActivityCreated starts the first load that needs
        // them. With no bundle the ids stay null, and lodaNetData goes straight to the empty view.
        Bundle bundle = getArguments();
        if (bundle != null) {
            gradeId = bundle.getString("grade_id");
            gradeName = bundle.getString("grade_name");
            msgId = bundle.getInt("msg_id");
            msgType = bundle.getInt("msg_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout holds the progress container, the refresh view and the list that ButterKnife
        // binds next.
        View view = inflater.inflate(R.layout.fragment_message_common, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The context and stored settings are taken only once the activity exists. initView must
        // run before initListener, because initListener sets a click handler on ivClose, which
        // initView looks up.
        mContext = getActivity();
        spData = SpData.getInstance();
        schoolId = spData.getSchoolId();
        serverUrl = spData.getServerUrl();
        initView();
        initListener();
    }

    private void initView() {
        springview.setListener(this);
        springview.setHeader(new DefaultHeader(mContext));
        rvList.setLayoutManager(new GridLayoutManager(mContext, 2));
        rvList.setHasFixedSize(true);
        classesAdapter = new ClassesAdapter(R.layout.item_message_classes, classesList);
        //添加头部
        View rvHeadView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_message_common_head, null);
        tvFilter = (TextView) rvHeadView.findViewById(R.id.tv_filter);
        tvSelectClass = (TextView) rvHeadView.findViewById(R.id.tv_select_class);
        ivClose = (ImageView) rvHeadView.findViewById(R.id.iv_close);
        tvFilter.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.VISIBLE);
        classesAdapter.addHeaderView(rvHeadView);
        classesAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        rvList.setAdapter(classesAdapter);
        if (StringUtils.isNotBlank(gradeName)) {
            tvSelectClass.setText(gradeName);
        } else {
            tvSelectClass.setText("--");
        }

        // The presenter must be created before lodaNetData, which calls it straight away.
        feedBackCommonPresent = new FeedBackCommonPresent(this);
        lodaNetData();
    }

    private void lodaNetData() {
        // The request goes out only when all five values are present. A blank gradeId, for
        // example, skips the request and shows the empty view at once.
        if (StringUtils.isNotBlank(serverUrl) && StringUtils.isNotBlank(schoolId) && StringUtils
                .isNotBlank(gradeId) && msgId != null && msgType != null) {
            feedBackCommonPresent.getFeedBackDetail(serverUrl, schoolId, msgId, gradeId, "1",
                    msgType);
        } else {
            showNoData();
        }
    }

    private void initListener() {
        //完成
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the host activity with no enter animation and a fade-out for the screen
                // that leaves.
                getActivity().finish();
                getActivity().overridePendingTransition(0, android.R.anim.fade_out);
            }
        });
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends the tapped class's id and name, with is_read set to true and the current
                // msgId, to the class detail screen.
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_read", true);
                bundle.putString("class_id", classesList.get(position)
                        .getClassId());
                bundle.putString("class_name", classesList.get(position)
                        .getClassName());
                bundle.putInt("class_msg_id", msgId);
                startActivity(ClassLookDetailActivity.class, bundle);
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
        if (progress != null) {
            // The retry handler puts the loading state back and sends the same request again.
            progress.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progress.showLoading();
                    lodaNetData();
                }
            });
        }
    }

    @Override
    public void onSuccess(List<FeedBackDetailResqInfo.SinfosBean> data, int flag) {
        // Each returned row's id, name and person count are copied into a new ClassesBean. An
        // empty result leaves the grid showing only its header.
        classesList.clear();
        for (int i = 0; i < data.size(); i++) {
            FeedBackDetailResqInfo.SinfosBean sb = data.get(i);
            ClassesBean cb = new ClassesBean();
            cb.setClassId(sb.getId());
            cb.setClassName(sb.getName());
            cb.setPersonCount(sb.getPersonCount());
            classesList.add(cb);
        }
        classesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onWarn(String msg) {
        showToast(msg);
    }

    @Override
    public void showNoData() {
        // Switches the container to its empty state with the no-readers image and text; the third
        // argument is an empty string.
        progress.showEmpty(UIUtils
                .getDrawable(R.mipmap.no_read_person), UIUtils.getString(R.string.no_read_person),
                "");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh sends the same request again.
        lodaNetData();
    }

    @Override
    public void onLoadmore() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
