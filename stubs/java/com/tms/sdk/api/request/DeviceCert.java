// Stand-in for the TMS push SDK's device certificate request. No network: request() answers
// at once with success code "000" and the app and device it was given.
package com.tms.sdk.api.request;

import android.content.Context;
import android.os.Build;

import com.tms.sdk.api.APIManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCert {

    private final Context mContext;

    public DeviceCert(Context context) {
        mContext = context;
    }

    public void request(APIManager.APICallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("appPackage", mContext.getPackageName());
            json.put("device", Build.MODEL);
            json.put("os", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.response("000", json);
    }
}
