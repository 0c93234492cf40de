/*
 * Hosts the home screen, where four fragments share one container under a bottom tab bar; choosing
 * a tab shows one fragment and hides the other three instead of replacing them. onCreate builds
 * the tabs, creates or restores the fragments, wires the tab listener, asks for binding when the
 * stored flag is unset, registers a local broadcast receiver and starts the update check. The
 * receiver can finish the activity or jump to the live or report tab for a warning notification.
 * The selected tab index is saved with the instance state and read back when the fragments are
 * restored.
 */
package com.solvador.teachers.module.pagercommon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solvador.teachers.R;
import com.solvador.teachers.bean.TabEntity;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.common.SpData;
import com.solvador.teachers.module.acconut.BindActivity;
import com.solvador.teachers.module.pagernotice.fragment.NewNoticeFrag;
import com.solvador.teachers.module.pagerperson.fragment.PersonFragment;
import com.solvador.teachers.module.pagerrealtime.RealTimeFrag;
import com.solvador.teachers.module.pagerreport.ReportFrag;
import com.solvador.teachers.utils.DataUtils;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.utils.update.UpdateManager;

import java.util.ArrayList;

public class MainActivity extends SimpleActivity {

    //tab索引
    public static final int TAB_NOTICE = 0;
    /**
     * Tab indexes follow the order of mTitles and the icon arrays: 1 is the second title (report)
     * and 2 is the third (live), so TAB_CLASS and TAB_ACHIEVEMENT select the report and live
     * fragments in switchTo.
     */
    public static final int TAB_CLASS = 1;
    public static final int TAB_ACHIEVEMENT = 2;
    public static final int TAB_PERSON = 3;
    public static final String FINISH_MAIN = "finish_main";

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * initTab reads the titles and both icon arrays with the same index, so all three must keep
     * the same length and order; the loop bound comes from mIconUnselectIds.
     */
    private String[] mTitles = {"通知", "报告", "实时", "我的"};
    private int[] mIconUnselectIds = {
            R.mipmap.icon_notice_normal, R.mipmap.icon_report_normal,
            R.mipmap.icon_realtime_normal, R.mipmap.icon_mine_normal};
    private int[] mIconSelectIds = {
            R.mipmap.icon_notice_select, R.mipmap.icon_report_select,
            R.mipmap.icon_realtime_select, R.mipmap.icon_mine_select};
    @BindView(R.id.fl_home_portlet)
    FrameLayout mFlHomePortlet;
    @BindView(R.id.tl_home_portlet)
    CommonTabLayout mTlHomePortlet;

    //预警通知key
    public static final String SAFE_EARLY_WARN = "safe_early_warning";

    /**
     * All four fragments stay in the same container for the life of the activity; switchTo only
     * toggles their visibility and never removes them.
     */
    private NewNoticeFrag mNewNoticeFrag;
    private ReportFrag mReportFrag;
    private RealTimeFrag mRealTimeFrag;
    private PersonFragment mPersonFragment;
    //刷新通知UI的广播action
    public static final String FLUSH_NOTICE_UI = "flush_notice_ui";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatService.start(this);
        // Order matters: the tabs must exist before initFragment calls setCurrentTab, and the
        // fragment fields must be set before the tab listener or a broadcast can call switchTo.
        initTab();
        initFragment(savedInstanceState);
        initListener();
        mTlHomePortlet.measure(0, 0);

        //未绑定时提示绑定
        if (!SpData.getInstance().getBinddingFlag()) {
            showNormalDialog();
        }
        //注册广播
        registerBroadcastReceiver();
        //获取新版本信息并提示是否需要更新
        initUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initTab() {
        // Example: i = 0 pairs the first title with the selected and unselected notice icons;
        // TabEntity takes the selected icon before the unselected one.
        for (int i = 0; i < mIconUnselectIds.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        mTlHomePortlet.setTabData(mTabEntities);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void initListener() {
        mTlHomePortlet.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only a change of tab switches fragments; reselecting the current tab does
                // nothing.
                switchTo(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * 获取新版本信息并提示是否需要更新
     */
    private void initUpdate() {
        UpdateManager updateManager = UpdateManager.getInstance();
        updateManager.up(this, false);
    }

    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        // A fresh start opens the first tab, and on restore a missing saved key also yields 0, the
        // notice tab.
        int currentTabPosition = TAB_NOTICE;
        if (savedInstanceState != null) {
            // After recreation the fragment manager has already re-added the fragments, so they
            // are found by the same tags the add calls use; creating new ones here would stack
            // extra fragments in the container.
            mNewNoticeFrag = (NewNoticeFrag) getSupportFragmentManager().findFragmentByTag("mNewNoticeFrag");
            mReportFrag = (ReportFrag) getSupportFragmentManager().findFragmentByTag("mReportFrag");
            mRealTimeFrag = (RealTimeFrag) getSupportFragmentManager().findFragmentByTag("mRealTimeFrag");
            mPersonFragment = (PersonFragment) getSupportFragmentManager().findFragmentByTag("mPersonFragment");
            currentTabPosition = savedInstanceState.getInt("HOME_CURRENT_TAB_POSITION");
        } else {
            mNewNoticeFrag = new NewNoticeFrag();
            mReportFrag = new ReportFrag();
            mRealTimeFrag = new RealTimeFrag();
            mPersonFragment = new PersonFragment();
            tx.add(R.id.fl_home_portlet, mNewNoticeFrag, "mNewNoticeFrag");
            tx.add(R.id.fl_home_portlet, mReportFrag, "mReportFrag");
            tx.add(R.id.fl_home_portlet, mRealTimeFrag, "mRealTimeFrag");
            tx.add(R.id.fl_home_portlet, mPersonFragment, "mPersonFragment");
        }
        // The transaction is committed even when it is empty on restore; switchTo then opens its
        // own transaction to set visibility.
        tx.commit();
        switchTo(currentTabPosition);
        // switchTo does not touch the tab bar, so its highlight is set separately to match the
        // fragment being shown.
        mTlHomePortlet.setCurrentTab(currentTabPosition);
    }

    /**
     * Builds one transaction that shows the fragment for the position and hides the other three; a
     * position outside 0 to 3 matches no case, the transaction is never committed and nothing
     * changes.
     */
    private void switchTo(int position) {
        Log.e("", "主页菜单position==:" + position);
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        switch (position) {
            case TAB_NOTICE:
                tx.show(mNewNoticeFrag);
                tx.hide(mReportFrag);
                tx.hide(mRealTimeFrag);
                tx.hide(mPersonFragment);
                // commitAllowingStateLoss lets the switch go through even after state has been
                // saved, such as when a broadcast arrives in the background; the visibility change
                // may then be lost if the activity is recreated.
                tx.commitAllowingStateLoss();
                break;
            case TAB_CLASS:
                tx.hide(mNewNoticeFrag);
                tx.show(mReportFrag);
                tx.hide(mRealTimeFrag);
                tx.hide(mPersonFragment);
                tx.commitAllowingStateLoss();
                // The report and live fragments are told they came to the front after the commit
                // call; the notice and person tabs get no such call.
                mReportFrag.foreground();
                break;
            case TAB_ACHIEVEMENT:
                tx.hide(mNewNoticeFrag);
                tx.hide(mReportFrag);
                tx.show(mRealTimeFrag);
                tx.hide(mPersonFragment);
                tx.commitAllowingStateLoss();
                mRealTimeFrag.foreground();
                break;

            case TAB_PERSON:
                tx.hide(mNewNoticeFrag);
                tx.hide(mReportFrag);
                tx.hide(mRealTimeFrag);
                tx.show(mPersonFragment);
                tx.commitAllowingStateLoss();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e("tab", "onSaveInstanceState进来了1");
        if (mTlHomePortlet != null) {
            Log.e("tab", "onSaveInstanceState进来了2");
            // This is the same key that initFragment reads back on restore.
            outState.putInt("HOME_CURRENT_TAB_POSITION", mTlHomePortlet.getCurrentTab());
        }
    }

    private void showNormalDialog() {
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.title("温馨提示")
                .titleTextSize(16)
                .style(1)
                .content(UIUtils.getString(R.string.unbinding_tip))
                .contentTextSize(14)
                .btnText(UIUtils.getString(R.string.dialog_confirm), UIUtils.getString(R.string.dialog_cancel))
                .btnTextSize(16f, 16f)
                .btnTextColor(UIUtils.getColor(R.color.colorAccent), UIUtils.getColor(R.color.colorAccent))
                .cornerRadius(10f)
                .show();
        // The first listener belongs to the confirm button and the second to cancel, in the order
        // given to btnText; both dismiss the dialog, and only confirm opens the binding screen.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        Intent bindintent = new Intent(mContext, BindActivity.class);
                        startActivity(bindintent);
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
    }

    //注册广播
    private void registerBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_msg");
        intentFilter.addAction(FINISH_MAIN);
        //接收安全预警点击通知栏广播
        intentFilter.addAction(SAFE_EARLY_WARN);
        // Registered with the local broadcast manager, so only broadcasts sent inside this app's
        // process reach mReceiver; onDestroy unregisters the same instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    //解除广播
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_msg".equals(intent.getAction())) {
                String receiver_msg = intent.getStringExtra("receiver_msg");
                String key = intent.getStringExtra("receiver_msg_type");
            } else if (FINISH_MAIN.equals(intent.getAction())) {
                finish();
            } else if (SAFE_EARLY_WARN.equals(intent.getAction())) {
                //当天的预警跳转到实时页面，否则跳转到报告页面
                String dataTime = intent.getStringExtra("dataTime");
                Log.e("MainActivity", "dataTime: " + dataTime);
                Log.e("MainActivity", "getFormatYmd: " + DataUtils.getFormatYmd());
                // A warning from today, where dataTime equals the formatted current date, opens
                // the live tab; any other date, or a missing dataTime extra (which compares
                // unequal), opens the report tab. Both branches switch fragments, move the tab
                // highlight, then pass dataTime to the chosen fragment.
                if (DataUtils.getFormatYmd().equals(dataTime)) {
                    //跳到实时
                    switchTo(TAB_ACHIEVEMENT);
                    mTlHomePortlet.setCurrentTab(TAB_ACHIEVEMENT);
                    mRealTimeFrag.goToAlarm(dataTime);
                } else {
                    //跳到报告
                    switchTo(TAB_CLASS);
                    mTlHomePortlet.setCurrentTab(TAB_CLASS);
                    mReportFrag.goToAlarm(dataTime);
                }

            }
        }
    };

    @Override
    public void onBackPressed() {
        Log.e("onBack", "===============");
        // Back never finishes this activity: super is not called, the task moves behind others and
        // the home screen is launched, so the fragments keep their state.
        moveTaskToBack(true);
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addCategory(Intent.CATEGORY_HOME);
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("what", "MainActivity onActivityResult" + resultCode + "   " + requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();

    }
}
