/*
 * Sets up SIP registration. It stores the server, ports and credentials in the engine
 * configuration, checks that the required settings are present, and binds OnNetStateChangeService
 * so that its binder can start registering. initregister must run before registedset, because
 * registedset binds using the connection that initregister creates.
 */
package org.gartarel.ngn.comm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.gartarel.ngn.GartaRelApplication;
import org.gartarel.ngn.NgnEngine;
import org.gartarel.ngn.services.INgnConfigurationService;
import org.gartarel.ngn.utils.NgnConfigurationEntry;
import org.gartarel.ngn.utils.NgnStringUtils;
import org.gartarel.wstool.ws_core.OnNetStateChangeService;

public class RegisterEngine {

    public ServiceConnection mConnection;

    public void initregister(Context mcontext){
       // When the service connects, the binder is cast to OnNetStateChangeService.MyBinder and
       // regist is called. A disconnect does nothing.
       mConnection = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                OnNetStateChangeService.MyBinder mBinder = (OnNetStateChangeService.MyBinder) service;
                mBinder.regist();
            }
        };

    }

    public void registedset(){
        Intent mIntents = new Intent(GartaRelApplication.getInstance(), OnNetStateChangeService.class);
        // Binds with the application context, and BIND_AUTO_CREATE creates the service if it is
        // not running. If initregister was not called first, mConnection is still null.
        GartaRelApplication.getInstance().bindService(mIntents, mConnection, Context.BIND_AUTO_CREATE);

    }
    /**
     * Only non-null arguments overwrite settings, so callers can update single fields. All changes
     * are committed together at the end.
     */
    public void registerbaseset(String serverip,String sipport,String wsport,String username,String password){

        INgnConfigurationService mConfigurationService = NgnEngine.getInstance().getConfigurationService();


        if(null!=serverip){
            mConfigurationService.putString(NgnConfigurationEntry.NETWORK_REALM, serverip);
        }

        if(null!=username){
            mConfigurationService.putString(NgnConfigurationEntry.IDENTITY_IMPI, username);
        }

        if(null!=username){
            mConfigurationService.putString(NgnConfigurationEntry.IDENTITY_IMPU, String.format("sip:%s@%s", username, mConfigurationService.getString(NgnConfigurationEntry.NETWORK_REALM,"203.0.113.10")));
        }

        if(null!=password){
            mConfigurationService.putString(NgnConfigurationEntry.IDENTITY_PASSWORD, password);
        }

        if(null!=serverip){
            // The same server address is used for both the realm and the proxy host.
            mConfigurationService.putString(NgnConfigurationEntry.NETWORK_PCSCF_HOST, serverip);
        }

        if(null!=wsport){
            mConfigurationService.putString(NgnConfigurationEntry.IDENTITY_WSPORT, wsport);
        }

        if(null!=sipport){
            // The port text is trimmed and parsed, with 27060 passed as the default.
            mConfigurationService.putInt(NgnConfigurationEntry.NETWORK_PCSCF_PORT, NgnStringUtils.parseInt(sipport.trim(), 27060));
        }

        mConfigurationService.commit();
    }

    /**
     * Returns true only when the realm and the WebSocket port are non-empty and a proxy port is
     * stored, since -1 stands for a missing port. Credentials are not checked.
     */
    public boolean booleansetbase(){
        INgnConfigurationService mConfigurationService = NgnEngine.getInstance().getConfigurationService();

        return !(mConfigurationService.getString(NgnConfigurationEntry.NETWORK_REALM, "").length() <= 0
                || mConfigurationService.getString(NgnConfigurationEntry.IDENTITY_WSPORT, "").length() <= 0
                || mConfigurationService.getInt(NgnConfigurationEntry.NETWORK_PCSCF_PORT, -1) == -1
        );
    }

}
