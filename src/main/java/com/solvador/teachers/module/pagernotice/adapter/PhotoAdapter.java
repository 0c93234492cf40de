package com.solvador.teachers.module.pagernotice.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.github.chrisbanes.photoview.PhotoView;
import com.solvador.teachers.R;

import java.util.List;

public class PhotoAdapter extends PagerAdapter {

    private List<String> msgUrlList;

    public PhotoAdapter(List<String> msgUrlList) {
        this.msgUrlList = msgUrlList;
    }

    @Override
    public int getCount() {
        return msgUrlList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());

        String imageurl = null;
        if (msgUrlList.get(position).contains("http://static-assets.example/")){
            imageurl  =  msgUrlList.get(position);
        }else {
            imageurl = "http://static-assets.example/" + msgUrlList.get(position);
        }


        Glide.with(container.getContext())
                .load(imageurl)
                .bitmapTransform(new FitCenter(container.getContext()))
                .placeholder(R.mipmap.notice_default_img)
                .fitCenter()
                .into(photoView);

        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
