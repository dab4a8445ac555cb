// Stand-in for the SIP engine's call session (not served): the engine's sessions, their states
// and the invite events the app listens for. No media flows; mute and speaker are kept as state
// and set on the platform's AudioManager.
package org.gartarel.ngn.sip;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import org.gartarel.ngn.GartaRelApplication;
import org.gartarel.ngn.events.NgnInviteEventArgs;
import org.gartarel.ngn.events.NgnInviteEventTypes;
import org.gartarel.ngn.media.NgnMediaType;
import org.gartarel.ngn.utils.NgnPredicate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class NgnAVSession {
    private static final Map<Long, NgnAVSession> sSessions = new ConcurrentHashMap<>();
    private static final AtomicLong sNextId = new AtomicLong(1);

    private final long id;
    private final NgnSipStack stack;
    private final NgnMediaType mediaType;
    private volatile NgnInviteEventTypes state = NgnInviteEventTypes.INPROGRESS;
    private String remotePartyUri;
    private boolean onMute;
    private boolean speakerOn;
    private boolean micMute;
    private Context context;

    private NgnAVSession(long id, NgnSipStack stack, NgnMediaType mediaType) {
        this.id = id;
        this.stack = stack;
        this.mediaType = mediaType;
        sSessions.put(id, this);
    }

    public static NgnAVSession createOutgoingSession(NgnSipStack stack, NgnMediaType mediaType) {
        return new NgnAVSession(sNextId.getAndIncrement(), stack, mediaType);
    }

    public static NgnAVSession getSession(long id) {
        return sSessions.get(id);
    }

    public static Map<Long, NgnAVSession> getSessions() {
        return sSessions;
    }

    public static int getSize(NgnPredicate<NgnAVSession> predicate) {
        int n = 0;
        for (NgnAVSession s : sSessions.values()) {
            if (predicate.apply(s)) {
                n++;
            }
        }
        return n;
    }

    static void onIncoming(NgnSipStack stack, long id, String from, NgnMediaType mediaType) {
        NgnAVSession s = new NgnAVSession(id, stack, mediaType);
        sNextId.updateAndGet(v -> Math.max(v, id + 1));
        s.remotePartyUri = from;
        s.setState(NgnInviteEventTypes.INCOMING);
    }

    static void onState(long id, String state) {
        NgnAVSession s = sSessions.get(id);
        if (s != null) {
            s.setState(NgnInviteEventTypes.valueOf(state));
        }
    }

    private void setState(NgnInviteEventTypes newState) {
        state = newState;
        if (newState == NgnInviteEventTypes.TERMINATED) {
            sSessions.remove(id);
        }
        GartaRelApplication app = GartaRelApplication.getInstance();
        if (app != null) {
            app.sendBroadcast(new Intent(NgnInviteEventArgs.ACTION_INVITE_EVENT).setPackage(app.getPackageName())
                    .putExtra(NgnInviteEventArgs.EXTRA_EMBEDDED, new NgnInviteEventArgs(id, newState, mediaType)));
        }
    }

    public long getId() {
        return id;
    }

    public NgnMediaType getMediaType() {
        return mediaType;
    }

    public NgnInviteEventTypes getState() {
        return state;
    }

    public void setRemotePartyUri(String uri) {
        remotePartyUri = uri;
    }

    public String getRemotePartyUri() {
        return remotePartyUri;
    }

    public boolean makeCall(String uri) {
        remotePartyUri = uri;
        if (stack == null || !stack.send("INVITE " + id + " " + uri + " " + mediaType.name())) {
            setState(NgnInviteEventTypes.TERMINATED);
            return false;
        }
        return true;
    }

    /** Answers an incoming call. */
    public boolean acceptCall() {
        return stack != null && stack.send("ACCEPT " + id);
    }

    public boolean hangUpCall() {
        if (stack != null) {
            stack.send("BYE " + id);
        }
        setState(NgnInviteEventTypes.TERMINATED);
        return true;
    }

    public boolean isActive() {
        return state != NgnInviteEventTypes.TERMINATED && state != NgnInviteEventTypes.TERMWAIT;
    }

    public boolean isConnected() {
        return state == NgnInviteEventTypes.CONNECTED;
    }

    /**
     * Empty in this stub, so no reference count is kept and the session stays in the session map
     * until it reaches TERMINATED, unlike the engine's session, which counts a reference here.
     */
    public void incRef() {
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private AudioManager audio() {
        Context c = context != null ? context : GartaRelApplication.getInstance();
        return c == null ? null : (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setSpeakerphoneOn(boolean on) {
        speakerOn = on;
        AudioManager a = audio();
        if (a != null) {
            a.setSpeakerphoneOn(on);
        }
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public boolean isOnMute() {
        return onMute;
    }

    public void setOnMute(boolean mute) {
        onMute = mute;
    }

    public void setMicrophoneMute(boolean mute) {
        micMute = mute;
        AudioManager a = audio();
        if (a != null) {
            a.setMicrophoneMute(mute);
        }
    }

    public boolean isMicrophoneMute() {
        return micMute;
    }
}
