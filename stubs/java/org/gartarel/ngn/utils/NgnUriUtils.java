// Stand-in for the SIP engine (not served): SIP URIs from numbers and names.
package org.gartarel.ngn.utils;

import org.gartarel.ngn.NgnEngine;

public class NgnUriUtils {

    /**
     * A sip: or tel: URI as it is; a phone number as tel:; a name as sip:name@realm; null for
     * empty text.
     */
    public static String makeValidSipUri(String uri) {
        if (uri == null || uri.trim().isEmpty()) {
            return null;
        }
        uri = uri.trim();
        if (uri.startsWith("sip:") || uri.startsWith("sips:") || uri.startsWith("tel:")) {
            return uri;
        }
        if (uri.startsWith("+")) {
            return "tel:" + uri;
        }
        String realm = NgnEngine.getInstance().getConfigurationService()
                .getString(NgnConfigurationEntry.NETWORK_REALM, "");
        return uri.contains("@") ? "sip:" + uri : "sip:" + uri + "@" + realm;
    }

    /** The number in a tel: URI or a plain number; null otherwise. */
    public static String getValidPhoneNumber(String uri) {
        if (uri == null) {
            return null;
        }
        String n = uri.startsWith("tel:") ? uri.substring(4) : uri;
        return n.matches("\\+?[0-9*#]+") ? n : null;
    }

    /** The user part of sip:user@host (or the number of tel:). */
    public static String getDisplayName(String uri) {
        if (uri == null || uri.isEmpty()) {
            return null;
        }
        String s = uri.replaceFirst("^(sips?|tel):", "");
        int at = s.indexOf('@');
        return at >= 0 ? s.substring(0, at) : s;
    }
}
