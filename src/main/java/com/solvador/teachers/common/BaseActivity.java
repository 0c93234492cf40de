/*
 * Activity base that adds one helper, which shows a short toast centred on screen.
 */
package com.solvador.teachers.common;

import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 界面基类（子类自己设置布局和绑定）
 */
public class BaseActivity extends AppCompatActivity {

    public void showCenterToast(String msg) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        // Overrides the default bottom position with a zero offset on both axes.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
