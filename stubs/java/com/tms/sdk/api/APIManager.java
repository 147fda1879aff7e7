/*
 * Stand-in for the TMS push SDK's APIManager: only its callback type, which the app implements.
 */
package com.tms.sdk.api;

import org.json.JSONObject;

public class APIManager {

    public interface APICallback {
        void response(String code, JSONObject json);
    }
}
