/*
 * Binds the download screen's view fields to views in a layout and releases them later. The
 * constructor looks up each required view by its id and casts it to the field's type, and unbind
 * nulls those same fields. Each instance supports one unbind.
 */
package com.solvador.teachers.module.pagernotice.downloader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvador.teachers.R;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.shapetextview.ShapeTextView;

public class DownloadActivity_ViewBinding<T extends DownloadActivity> implements Unbinder {
	/**
	 * Kept so unbind can clear this screen's fields; null afterwards, which marks the bindings as
	 * cleared.
	 */
	protected T target;

	@UiThread
	public DownloadActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Fails if the id is absent from source or the view has another type; the quoted field
		// name goes into that error.
		target.mTopview = Utils.findRequiredViewAsType(source, R.id.topview, "field 'mTopview'", TopView.class);
		target.mIvFile = Utils.findRequiredViewAsType(source, R.id.iv_file, "field 'mIvFile'", ImageView.class);
		target.mTvFilename = Utils.findRequiredViewAsType(source, R.id.tv_filename, "field 'mTvFilename'", TextView.class);
		target.mTvFileSpeed = Utils.findRequiredViewAsType(source, R.id.tv_file_speed, "field 'mTvFileSpeed'", TextView.class);
		target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
		target.mIvStop = Utils.findRequiredViewAsType(source, R.id.iv_stop, "field 'mIvStop'", ImageView.class);
		target.mLlDownloadview = Utils.findRequiredViewAsType(source, R.id.ll_downloadview, "field 'mLlDownloadview'", LinearLayout.class);
		target.mTvDownloadState = Utils.findRequiredViewAsType(source, R.id.tv_download_state, "field 'mTvDownloadState'", ShapeTextView.class);
		target.mTvFileTotal = Utils.findRequiredViewAsType(source, R.id.tv_file_total, "field 'mTvFileTotal'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A repeat call finds target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTopview = null;
		target.mIvFile = null;
		target.mTvFilename = null;
		target.mTvFileSpeed = null;
		target.mProgressBar = null;
		target.mIvStop = null;
		target.mLlDownloadview = null;
		target.mTvDownloadState = null;
		target.mTvFileTotal = null;

		// Cleared last so the check above catches repeat calls.
		this.target = null;
	}
}
