/*
 * Starts one-to-one calls and looks up the calls that are already running. makeCall first ends any
 * active group call, then turns the dialled text into a SIP URI, resolving tel: numbers through
 * ENUM where it can. It then creates an outgoing session, opens the call screen with the session
 * id and places the call. The id goes to that screen as a string, and getSession turns it back
 * into a session.
 */
package org.gartarel.ngn.comm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.gartarel.ngn.NgnEngine;
import org.gartarel.ngn.media.NgnMediaType;
import org.gartarel.ngn.services.INgnConfigurationService;
import org.gartarel.ngn.services.INgnSipService;
import org.gartarel.ngn.sip.NgnAVSession;
import org.gartarel.ngn.sip.NgnSipStack;
import org.gartarel.ngn.utils.NgnConfigurationEntry;
import org.gartarel.ngn.utils.NgnPredicate;
import org.gartarel.ngn.utils.NgnStringUtils;
import org.gartarel.ngn.utils.NgnUriUtils;
import org.gartarel.wstool.util.CallManager;

public class CallEngine {

    private static final String TAG = "CallEngine";

    public boolean makeCall(Context content,NgnMediaType mCallType,String callNum,String type){


        // The argument of endgroupcall is only logged. The hang-up itself happens only if a group
        // session is active.
        NgnEngine.getInstance().getGroupEngine().endgroupcall("99999999999999999999");
        NgnEngine engine = NgnEngine.getInstance();
        INgnSipService sipService = engine.getSipService();
        INgnConfigurationService configurationService = engine.getConfigurationService();
        String validUri = NgnUriUtils.makeValidSipUri(callNum);
        if(validUri == null){
            Log.d("makecall", "failed to normalize sip uri '" + callNum + "'");
            return false;
        }
        // Resolve tel: URIs to SIP URIs through an ENUM lookup
        if(validUri.startsWith("tel:")){
            NgnSipStack stack = sipService.getSipStack();
            if(stack != null){
                String number = NgnUriUtils.getValidPhoneNumber(validUri);
                if(number != null){
                    // If ENUM returns nothing, the tel: URI is kept and dialled unchanged.
                    String enumDomain = configurationService.getString(NgnConfigurationEntry.GENERAL_ENUM_DOMAIN, "e164.org");
                    String sipUri = stack.dnsENUM("E2U+SIP", number, enumDomain);
                    if (sipUri != null) {
                        validUri = sipUri;
                    }
                }
            }
        }
        NgnAVSession avSession = NgnAVSession.createOutgoingSession(sipService.getSipStack(), mCallType);
        avSession.setRemotePartyUri(validUri);
        // The call screen is started before makeCall runs, so it opens even if placing the call
        // then fails. The boolean result only tells the caller whether the call was placed.
        Intent intent = new Intent(CallManager.ACTION_SIP_CALL_UI);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The session id goes as a decimal string, which getSession parses back to a long.
        intent.putExtra("id", Long.toString(avSession.getId()));
        intent.putExtra("typeId", type);
        content.startActivity(intent);
        return avSession.makeCall(validUri);
    }

    public boolean havcalling(){
        // Counts sessions that are non-null and active; one such session is enough to return true.
        int activeCount = NgnAVSession.getSize(new NgnPredicate<NgnAVSession>(){
            @Override
            public boolean apply(NgnAVSession session) {
                return (session != null && session.isActive());
            }
        });
        return activeCount >= 1;
    }

    public NgnAVSession getSession(String id){
        // Text that does not parse becomes -1 before the lookup.
        return NgnAVSession.getSession(NgnStringUtils.parseLong(id, -1));
    }

}
