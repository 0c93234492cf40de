/*
 * Hosts a two-page job-notice screen in which a sliding tab strip drives a ViewPager over two
 * fragment instances, and the left fragment has an input body that can be shown, hidden and
 * refreshed from outside. Local broadcasts with the three action constants are routed to the
 * fragments: one shows the input body, one reloads the left page and one reloads the right page.
 * Keyboard-change and back-key events hide that body while it is open. initView also binds the
 * FileDownloader service when it is not yet connected and attaches a connection listener that
 * reaches this activity only through a weak reference. Leaving by the back arrow or the back
 * button sets result code 10 and finishes.
 */
package com.solvador.teachers.module.pagernotice.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.solvador.teachers.R;
import com.solvador.teachers.common.SimpleNoBoardActivity;
import com.solvador.teachers.module.pagernotice.fragment.JobLeftFrag;
import com.solvador.teachers.module.pagernotice.fragment.JobRightFrag;
import com.solvador.teachers.view.KeyboardChangeListener;
import com.solvador.teachers.view.TopView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NoticeJobActivity extends SimpleNoBoardActivity implements KeyboardChangeListener.KeyBoardListener{

    /**
     * Action strings that mReceiver listens for; a sender must use these exact values for the
     * receiver to react.
     */
    public static final String SHOWBOARD = "show_board";
    public static final String UNDONE_JOB = "undone_job";
    public static final String DONE_JOB = "done_job";

    private FileDownloadConnectListener mDownloadConnectListener;
    private WeakReference<NoticeJobActivity> mWeakReference;
    private KeyboardChangeListener mKeyboardChangeListener;
    @BindView(R.id.topview)
    TopView mTopview;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private String mTitles[] = {"进行中","已完成"};
    private List<Fragment> mFragments;
    private MyPagerAdapter mAdapter;
    JobLeftFrag mJobLeftFrag;
    JobRightFrag mJobRightFrag;
    /**
     * These heights are in pixels and are static so that other classes can read them; they stay 0
     * until the runnables posted in initView run after the first layout.
     */
    public static int tabViewHeight;
    public static int topViewHeight;
    /**
     * Records the last keyboard visibility reported by onKeyboardChange.
     */
    Boolean keyBoardFlag=false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_job;
    }

    @Override
    protected void initView() {

        mKeyboardChangeListener=new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(this);
        //注册广播 界面刷新
        registerBroadcastReceiver();
        initTop();
        mWeakReference = new WeakReference<NoticeJobActivity>(this);
        // The order of mFragments sets the page order: index 0 is the left page and index 1 the
        // right one. mTitles must have at least as many entries, because getPageTitle indexes it
        // directly.
        mFragments = new ArrayList<Fragment>();
        mJobLeftFrag = JobLeftFrag.getInstance();
        mJobRightFrag = JobRightFrag.getInstance();
        mFragments.add(mJobLeftFrag);
        mFragments.add(mJobRightFrag);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);
            // The strip is switched to tab 1 and then back, so it ends on tab 0 only after passing
            // through a change of selection.
            mTabLayout.setCurrentTab(1);
            mTabLayout.setCurrentTab(0);
        //记录标题栏和标签栏的高度
        mTopview.post(new Runnable() {
            @Override public void run() {
                topViewHeight = mTopview.getHeight();
            }
        });
        mTabLayout.post(new Runnable() {
            @Override public void run() {
                tabViewHeight =mTabLayout.getHeight();
            }
        });
        // The listener is registered only when this call binds the service, so
        // mDownloadConnectListener stays null when the service was already connected.
        if (!FileDownloader.getImpl().isServiceConnected()){
            FileDownloader.getImpl().bindService();
            registerServiceConnectionListener(mWeakReference);
        }
    }

    private void initTop() {
        mTopview.setTitleBg(R.color.white);
        mTopview.setTitleCenterTv("工作通知");
        mTopview.setTitleCenterTvColor(R.color.colorFontMain);
        mTopview.setTitleLeftIv(R.mipmap.icon_left_back);
        mTopview.setTitleRightVisble(false);
    }

    @Override
    protected void initListener() {
        mTopview.setOnClickLeft(new TopView.OnClickLeft() {
            @Override public void onClickLeft() {
                onFinish();
            }
        });
        //在viewpage切换fragment时，控制输入框的显示与隐藏
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving to the second tab hides the left fragment's input body, and returning to
                // tab 0 does not reopen it.
                if(position==1){
                    mJobLeftFrag.onHintBody();
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }
    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        Log.e("onKeyboardChange", "isShow==:"+isShow);
        keyBoardFlag=isShow;
        // When the keyboard closes while the left body is still open, the body is hidden as well.
        if (!isShow&&mJobLeftFrag.getKeyBodyFlag()){
            mJobLeftFrag.onHintBody();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = true;
        // The first back press (repeat count 0) closes an open input body and consumes the key.
        // Otherwise the default handling runs, which leads to onBackPressed and so to onFinish
        // when the key is released.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mJobLeftFrag.getKeyBodyFlag()){
                mJobLeftFrag.onHintBody();
            }else {
                flag=super.onKeyDown(keyCode, event);
            }
        } else {
            flag=super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Serves the prebuilt fragments from mFragments by position and the tab titles from mTitles;
     * getCount follows the fragment list.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter{

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }


    //广播过滤器
    private void registerBroadcastReceiver(){
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(SHOWBOARD);
        myIntentFilter.addAction(UNDONE_JOB);
        myIntentFilter.addAction(DONE_JOB);
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, myIntentFilter);
    }
    //解除注册广播
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }
    //广播接收者
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only the three actions, so getAction is not null here and the
            // default branch is not reached through this registration.
            switch (intent.getAction()) {
                case SHOWBOARD:
                    mJobLeftFrag.onShowBody();
                    break;
                case UNDONE_JOB:
                    mJobLeftFrag.flushPage();
                    break;
                case DONE_JOB:
                    mJobRightFrag.flushPage();
                    break;
                default:
                    break;
            }
        }
    };
    @Override protected void onDestroy() {
        super.onDestroy();
        unregisterServiceConnectionListener();
        unregisterBroadcastReceiver();
    }

    @Override public void onBackPressed() {
        onFinish();
    }

    //返回时设置结果并关闭页面
    private void onFinish() {
        unregisterServiceConnectionListener();
        Intent intent = new Intent(NoticeJobActivity.this,NoticeJobActivity.class);
        setResult(10,intent);
        finish();
    }
    //注册下载服务连接监听
    private void registerServiceConnectionListener(final WeakReference<NoticeJobActivity> activityWeakReference) {

        Log.e("测试", "initDownload: 11111" );
        if (mDownloadConnectListener != null) {
            Log.e("测试", "initDownload: 22222" );
            FileDownloader.getImpl().removeServiceConnectListener(mDownloadConnectListener);
        }

        mDownloadConnectListener = new FileDownloadConnectListener() {

            @Override
            public void connected() {
                if (activityWeakReference == null
                        || activityWeakReference.get() == null) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // empty
                    }
                });

            }

            @Override
            public void disconnected() {
                if (activityWeakReference == null
                        || activityWeakReference.get() == null) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Log.e("测试", "initDownload: 444444" );
                    }
                });

            }
        };

        FileDownloader.getImpl().addServiceConnectListener(mDownloadConnectListener);
    }

    //取消下载服务连接监听
    private void unregisterServiceConnectionListener() {
        // The field is cleared so that a later registration starts fresh.
        FileDownloader.getImpl().removeServiceConnectListener(mDownloadConnectListener);
        mDownloadConnectListener = null;
    }

}
