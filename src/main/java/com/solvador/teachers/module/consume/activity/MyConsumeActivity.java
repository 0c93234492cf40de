package com.solvador.teachers.module.consume.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.consume.ConsumeOfMothResqInfo;
import com.solvador.teachers.common.Constant;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.module.consume.fragment.ConsumeCountFragment;
import com.solvador.teachers.module.consume.fragment.ConsumeDetailFragment;
import com.solvador.teachers.utils.DataUtils;
import com.solvador.teachers.view.TopView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 我的消费：本月统计、消费明细
 */
public class MyConsumeActivity extends SimpleActivity {
    @BindView(R.id.topview)
    TopView mTopview;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private ConsumeCountFragment mCountFragment;
    private ConsumeDetailFragment mDetailFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_consume;
    }

    @Override
    protected void initView() {
        mTopview.setTitleBg(R.color.white);
        mTopview.setTitleCenterTv("我的消费");
        mTopview.setTitleCenterTvColor(R.color.colorFontMain);
        mTopview.setTitleLeftIv(R.mipmap.icon_left_back);
        mTopview.setTitleRightVisble(false);

        mCountFragment = ConsumeCountFragment.newInstance("本月统计");
        mDetailFragment = ConsumeDetailFragment.newInstance("消费明细");
        final Fragment[] fragments = {mCountFragment, mDetailFragment};
        final String[] titles = {"本月统计", "消费明细"};
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
        getConsumeOfMoth();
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

    /**
     * 本月消费，交给统计和明细两页
     */
    private void getConsumeOfMoth() {
        showLoging();
        OkHttpUtils.get().url(mSpData.getServerUrl() + Constant.CONSUME_OF_MOTH_URL)
                .addParams("schoolId", mSpData.getSchoolId())
                .addParams("userCode", mSpData.getRelationId())
                .addParams("tradeDate", DataUtils.getNowTime("yyyy-MM-dd"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        disLoding();
                        showToast(R.string.http_error);
                        setData(null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        disLoding();
                        ConsumeOfMothResqInfo resqInfo;
                        try {
                            resqInfo = new Gson().fromJson(response, ConsumeOfMothResqInfo.class);
                        } catch (JsonSyntaxException e) {
                            onError(null, e, id);
                            return;
                        }
                        if (resqInfo == null) {
                            onError(null, new JsonSyntaxException("返回为空"), id);
                            return;
                        }
                        if (resqInfo.getResultCode() == 0) {
                            setData(resqInfo.getData());
                        } else {
                            showToast(resqInfo.getResultDesc());
                            setData(null);
                        }
                    }
                });
    }

    private void setData(ConsumeOfMothResqInfo.ConsumeOfMothData data) {
        mCountFragment.setCountData(data);
        mDetailFragment.setDetailData(data);
    }
}
