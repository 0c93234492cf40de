/*
 * Binds a list of TransMessageInfo records into list rows showing the sender's name, duty name,
 * formatted time, content and avatar, plus a share icon that opens ReleaseActivity with the
 * message content. getView inflates item_notice only when no recycled row is given, caches its
 * child views in a ViewHolder kept as the row's tag, and fills them from the item at that
 * position. setList swaps the backing list and triggers a redraw.
 */
package com.solvador.teachers.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.solvador.teachers.R;
import com.solvador.teachers.activity.ReleaseActivity;
import com.solvador.teachers.bean.TransMessageInfo;
import com.solvador.teachers.utils.DataUtils;

import java.util.List;

/**
 * 消息详情适配器
 */
public class NoticeDetailAdapter extends BaseAdapter{
	private Context context;
	private List<TransMessageInfo> data;
	protected ImageLoader imageLoader;
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound during that call.
	 */
	private ViewHolder holder;

	public NoticeDetailAdapter(Context context, List<TransMessageInfo> data) {
		this.data = data;
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
	}
	@Override
	public int getCount() {
		return data == null ? 0 : data.size(); // 先判断数据集是否为空
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null when no list is set; an out-of-range index still throws from List.get.
		return data == null ? null : data.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids are not stable across setList.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_notice, null);// 将布局打气成VIew对象
			
			//初始化收到的消息的相关控件
			holder.sender_name = (TextView)convertView.findViewById(R.id.tv_sender_name);
			holder.sender_dutyname = (TextView)convertView.findViewById(R.id.tv_sender_dutyname);
			holder.sender_time = (TextView)convertView.findViewById(R.id.tv_serder_time);
			holder.sender_content = (TextView)convertView.findViewById(R.id.tv_sender_content);
			holder.serder_pic = (ImageView)convertView.findViewById(R.id.tv_sender_pic);
			holder.iv_share = (ImageView) convertView.findViewById(R.id.iv_share);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (data != null) {
			// Declared final so the click listener below can capture this item.
			final TransMessageInfo result = data.get(position);// 获取对应角标位置的数据
			
			//设置收到的消息的相关控件数据
			holder.sender_name.setText(result.getSenderName());
			holder.sender_dutyname.setText(result.getSenderDutyName());
			holder.sender_time.setText(DataUtils.judgeTime(result.getIndbtime(),true));
			holder.sender_content.setText(result.getContent());
			imageLoader.displayImage(result.getSenderPic(), holder.serder_pic, getImageOptions(R.drawable.default_sender_pic));
			// A new listener is set on every bind, so a recycled row shares its current item's
			// content rather than an earlier one.
			holder.iv_share.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {//跳入发布页
					Intent intent = new Intent(context,ReleaseActivity.class);
					intent.putExtra("content", result.getContent());
					context.startActivity(intent);
				}
			});
		}
		return convertView;
	}
	
	/**
	 * 用于listview 刷新数据
	 * 
	 * @param list
	 */
	public void setList(List<TransMessageInfo> list) {
		// The list is kept by reference; later changes to it appear after the next
		// notifyDataSetChanged.
		this.data = list;
		notifyDataSetChanged();
	}
	/**
	 * One drawable serves as placeholder, empty-URI and failure image; RGB_565 uses 2 bytes per
	 * pixel instead of 4.
	 */
	private DisplayImageOptions getImageOptions(int resID) {
		return new DisplayImageOptions.Builder().showImageForEmptyUri(resID)// 空URI时显示的图片资源
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.showStubImage(resID)// 在ImageView加载过程中显示图片
				.showImageOnFail(resID)// 设置图片加载/解码过程中错误时候显示的图片
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)// 缩放设置为2的次方
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	private class ViewHolder {
		private TextView sender_name;//发送者姓名
		private TextView sender_dutyname;//发送者职称
		private TextView sender_time;//发送时间
		private TextView sender_content;//发送内容
		private ImageView serder_pic;//发送者图片
		private ImageView iv_share;//分享图片
	}
}
