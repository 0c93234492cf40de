/*
 * Shows a month's spending as one expandable row per day, and loads a day's detail records from
 * the server only when that row is opened. setDetailData rebuilds the rows from the month response
 * and passes the joined service names to preferences and to the adapter. A tap on a closed row
 * records its position and item, then asks ConsumeDailyPresent for that user's records on that
 * date. The presenter answers through the ConsumeDailyView callbacks. These use selectPosition and
 * selectLevelFirstItem from the last tap to fill the row's single child and expand it, or to
 * collapse the row on failure or an empty result.
 */
package com.solvador.teachers.module.consume.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.consume.ConsumeDetailResqInfo;
import com.solvador.teachers.bean.consume.ConsumeLevelFirstItem;
import com.solvador.teachers.bean.consume.ConsumeLevelSecondItem;
import com.solvador.teachers.bean.consume.ConsumeOfMothResqInfo;
import com.solvador.teachers.bean.consume.DailyConsumptions;
import com.solvador.teachers.common.BaseFragment;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.consume.adapter.ConsumeDetailAdapter;
import com.solvador.teachers.mvp.consume.ConsumeDailyPresent;
import com.solvador.teachers.mvp.consume.ConsumeDailyView;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.view.LoadingDialog;
import com.solvador.teachers.view.ProgressActivity;
import com.tuanhuo.rapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费明细
 */
public class ConsumeDetailFragment extends BaseFragment implements ConsumeDailyView {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.progress)
    ProgressActivity progress;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.springview)
    SpringView springview;

    /**
     * 标题栏名字
     */
    private String title;

    private Context mContext;
    private ConsumeDetailAdapter consumeDetailAdapter;
    /**
     * Adapter data: one ConsumeLevelFirstItem per day, each holding exactly one
     * ConsumeLevelSecondItem whose records arrive later through onResponseSuccess.
     */
    private ArrayList<MultiItemEntity> multiItemRes = new ArrayList<>();
    private List<DailyConsumptions> dailyConsumeList = new ArrayList<>();
    /**
     * Row chosen by the most recent tap. onResponseSuccess reads it, so any response is applied to
     * the last tapped row.
     */
    private ConsumeLevelFirstItem selectLevelFirstItem;

    private SpData spData;
    private String schoolId;
    private String serverUrl;
    private LoadingDialog loadingDialog;
    private ConsumeDailyPresent consumeDailyPresent;


    public static ConsumeDetailFragment newInstance(String title) {
        ConsumeDetailFragment fragment = new ConsumeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title_name", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title_name");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consume_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // School id and server URL are read once here; if either is blank, every expand tap skips
        // the request.
        spData = SpData.getInstance();
        this.schoolId = spData.getSchoolId();
        this.serverUrl = spData.getServerUrl();

        initView();
        initListener();
    }

    private void initView() {
        loadingDialog = new LoadingDialog(mContext);

        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setHasFixedSize(true);
        consumeDetailAdapter = new ConsumeDetailAdapter(mContext, multiItemRes);
        consumeDetailAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        rvList.setAdapter(consumeDetailAdapter);
        // The presenter reports back through this fragment's ConsumeDailyView methods.
        consumeDailyPresent = new ConsumeDailyPresent(this);

    }

    /**
     * Adapter position of the last tapped row, shared between the click listener and the presenter
     * callbacks.
     */
    private int selectPosition;

    private void initListener() {
        consumeDetailAdapter.setOnItemExpandClick(new ConsumeDetailAdapter.OnItemExpandClick() {
            @Override
            public void onItemClickExpand(ConsumeLevelFirstItem levelFirstItem, boolean isExpanded, int pos) {
                selectPosition = pos;
                selectLevelFirstItem = levelFirstItem;
                DailyConsumptions dailyConsumptions = selectLevelFirstItem.dailyConsumptions;
                // An open row collapses locally with no request. A closed row is not expanded
                // here; it opens only once onResponseSuccess has put the records into its child.
                if (isExpanded) {
                    consumeDetailAdapter.collapse(pos, false);
                } else {
                    String userCode = dailyConsumptions.getUserCode();
                    String consumeDate = dailyConsumptions.getConsumeDate();
                    // If any of the four values is blank, nothing is sent and the row stays
                    // closed.
                    if (StringUtils.isNotBlank(serverUrl) && StringUtils.isNotBlank(schoolId) && StringUtils.isNotBlank(userCode) && StringUtils.isNotBlank(consumeDate)) {
                        consumeDailyPresent.getConsumeDailyData(serverUrl, schoolId, userCode, consumeDate);
                    }
                }
            }
        });
    }

    private void collapseAllItem() {
        for (int i = 0; i < multiItemRes.size(); i++) {
            // Collapses by adapter position, so each index in multiItemRes is shifted by the
            // number of header views.
            consumeDetailAdapter.collapse(i + consumeDetailAdapter.getHeaderLayoutCount(), false, true);

        }
    }

    /**
     * 设置确切月份消费
     *
     * @param consumeOfMoth
     */
    public void setDetailData(ConsumeOfMothResqInfo.ConsumeOfMothData consumeOfMoth) {
        // Collapsing must come before the clear, while multiItemRes still holds the rows; after
        // the clear the loop would run zero times.
        collapseAllItem();
        dailyConsumeList.clear();
        multiItemRes.clear();

        if (consumeOfMoth != null) {

            List<String> serviceList = consumeOfMoth.getServiceList();
            if (serviceList != null && serviceList.size() > 0) {
                // Joins the names with semicolons and no trailing one, so [Meal, Shop, Bus]
                // becomes "Meal;Shop;Bus".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < serviceList.size(); i++) {
                    if (i == serviceList.size() - 1) {
                        sb.append(serviceList.get(i));
                    } else {
                        sb.append(serviceList.get(i) + ";");
                    }
                }
                // The stored value is replaced only when the response carries a non-empty
                // serviceList; otherwise the previous value stays in preferences and in the
                // adapter.
                spData.clearServiceList();
                spData.setServiceList(sb.toString().trim());
                consumeDetailAdapter.setServiceList(sb.toString().trim());
            }
            List<DailyConsumptions> dailyConsumptions = consumeOfMoth.getDailyConsumptions();
            if (dailyConsumptions != null && dailyConsumptions.size() > 0) {
                for (int i = 0; i < dailyConsumptions.size(); i++) {
                    DailyConsumptions dcp = dailyConsumptions.get(i);
                    dcp.setExpandTag(1);
                    dailyConsumeList.add(dcp);
                    ConsumeLevelFirstItem consumeLevelFirstItem = new ConsumeLevelFirstItem(dcp);
                    ConsumeLevelSecondItem consumeLevelSecondItem = new ConsumeLevelSecondItem();
                    // The child starts empty and gets records only when this day is tapped and the
                    // request succeeds.
                    consumeLevelFirstItem.addSubItem(consumeLevelSecondItem);
                    multiItemRes.add(consumeLevelFirstItem);
                }
                llNoData.setVisibility(View.GONE);
            } else {
                llNoData.setVisibility(View.VISIBLE);
            }
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }

        consumeDetailAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showProgress() {
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void hideProgress() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onRequestFailure() {
        showToast(R.string.http_error);
        // Closing the tapped row on every failure path keeps it from showing an empty child.
        consumeDetailAdapter.collapse(selectPosition, false);
    }

    @Override
    public void onResponseSuccess(List<ConsumeDetailResqInfo.DailyData> dataList, int aIntPage) {
        for (int i = 0; i < dataList.size(); i++) {
            ConsumeDetailResqInfo.DailyData dailyData = dataList.get(i);
            // Every record gets the same flag: true when the tapped row is at the final index of
            // multiItemRes. With 5 days and selectPosition 4, all records are marked last.
            if (selectPosition == multiItemRes.size() - 1) {
                dailyData.setLastItem(true);
            } else {
                dailyData.setLastItem(false);
            }

        }
        // Index 0 is the only child, added in setDetailData.
        ConsumeLevelSecondItem subItem = selectLevelFirstItem.getSubItem(0);
        subItem.setDataBeanList(dataList);
        // Expanding only after the records are set lets the child render with its data.
        consumeDetailAdapter.expand(selectPosition, false);

    }

    @Override
    public void onResponseFailure(String msg) {
        showToast(msg);
        consumeDetailAdapter.collapse(selectPosition, false);
    }

    @Override
    public void showNoData() {
        showToast("暂无数据");
        // An empty result closes the row just as a failure does, after telling the user there is
        // no data.
        consumeDetailAdapter.collapse(selectPosition, false);
    }
}
