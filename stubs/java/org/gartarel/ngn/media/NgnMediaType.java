// Stand-in for the SIP engine (not served).
package org.gartarel.ngn.media;

public enum NgnMediaType {
    Audio, Video, AudioVideo
}
