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
import com.solvador.teachers.module.isread.adapter.MessageAdapter;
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
 * Description:未读情况
 */
public class MessageUnReadFragment extends BaseFragment implements SpringView.OnFreshListener, FeedBackCommonView {
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private Integer msgId;
    private Integer type;
    Boolean selfFlag;

    private MessageAdapter messageAdapter;
    private MessageNewAdapter messageNewAdapter;
    private TextView tvDesc;
    private Context mContext;
    private String serverUrl;
    private FeedBackCommonPresent feedBackCommonPresent;
    private String schoolId;
    private SpData spData;
    private List<MessageBean> messageList = new ArrayList<>();
    private List<Integer> pointList = new ArrayList<>();
    private int maxPoint = 100;

    public static MessageUnReadFragment newInstance(Integer msgId, Integer type, Boolean selfFlag) {
        MessageUnReadFragment fragment = new MessageUnReadFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("msg_id", msgId);
        bundle.putInt("type", type);
        bundle.putBoolean("selfFlag", selfFlag);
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
        View v = inflater.inflate(R.layout.fragment_message, container,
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
        initView();
        initListener();
    }

    private void initView() {
        springview.setListener(this);
        springview.setHeader(new DefaultHeader(mContext));
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setHasFixedSize(true);

        messageNewAdapter = new MessageNewAdapter(R.layout.item_message_new, messageList);
        messageNewAdapter.setMaxPoint(maxPoint);
        View rvFootView = LayoutInflater.from(mContext).inflate(R.layout.item_message_foot, null);
        tvDesc = (TextView) rvFootView.findViewById(R.id.tv_desc);

        messageNewAdapter.addFooterView(rvFootView);
        messageNewAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        rvList.setAdapter(messageNewAdapter);
        feedBackCommonPresent = new FeedBackCommonPresent(this);
        lodaNetData();
    }

    private void lodaNetData() {
        if (progress != null) {
            progress.showLoading();
        }
        if(StringUtils.isNotBlank(serverUrl) && StringUtils.isNotBlank(schoolId) && msgId != null && type != null){
            feedBackCommonPresent.getFeedBackDetail(serverUrl, schoolId, msgId, "", "0", type);
        } else {
            showNoData();
        }
    }

    private void initListener() {
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MessageBean mb = messageList.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt(ClassesLookActivity.MSG_ID, msgId);
                bundle.putString(ClassesLookActivity.GRADE_ID, mb.getGradeId());
                bundle.putString(ClassesLookActivity.GRADE_NAME, mb.getGradeName());
                bundle.putInt(ClassesLookActivity.MSG_TYPE,1 );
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
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public void onFailure() {
        if (progress != null) {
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
        if(pointList.size() > 0) {
            maxPoint = Collections.max(pointList);
            maxPoint = maxPoint + maxPoint / 3;
            messageNewAdapter.setMaxPoint(maxPoint);
        }
        messageNewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onWarn(String msg) {
        showToast(msg);
    }

    @Override
    public void showNoData() {
        progress.showEmpty(UIUtils.getDrawable(R.mipmap.progress_nolook_empty), UIUtils.getString(R.string.no_unread_person), "");
    }

    @Override
    public void onRefresh() {
        lodaNetData();
    }

    @Override
    public void onLoadmore() {

    }

    private void setDemoData() {
        // 测试数据
        for(int i = 0; i < 8; i++) {
            MessageBean mb = new MessageBean();
            mb.setGradeName("小学" + i + "年级");
            int number = new Random().nextInt(100000);
            mb.setPersonCount(number);
            mb.setGradeId("1000" + i);
            messageList.add(mb);
        }
        //排序
        for (int i = 0; i < messageList.size() - 1; i++) {
            for (int j = 0; j < messageList.size() - i - 1; j++) {
                if (messageList.get(j).getPersonCount() < messageList.get(j + 1).getPersonCount()) {
                    MessageBean temp = messageList.get(j);
                    messageList.set(j, messageList.get(j + 1));
                    messageList.set(j + 1, temp);
                }
            }
        }
        Integer max = messageList.get(0).getPersonCount();
        maxPoint = max + max / 3;
    }

}
