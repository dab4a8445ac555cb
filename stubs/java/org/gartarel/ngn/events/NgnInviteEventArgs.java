// Stand-in for the SIP engine (not served): what the engine broadcasts when a call changes.
package org.gartarel.ngn.events;

import android.os.Parcel;
import android.os.Parcelable;

import org.gartarel.ngn.media.NgnMediaType;

public class NgnInviteEventArgs implements Parcelable {
    public static final String ACTION_INVITE_EVENT = "org.gartarel.ngn.events.NgnInviteEventArgs.ACTION_INVITE_EVENT";
    public static final String EXTRA_EMBEDDED = "EXTRA_EMBEDDED";

    private final long sessionId;
    private final NgnInviteEventTypes eventType;
    private final NgnMediaType mediaType;

    public NgnInviteEventArgs(long sessionId, NgnInviteEventTypes eventType, NgnMediaType mediaType) {
        this.sessionId = sessionId;
        this.eventType = eventType;
        this.mediaType = mediaType;
    }

    public long getSessionId() {
        return sessionId;
    }

    public NgnInviteEventTypes getEventType() {
        return eventType;
    }

    public NgnMediaType getMediaType() {
        return mediaType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(sessionId);
        dest.writeInt(eventType.ordinal());
        dest.writeInt(mediaType.ordinal());
    }

    public static final Creator<NgnInviteEventArgs> CREATOR = new Creator<NgnInviteEventArgs>() {
        @Override
        public NgnInviteEventArgs createFromParcel(Parcel in) {
            return new NgnInviteEventArgs(in.readLong(), NgnInviteEventTypes.values()[in.readInt()],
                    NgnMediaType.values()[in.readInt()]);
        }

        @Override
        public NgnInviteEventArgs[] newArray(int size) {
            return new NgnInviteEventArgs[size];
        }
    };
}
