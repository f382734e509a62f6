/*
 * Service that does no work; onBind returns null, so binding is refused.
 */
package com.torvovel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MyNoticeService extends Service {


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
