// Stand-in for pub.devrel:easypermissions AppSettingsDialog (the served 3.0.0 takes only AndroidX fragments).
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

/** 引导用户去本应用的系统设置页开启权限的对话框 */
public class AppSettingsDialog {
    private final Activity mActivity;
    private final Fragment mFragment;
    private final String mTitle;
    private final String mRationale;
    private final String mPositiveButton;

    private AppSettingsDialog(Builder builder) {
        mActivity = builder.mActivity;
        mFragment = builder.mFragment;
        mTitle = builder.mTitle;
        mRationale = builder.mRationale;
        mPositiveButton = builder.mPositiveButton;
    }

    public void show() {
        final Activity activity = mFragment != null ? mFragment.getActivity() : mActivity;
        // There is no negative button, and settings are opened with plain startActivity;
        // easypermissions adds a Cancel button and opens settings for a result, so the caller's
        // onActivityResult learns when the user returns.
        new AlertDialog.Builder(activity)
                .setTitle(mTitle)
                .setMessage(mRationale)
                .setPositiveButton(mPositiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        if (mFragment != null) {
                            mFragment.startActivity(intent);
                        } else {
                            activity.startActivity(intent);
                        }
                    }
                })
                .show();
    }

    public static class Builder {
        private Activity mActivity;
        private Fragment mFragment;
        private String mTitle;
        private String mRationale;
        private String mPositiveButton;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder(Fragment fragment) {
            mFragment = fragment;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            mRationale = rationale;
            return this;
        }

        public Builder setPositiveButton(String text) {
            mPositiveButton = text;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
