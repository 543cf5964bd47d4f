// Stand-in for the sign-in SDK's graph answer.
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {
    public final JSONObject jsonObject;
    /** The error text, or null. */
    public final String error;

    public GraphResponse(JSONObject jsonObject, String error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return "{Response: graphObject: " + jsonObject + ", error: " + error + "}";
    }
}
