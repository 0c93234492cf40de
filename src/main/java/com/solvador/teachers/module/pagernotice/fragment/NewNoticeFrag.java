/*
 * Runs the teacher-side notice screen: a top bar whose right button toggles an add popup, and a
 * pull-to-refresh list of notice categories shown through NoticeAdapter. onCreateView binds the
 * views, then onActivityCreated runs initTop, initView, initListener and registerBroadcastReceiver
 * in that order, so the presenter, adapter and SpData exist before any listener or receiver can
 * use them. The list is reloaded through mFragPresenter.getHisMsg on start, on pull-down, on three
 * local broadcasts and on result code 10. mNotceInfos is the one list shared with the adapter, and
 * getLocalMsg refills it in place.
 */
package com.solvador.teachers.module.pagernotice.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideTopExit;
import com.solvador.teachers.R;
import com.solvador.teachers.application.MyApplication;
import com.solvador.teachers.bean.notice.FragNoticeInfo;
import com.solvador.teachers.common.BaseFragment;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.greendao.DbHelper;
import com.solvador.teachers.module.pagercommon.StartActivity;
import com.solvador.teachers.module.pagernotice.activity.NoticeClazzActivity;
import com.solvador.teachers.module.pagernotice.activity.NoticeCommonActivity;
import com.solvador.teachers.module.pagernotice.activity.NoticeJobActivity;
import com.solvador.teachers.module.pagernotice.activity.NoticeSystemActivity;
import com.solvador.teachers.module.pagernotice.adapter.NoticeAdapter;
import com.solvador.teachers.module.pagernotice.releasenotice.ReleaseActivity;
import com.solvador.teachers.mvp.presenter.NoticeFragPresenter;
import com.solvador.teachers.mvp.view.NoticeFragView;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.view.ProgressActivity;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.custompopu.TopCustomPop;
import com.tuanhuo.rapiddeveloplibrary.container.DefaultHeader;
import com.tuanhuo.rapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知 片段
 */

public class NewNoticeFrag extends BaseFragment implements NoticeFragView, SpringView.OnFreshListener {
    @BindView(R.id.topview)
    TopView mTopview;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.springview)
    SpringView mSpringview;
    @BindView(R.id.progress)
    ProgressActivity mProgress;

    private SpData mSpData;
    private DbHelper mDbHelper;
    /**
     * Same list instance the adapter was built with, so it must be changed in place and never
     * reassigned.
     */
    private List<FragNoticeInfo> mNotceInfos;
    private NoticeAdapter mNoticeAdapter;
    private NoticeFragPresenter mFragPresenter;

    /**
     * The hosting activity, set in onActivityCreated; null until then.
     */
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_notice_new, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        initTop();
        initView();
        initListener();
        registerBroadcastReceiver();
    }

    private void initTop() {
        mTopview.setTitleCenterTv("通知");
        mTopview.setTitleLeftVisble(false);
        mTopview.setTitleRightVisble(true);
        mTopview.setTitleRightIvVisble(true);
        mTopview.setTitleRightIv(R.mipmap.icon_add);
        mTopview.setTitleRightTv("添加");
    }

    /**
     * Builds the presenter and adapter and starts the first load, so it must run after mContext is
     * set.
     */
    private void initView() {
        mSpData = SpData.getInstance();
        mDbHelper = new DbHelper();
        mNotceInfos = new ArrayList<>();
        // The presenter is handed this fragment as its NoticeFragView.
        mFragPresenter = new NoticeFragPresenter(mContext, mDbHelper, this);
        mNoticeAdapter = new NoticeAdapter(mContext, mNotceInfos);
        mSpringview.setListener(this);
        // SpringView sends pull gestures to onRefresh and onLoadmore through this listener.
        mSpringview.setHeader(new DefaultHeader(mContext));
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setHasFixedSize(true);
        mNoticeAdapter.openLoadAnimation(819);
        mRecycler.setAdapter(mNoticeAdapter);
        mFragPresenter.getHisMsg();
    }

    /**
     * Every action here except the popup toggle first checks that SpData holds a non-blank
     * relation ID and calls NoBindDialog otherwise.
     */
    private void initListener() {
        mTopview.setOnClickRight(new TopView.OnClickRight() {
            @Override
            public void onClickRight() {

                // The right button toggles the popup: a second tap dismisses it rather than
                // showing it again.
                if (mTopview.getCustomPop().isShowing()) {
                    mTopview.getCustomPop().dismiss();
                } else {
                    mTopview.getCustomPop().anchorView(mTopview.getTitleRight()).offset(0, 0).gravity(Gravity.BOTTOM).showAnim(new BounceTopEnter()).dismissAnim(new SlideTopExit())
                            .dimEnabled(true).show();
                }
            }
        });
        mTopview.getCustomPop().setOnClickSelect(new TopCustomPop.OnClickSelect() {
            @Override
            public void onClickSelect() {
                mTopview.getCustomPop().dismiss();
                if (!StringUtils.isBlank(mSpData.getRelationId())) {
                    // Request code 1; onActivityResult ignores the request code and reloads only
                    // on result code 10.
                    startActivityForResult(ReleaseActivity.class, 1);
                } else {
                    NoBindDialog();
                }
            }
        });
        mRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the badge on the tapped row before the screen opens, whether or not the
                // relation check passes.
                mNoticeAdapter.setHideBadge(position);
                Bundle bundle = new Bundle();
                // The row position itself is the notice type, so row order in the list decides
                // which screen opens; for example, tapping row 3 opens NoticeCommonActivity with
                // noticeType 3.
                bundle.putInt("noticeType", position);
                switch (position) {
                    case 0://工作

                        if (!StringUtils.isBlank(mSpData.getRelationId())) {

                            // Row 0 opens its screen without the bundle.
                            startActivityForResult(NoticeJobActivity.class, 1);
                        } else {
                            NoBindDialog();
                        }
                        break;
                    case 1:
                        if (!StringUtils.isBlank(mSpData.getRelationId())) {
                            startActivityForResult(NoticeCommonActivity.class, bundle, 1);
                        } else {
                            NoBindDialog();
                        }
                        break;
                    case 2://班课
                        if (!StringUtils.isBlank(mSpData.getRelationId())) {

                            startActivityForResult(NoticeClazzActivity.class, bundle, 1);
                        } else {
                            NoBindDialog();
                        }
                        break;
                    case 3:
                        if (!StringUtils.isBlank(mSpData.getRelationId())) {

                            startActivityForResult(NoticeCommonActivity.class, bundle, 1);
                        } else {
                            NoBindDialog();
                        }
                        break;
                    case 4://系统
                        if (!StringUtils.isBlank(mSpData.getRelationId())) {

                            // Row 4 uses plain startActivity, so returning from it never triggers
                            // the result-code reload.
                            startActivity(NoticeSystemActivity.class);
                        } else {
                            NoBindDialog();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Registered with the local broadcast manager, so only broadcasts sent in-process reach
     * mReceiver.
     */
    private void registerBroadcastReceiver() {
        IntentFilter actionFilter = new IntentFilter();
        actionFilter.addAction("action_flush_msg");
        actionFilter.addAction("flush_notice_ui");
        actionFilter.addAction("txg_action_flush_msg");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, actionFilter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }

    /**
     * Unregisters in onDestroyView, pairing with the registration in onActivityCreated; a
     * recreated view registers again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterBroadcastReceiver();
    }

    @Override
    public void showProgress() {
        // mProgress is only set once ButterKnife.bind has run in onCreateView, so the check covers
        // calls made before that.
        if (mProgress != null)
            mProgress.showLoading();
    }

    @Override
    public void hideProgress() {
        if (mProgress != null)
            mProgress.dismiss();
    }

    /**
     * Replaces the contents rather than the list, keeping the adapter's reference valid; an empty
     * mData clears the screen.
     */
    @Override
    public void getLocalMsg(List<FragNoticeInfo> mData) {

        mNotceInfos.clear();
        mNotceInfos.addAll(mData);
        mNoticeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFailure() {
        showToast(R.string.http_over_time);
    }

    /**
     * The login-required message clears stored session data, restarts at StartActivity with
     * CLEAR_TOP and NEW_TASK, and broadcasts finish_main through the application-wide manager; any
     * other message is just shown as a toast.
     */
    @Override
    public void onRequestFailureT(String message) {
        if ("请先登录".equals(message)) {
            SpData.getInstance().clearData();
            Intent intent = new Intent(mContext, StartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            Intent intentFinish = new Intent("finish_main");
            LocalBroadcastManager.getInstance(MyApplication.getApplication()).sendBroadcast(intentFinish);
        } else {
            showToast(message);
        }
    }

    @Override
    public void onRefresh() {
        mFragPresenter.getHisMsg();
    }

    @Override
    public void onLoadmore() {

    }

    /**
     * Created with the fragment, before onActivityCreated, so the same receiver instance can later
     * be unregistered.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // All three registered actions lead to the same reload of the notice history.
            switch (intent.getAction()) {
                case "flush_notice_ui":
                case "action_flush_msg":
                    mFragPresenter.getHisMsg();
                    break;
                case "txg_action_flush_msg":
                    mFragPresenter.getHisMsg();
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 triggers a reload; other results, including cancellation, leave the
        // list as it is.
        if (resultCode == 10) {
            mFragPresenter.getHisMsg();
        }
    }
}
