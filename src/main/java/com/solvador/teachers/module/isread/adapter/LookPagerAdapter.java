package com.solvador.teachers.module.isread.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 已读 / 未读 两页
 */
public class LookPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"已读", "未读"};
    private Fragment[] mFragments;

    public LookPagerAdapter(FragmentManager fm, Fragment read, Fragment unRead) {
        super(fm);
        mFragments = new Fragment[]{read, unRead};
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
