/*
 * Lets an implementing type render itself as an org.json JSONObject.
 */
package com.lib.http.request2;

import org.json.JSONObject;

public interface JsonProvider {
    JSONObject toJsonObject();
}
