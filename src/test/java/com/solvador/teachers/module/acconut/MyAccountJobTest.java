/*
 * Checks what MyAccountActivity shows for a bound and an unbound account, and where its one
 * confirm button leads: to UnBindActivity when bound, to BindActivity when not. No server is
 * started in either test.
 */
package com.solvador.teachers.module.acconut;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.solvador.teachers.R;
import com.solvador.teachers.common.SpData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAccountJobTest {

    /**
     * Reads a TextView's text by id; a ClassCastException results if the id names another kind of
     * view.
     */
    private static String text(MyAccountActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void boundTeacherSeesProfileAndCanUnbind() {
        SpData sp = AccountJobs.boundSp("13800000001", "T001", "王老师");
        // Stored gender code 2 must appear as the female label on the profile.
        sp.saveGender(2);
        MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        assertEquals("老师", text(a, R.id.stv_head));
        assertEquals("王老师", text(a, R.id.tv_name));
        assertEquals("女", text(a, R.id.tv_gender));
        assertEquals("T001", text(a, R.id.tv_job_num));
        assertEquals("13800000001", text(a, R.id.tv_phone_num));
        assertEquals("解绑", text(a, R.id.stv_confirm));
        a.findViewById(R.id.stv_confirm).performClick();
        // The click starts the next screen synchronously, so the shadow's recorded intent is read
        // without waiting.
        assertEquals(UnBindActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unboundAccountCanBind() {
        AccountJobs.freshSp().setLoginName("13800000003");
        MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        assertEquals("绑定", text(a, R.id.stv_confirm));
        assertEquals("13800000003", text(a, R.id.tv_phone_num));
        a.findViewById(R.id.stv_confirm).performClick();
        assertEquals(BindActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
