/*
 * Lists the grades for one message, each with a person count, in a vertical list, and opens the
 * class view for a grade when it is tapped. It follows the same flow as the class grid: arguments
 * are read in onCreate, settings and views are prepared in onActivityCreated, and then the
 * presenter's feedback-detail request is sent with an empty grade id. Results come back through
 * the FeedBackCommonView callbacks. onSuccess refills messageList in place and recomputes
 * maxPoint, a scale ceiling handed to the adapter. A footer under the rows shows an explanatory
 * text.
 */
package com.solvador.teachers.module.isread.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.isread.FeedBackDetailResqInfo;
import com.solvador.teachers.bean.isread.MessageBean;
import com.solvador.teachers.common.BaseFragment;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.isread.activity.ClassesLookActivity;
import com.solvador.teachers.module.isread.adapter.MessageNewAdapter;
import com.solvador.teachers.mvp.feedback.FeedBackCommonPresent;
import com.solvador.teachers.mvp.feedback.FeedBackCommonView;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.ProgressActivity;
import com.tuanhuo.rapiddeveloplibrary.container.DefaultHeader;
import com.tuanhuo.rapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * <p>类说明：已阅详情列表</p>
 * 已阅：status 1
 */
public class MessageReadFragment extends BaseFragment implements SpringView.OnFreshListener,
        FeedBackCommonView {

    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.springview)
    SpringView springview;

    private TextView tvDesc;
    private MessageNewAdapter messageNewAdapter;
    /**
     * This is the same list object given to messageNewAdapter, and it is only cleared and refilled
     * in place.
     */
    private List<MessageBean> messageList = new ArrayList<>();
    /**
     * Holds the person counts collected next to messageList, used only to find the largest one.
     */
    private List<Integer> pointList = new ArrayList<>();
    private Context mContext;
    private SpData spData;
    private String schoolId;
    private String serverUrl;
    private Integer msgId;
    /**
     * This scale ceiling is passed to the adapter. It starts at 100 and is replaced when the first
     * non-empty result arrives.
     */
    private int maxPoint = 100;
    private Integer type;
    private FeedBackCommonPresent feedBackCommonPresent;
    /**
     * Passed unchanged to ClassesLookActivity when a grade is tapped.
     */
    Boolean selfFlag;

    /**
     * The values are stored here and read back in onCreate under the same keys.
     */
    public static MessageReadFragment newInstance(Integer msgId, Integer type, Boolean flag) {
        MessageReadFragment fragment = new MessageReadFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("msg_id", msgId);
        bundle.putInt("type", type);
        bundle.putBoolean("selfFlag", flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            msgId = bundle.getInt("msg_id");
            type = bundle.getInt("type");
            selfFlag = bundle.getBoolean("selfFlag");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_common, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setHasFixedSize(true);
        messageNewAdapter = new MessageNewAdapter(R.layout.item_message_new, messageList);
        // The adapter gets the default ceiling now, so it has one before any data arrives.
        messageNewAdapter.setMaxPoint(maxPoint);
        //添加尾部
        View rvFootView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_message_foot, null);
        // The footer is inflated without a parent and carries the read-explanation text under the
        // rows.
        tvDesc = (TextView) rvFootView.findViewById(R.id.tv_desc);
        tvDesc.setText(UIUtils.getString(R.string.message_explain_read));
        messageNewAdapter.addFooterView(rvFootView);
        messageNewAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        rvList.setAdapter(messageNewAdapter);
        // The presenter has to exist before lodaNetData calls it.
        feedBackCommonPresent = new FeedBackCommonPresent(this);
        lodaNetData();
    }

    private void lodaNetData() {
        // The request needs the server URL, school id, msgId and type. Unlike the class grid, it
        // passes an empty string as the grade id.
        if (StringUtils.isNotBlank(serverUrl) && StringUtils.isNotBlank(schoolId) && msgId !=
                null && type != null) {
            feedBackCommonPresent.getFeedBackDetail(serverUrl, schoolId, msgId, "", "1", type);
        } else {
            showNoData();
        }
    }

    private void initListener() {
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes msgId, the tapped grade's id and name, a message type of 1 and selfFlag
                // to the class view for that grade.
                MessageBean mb = messageList.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt(ClassesLookActivity.MSG_ID, msgId);
                bundle.putString(ClassesLookActivity.GRADE_ID, mb.getGradeId());
                bundle.putString(ClassesLookActivity.GRADE_NAME, mb.getGradeName());
                bundle.putInt(ClassesLookActivity.MSG_TYPE, 1);
                bundle.putBoolean("selfFlag", selfFlag);
                startActivity(ClassesLookActivity.class, bundle);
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
        if (progress!= null) {
            progress.dismiss();
        }
    }

    @Override
    public void onFailure() {
        if (progress!= null) {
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
        // Both lists are rebuilt in the same loop, so entry i of pointList is the person count of
        // row i.
        pointList.clear();
        messageList.clear();
        for (int i = 0; i < data.size(); i++) {
            FeedBackDetailResqInfo.SinfosBean sb = data.get(i);
            MessageBean mb = new MessageBean();
            mb.setGradeId(sb.getId());
            mb.setGradeName(sb.getName());
            mb.setPersonCount(sb.getPersonCount());
            messageList.add(mb);
            pointList.add(sb.getPersonCount());
        }
        // With no rows, maxPoint keeps its earlier value. Otherwise a third of the largest count
        // is added using integer division: a largest count of 90 gives 90 + 30 = 120, and a
        // largest count of 10 gives 10 + 3 = 13.
        if (pointList.size() > 0) {
            maxPoint = Collections.max(pointList);
            //给成员坐标最大值稍留余量
            maxPoint = maxPoint + maxPoint / 3;
            messageNewAdapter.setMaxPoint(maxPoint);
        }

        // The adapter is refreshed after the new ceiling is set, so redrawn rows use the updated
        // maximum.
        messageNewAdapter.notifyDataSetChanged();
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
                        .getDrawable(R.mipmap.no_read_person),
                UIUtils.getString(R.string.no_read_person),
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


    /**
     * 设置假数据
     */
    private void setDemoData() {
        // Adds eight rows to messageList, each with a random count from 0 to 99999 and an id from
        // "10000" to "10007".
        for (int i = 0; i < 8; i++) {
            MessageBean mb = new MessageBean();
            mb.setGradeName("小学" + i + "年级");
            int number = new Random().nextInt(100000);
            mb.setPersonCount(number);
            mb.setGradeId("1000" + i);
            messageList.add(mb);
        }
        //按人数从多到少排序
        for (int i = 0; i < messageList.size() - 1; i++) {
            for (int j = 0; j < messageList.size() - i - 1; j++) {
                if (messageList.get(j).getPersonCount() < messageList.get(j + 1)
                        .getPersonCount()) {
                    MessageBean temp = messageList.get(j);
                    messageList.set(j, messageList.get(j + 1));
                    messageList.set(j + 1, temp);
                }
            }
        }
        //给成员坐标预留空间
        Integer personCount = messageList.get(0).getPersonCount();
        maxPoint = personCount + personCount / 3;
    }
}
