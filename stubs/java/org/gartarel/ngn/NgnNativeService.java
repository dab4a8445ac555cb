// Stand-in for the SIP engine's native service (not served): a started service that keeps the
// engine alive; subclasses hear the engine's broadcasts.
package org.gartarel.ngn;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NgnNativeService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
