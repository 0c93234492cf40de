/*
 * Service that allows no binding and asks the system to restart it after it is killed.
 */
package com.solvador.teachers.hooligan;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 保活服务：启动后常驻
 */
public class GrayService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses any binding, so it can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after a kill, calling onStartCommand
        // again with a null intent.
        return START_STICKY;
    }
}
