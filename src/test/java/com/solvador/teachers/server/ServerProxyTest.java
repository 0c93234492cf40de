package com.solvador.teachers.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvador.teachers.common.Constant;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A request to the app's own address, sent through okhttputils, reaches the replacement server by the JVM proxy. */
@RunWith(RobolectricTestRunner.class)
public class ServerProxyTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = SchoolServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void noEndpointAnswerArrivesAtOnErrorOnMainThread() throws Exception {
        final Object[] got = new Object[3];
        OkHttpUtils.get().url(Constant.BASE_URL + "/isccloud/v1/no/such/endpoint").id(7).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        got[0] = e;
                        got[1] = id;
                        got[2] = Thread.currentThread();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        got[0] = response;
                    }
                });
        long end = System.currentTimeMillis() + 10000;
        while (got[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no callback", got[0]);
        assertTrue(String.valueOf(got[0]), got[0] instanceof Exception);
        // the server's 404 'no endpoint', not a failure to reach server.example
        assertTrue(((Exception) got[0]).getMessage(), ((Exception) got[0]).getMessage().endsWith("404"));
        assertEquals(7, got[1]);
        assertSame(Looper.getMainLooper().getThread(), got[2]);
    }
}
