package com.solvador.teachers.module.pagernotice.releasenotice;

import static com.solvador.teachers.module.pagernotice.releasenotice.ReleaseTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.solvador.teachers.view.AllSendDialog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Everyone a notice went to, as CommonNoticeAdapter shows it from the names of a row. */
@RunWith(RobolectricTestRunner.class)
public class AllSendDialogJobTest {

    @Test
    public void listsEveryRecipient() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AllSendDialog dialog = new AllSendDialog(activity, Arrays.asList("一年级1班", "一年级2班", "二年级1班"));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 360, 640);
        assertEquals("一年级1班 一年级2班 二年级1班", texts(root));
    }
}
