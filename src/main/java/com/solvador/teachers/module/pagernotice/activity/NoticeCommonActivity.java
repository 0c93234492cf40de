/*
 * Shows notices of one category in a two-tab pager and keeps a download-service connection
 * listener while the screen is open. initView reads the category from the launching intent, sets
 * the title and message type, builds two CommonNoticeFrag pages that share that type, and links
 * them to the tab strip through MyPagerAdapter. If the FileDownloader service is not yet
 * connected, initView binds it and registers a listener, which onFinish and onDestroy remove.
 * Leaving through the back key or the top bar's left icon returns result code 10 to the caller.
 */
package com.solvador.teachers.module.pagernotice.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.solvador.teachers.R;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.module.pagernotice.fragment.CommonNoticeFrag;
import com.solvador.teachers.view.TopView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NoticeCommonActivity extends SimpleActivity {

    @BindView(R.id.topview)
    TopView mTopview;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private List<Fragment> mFragments;
    private MyPagerAdapter mAdapter;
    CommonNoticeFrag commonNoticeFrag1,commonNoticeFrag2;
    /**
     * Tab titles ("received by me", "sent by me"). Position i labels mFragments.get(i), so both
     * must keep the same length and order.
     */
    private String[] mTitles = {"我收到的", "我发出的"};
    private FileDownloadConnectListener mDownloadConnectListener;
    String msgType,topName;
    /**
     * Passed to the connection listener so its callbacks can tell whether this activity is still
     * reachable.
     */
    private WeakReference<NoticeCommonActivity> mWeakReference;
    int noticeType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice_common;
    }

    @Override
    protected void initView() {
        mWeakReference = new WeakReference<>(this);
        // A missing extra counts as 1. Any value other than 1, 2 or 3 takes the default branch and
        // leaves topName and msgType null, which then reach the title and both pages.
        noticeType = getIntent().getIntExtra("noticeType",1);
        switch (noticeType){
            case 1:
                topName = "学校、年级通知";
                msgType = "0000004";
                break;
            case 2:
                topName = "班级通知";
                msgType = "03003";
                break;
            case 3:
                topName = "个性化通知";
                msgType = "030031";
                break;
            default:
                break;
        }
        initTop();
        mFragments = new ArrayList<>();
        // Both pages get the same message type and differ only in the flag: false for the first
        // tab and true for the second.
        commonNoticeFrag1 = CommonNoticeFrag.getInstance(msgType,false);
        commonNoticeFrag2 = CommonNoticeFrag.getInstance(msgType,true);
        mFragments.add(commonNoticeFrag1);
        mFragments.add(commonNoticeFrag2);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        mTabLayout.setViewPager(mViewPager);
        // Selecting tab 1 before tab 0 makes the final selection of tab 0 a change from the
        // current tab, so the strip ends on the first page.
        mTabLayout.setCurrentTab(1);
        mTabLayout.setCurrentTab(0);

        // Binding and listener registration happen only when the service is not already connected.
        // Otherwise mDownloadConnectListener stays null.
        if(!FileDownloader.getImpl().isServiceConnected()){
            FileDownloader.getImpl().bindService();
            registerServiceConnectionListener(mWeakReference);
        }
    }

    private void initTop(){
        mTopview.setTitleBg(R.color.white);
        mTopview.setTitleCenterTv(topName);
        mTopview.setTitleCenterTvColor(R.color.colorFontMain);
        mTopview.setTitleLeftIv(R.mipmap.icon_left_back);
        mTopview.setTitleRightVisble(false);
    }

    @Override
    protected void initListener() {
        this.mTopview.setOnClickLeft(new TopView.OnClickLeft() {
            @Override
            public void onClickLeft() {
                onFinish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    /**
     * Shared exit path for the back press and the left icon. It drops the listener first, then
     * sets result code 10 with an intent that carries no extras, then finishes.
     */
    private void onFinish() {
        unregisterServiceConnectionListener();
        Intent intent = new Intent(NoticeCommonActivity.this, NoticeCommonActivity.class);
        NoticeCommonActivity.this.setResult(10, intent);
        NoticeCommonActivity.this.finish();
    }

    private void registerServiceConnectionListener(final WeakReference<NoticeCommonActivity> activityWeakReference) {
        Log.e("测试","initDownload: 11111");
        // Removing any earlier listener keeps at most one listener from this activity registered.
        if (mDownloadConnectListener != null) {
            Log.e("测试","initDownload: 22222");
            FileDownloader.getImpl().removeServiceConnectListener(mDownloadConnectListener);
        }

        mDownloadConnectListener = new FileDownloadConnectListener() {

            @Override
            public void connected() {
                // Callbacks that arrive after the activity has been collected are ignored.
                if (activityWeakReference == null || activityWeakReference.get() == null) {
                    return;
                }

                NoticeCommonActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void disconnected() {
                if (activityWeakReference == null || activityWeakReference.get() == null) {
                    return;
                }

                NoticeCommonActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("测试","initDownload: 444444");
                    }
                });
            }
        };

        FileDownloader.getImpl().addServiceConnectListener(mDownloadConnectListener);
    }

    private void unregisterServiceConnectionListener() {
        FileDownloader.getImpl().removeServiceConnectListener(mDownloadConnectListener);
        // Clearing the field after removal marks that no listener is registered.
        mDownloadConnectListener = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterServiceConnectionListener();
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Pages come straight from the activity's mFragments, so the adapter holds no list of its
         * own. getCount follows that list's size, which initView sets to 2.
         */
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
}
