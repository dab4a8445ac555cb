package com.velvolio.szsports.myfun.oaid;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects the device's advertising ids. The OAID comes from the vendor's id service, which this
 * build does not carry, so "oaid" is empty until a service hands one to OnValidId.
 */
public class MiIdHelper implements AppIdsUpdater {

    private final JSONObject ids = new JSONObject();

    public JSONObject getDeviceIds(Context context) {
        if (!ids.has("oaid")) {
            try {
                ids.put("oaid", "");
            } catch (JSONException ignored) {
            }
        }
        return ids;
    }

    @Override
    public void OnValidId(JSONObject valid) {
        try {
            ids.put("oaid", valid.optString("oaid", ""));
        } catch (JSONException ignored) {
        }
    }
}
