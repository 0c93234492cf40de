/*
 * Maps the four tab positions, 0 to 3, to fragments and records the selected tab in
 * MyApplication.TABFLAG. createFragment builds a new fragment on every call and returns null for
 * any other position.
 */
package com.solvador.teachers.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.solvador.teachers.application.MyApplication;

import java.util.HashMap;

public class FragmentFactory {
	public static final int TAB_MESSAGE = 0;
	public static final int TAB_HONORHOLL = 1;
	public static final int TAB_GROWTH = 2;
	public static final int TAB_MY = 3;
	/**
	 * Static and shared, keyed by tab position; flushitem casts each entry to that tab's fragment
	 * class, so storing another type there throws ClassCastException.
	 */
	public static HashMap<Integer, Fragment> mFragmentMap = new HashMap<Integer, Fragment>();
	
	public static Fragment createFragment(int position,Context context) {
		Log.i("aaaa", "createFragment+position"+position);
		Fragment mBaseFragment = null;
		switch (position) {
		case TAB_MESSAGE://消息中心的fragment
			mBaseFragment = new MessageFragment(context);
			break;
		case TAB_HONORHOLL://荣誉墙的fragment
			mBaseFragment = new HonorhollFragment(context);
			break;
		case TAB_GROWTH://成长记录fragment
			mBaseFragment = new GrowthFragment(context);
			break;
		case TAB_MY://我的fragment
			mBaseFragment = new MyFragment(context);
			break;
		default:
			break;
		}
		return mBaseFragment;
	}
	/**
	 * Sets TABFLAG to 1 for the message tab and 2 for the honor tab; the growth tab and any other
	 * position leave it unchanged.
	 */
	public static void flushitem(int position) {
		switch (position) {
		case TAB_MESSAGE:
			Log.i("aaaa", "messageFragment");
			MyApplication.TABFLAG = 1;
			MessageFragment	messageFragment = (MessageFragment) mFragmentMap
					.get(position);
			break;
		case TAB_HONORHOLL:
			MyApplication.TABFLAG = 2;
			Log.i("aaaa", "honorhollFragment");
		HonorhollFragment	honorhollFragment = (HonorhollFragment) mFragmentMap
					.get(position);
			break;
		case TAB_GROWTH:
			GrowthFragment growthFragment = (GrowthFragment) mFragmentMap
					.get(position);
			break;
		}
	}
}
