/*
 * Lists pending leave requests and lets the user agree or disagree with each one. initView hands
 * the shared mLeaveList to VacateAdapter and creates two presenters. The list is loaded through
 * getVacatePresent and decisions are sent through permitLeave. Both presenters report back to this
 * activity through the VacateView and CommonView overrides. A successful response triggers a
 * reload, so the list is fetched again after a decision instead of being edited locally.
 */
package com.solvador.teachers.module.vacate.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.vacate.VacateListResqInfo;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.module.vacate.adapter.VacateAdapter;
import com.solvador.teachers.mvp.vacate.ApprovedPresent;
import com.solvador.teachers.mvp.vacate.VacatePresent;
import com.solvador.teachers.mvp.vacate.VacateView;
import com.solvador.teachers.mvp.view.CommonView;
import com.solvador.teachers.view.ProgressActivity;
import com.solvador.teachers.view.TopView;

import java.util.ArrayList;
import java.util.List;

/**
 * 请假审批：待审批列表，同意 / 不同意
 */
public class MyVacateActivity extends SimpleActivity implements VacateView, CommonView {
    @BindView(R.id.topview)
    TopView mTopview;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.progress)
    ProgressActivity mProgress;

    /**
     * Shared with the adapter, so it is cleared and refilled in place. The item click handler also
     * reads records from it by adapter position.
     */
    private List<VacateListResqInfo.LeaveInfoBean> mLeaveList = new ArrayList<>();
    private VacateAdapter mVacateAdapter;
    private VacatePresent mVacatePresent;
    private ApprovedPresent mApprovedPresent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_vacate;
    }

    @Override
    protected void initView() {
        mTopview.setTitleBg(R.color.white);
        mTopview.setTitleCenterTv("请假审批");
        mTopview.setTitleCenterTvColor(R.color.colorFontMain);
        mTopview.setTitleLeftIv(R.mipmap.icon_left_back);
        mTopview.setTitleRightVisble(false);

        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mVacateAdapter = new VacateAdapter(R.layout.item_vacate, mLeaveList);
        mRecycler.setAdapter(mVacateAdapter);
        // Both presenters get this activity as their callback target, so every result arrives in
        // the override methods below.
        mVacatePresent = new VacatePresent(this);
        mApprovedPresent = new ApprovedPresent(this);
        loadVacate();
    }

    @Override
    protected void initListener() {
        mTopview.setOnClickLeft(new TopView.OnClickLeft() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });
        mRecycler.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //2 同意，3 不同意
                Integer confirmStatus = view.getId() == R.id.tv_agree ? 2 : 3;
                // The record id is read from mLeaveList at the clicked position, so the list must
                // match what the adapter shows. Any child view other than tv_agree sends status 3.
                mApprovedPresent.permitLeave(mSpData.getServerUrl(), confirmStatus, mLeaveList.get(position).getRecordId());
            }
        });
    }

    /**
     * Reads the server URL, school id and relation id from mSpData on each call, so a retry uses
     * the current values.
     */
    private void loadVacate() {
        mVacatePresent.getVacatePresent(mSpData.getServerUrl(), mSpData.getSchoolId(), mSpData.getRelationId());
    }

    @Override
    public void showProgress() {
        showLoging();
    }

    @Override
    public void hideProgress() {
        disLoding();
    }

    @Override
    public void showNoData() {
        // Cleared before the empty notice appears, so rows from an earlier load do not stay behind
        // it.
        mLeaveList.clear();
        mVacateAdapter.notifyDataSetChanged();
        mProgress.showEmpty(null, "暂无待审批的请假", "");
    }

    @Override
    public void onWarn(String message) {
        showToast(message);
    }

    @Override
    public void onFailure() {
        // The retry runs loadVacate again, with fresh values from mSpData.
        mProgress.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVacate();
            }
        });
    }

    @Override
    public void onSuccess(List<VacateListResqInfo.LeaveInfoBean> object, int total) {
        mProgress.dismiss();
        // Replaces the whole list with the records just received.
        mLeaveList.clear();
        mLeaveList.addAll(object);
        mVacateAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponseSuccess(int type) {
        showToast("审批成功");
        // Fetches the list again so that it reflects the server's state after the decision.
        loadVacate();
    }

    @Override
    public void onRequestFailure() {
        showToast(R.string.http_error);
    }

    @Override
    public void onResponseFailure(String str) {
        showToast(str);
    }
}
