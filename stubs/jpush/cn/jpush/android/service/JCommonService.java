// Stand-in for JCore's push service (cn.jpush.android.service), not served by any registry here:
// a plain Service that does nothing; there is no push connection. Only what this app uses.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A plain Service the app's push service extends; it binds to nothing. */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
