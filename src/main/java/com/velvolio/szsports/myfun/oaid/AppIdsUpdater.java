/*
 * Single-method callback interface that hands its implementers a JSONObject of ids.
 */
package com.velvolio.szsports.myfun.oaid;

import org.json.JSONObject;

public interface AppIdsUpdater {
    void OnValidId(JSONObject ids);
}
