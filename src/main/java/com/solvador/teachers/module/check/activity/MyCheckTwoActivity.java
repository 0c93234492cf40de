/*
 * Shows the attendance records of the user whose relation id is stored in mSpData, with one list
 * row per day. initView sets up the title bar and the list, then starts the fetch. getSelfCheck
 * sends a GET request, and its callback refills mCheckList, which the adapter shares. The callback
 * then shows the list, an empty notice, a toast, or an error view with a retry button.
 */
package com.solvador.teachers.module.check.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.check.SelfCheckInfo;
import com.solvador.teachers.common.Constant;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.module.check.adapter.CheckDayAdapter;
import com.solvador.teachers.view.ProgressActivity;
import com.solvador.teachers.view.TopView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的考勤：按天的签到记录
 */
public class MyCheckTwoActivity extends SimpleActivity {
    @BindView(R.id.topview)
    TopView mTopview;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.progress)
    ProgressActivity mProgress;

    /**
     * This same list instance is handed to CheckDayAdapter, so it must be refilled in place rather
     * than replaced.
     */
    private List<SelfCheckInfo> mCheckList = new ArrayList<>();
    private CheckDayAdapter mCheckDayAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_check_two;
    }

    @Override
    protected void initView() {
        mTopview.setTitleBg(R.color.white);
        mTopview.setTitleCenterTv("我的考勤");
        mTopview.setTitleCenterTvColor(R.color.colorFontMain);
        mTopview.setTitleLeftIv(R.mipmap.icon_left_back);
        mTopview.setTitleRightVisble(false);

        mRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mCheckDayAdapter = new CheckDayAdapter(R.layout.item_check_day, mCheckList);
        mRecycler.setAdapter(mCheckDayAdapter);
        // The fetch starts only after the adapter is attached, so a response has an adapter to
        // notify.
        getSelfCheck();
    }

    @Override
    protected void initListener() {
        mTopview.setOnClickLeft(new TopView.OnClickLeft() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });
    }

    private void getSelfCheck() {
        // The loading state covers the list until a callback branch replaces it with the list, the
        // empty notice, the error view, or a dismissal plus a toast.
        mProgress.showLoading();
        OkHttpUtils.get().url(mSpData.getServerUrl() + Constant.CHECK_LIST_URL)
                .addParams("schoolId", mSpData.getSchoolId())
                .addParams("userId", mSpData.getRelationId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The retry handler runs the whole request again, including showing the
                        // loading state.
                        mProgress.showError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getSelfCheck();
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any non-zero resultCode counts as a failure. resultDesc is shown as
                            // a toast and the previous list is left unchanged.
                            if (jsonObject.getInt("resultCode") != 0) {
                                mProgress.dismiss();
                                showToast(jsonObject.getString("resultDesc"));
                                return;
                            }
                            // Gson parses the data array into a typed list. The anonymous
                            // TypeToken subclass keeps the SelfCheckInfo element type, which a
                            // plain class literal would lose.
                            List<SelfCheckInfo> list = new Gson().fromJson(jsonObject.getJSONArray("data").toString(),
                                    new TypeToken<List<SelfCheckInfo>>() {
                                    }.getType());
                            mCheckList.clear();
                            mCheckList.addAll(list);
                            mCheckDayAdapter.notifyDataSetChanged();
                            // An empty data array still clears the old entries before the empty
                            // notice appears, so no stale days remain behind it.
                            if (mCheckList.size() > 0) {
                                mProgress.dismiss();
                            } else {
                                mProgress.showEmpty(null, "暂无考勤记录", "");
                            }
                        } catch (JSONException e) {
                            // Reached when the body is not JSON or lacks resultCode, resultDesc or
                            // data, because each of those getters throws JSONException.
                            mProgress.dismiss();
                            showToast(R.string.http_error);
                        }
                    }
                });
    }
}
