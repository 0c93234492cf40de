/*
 * Full-screen gallery of image URLs, with a page counter in the title bar and a button that saves
 * the current image. initView reads the start index and the URL list from the intent and shows an
 * "n of total" counter. setPage then installs an adapter that builds a zoomable PhotoView for each
 * page and loads it with Glide. imgPosition is shared state: it is set from the intent, updated on
 * each page change and read by savePicture to pick the image. The save button requests storage
 * permissions with the listener built in setPermissionListener, and only a full grant downloads
 * the bitmap through Glide and writes it through FileUtils.
 */
package com.solvador.teachers.module.picture;

import android.Manifest;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.solvador.teachers.R;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.common.listener.PermissionListener;
import com.solvador.teachers.utils.FileUtils;
import com.solvador.teachers.utils.StringUtils;
import com.solvador.teachers.utils.T;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.TopView;
import com.solvador.teachers.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 查看照片的activity
 *
 */
public class ViewPagerActivity extends SimpleActivity implements View.OnClickListener {


    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.topview)
    TopView mTopview;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    /**
     * Zero-based index of the page on screen; savePicture reads it to choose the URL.
     */
    int imgPosition;
    /**
     * Image URLs in page order; its size is also the page count.
     */
    ArrayList<String> imgsId;
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    /**
     * Read and write storage are requested together, and the save runs only when every one is
     * granted.
     */
    private String[] storagePermission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PermissionListener mPermissionListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_pager;
    }

    @Override
    protected void initView() {
        //初始化监听器
        setPermissionListener();
        // Defaults to 0, the first image, when the extra is missing.
        imgPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        imgsId = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        mTopview.setTitleBg(R.color.white);

        // The counter is one-based: index 2 of 5 images passes 3 and 5 into viewpager_indicator.
        String text = getString(R.string.viewpager_indicator,
                imgPosition + 1,
                imgsId.size());
        mTopview.setTitleCenterTv(text);

        mTopview.setTitleRightVisble(false);
        mTopview.setTitleLeftIv(R.mipmap.icon_left_back);

        //保存图片
        mBtnSave.setOnClickListener(this);
        setPage();

    }


    @Override
    protected void initListener() {
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps imgPosition in step with the visible page so the save button stores the
                // image being viewed.
                imgPosition = position;
                String text = getString(R.string.viewpager_indicator,
                        position + 1,
                        imgsId.size());
                mTopview.setTitleCenterTv(text);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTopview.setOnClickLeft(new TopView.OnClickLeft() {
            @Override
            public void onClickLeft() {
                finish();
            }
        });
    }


    protected void setPage() {

        // A 15 dp gap between pages, converted to pixels: density 2.0 gives 30 px.
        mPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        mPager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return imgsId.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the PhotoView that instantiateItem returns, so
                // identity is the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                PhotoView photoView = new PhotoView(ViewPagerActivity.this);
                photoView.enable();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Full disk caching, a thumbnail at 10% size shown first, and the default photo
                // both while loading and on error.
                Glide.with(mContext).load(imgsId.get(position))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .thumbnail(0.1f)
                        .placeholder(R.mipmap.ic_default_photo)
                        .error(R.mipmap.ic_default_photo)
                        .bitmapTransform(new FitCenter(mContext))
                        .into(photoView);
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem added to the container.
                container.removeView((View) object);
            }
        });
        // Jumps to the start index only after the adapter is set, since the pager needs its pages
        // first.
        mPager.setCurrentItem(imgPosition);
    }

    @Override
    public void onClick(View v) {
        // Request code 1; the outcome comes back through mPermissionListener to onGranted or
        // onDenied.
        requestPermissions(1, storagePermission, mPermissionListener);


    }

    /**
     * Built in initView before the save button gets its click listener, so the listener already
     * exists when onClick passes it on.
     */
    private void setPermissionListener() {
        mPermissionListener = new PermissionListener() {
            @Override
            public void onGranted(int requestCode, Boolean allPermitFlag, List<String> permissions) {
                // A partial grant reaches onGranted with the flag false, and nothing is saved.
                if (allPermitFlag) {
                    // FileUtils setup runs only after the grant, right before each save.
                    FileUtils.init();
                    FileUtils.initEnv();
                    savePicture();//保存图片
                }
            }

            @Override
            public void onDenied(int requestCode, List<String> permissions) {
                // After a permanent denial a request cannot prompt again, so the user is sent to
                // the app settings screen; otherwise a toast explains the refusal.
                if (EasyPermissions.somePermissionPermanentlyDenied(ViewPagerActivity.this, permissions)) {
                    new AppSettingsDialog.
                            Builder(ViewPagerActivity.this)
                            .setTitle(UIUtils.getString(R.string.diolog_top))
                            .setRationale(UIUtils.getString(R.string.permission_none))
                            .setPositiveButton(UIUtils.getString(R.string.permission_btn_setting))
                            .build().show();

                } else {
                    T.showLong(UIUtils.getString(R.string.permission_no));
                }
            }
        };
    }

    /**
     * 保存图片
     */
    private void savePicture() {
        // Read when the grant arrives, which is after the click, so a page swiped in between is
        // the one saved; it is final so the Glide callback can use it.
        final String selectPic = imgsId.get(imgPosition);
        Log.e("selectPic", "selectPic: " + selectPic);

        // asBitmap makes Glide deliver a decoded Bitmap to the target instead of a drawable.
        Glide.with(mContext)
                .load(selectPic)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (bitmap != null) {
                            // The file name is derived from the image URL by
                            // StringUtils.picFileName, and the flag reports whether the write
                            // succeeded.
                            Boolean flag = FileUtils.saveBitmap(bitmap, StringUtils.picFileName(selectPic));//保存点击时的那张图片
                            // The toast names FileUtils.DOWNLOAD_PIC_PATH as the save location.
                            String res = "图片保存至 " + FileUtils.DOWNLOAD_PIC_PATH;
                            if (flag) {
                                T.showShort(res);
                            } else {
                                T.showShort("图片保存失败~");
                            }
                        } else {
                            T.showShort("图片保存失败~");
                        }
                    }
                });

    }


}
