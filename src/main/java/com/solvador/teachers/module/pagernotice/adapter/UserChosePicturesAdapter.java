package com.solvador.teachers.module.pagernotice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solvador.teachers.R;
import com.solvador.teachers.view.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片适配器
 */
public class UserChosePicturesAdapter extends BaseAdapter {

    private Context context;
    private List<String> userChosePictures;
    private LayoutInflater inflater;

    /**
     * 更多，相当于一个按钮
     */
    public static final int TYPE_MORE = 0;
    /**
     * 具体的图片信息
     */
    public static final int TYPE_PICTURE = 1;

    /**
     * 添加图片项的标记
     */
    public static final String ITEM_ADD_FLAG = "AddMore";
    private List<Integer> upList = new ArrayList<>();

    public UserChosePicturesAdapter(Context ctx, List<String> dataset) {
        this.context = ctx;
        this.userChosePictures = dataset;
        this.inflater = LayoutInflater.from(ctx);
    }


    /**
     * 更新数据集合
     *
     * @param dataset
     */
    public void updateDataset(List<String> dataset) {
        this.userChosePictures = dataset;
        notifyDataSetChanged();
    }

    /**
     * 追加一个选中的图片，并刷新
     *
     * @param url path
     */
    public void append(String url) {
        int addItemIndex = userChosePictures.size() - 1;
        if (addItemIndex < 0) {
            addItemIndex = 0;
        }
        userChosePictures.add(addItemIndex, url);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * 根据是否为添加项确定类型
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item != null) {
            String url = (String) item;
            return ITEM_ADD_FLAG.equals(url) ? TYPE_MORE : TYPE_PICTURE;
        }
        return TYPE_MORE;
    }

    @Override
    public int getCount() {
        return userChosePictures == null ? 0 : userChosePictures.size();
    }

    @Override
    public Object getItem(int position) {
        return userChosePictures == null ? null : userChosePictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int itmeType = getItemViewType(position);

        if (itmeType == TYPE_MORE) {
            MoreItemHolder moreHolder = null;
            if (convertView == null || !(convertView.getTag() instanceof MoreItemHolder)) {
                moreHolder = new MoreItemHolder();
                convertView = inflater.inflate(R.layout.item_edit_multipart_add_picture, parent, false);
                moreHolder.ivAddMore = (ImageView) convertView.findViewById(R.id.iv_patrol_multipart_add_more_picture);

                convertView.setTag(moreHolder);
            } else {
                moreHolder = (MoreItemHolder) convertView.getTag();
            }
        } else if (TYPE_PICTURE == itmeType) {

            PictureItemHolder pictureHolder = null;
            if (convertView == null || !(convertView.getTag() instanceof PictureItemHolder)) {
                pictureHolder = new PictureItemHolder();
                convertView = inflater.inflate(R.layout.item_edit_chose_picture, parent, false);
                pictureHolder.ivPicture = (ImageView) convertView.findViewById(R.id.iv_edit_chose_picture);
                pictureHolder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_edit_chose_picture_delete);
                pictureHolder.ivUp = (ImageView) convertView.findViewById(R.id.iv_up);
                convertView.setTag(pictureHolder);
            } else {
                pictureHolder = (PictureItemHolder) convertView.getTag();
            }

            //已上传的照片显示上传标记
            if (upList.contains(position)) {
                pictureHolder.ivUp.setVisibility(View.VISIBLE);
            } else
                pictureHolder.ivUp.setVisibility(View.GONE);

            String pictureUrl = userChosePictures.get(position);


            if (pictureUrl.startsWith("/")) {
                pictureUrl = pictureUrl.substring(1);
            }
            pictureUrl = "file:///" + pictureUrl;
            Glide.with(context)
                    .load(pictureUrl)
                    .transform(new GlideCircleTransform(context))
                    .placeholder(R.mipmap.icon_default_photo)
                    .centerCrop()
                    .into(pictureHolder.ivPicture);

            pictureHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemActionListener != null) {
                        itemActionListener.onRemoveItemClick(position);
                    }
                }
            });


        }
        return convertView;

    }

    public void setUpFlag(List<Integer> list) {
        upList.clear();
        upList.addAll(list);
        notifyDataSetChanged();
    }

    /***************** item 点击事件的监听接口  ********************/

    /**
     * 点击事件的 监听 接口
     */
    public interface OnPictureItemActionListener {
        /**
         * 添加更多项的操作
         */
        void onAddItemClick();

        /**
         * 删除某项的操作
         *
         * @param positon
         */
        void onRemoveItemClick(int positon);
    }

    private OnPictureItemActionListener itemActionListener;

    public void setOnPictureItemActionListener(OnPictureItemActionListener listener) {
        itemActionListener = listener;
    }

    class PictureItemHolder {
        ImageView ivPicture;
        ImageView ivDelete;
        ImageView ivUp;
    }

    class MoreItemHolder {
        ImageView ivAddMore;
    }
}
