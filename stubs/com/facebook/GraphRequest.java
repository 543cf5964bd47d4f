// Stand-in for the sign-in SDK's graph request: answers /me from the users signed in through the
// stand-in.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    /** The users the graph knows, by user id. */
    public static final Map<String, JSONObject> users = new ConcurrentHashMap<>();

    public final AccessToken accessToken;
    public final GraphJSONObjectCallback callback;
    public Bundle parameters = new Bundle();

    GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters == null ? new Bundle() : parameters;
    }

    /** Answers on the main thread. */
    public void executeAsync() {
        // The answer comes from the users map, not the network. The callback still runs later, on
        // the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = answer();
                if (callback != null) {
                    callback.onCompleted(response.jsonObject, response);
                }
            }
        });
    }

    /** The user's fields asked for (id and name when none are asked for). */
    GraphResponse answer() {
        if (accessToken == null) {
            return new GraphResponse(null, "An active access token must be used");
        }
        // Only users put in users by the sign-in page are known. An unknown id gives an error
        // response, where the SDK would ask the service.
        JSONObject user = users.get(accessToken.userId);
        if (user == null) {
            return new GraphResponse(null, "Unknown user " + accessToken.userId);
        }
        String fields = parameters.getString("fields", "id,name");
        JSONObject answer = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                String key = field.trim();
                if (user.has(key) && !user.isNull(key)) {
                    answer.put(key, user.get(key));
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null, e.toString());
        }
        return new GraphResponse(answer, null);
    }
}
