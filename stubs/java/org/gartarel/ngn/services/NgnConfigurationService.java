// Stand-in for the SIP engine (not served): the engine's settings in a preferences file. As in
// the engine, puts go to an editor and gets read what was committed.
package org.gartarel.ngn.services;

import android.content.Context;
import android.content.SharedPreferences;

public class NgnConfigurationService implements INgnConfigurationService {
    private final SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public NgnConfigurationService(Context context) {
        prefs = context.getSharedPreferences("ngn_configuration", Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }

    @Override
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public boolean putString(String key, String value) {
        editor().putString(key, value);
        return true;
    }

    @Override
    public boolean putInt(String key, int value) {
        editor().putInt(key, value);
        return true;
    }

    @Override
    public boolean commit() {
        boolean ok = editor == null || editor.commit();
        editor = null;
        return ok;
    }
}
