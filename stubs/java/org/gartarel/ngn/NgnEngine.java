// Stand-in for the SIP engine (a renamed NGN stack, not served, with native parts): it keeps the
// configuration it is given, registers against the dispatch server, keeps the call sessions and
// hands the app's own engines (group, call, register, websocket, login info) to the screens.
package org.gartarel.ngn;

import android.content.Intent;

import org.gartarel.enty.MyLogionInfo;
import org.gartarel.ngn.comm.CallEngine;
import org.gartarel.ngn.comm.GroupEngine;
import org.gartarel.ngn.comm.RegisterEngine;
import org.gartarel.ngn.model.NgnContact;
import org.gartarel.ngn.services.INgnConfigurationService;
import org.gartarel.ngn.services.INgnContactService;
import org.gartarel.ngn.services.INgnSipService;
import org.gartarel.ngn.services.INgnSoundService;
import org.gartarel.ngn.services.NgnConfigurationService;
import org.gartarel.ngn.services.NgnSipService;
import org.gartarel.ngn.services.NgnSoundService;
import org.gartarel.ngn.utils.NgnUriUtils;
import org.gartarel.utils.websocket.WebOkhttpSerVer;

public class NgnEngine {
    protected static NgnEngine sInstance;

    private final GroupEngine groupEngine = new GroupEngine();
    private final CallEngine callEngine = new CallEngine();
    private final RegisterEngine registerEngine = new RegisterEngine();
    private final NgnSipService sipService = new NgnSipService();
    private final NgnSoundService soundService = new NgnSoundService();
    private NgnConfigurationService configurationService;
    private WebOkhttpSerVer wspro;
    private boolean started;

    protected NgnEngine() {
    }

    public static NgnEngine getInstance() {
        if (sInstance == null) {
            sInstance = new NgnEngine();
        }
        return sInstance;
    }

    /** Starts the engine and its native service. */
    public boolean start() {
        // Unlike the NGN engine, whose start also starts each of its services (SIP, sound,
        // configuration and others) and can fail, this start only starts the native service and
        // always returns true.
        if (!started) {
            GartaRelApplication app = GartaRelApplication.getInstance();
            app.startService(new Intent(app, getNativeServiceClass()));
            started = true;
        }
        return true;
    }

    public boolean stop() {
        sipService.stopStack();
        if (started) {
            GartaRelApplication app = GartaRelApplication.getInstance();
            app.stopService(new Intent(app, getNativeServiceClass()));
            started = false;
        }
        return true;
    }

    public boolean isStarted() {
        return started;
    }

    public Class<? extends NgnNativeService> getNativeServiceClass() {
        return NgnNativeService.class;
    }

    public GroupEngine getGroupEngine() {
        return groupEngine;
    }

    public CallEngine getCallEngine() {
        return callEngine;
    }

    public RegisterEngine getRegisterEngine() {
        return registerEngine;
    }

    /** The websocket service that is running (it hands itself on when it starts). */
    public WebOkhttpSerVer getwspro() {
        if (wspro == null) {
            wspro = new WebOkhttpSerVer();
        }
        return wspro;
    }

    public void setwspro(WebOkhttpSerVer service) {
        wspro = service;
    }

    public MyLogionInfo getMyinfo() {
        return MyLogionInfo.getInstance();
    }

    public INgnSipService getSipService() {
        return sipService;
    }

    public INgnConfigurationService getConfigurationService() {
        if (configurationService == null) {
            configurationService = new NgnConfigurationService(GartaRelApplication.getInstance());
        }
        return configurationService;
    }

    public INgnSoundService getSoundService() {
        return soundService;
    }

    public INgnContactService getContactService() {
        // The NGN engine keeps one contact service loaded from the device's contacts. Here each
        // call builds a new lookup that only turns the URI's display name into a contact, or null.
        return uri -> {
            String name = NgnUriUtils.getDisplayName(uri);
            return name == null ? null : new NgnContact(name);
        };
    }
}
