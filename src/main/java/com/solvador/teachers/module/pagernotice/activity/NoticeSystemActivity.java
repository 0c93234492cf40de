/*
 * Shows system notices read from the local database in a pull-to-refresh list. initView creates
 * the backing list and DbHelper, sets up the title bar and the RecyclerView with its adapter, and
 * then loads the data. A pull-down runs the same load again. Tapping an item either opens
 * MyVacateActivity or sends a local "safe_early_warning" broadcast carrying the item's time and
 * then closes this screen.
 */
package com.solvador.teachers.module.pagernotice.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.solvador.teachers.R;
import com.solvador.teachers.application.MyApplication;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.greendao.DbHelper;
import com.solvador.teachers.greendao.enty.NoticeData;
import com.solvador.teachers.module.pagernotice.adapter.CommonSysAdapter;
import com.solvador.teachers.module.vacate.activity.MyVacateActivity;
import com.solvador.teachers.view.ProgressActivity;
import com.solvador.teachers.view.TopView;
import com.tuanhuo.rapiddeveloplibrary.container.DefaultHeader;
import com.tuanhuo.rapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知
 */
public class NoticeSystemActivity extends SimpleActivity implements SpringView.OnFreshListener {
    @BindView(R.id.topview)
    TopView mTopview;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.springview)
    SpringView mSpringview;
    @BindView(R.id.progress)
    ProgressActivity mProgress;

    DbHelper mDbHelper;
    /**
     * The adapter and initData share this one list; initData clears and refills it in place, so
     * the adapter's reference stays valid.
     */
    List<NoticeData> mNoticeData;
    CommonSysAdapter mSysAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_system;
    }

    @Override
    protected void initView() {
        mNoticeData = new ArrayList<>();
        mDbHelper = new DbHelper();
        // The order matters: initRecycle needs mNoticeData to exist, and initData needs
        // mSysAdapter.
        initTop();
        initRecycle();
        initData();
    }

    private void initTop() {
        mTopview.setTitleBg(R.color.white);
        mTopview.setTitleCenterTv("系统通知");
        mTopview.setTitleCenterTvColor(R.color.colorFontMain);
        mTopview.setTitleLeftIv(R.mipmap.icon_left_back);
        mTopview.setTitleRightVisble(false);
    }

    private void initRecycle() {
        mSpringview.setListener(this);
        mSpringview.setHeader(new DefaultHeader(mContext));
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setHasFixedSize(true);
        mSysAdapter = new CommonSysAdapter(mNoticeData);
        mSysAdapter.openLoadAnimation(819);
        mRecycler.setAdapter(mSysAdapter);
    }
    private void initData() {
        if (mProgress!=null){
            mProgress.showLoading();
        }
        // The list is cleared before the query, so an empty or null result leaves no stale rows
        // and switches the progress view to its empty state.
        mNoticeData.clear();
        // Reads the notices stored under the key "0000002". A non-empty result refills the list
        // and dismisses the loading view.
        List<NoticeData> dbNoticeList = mDbHelper.getNoticeList("0000002");
        if (dbNoticeList != null && dbNoticeList.size() > 0) {
            mNoticeData.addAll(dbNoticeList);
            if (mProgress!=null){
                mProgress.dismiss();
            }
        } else {
            if (mProgress!=null){
                mProgress.showEmpty();
            }
        }
        mSysAdapter.notifyDataSetChanged();
    }
    @Override
    protected void initListener() {
        mTopview.setOnClickLeft(new TopView.OnClickLeft() {
            @Override public void onClickLeft() {
                finish();
            }
        });

        mSysAdapter.setOnDetialClick(new CommonSysAdapter.OnDetialClick() {
            @Override
            public void onDetialClick(String msgType, String dataTime) {
                // msgType "03007" opens MyVacateActivity. Any other type is broadcast through the
                // application context to whichever receiver listens for "safe_early_warning", and
                // this screen then finishes.
                if ("03007".equals(msgType)){
                    Intent intent = new Intent(NoticeSystemActivity.this.mContext, MyVacateActivity.class);
                    NoticeSystemActivity.this.mContext.startActivity(intent);
                }else {
                    Intent intentAlarm = new Intent("safe_early_warning");
                    intentAlarm.putExtra("dataTime",dataTime);
                    LocalBroadcastManager.getInstance(MyApplication.getApplication()).sendBroadcast(intentAlarm);
                    finish();
                }
            }
        });
    }

    /**
     * A pull-to-refresh reloads everything from the database; onLoadmore does nothing, so there is
     * no paging.
     */
    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onLoadmore() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
