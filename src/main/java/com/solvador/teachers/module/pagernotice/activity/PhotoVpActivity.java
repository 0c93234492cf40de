/*
 * Shows the image URLs passed in the "notice_url" extra in a swipeable pager, with a
 * "current/total" counter and a button that saves the current image. The page listener keeps count
 * equal to the 1-based current position, and both the counter and the save button read it. Saving
 * runs DownLoadImageService on a new thread. Its callbacks send SAVESUCCESS or SAVEERROR to
 * mHander, so the result toast is shown on the main thread.
 */
package com.solvador.teachers.module.pagernotice.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvador.teachers.R;
import com.solvador.teachers.common.BaseActivity;
import com.solvador.teachers.module.pagernotice.adapter.PhotoAdapter;
import com.solvador.teachers.utils.DownloadImg.DownLoadImageService;
import com.solvador.teachers.utils.DownloadImg.ImageDownLoadCallBack;
import com.solvador.teachers.view.HackyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoVpActivity extends BaseActivity {
    @BindView(R.id.img_viewpager)
    HackyViewPager mImgViewpager;
    @BindView(R.id.tv_photo_num)
    TextView mTvPhotoNum;
    @BindView(R.id.img_relativeLayout)
    RelativeLayout mImgRelativeLayout;
    @BindView(R.id.bt_image)
    Button mBtImage;
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;

    private List<String> msgUrlList;
    private PhotoAdapter mPhotoAdapter;
    /**
     * count is 1-based. For example, after a swipe to index 2 of five URLs, count is 3 and the
     * counter reads "3/5".
     */
    private int count = 1;
    public static final int SAVESUCCESS = 0;
    public static final int SAVEERROR = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_vp);
        ButterKnife.bind(this);
        // initView must run first, because it creates the list and the adapter that initData
        // fills.
        initView();
        initData();
        initLenter();

    }

    private void initView() {
        msgUrlList = new ArrayList<>();
        mPhotoAdapter = new PhotoAdapter(msgUrlList);
        mImgViewpager.setAdapter(mPhotoAdapter);
    }

    private void initData() {
        Intent intent = getIntent();
        // Without the extra the list stays empty, so the counter reads "1/0".
        if (intent.hasExtra("notice_url") ){
            msgUrlList.addAll(intent.getStringArrayListExtra("notice_url"));
            mPhotoAdapter.notifyDataSetChanged();
        }
        mTvPhotoNum.setText(count+"/"+msgUrlList.size());
    }
    private void initLenter() {
        mImgViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                count = position + 1;
                mTvPhotoNum.setText(count + "/" + msgUrlList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @OnClick({R.id.bt_image, R.id.ll_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.bt_image://下载到本地
                // count - 1 is the current page index. With an empty list the check 0 < 0 fails,
                // so nothing is downloaded.
                if (count - 1 < msgUrlList.size()) {
                    onDownLoad(msgUrlList.get(count-1));
                }
                break;
        }
    }

    /**
     * 下载图片到本地
     */
    private void onDownLoad(String url) {
        DownLoadImageService service = new DownLoadImageService(getApplicationContext(),
                url,
                new ImageDownLoadCallBack() {
                    @Override
                    public void onDownLoadSuccess(File file) {
                    }

                    @Override
                    public void onDownLoadSuccess(Bitmap bitmap) {
                        // 图片保存成功
                        Message msg = new Message();
                        msg.what = SAVESUCCESS;
                        mHander.sendMessage(msg);
                    }

                    @Override
                    public void onDownLoadFailed() {
                        // 图片保存失败
                        Message msg = new Message();
                        msg.what = SAVEERROR;
                        mHander.sendMessage(msg);
                    }
                });
        //启动图片下载线程
        new Thread(service).start();
    }
    /**
     * This Handler is built without a Looper argument while the activity is being constructed on
     * the main thread, so handleMessage runs there and can show toasts.
     */
    Handler mHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SAVESUCCESS:
                    showCenterToast("保存成功");
                    break;
                case SAVEERROR:
                    showCenterToast("保存失败");
                    break;
                default:
                    break;
            }
        }
    };
}
