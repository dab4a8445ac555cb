// Stand-in for the SIP engine (not served).
package org.gartarel.ngn.services;

public interface INgnConfigurationService {
    String getString(String key, String defaultValue);

    int getInt(String key, int defaultValue);

    boolean putString(String key, String value);

    boolean putInt(String key, int value);

    boolean commit();
}
