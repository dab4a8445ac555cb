// Stand-in for the SIP engine's SIP service (not served): registration through NgnSipStack.
package org.gartarel.ngn.services;

import android.content.Context;

import org.gartarel.ngn.sip.NgnSipStack;

public class NgnSipService implements INgnSipService {
    private final NgnSipStack stack = new NgnSipStack();
    private volatile boolean registered;

    @Override
    public boolean isRegistered() {
        return registered && stack.isConnected();
    }

    @Override
    public boolean register(Context context) {
        registered = stack.register();
        return registered;
    }

    @Override
    public boolean unRegister() {
        registered = false;
        stack.close();
        return true;
    }

    @Override
    public boolean stopStack() {
        return unRegister();
    }

    @Override
    public NgnSipStack getSipStack() {
        return stack;
    }
}
