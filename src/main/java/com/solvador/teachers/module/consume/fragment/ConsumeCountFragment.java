/*
 * Shows the current month's spending as a pie chart in a list header, above a list of top
 * consumptions. initView builds the adapter over topConsumeList and inflates the header, where
 * setHeadView configures the chart once. After that the host calls setCountData with each month's
 * response: it refills the list, maps service names to colors and hands the slices to
 * setChartData. The adapter, chart and colorMap are all created from onActivityCreated, so
 * setCountData must not be called before that.
 */
package com.solvador.teachers.module.consume.fragment;

import android.content.Context;
import android.graphics.Color;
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
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.consume.ConsumeOfMothResqInfo;
import com.solvador.teachers.bean.consume.ConsumeRoseBean;
import com.solvador.teachers.bean.consume.ConsumptionClassifications;
import com.solvador.teachers.bean.consume.TopConsumptions;
import com.solvador.teachers.common.BaseFragment;
import com.solvador.teachers.module.consume.adapter.ConsumeCountAdapter;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.ProgressActivity;
import com.tuanhuo.rapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 本月消费统计
 */
public class ConsumeCountFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.progress)
    ProgressActivity progress;
    PieChart mChart;

    private Context mContext;
    private ConsumeCountAdapter mQuickAdapter;
    /**
     * Backing list handed to the adapter by reference, so setCountData changes it in place and
     * then notifies the adapter rather than supplying a new list.
     */
    private List<TopConsumptions> topConsumeList = new LinkedList<>();
    private List<ConsumeRoseBean> consumeRoseList = new ArrayList<>();
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.springview)
    SpringView springview;

    /**
     * Remembers a color per service name. It is filled in setCountData and never cleared, so a
     * name keeps its color across months unless a later serviceList puts it at a different index.
     */
    private HashMap<String, Integer> colorMap;
    /**
     * Eleven slice colors, the last repeating the second. Indices wrap with i % 11, so the twelfth
     * service (index 11) gets the first color again.
     */
    private Integer[] itemColor = {UIUtils.getColor(R.color.consume_pie_one),
            UIUtils.getColor(R.color.consume_pie_two),
            UIUtils.getColor(R.color.consume_pie_three),
            UIUtils.getColor(R.color.consume_pie_four),
            UIUtils.getColor(R.color.consume_pie_five),
            UIUtils.getColor(R.color.consume_pie_six),
            UIUtils.getColor(R.color.consume_pie_seven),
            UIUtils.getColor(R.color.consume_pie_eight),
            UIUtils.getColor(R.color.consume_pie_nine),
            UIUtils.getColor(R.color.consume_pie_ten),
            UIUtils.getColor(R.color.consume_pie_two)};

    /**
     * Stores the title in the arguments bundle under "title_name".
     */
    public static ConsumeCountFragment newInstance(String title) {
        ConsumeCountFragment fragment = new ConsumeCountFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title_name", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consume_count, container, false);
        // Binding has to happen here, before onActivityCreated, because initView uses rvList
        // directly.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        initView();
    }

    private void initView() {
        colorMap = new HashMap<>();

        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setHasFixedSize(true);
        mQuickAdapter = new ConsumeCountAdapter(R.layout.item_consume_count, topConsumeList);
        View rvHeadView = LayoutInflater.from(mContext).inflate(
                R.layout.fragment_consume_count_head, null);
        // The chart is configured before the header is attached, so mChart exists by the time
        // setCountData can be called.
        setHeadView(rvHeadView);
        mQuickAdapter.addHeaderView(rvHeadView);
        mQuickAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        rvList.setAdapter(mQuickAdapter);

    }

    /**
     * 设置饼图基本数据
     *
     * @param rvHeadView
     */
    private void setHeadView(View rvHeadView) {
        mChart = (PieChart) rvHeadView.findViewById(R.id.piechart);
        // Percent mode makes slice values show each amount's share of the total rather than the
        // raw amount; PercentFormatter in setChartData then adds the percent sign.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(true);
        mChart.setExtraOffsets(10.f, 15.f, 10.f, 15.f);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDescription(null);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        // The hole takes 30% of the radius and the translucent ring reaches 32%, giving a thin
        // white band around the hole.
        mChart.setHoleRadius(30f);
        mChart.setTransparentCircleRadius(32f);
        mChart.setDrawCenterText(false);
        mChart.setRotationAngle(0);

        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        // This first animation runs on an empty chart; setChartData animates again once slices
        // exist.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setDrawInside(false);
        l.setXEntrySpace(20f);
        l.setYEntrySpace(0f);
        l.setYOffset(5f);
        l.setFormToTextSpace(10f);
        l.setFormSize(12f);
        l.setTextSize(14f);
        l.setTextColor(UIUtils.getColor(R.color.common_text_color_6));
        l.setWordWrapEnabled(true);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        mChart.setEntryLabelColor(UIUtils.getColor(R.color.black));
        // Slice labels are off, so service names appear only in the legend below the chart, while
        // percentages are drawn outside the slices.
        mChart.setDrawEntryLabels(false);
        mChart.setEntryLabelTextSize(14f);
    }

    /**
     * 设置本月消费统计
     *
     * @param consumeOfMoth
     */

    public void setCountData(ConsumeOfMothResqInfo.ConsumeOfMothData consumeOfMoth) {
        // Both lists are cleared first, so a null or empty response leaves the list empty rather
        // than still showing the previous month.
        consumeRoseList.clear();
        topConsumeList.clear();

        if (consumeOfMoth != null) {
            Float curMonthConsumption = consumeOfMoth.getCurMonthConsumption();
            List<TopConsumptions> topConsumptions = consumeOfMoth.getTopConsumptions();
            // Top consumptions are filled whenever they are present, even when the month's total
            // is zero or missing and the chart step is skipped.
            if (topConsumptions != null && topConsumptions.size() > 0) {
                topConsumeList.addAll(topConsumptions);
            }
            // A null or non-positive total shows the no-data view and leaves the chart's existing
            // data untouched.
            if (curMonthConsumption != null && curMonthConsumption > 0) {
                List<ConsumptionClassifications> consumptionClassifications = consumeOfMoth.getConsumptionClassifications();
                List<String> serviceList = consumeOfMoth.getServiceList();
                if (serviceList != null && serviceList.size() > 0) {
                    for (int i = 0; i < serviceList.size(); i++) {
                        // Colors follow position in serviceList. For example, a service at index 2
                        // gets the third color, wherever it appears among the classifications.
                        colorMap.put(serviceList.get(i), itemColor[i % itemColor.length]);
                    }
                }

                if (consumptionClassifications != null && consumptionClassifications.size() > 0) {
                    llNoData.setVisibility(View.GONE);

                    ArrayList<PieEntry> entries = new ArrayList<>();
                    ArrayList<Integer> colors = new ArrayList<>();

                    // Each classification becomes one slice labelled with its service name, and
                    // its color is pushed at the same index so colors line up with entries.
                    for (int i = 0; i < consumptionClassifications.size(); i++) {
                        ConsumptionClassifications ccf = consumptionClassifications.get(i);
                        Float amount = ccf.getAmount();
                        String serviceName = ccf.getServiceName();
                        entries.add(new PieEntry(amount, serviceName, null));
                        // A name found in colorMap keeps its mapped color. If serviceList is [A,
                        // B] and the first classification is B, that slice gets itemColor[1], not
                        // itemColor[0]. Names missing from the map fall back to their loop index.
                        Integer color = colorMap.get(serviceName);
                        if (color != null) {
                            colors.add(color);
                        } else {
                            colors.add(itemColor[i % itemColor.length]);
                        }
                    }
                    setChartData(entries, colors);
                } else {
                    llNoData.setVisibility(View.VISIBLE);
                }

            } else {
                llNoData.setVisibility(View.VISIBLE);
            }
        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
        // The adapter is notified on every path, including null input, so the list always matches
        // the cleared or refilled topConsumeList.
        mQuickAdapter.notifyDataSetChanged();
    }

    /**
     * 设置图表填充数据
     *
     * @param entries
     */
    private void setChartData(ArrayList<PieEntry> entries, ArrayList<Integer> colors) {
        // The colors list must be parallel to entries; slice i is drawn with colors.get(i).
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(1f);
        dataSet.setColors(colors);
        // Value lines start at 70% of the slice radius, then run in two segments outward to the
        // percentage text placed outside the slice.
        dataSet.setValueLinePart1OffsetPercentage(70.f);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setValueLinePart2Length(0.8f);
        dataSet.setValueLineColor(UIUtils.getColor(R.color.common_text_color_6));
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData pieData = new PieData(dataSet);
        // With percent mode on, amounts 30 and 10 render as 75.0 % and 25.0 %.
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(14f);
        pieData.setValueTextColor(UIUtils.getColor(R.color.common_text_color_6));
        mChart.setData(pieData);
        // Clears any slice highlighted by a tap on the previous data, whose index may not exist in
        // the new set.
        mChart.highlightValues(null);
        mChart.invalidate();
        mChart.animateY(1400);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
