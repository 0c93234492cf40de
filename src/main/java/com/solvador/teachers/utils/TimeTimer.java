/*
 * Counts down a whole number of seconds, reports the remaining seconds to an optional listener on
 * each one-second tick, then reports 0 when done.
 */
package com.solvador.teachers.utils;

import android.os.CountDownTimer;

/**
 * Description: 秒后在进行下一步操作
 */
public class TimeTimer extends CountDownTimer {

    int count = 0;
    int countFlag = 0;

    public TimeTimer(int count) {
        // Seconds become milliseconds for CountDownTimer, with one tick per second.
        super(count * 1000, 1000);
        this.count = count;
        this.countFlag = count;
    }

    public OnClickFinish mOnClickFinish;

    public interface OnClickFinish{

        void onClickFinish(int sec);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        count--;         // 每隔countDownInterval会回调一次onTick()方法
        if(mOnClickFinish != null){
            // Clamped so the listener never sees a negative value.
            if(count < 0) count = 0 ;
            mOnClickFinish.onClickFinish(count);
        }
    }

    @Override
    public void onFinish() {
        // Restoring the starting count lets the same timer be started again and count from the
        // beginning.
        count = countFlag;   // 在倒计时结束后回调
        if(mOnClickFinish != null){
            mOnClickFinish.onClickFinish(0);
        }
    }

    public void setOnClickNext(OnClickFinish onClick){
        this.mOnClickFinish=onClick;
    }

}
