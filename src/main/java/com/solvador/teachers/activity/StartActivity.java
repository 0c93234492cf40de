/*
 * Splash screen that fades its view in from 0.3 to full opacity over 100 ms and then chooses the
 * next screen. When the animation ends, the main screen opens only if both the stored auto-login
 * state and the stored active flag are true; otherwise the login screen opens. Each branch
 * finishes this activity, so Back does not return to the splash.
 */
package com.solvador.teachers.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.solvador.teachers.R;
import com.solvador.teachers.utils.MSharePerfence;

public class StartActivity extends Activity {

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View startView = View.inflate(this, R.layout.activity_start, null);
		setContentView(startView);
		context = this;
		// 渐变展示启动屏
		AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
		aa.setDuration(100);
		startView.setAnimation(aa);
		// Routing waits for the fade to end, so the splash is always shown at least once.
		aa.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				// Both stored flags must be true; auto-login without the active flag still goes to
				// the login screen.
				if (MSharePerfence.getAutoLoginState(context)) {
					if (MSharePerfence.getActiveFlag(context)) {
						Intent loginIntent = new Intent(StartActivity.this,
								MainActivity.class);
						startActivity(loginIntent);
						finish();
					} else {
						Intent loginIntent = new Intent(StartActivity.this,
								LogInActivity.class);
						startActivity(loginIntent);
						finish();
					}

				} else {
					Intent loginIntent = new Intent(StartActivity.this,
							LogInActivity.class);
					startActivity(loginIntent);
					finish();
				}

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


}
