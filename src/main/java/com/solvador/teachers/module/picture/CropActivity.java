/*
 * Lets the user drag a rectangle over an image and overwrites the image's file with that part.
 * initView loads the bitmap for the Uri passed through callingIntent; touches on the image rebuild
 * mCropRect in view coordinates and move a frame view to match; the right title button maps that
 * rectangle into bitmap pixels and writes a JPEG. Every way out sets result code 33 and finishes,
 * so success or failure is reported only through CropIwaResultReceiver.
 */
package com.solvador.teachers.module.picture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solvador.teachers.R;
import com.solvador.teachers.common.SimpleActivity;
import com.solvador.teachers.utils.Cropim.image.CropIwaBitmapManager;
import com.solvador.teachers.utils.Cropim.image.CropIwaResultReceiver;
import com.solvador.teachers.utils.UIUtils;
import com.solvador.teachers.view.TopView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪截图：拖动选出区域（不选为整张），完成后裁剪结果写回原文件并广播，返回码33
 */
public class CropActivity extends SimpleActivity {

    /**
     * Extra key shared by callingIntent and initView to carry the image Uri.
     */
    private static final String EXTRA_URI = "crop_uri";
    public static final int CROP_RESULT_CODE = 33;

    private TopView mTopview;
    private ImageView mIvCrop;
    private View mVCropFrame;
    private Uri mUri;
    /**
     * Null until loading finishes; the done button does nothing before then.
     */
    private Bitmap mBitmap;
    /**
     * Selection in the image view's coordinates, ordered so that left is at most right and top at
     * most bottom; empty until the first touch.
     */
    private RectF mCropRect = new RectF();
    private float mDownX, mDownY;

    public static Intent callingIntent(Context context, Uri imageUri) {
        Intent intent = new Intent(context, CropActivity.class);
        intent.putExtra(EXTRA_URI, imageUri);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    protected void initView() {
        mTopview = (TopView) findViewById(R.id.topview);
        mIvCrop = (ImageView) findViewById(R.id.iv_crop);
        mVCropFrame = findViewById(R.id.v_crop_frame);
        mUri = getIntent().getParcelableExtra(EXTRA_URI);
        mTopview.setTitleCenterTv("裁剪");
        mTopview.setTitleLeftIv(R.mipmap.icon_left_back);
        mTopview.setTitleRightVisble(true);
        mTopview.setTitleRightTvVisble(true);
        mTopview.setTitleRightTv("完成");
        mTopview.setTitleRightTvColor(UIUtils.getColor(R.color.colorPrimary));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The screen width and height are passed to the manager with the Uri; a load failure is
        // reported through the receiver and closes the screen.
        CropIwaBitmapManager.get().load(this, mUri, dm.widthPixels, dm.heightPixels,
                new CropIwaBitmapManager.BitmapLoadListener() {
                    @Override
                    public void onBitmapLoaded(Uri uri, Bitmap bitmap) {
                        mBitmap = bitmap;
                        mIvCrop.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(Throwable e) {
                        CropIwaResultReceiver.onCropFailed(mContext, e);
                        setResult(CROP_RESULT_CODE);
                        finish();
                    }
                });
    }

    @Override
    protected void initListener() {
        mIvCrop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mDownX = event.getX();
                    mDownY = event.getY();
                }
                // Every event, including the down, rebuilds the rectangle from the anchor and the
                // current point: a down at (200, 300) followed by a move to (50, 100) gives left
                // 50, top 100, right 200, bottom 300, so dragging up or left works.
                mCropRect.set(Math.min(mDownX, event.getX()), Math.min(mDownY, event.getY()),
                        Math.max(mDownX, event.getX()), Math.max(mDownY, event.getY()));
                mVCropFrame.setX(mCropRect.left);
                mVCropFrame.setY(mCropRect.top);
                mVCropFrame.setLayoutParams(new FrameLayout.LayoutParams((int) mCropRect.width(),
                        (int) mCropRect.height()));
                // Returning true keeps the move and up events coming to this listener.
                return true;
            }
        });
        mTopview.setOnClickLeft(new TopView.OnClickLeft() {
            @Override
            public void onClickLeft() {
                setResult(CROP_RESULT_CODE);
                finish();
            }
        });
        mTopview.setOnClickRight(new TopView.OnClickRight() {
            @Override
            public void onClickRight() {
                if (mBitmap != null) {
                    crop();
                }
            }
        });
    }

    /** 按选框裁剪并写回原文件 */
    private void crop() {
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        // A tap leaves width or height at 1 or less, and the whole bitmap is then kept.
        if (mCropRect.width() > 1 && mCropRect.height() > 1) {
            RectF picked = new RectF(mCropRect);
            Matrix inverse = new Matrix();
            // The inverse of the image matrix turns view points into bitmap pixels: with scale 0.5
            // and no offset, a view selection from (100, 100) to (300, 200) maps to (200, 200) to
            // (600, 400).
            mIvCrop.getImageMatrix().invert(inverse);
            inverse.mapRect(picked);
            // Clips to the bitmap; if the selection misses the bitmap entirely, intersect leaves
            // rect unchanged and the whole bitmap is kept.
            rect.intersect(picked);
        }
        // The floor of 1 keeps width and height positive, which createBitmap requires.
        Bitmap cropped = Bitmap.createBitmap(mBitmap, (int) rect.left, (int) rect.top,
                Math.max(1, (int) rect.width()), Math.max(1, (int) rect.height()));
        try {
            // Treats the Uri's path as a file path and overwrites the source file with a JPEG at
            // quality 100.
            FileOutputStream out = new FileOutputStream(mUri.getPath());
            boolean saved = cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            if (!saved) {
                throw new IOException("图片写入失败");
            }
            CropIwaResultReceiver.onCropCompleted(mContext, mUri);
        } catch (IOException e) {
            CropIwaResultReceiver.onCropFailed(mContext, e);
        }
        setResult(CROP_RESULT_CODE);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(CROP_RESULT_CODE);
        finish();
    }
}
