/*
 * Shows and drives the download of one file whose name, URL and earlier FileDownloader status
 * arrive as Intent extras. It fills the screen from that status, probes the remote size on a
 * worker thread when the total is unknown, and starts or pauses a FileDownloader task from the
 * buttons. Each listener callback casts the task's tag back to a TagView, which updates the views.
 * The static downladState, set by both the activity and TagView, decides whether the state button
 * resumes the download or opens sharing. On completion it may open a viewer screen chosen by file
 * type.
 */
package com.solvador.teachers.module.pagernotice.downloader;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.solvador.teachers.R;
import com.solvador.teachers.application.MyApplication;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.utils.FileUtils;
import com.solvador.teachers.utils.ShareUtils;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.ShareDialog;
import com.solvador.teachers.view.ToastView;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.shapetextview.ShapeTextView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 *  文件下载
 */

public class DownloadActivity extends SimpleActivity {

	/**
	 * Views are bound by ButterKnife from the layout returned by getLayoutId.
	 */
	@BindView(R.id.topview)
	TopView mTopview;
	@BindView(R.id.iv_file)
	ImageView mIvFile;
	@BindView(R.id.tv_filename)
	TextView mTvFilename;
	@BindView(R.id.tv_file_speed)
	TextView mTvFileSpeed;
	@BindView(R.id.progress_bar)
	ProgressBar mProgressBar;
	@BindView(R.id.iv_stop)
	ImageView mIvStop;
	@BindView(R.id.ll_downloadview)
	LinearLayout mLlDownloadview;
	@BindView(R.id.tv_download_state)
	ShapeTextView mTvDownloadState;
	@BindView(R.id.tv_file_total)
	TextView mTvFileTotal;
	/**
	 * Id returned by start(); the stop button and onDestroy pause by it, so it stays 0 until a
	 * task has been started here.
	 */
	private int mDownloadId;
	/**
	 * 1 means the file is complete, which allows sharing and makes the state button open the share
	 * dialog; 0 otherwise. It is static so TagView can write it, and onDestroy resets it to 0.
	 */
	private static int downladState = 0;
	private String fileNmae = "";
	private String fileUrl = "";
	private String filePath = "";
	private int fileId;
	/**
	 * A FileDownloadStatus value passed in by the caller, plus the byte counts known at that time.
	 */
	private int downloadState = 0;
	private int downloadSofar = 0;
	private int downloadTotal = 0;
	/**
	 * Written on the worker thread in initDownloadTotal and read in the runnable it posts to the
	 * UI thread.
	 */
	int code = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_download;
	}

	@Override
	protected void initView() {
		// initTop calls fileNmae.length(), so the "fileNmae" extra is required.
		fileNmae = getIntent().getStringExtra("fileNmae");
		fileUrl = getIntent().getStringExtra("fileUrl");
		downloadState = getIntent().getIntExtra("downloadState", 0);
		downloadSofar = getIntent().getIntExtra("downloadSofar", 0);
		downloadTotal = getIntent().getIntExtra("downloadTotal", 0);
		Log.e("测试下载", "fileUrl: " + fileUrl);
		initTop();
		// Runs while filePath is still empty, and sets downladState for every status except
		// pending, started and connected.
		downloadState(downloadState, downloadSofar, downloadTotal);
		int fileLength = FileUtils.fileLength(fileNmae);
		// A completed status with a non-empty local file uses that file's length for both counts,
		// e.g. 2048 bytes shows 2048 of 2048, and skips the network probe.
		if (downloadState == FileDownloadStatus.completed && fileLength > 0) {
			downloadSofar = fileLength;
			downloadTotal = fileLength;
			initFileState(downloadSofar, downloadTotal);
		} else {
			// downladState here is the value just set by downloadState(), so the probe runs unless
			// the status was completed or a total is known.
			if (downloadTotal == 0 || downladState == 0) {
				initDownloadTotal();
			}
		}
		// Only unfinished downloads get a path, id and TagView; for a completed one the state
		// button reads downladState 1 and opens the share dialog instead.
		if (downloadState != FileDownloadStatus.completed) {
			initDownload();
		}
	}

	/**
	 * Gets the file size with a plain GET, off the UI thread, then posts the result back to the
	 * views.
	 */
	private void initDownloadTotal() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				URL url;
				try {
					url = new URL(fileUrl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					//设置连接服务器的超时时间为5000ms
					conn.setConnectTimeout(5000);
					// Asks the server not to compress the body, so Content-Length is the file's
					// byte count.
					conn.setRequestProperty("Accept-Encoding", "identity");
					conn.connect();
					// getContentLength returns -1 when the server sends no length.
					final int length = conn.getContentLength();
					Log.e("测试下载", "conn:length: " + length);
					code = conn.getResponseCode();
					Log.e("测试下载", "code: " + code);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Skips the update once the bound view field is null.
							if (mTvFileTotal != null) {
								Log.e("测试下载", "length: " + length);
								Log.e("测试下载", "大小: " + StringUtils.FormatDownload(length));
								// Only 200 replaces the total; codes such as 404 keep the old
								// total, show a toast, and still redraw the counts.
								if (code == 200) {
									downloadTotal = length;
									if (downloadState == FileDownloadStatus.completed) {
										downloadSofar = downloadTotal;
									}
								} else {
									showToast("文件校验失败，请稍后再试~");
								}
								initFileState(downloadSofar, downloadTotal);
							}
						}
					});
					// The posted runnable uses only the captured length and the code field, so
					// disconnecting here does not affect it.
					conn.disconnect();//操作完毕断开连接
				} catch (MalformedURLException e) {
					e.printStackTrace();
					Log.e("测试下载", "catch1: " + e.toString());
				} catch (IOException e) {
					e.printStackTrace();
					Log.e("测试下载", "catch2: " + e.toString());
				}

			}
		}).start();
	}

	@SuppressLint("NewApi")
	private void initTop() {
		mTopview.setTitleBg(R.color.white);
		mTopview.setTitleRightVisble(false);
		// Long names are cut to 8 characters for the title, e.g. "lesson_plan_week3.pdf" shows as
		// "lesson_p"; the full name goes to mTvFilename.
		if (fileNmae.length() > 8) {
			mTopview.setTitleCenterTv(fileNmae.substring(0,8));
		}else {
			mTopview.setTitleCenterTv(StringUtils.StrNullHr(fileNmae));
		}

		mTopview.setTitleRightVisble(true);
		mTopview.setTitleRightTvVisble(true);
		mTopview.setTitleRightTv("分享");
		mTopview.setTitleRightTvColor(UIUtils.getColor(R.color.colorPrimary));
		mTvFilename.setText(StringUtils.StrNullHr(fileNmae));
		mIvFile.setImageResource(StringUtils.DownloadFilePic(fileNmae));
	}

	/**
	 * Builds the target path from the download folder and file name, then wraps the views in the
	 * TagView that creatDownLoadTask attaches as the task tag, so it must run before any task is
	 * created.
	 */
	private void initDownload() {
		filePath = FileDownloadUtils.generateFilePath(FileUtils.DOWNLOAD_FILE_PATH, fileNmae);
		fileId = FileDownloadUtils.generateId(fileUrl, filePath);
		mWeakReference = new WeakReference<>(this);
		// tagFlag starts false, so every connected callback reaches updateConnected.
		mTagView = new TagView(mWeakReference, mTvFilename, mTvFileSpeed , mTvFileTotal , mProgressBar, mLlDownloadview,
				mTvDownloadState, false);
	}

	/**
	 * Shows the total and a "so far/total" pair, both formatted by StringUtils.FormatDownload.
	 */
	private void initFileState(int sofar, int total) {
		mTvFileTotal.setText(StringUtils.FormatDownload(total));
		mTvFileSpeed.setText(StringUtils.FormatDownload(sofar) + "/" + StringUtils.FormatDownload(total));
	}

	@Override
	protected void initListener() {
		mShareDialog = new ShareDialog(this);
		mShareDialog.setOnClickShare(new ShareDialog.OnClickShare() {

			@Override
			public void onClickShare(int shareFlag) {
				// A non-null result is shown as a toast; only when it is null is a share Intent
				// built for the file.
				String packFlag = ShareUtils.packageName(shareFlag);
				if (packFlag != null) {
					showToast(packFlag);
					mShareDialog.dismiss();
				} else {
					Intent share = ShareUtils.ShareFile(shareFlag, fileNmae);
					if (share != null) {
						startActivity(share);
					} else {
						showToast("文件异常，无法分享~");
					}
					mShareDialog.dismiss();
				}

			}
		});
		mTopview.setOnClickLeft(new TopView.OnClickLeft() {

			@Override
			public void onClickLeft() {
				finish();

			}
		});

		mTopview.setOnClickRight(new TopView.OnClickRight() {

			@Override
			public void onClickRight() {
				// Sharing is offered only after the file is marked complete.
				if (downladState == 1) {
					mShareDialog.show();
				}else {
					showToast("文件未下载完成，请稍后~");
				}
			}
		});
		mIvStop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The paused callback then refreshes the counts through TagView.updatePaused.
				FileDownloader.getImpl().pause(mDownloadId);
				mLlDownloadview.setVisibility(View.GONE);
				mTvDownloadState.setVisibility(View.VISIBLE);
				mTvDownloadState.setText("继续下载");
			}
		});
		mTvDownloadState.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 0 starts a fresh task and keeps its id for pausing; 1 opens the share dialog.
				if (downladState == 0) {
					mLlDownloadview.setVisibility(View.VISIBLE);
					mTvDownloadState.setVisibility(View.GONE);
					mDownloadId = creatDownLoadTask().start();
					Log.e("download", "mDownloadId: ==" + mDownloadId);
				} else {
					mShareDialog.show();
				}
			}
		});
	}

	/** 创建下载任务 */
	private BaseDownloadTask creatDownLoadTask() {
		// Each call builds a new task. The listener receives at most 100 progress callbacks, and
		// mTagView rides along as the tag it casts back.
		return FileDownloader.getImpl().create(fileUrl).setPath(filePath).setCallbackProgressTimes(100)
				.setTag(mTagView).setListener(taskDownloadListener);
	}

	/**
	 * Colours and enables the state button, shows the counts, and picks its label and downladState
	 * from a FileDownloadStatus value.
	 */
	private void downloadState(int state, int sofar, int total) {
		mTvDownloadState.setSolid(UIUtils.getColor(R.color.colorPrimary));
		mTvDownloadState.setClickable(true);
		initFileState(sofar, total);
		switch (state) {
		case FileDownloadStatus.pending:
		case FileDownloadStatus.started:
		case FileDownloadStatus.connected:
			mTvDownloadState.setText("下载");

			break;
		case FileDownloadStatus.progress:
		case FileDownloadStatus.paused:
			downladState = 0;
			mTvDownloadState.setText("继续下载");

			break;
		case FileDownloadStatus.completed:
			downladState = 1;
			mTvDownloadState.setText("用其他应用打开");

			break;
		default:
			// Both branches show "下载" and set 0, whether or not a finished or temp file exists.
			if (new File(filePath).exists() || new File(FileDownloadUtils.getTempPath(filePath)).exists()) {
				mTvDownloadState.setText("下载");
				// 停止状态
				downladState = 0;
			} else {
				downladState = 0;
				mTvDownloadState.setText("下载");
			}
			break;
		}
	}

	/**
	 * Holds the views a task updates, so listener callbacks can reach them through task.getTag().
	 * The weak reference only decides whether toasts are shown.
	 */
	static private class TagView {
		private WeakReference<DownloadActivity> mWeakReference;
		TextView mTvFilename;
		TextView mTvFileSpeed;
		ProgressBar mProgressBar;
		LinearLayout mLlDownloadview;
		ShapeTextView mTvDownloadState;
		TextView mTvFileTotal;
		/**
		 * When true, the next connected callback only clears it and skips updateConnected.
		 */
		Boolean tagFlag;

		public TagView(WeakReference<DownloadActivity> weakReferenceContext, TextView tvFilename, TextView tvFileSpeed,TextView tvFileTotal,
				ProgressBar progressBar, LinearLayout llDownloadview, ShapeTextView tvDownloadState, Boolean tagFlag) {
			mTvFilename = tvFilename;
			mTvFileSpeed = tvFileSpeed;
			mTvFileTotal = tvFileTotal;
			mProgressBar = progressBar;
			mLlDownloadview = llDownloadview;
			mTvDownloadState = tvDownloadState;
			mWeakReference = weakReferenceContext;
			this.tagFlag = tagFlag;
		}

		public Boolean getTagFlag() {
			return tagFlag;
		}

		public void setTagFlag() {
			this.tagFlag = false;
		}

		public void updatePending(BaseDownloadTask task) {
			if (mTvFilename != null) {
				mTvFilename.setText(StringUtils.StrNullHr(task.getFilename()));
			}
			updateSpeed(task.getSoFarBytes(), task.getTotalBytes());
			// Pending, connected and paused all mark the file unfinished, so the state button
			// resumes rather than shares.
			downladState = 0;
		}

		public void updateConnected(String filename, BaseDownloadTask task) {
			updateSpeed(task.getSoFarBytes(), task.getTotalBytes());
			if (mTvFilename != null) {
				mTvFilename.setText(StringUtils.StrNullHr(filename));
			}
			downladState = 0;
		}

		public void updatePaused(int soFarBytes, int totalBytes) {
			updateSpeed(soFarBytes, totalBytes);
			mProgressBar.setIndeterminate(false);
			downladState = 0;
		}

		public void updateSpeed(int sofar, int total) {
			if (mTvFileSpeed != null) {
				mTvFileSpeed.setText(StringUtils.FormatDownload(sofar) + "/" + StringUtils.FormatDownload(total));
				// mTvFileTotal is written under the null check for mTvFileSpeed only.
				mTvFileTotal.setText(StringUtils.FormatDownload(total));
			}
		}

		public void updateProgress(int sofar, int total) {
			// A total of -1 means the length is unknown, so the bar spins; otherwise e.g. 512000
			// of 1024000 fills half of it.
			if (total == -1) {
				mProgressBar.setIndeterminate(true);
			} else {
				mProgressBar.setMax(total);
				mProgressBar.setProgress(sofar);
			}
			updateSpeed(sofar, total);
		}

		public void updateCompleted(BaseDownloadTask task) {
			// Marks the file complete, enabling sharing, and swaps the progress row for the
			// open-with button.
			downladState = 1;
			mLlDownloadview.setVisibility(View.GONE);
			mTvDownloadState.setVisibility(View.VISIBLE);
			mTvDownloadState.setText("用其他应用打开");
			updateSpeed(task.getSoFarBytes(), task.getTotalBytes());
			mProgressBar.setIndeterminate(false);
			// Bar max and progress use the task's int byte counts.
			mProgressBar.setMax(task.getSmallFileTotalBytes());
			mProgressBar.setProgress(task.getSmallFileSoFarBytes());
		}

		public void updateWarn() {
			mProgressBar.setIndeterminate(false);
		}

		public void updateError(Throwable ex, BaseDownloadTask task) {
			toast("下载出错，请重试！");
			// Resets to 0 so the state button, now labelled "继续下载", starts a new task.
			downladState = 0;
			mLlDownloadview.setVisibility(View.GONE);
			mTvDownloadState.setVisibility(View.VISIBLE);
			mTvDownloadState.setText("继续下载");
			updateSpeed(task.getSoFarBytes(), task.getTotalBytes());
			mProgressBar.setIndeterminate(false);
			ex.printStackTrace();
		}

		private void toast(String msg) {
			// Uses the application context, but shows nothing once the activity has been
			// collected.
			if (mWeakReference != null && mWeakReference.get() != null) {
				ToastView toastview = new ToastView(MyApplication.getContext(), msg);
				toastview.setGravity(Gravity.CENTER, 0, 0);
				toastview.show();
			}
		}
	}

	private TagView mTagView;
	private ShareDialog mShareDialog;
	private WeakReference<DownloadActivity> mWeakReference;

	/**
	 * Each callback calls the base method, then forwards the task's values to the TagView stored
	 * as its tag.
	 */
	private FileDownloadListener taskDownloadListener = new FileDownloadSampleListener() {

		@Override
		protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
			super.pending(task, soFarBytes, totalBytes);
			((TagView) task.getTag()).updatePending(task);
			Log.e("download", "pending: ==" + totalBytes);
		}

		@Override
		protected void started(BaseDownloadTask task) {
			super.started(task);
			Log.e("download", "started: ==" + task.getTotalBytes());
			((TagView) task.getTag()).updateSpeed(task.getSoFarBytes(), task.getTotalBytes());
		}

		@Override
		protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes,
				int totalBytes) {
			super.connected(task, etag, isContinue, soFarBytes, totalBytes);
			Log.e("download", "connected:soFarBytes: ==" + soFarBytes);
			Log.e("download", "connected:totalBytes: ==" + totalBytes);
			// Either consumes the one-time tagFlag or updates the file name and counts.
			if (((TagView) task.getTag()).getTagFlag()) {
				((TagView) task.getTag()).setTagFlag();
			} else {
				((TagView) task.getTag()).updateConnected(task.getFilename(), task);
			}
		}

		@Override
		protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
			super.progress(task, soFarBytes, totalBytes);
			((TagView) task.getTag()).updateProgress(soFarBytes, totalBytes);
		}

		@Override
		protected void warn(BaseDownloadTask task) {
			super.warn(task);
			((TagView) task.getTag()).updateWarn();
			Log.e("download", "warn: ==");
		}

		@Override
		protected void error(BaseDownloadTask task, Throwable e) {
			super.error(task, e);
			((TagView) task.getTag()).updateError(e, task);
			Log.e("download", "error: ==" + e.toString());
		}

		@Override
		protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
			super.paused(task, soFarBytes, totalBytes);
			((TagView) task.getTag()).updatePaused(soFarBytes, totalBytes);
			Log.e("download", "paused: ==" + soFarBytes);
		}

		@Override
		protected void completed(BaseDownloadTask task) {
			super.completed(task);
			((TagView) task.getTag()).updateCompleted(task);
			Log.e("download", "completed: ==");
			// Passes the name and saved path to the viewer. Flag 0 opens SeeFileActivity, 1 opens
			// SeeVideoActivity, both closing this screen; 2 only shows a toast, and other values
			// do nothing.
			Bundle bundle = new Bundle();
			bundle.putString("fileNmae",fileNmae);
			bundle.putString("filePath",filePath);
			int postfixFlag = StringUtils.DownloadFilePostfix(fileNmae);
			if (postfixFlag == 0) {
				startActivity(SeeFileActivity.class,bundle);
				finish();
			}else if (postfixFlag == 1) {
				startActivity(SeeVideoActivity.class,bundle);
				finish();
			}else if (postfixFlag == 2) {
				showToast("下载完成，文件类型不支持打开~");
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Resets the shared static flag for the next instance and pauses the task so no further
		// callbacks reach this screen's views; with no task started, the id is still 0.
		downladState = 0;
		FileDownloader.getImpl().pause(mDownloadId);
		super.onDestroy();
	}

}
