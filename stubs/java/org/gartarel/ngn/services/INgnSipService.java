// Stand-in for the SIP engine (not served).
package org.gartarel.ngn.services;

import android.content.Context;

import org.gartarel.ngn.sip.NgnSipStack;

public interface INgnSipService {
    boolean isRegistered();

    boolean register(Context context);

    boolean unRegister();

    boolean stopStack();

    NgnSipStack getSipStack();
}
