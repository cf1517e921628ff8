/*
 * Service that accepts no binding: onBind returns null, so it can only be started and stopped.
 */
package com.velriria.bishang;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The floating-window service; screens only stop it.
 */
public class FloatingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
