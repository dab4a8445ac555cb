// Stand-in for the SIP engine (not served): the configuration keys.
package org.gartarel.ngn.utils;

public class NgnConfigurationEntry {
    public static final String GENERAL_ENUM_DOMAIN = "GENERAL_ENUM_DOMAIN";
    public static final String NETWORK_REALM = "NETWORK_REALM";
    public static final String NETWORK_PCSCF_HOST = "NETWORK_PCSCF_HOST";
    public static final String NETWORK_PCSCF_PORT = "NETWORK_PCSCF_PORT";
    public static final String IDENTITY_IMPI = "IDENTITY_IMPI";
    public static final String IDENTITY_IMPU = "IDENTITY_IMPU";
    public static final String IDENTITY_PASSWORD = "IDENTITY_PASSWORD";
    public static final String IDENTITY_WSPORT = "IDENTITY_WSPORT";
}
