/*
 * Lets the user pick which contacts should get a reply to a job message and returns the picks to
 * the calling screen. initView reads server and user settings plus intent extras, binds the
 * adapter to the master list and starts the load. geReplyJobTargets fills that list from a GET
 * request, dropping the current user and clearing every selection flag. Row taps toggle flags on
 * the shared item objects, the search box swaps in a filtered list, and the right title button
 * gathers flagged items from the master list into the result.
 */
package com.solvador.teachers.module.pagernotice.releasenotice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.release.ReplyJobTargetRespInfo;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.pagernotice.releasenotice.adapter.ReplyJobTargetAdapter;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.TopView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

public class ReplyJobTargetActivity extends SimpleActivity {
    @BindView(R.id.topview)
    TopView mTopview;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.iv_no_data_bg)
    ImageView ivNoDataBg;

    /**
     * Default result code, replaced in initView by the intent's "resultCode" extra and passed
     * as-is to setResult, so the caller must check for this value rather than a standard result
     * constant.
     */
    private Integer resultCode = 10;
    private String serverUrl;
    private String schoolId;
    private String relationId;
    private SpData spData;
    private ReplyJobTargetAdapter mAdapter;
    private String jobMsgId;
    private String isPublicFlag;

    /**
     * Master list; the adapter is built on this same instance, so clearing and refilling it
     * followed by notifyDataSetChanged redraws the rows.
     */
    private List<ReplyJobTargetRespInfo.ReplyJobTarget> replyJobTargets = new ArrayList<>();
    /**
     * Filtered view rebuilt on each text change; it holds the same item objects as the master
     * list, so a toggle made here also shows in the master list.
     */
    private List<ReplyJobTargetRespInfo.ReplyJobTarget> serachTargets = new ArrayList<>();

    /**
     * Rebuilt from scratch on each confirm so earlier confirms leave no entries behind.
     */
    private List<ReplyJobTargetRespInfo.ReplyJobTarget> selectData = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_job_target;
    }

    @Override
    protected void initView() {

        mTopview.setTitleBg(R.color.white);
        mTopview.setTitleRightVisble(true);
        mTopview.setTitleRightTvVisble(true);
        mTopview.setTitleRightTvColor(UIUtils.getColor(R.color.common_blue_text_color));
        mTopview.setTitleCenterTv("联系人");
        mTopview.setTitleRightTv("确定");

        llNoData.setVisibility(View.GONE);
        spData = SpData.getInstance();
        serverUrl = spData.getServerUrl();
        schoolId = spData.getSchoolId();
        relationId = spData.getRelationId();

        // The extra's fallback of 10 matches the field's default.
        resultCode = getIntent().getIntExtra("resultCode", 10);
        jobMsgId = getIntent().getStringExtra("jobMsgId");
        isPublicFlag = getIntent().getStringExtra("isPublicFlag");
        // Item flags drive the rows the adapter shows.
        mAdapter = new ReplyJobTargetAdapter(replyJobTargets);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mRecycler.setHasFixedSize(true);
        mAdapter.openLoadAnimation(819);
        mRecycler.setAdapter(mAdapter);

        // jobMsgId only needs to be non-null, while serverUrl and relationId must be non-blank; if
        // any check fails the empty placeholder is shown and no request is sent.
        if (StringUtils.isNotBlank(serverUrl) && StringUtils.isNotBlank(relationId) && jobMsgId != null) {
            geReplyJobTargets();
        } else {
            showNoData();
        }


    }

    @Override
    protected void initListener() {
        mTopview.setOnClickLeft(new TopView.OnClickLeft() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });
        mTopview.setOnClickRight(new TopView.OnClickRight() {
            @Override
            public void onClickRight() {
                // Scans the master list, not the list on screen, so picks made while a search
                // filter was active are still returned.
                selectData.clear();
                for (int i = 0; i < replyJobTargets.size(); i++) {
                    ReplyJobTargetRespInfo.ReplyJobTarget replyJobTarget = replyJobTargets.get(i);
                    if (replyJobTarget.isSelected()) {
                        selectData.add(replyJobTarget);
                    }
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The list is stored whole in the bundle, so its items must be serializable as
                // well.
                bundle.putSerializable("selectData", (Serializable) selectData);
                intent.putExtras(bundle);
                setResult(resultCode, intent);
                finish();
            }
        });
        mRecycler.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, so position indexes the filtered list
                // while a search is active and the full list otherwise.
                ReplyJobTargetRespInfo.ReplyJobTarget rjt = (ReplyJobTargetRespInfo.ReplyJobTarget) adapter.getData().get(position);
                if (rjt.isSelected()) {
                    rjt.setSelected(false);
                } else {
                    rjt.setSelected(true);
                }
                // Redraws every row rather than only the tapped one.
                mAdapter.notifyDataSetChanged();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // Matching is a case-sensitive substring test on the trimmed text; for example
                // "Li" matches "Li Ming" but not "lily". An empty string is contained in every
                // name, so clearing the box lists every item whose name is non-null.
                String searchState = etSearch.getText().toString().trim();
                if (searchState.length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
                // When the master list is empty the filtered list is left untouched before being
                // shown.
                if (replyJobTargets.size() > 0 && replyJobTargets != null) {
                    serachTargets.clear();
                    for (int i = 0; i < replyJobTargets.size(); i++) {
                        String shortName = replyJobTargets.get(i).getUserName();
                        if (shortName != null && shortName.contains(searchState)) {
                            serachTargets.add(replyJobTargets.get(i));
                        }
                    }
                }

                // From here on the adapter holds the filtered list, even when the search text is
                // empty.
                mAdapter.setNewData(serachTargets);
            }
        });
    }

    @OnClick({R.id.iv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Setting the text also runs afterTextChanged, which installs a filtered list; the
                // next call then swaps the master list back in, so items with null names reappear
                // as well.
                etSearch.setText("");
                ivDelete.setVisibility(View.GONE);
                mAdapter.setNewData(replyJobTargets);
                break;
        }
    }

    /**
     * @Description: 获取回复对象
     */
    private void geReplyJobTargets() {
        // Concatenating with "" turns a null isPublicFlag into the text "null" instead of failing;
        // jobMsgId is already known to be non-null here.
        OkHttpUtils.get()
                .url(serverUrl + "/isccloudnotify/v1/msg/getreplyjobtargets")
                .addParams("jobMsgId", jobMsgId + "")
                .addParams("userCode", relationId)
                .addParams("isPublicFlag", isPublicFlag + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Every callback branch hides the loading indicator before showing
                        // anything else.
                        disLoding();
                        showToast(R.string.http_over_time);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Gson gson = new Gson();
                        ReplyJobTargetRespInfo replyJobTargetRespInfo = gson.fromJson(response, ReplyJobTargetRespInfo.class);

                        // A resultCode of 0 means success; any other value shows the server's
                        // resultDesc as a toast and leaves the list unchanged.
                        if (replyJobTargetRespInfo.getResultCode() == 0) {
                            disLoding();
                            List<ReplyJobTargetRespInfo.ReplyJobTarget> replyJobTargetInfos = replyJobTargetRespInfo.getReplyJobTargetInfos();
                            if (replyJobTargetInfos == null || replyJobTargetInfos.size() <= 0) {
                                // An empty or missing target list shows the placeholder and leaves
                                // the master list as it was.
                                showNoData();
                            } else {
                                // Clears before adding so repeated loads do not duplicate rows.
                                replyJobTargets.clear();

                                // 去掉当前用户自己
                                Iterator<ReplyJobTargetRespInfo.ReplyJobTarget> iterator = replyJobTargetInfos.iterator();
                                while (iterator.hasNext()) {
                                    ReplyJobTargetRespInfo.ReplyJobTarget replyJobTarget = iterator.next();
                                    String userCode = replyJobTarget.getUserCode();
                                    // Every remaining target starts unselected whatever the
                                    // response held.
                                    replyJobTarget.setSelected(false);
                                    if (relationId.equals(userCode)) {
                                        // Removing through the iterator deletes the current user's
                                        // own entry without the error a list removal inside the
                                        // loop would raise.
                                        iterator.remove();
                                    }
                                }


                                replyJobTargets.addAll(replyJobTargetInfos);
                                // Updates the display only while the adapter is still bound to the
                                // master list.
                                mAdapter.notifyDataSetChanged();
                            }

                        } else {
                            disLoding();
                            showToast(replyJobTargetRespInfo.getResultDesc());
                        }

                    }
                });
    }


    /**
     * Shows the empty-state layout with the no-contacts image and a no-results message.
     */
    private void showNoData() {
        llNoData.setVisibility(View.VISIBLE);
        ivNoDataBg.setBackgroundResource(R.mipmap.no_contacts);
        tvContent.setText("抱歉，没有搜索到您想要的结果");
    }
}
