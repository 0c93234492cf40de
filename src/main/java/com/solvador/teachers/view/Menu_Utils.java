package com.solvador.teachers.view;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.readystatesoftware.viewbadger.BadgeView;
import com.solvador.teachers.R;

import java.util.ArrayList;
import java.util.List;

/** 管理底部导航菜单 **/
public class Menu_Utils implements View.OnClickListener{
	private  List<ImageView> list ;
	private onPageChangeListener changeListener  ;
	private Handler mHandler = new Handler();
	private BadgeView badge ;
	/**自定义监听器*/
	public   interface onPageChangeListener{
		public void onPageChange(int position);
	}
	/**自定义监听器注册方法*/
	public  void setOnPageChangeListener(Menu_Utils.onPageChangeListener changeListener) {
		this.changeListener = changeListener;
	}
	
	public  Menu_Utils(Activity context) {
		init(context);
	}
	
	private  void init(Activity ctx) {
		list  = new ArrayList<ImageView>();
		ctx.findViewById(R.id.ll_main_menu).setVisibility(View.VISIBLE);
		list.add((ImageView) ctx.findViewById(R.id.main_massage_img));
		list.add((ImageView) ctx.findViewById(R.id.main_honorholl_img));
		list.add((ImageView) ctx.findViewById(R.id.main_growth_img));
		list.add((ImageView) ctx.findViewById(R.id.main_my_img));
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				setlisten();
			}
		}, 600);
		setPosition(0);
		badge = new BadgeView(ctx,ctx.findViewById(R.id.bt));
		badge.setBadgePosition(1);
		badge.hide();
	} 
	public  void  setlisten(){
		for (int i = 0; i <list.size(); i++) {
		   list.get(i).setOnClickListener(this);
		}
		
	}
	public  void setPosition(int position) {
		for (int i = 0; i <list.size(); i++) {
			if(i==position){
				switch (i) {
				case 0:list.get(i).setImageResource(R.drawable.hover_1);break;
				case 1:list.get(i).setImageResource(R.drawable.hover_2);break;
				case 2:list.get(i).setImageResource(R.drawable.hover_3);break;
				case 3:list.get(i).setImageResource(R.drawable.hover_4);break;
				}
			}else{
				switch (i) {
				case 0:list.get(i).setImageResource(R.drawable.normal_1);break;
				case 1:list.get(i).setImageResource(R.drawable.normal_2);break;
				case 2:list.get(i).setImageResource(R.drawable.normal_3);break;
				case 3:list.get(i).setImageResource(R.drawable.normal_4);break;
				}
			}
		}
	}
	/**
	 * 设置消息提示的显示个数
	 * @param num
	 */
	
	public  void setDisplayNum(int num) {
		if(badge !=null){
			if(num>0){
				badge.setText(num+"");
				badge.show();
			}else {
				badge.hide();
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_massage_img:setPosition(0);if(changeListener!=null)changeListener.onPageChange(0);break;
		case R.id.main_honorholl_img:setPosition(1);if(changeListener!=null)changeListener.onPageChange(1);break;
		case R.id.main_growth_img:setPosition(2);if(changeListener!=null)changeListener.onPageChange(2);break;
		case R.id.main_my_img:setPosition(3);if(changeListener!=null)changeListener.onPageChange(3);break;
		}
	}
}
