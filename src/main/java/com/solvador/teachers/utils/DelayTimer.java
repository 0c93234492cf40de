package com.solvador.teachers.utils;

import android.os.CountDownTimer;

/**
 * Description:
 * <p/>
 * CountTimer 是一个抽象类，如果想要实例化的话，必须要先实现其中的两个方法，分别是：
 * <p/>
 * onTick(long millisUntilFinished) : 用来接收每隔一个间隔后，执行的具体事件。
 * <p/>
 * onFinish() : 当倒计时完成后会被调用。
 * <p/>
 * 计时器的调用方式，如下：
 * <p/>
 * CountDownTimer timer = new CountDownTimer( 2 * 60 * 1000, 1 * 1000 ) {
 * @Override
 * public void onTick(long millisUntilFinished ) {
 * System.out.println( "millisUntilFinished :" + (millisUntilFinished / 1000) );
 * }
 * @Override
 * public void onFinish() {
 * System.out.println( "finish" );
 * }
 * };
 * timer.start(); // 开始计时器
 * 上面的new CountDownTimer( 2 * 60 * 1000, 1 * 1000 )， 是用来初始化倒计时总时间，和倒计时的间隔。
 * 上面创建了一个总时间为2分钟，间隔为1秒的计时器。
 * <p/>
 * 最后一定要使用start()，来开始倒计时
 * <p/>
 * 当销毁程序的时候，最好使用 cancel() 来取消。
 */
public class DelayTimer extends CountDownTimer {

    public OnClickFinish mOnClickFinish;
    public OnClickTick mOnClickTick;

    public interface OnClickFinish{
        void onClickFinish();
    }

    public interface OnClickTick{
        void onClickTick();
    }

    public DelayTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        //millisInFuture表示以毫秒为单位 倒计时的总数
        //例如 millisInFuture=1000 表示1秒
        //countDownInterval 表示 间隔 多少毫秒 调用一次 onTick()
        //例如: countDownInterval =1000 ; 表示每1000ms调用一次onTick()
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 每隔countDownInterval毫秒会回调一次onTick()方法
        if(mOnClickTick != null){
            mOnClickTick.onClickTick();
        }
    }

    @Override
    public void onFinish() {
        // 在倒计时结束后回调
        if(mOnClickFinish != null){
            mOnClickFinish.onClickFinish();
        }
    }
    public void setOnClickFinish(OnClickFinish onClick){
        this.mOnClickFinish=onClick;
    }

    public void setOnClickTick(OnClickTick onClick){
        this.mOnClickTick=onClick;
    }
}
