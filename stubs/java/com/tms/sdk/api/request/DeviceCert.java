/*
 * Stand-in for the TMS push SDK's device certificate request. No network: nothing is sent, so
 * no response comes.
 */
package com.tms.sdk.api.request;

import android.content.Context;

import com.tms.sdk.api.APIManager;

public class DeviceCert {

    public DeviceCert(Context context) {
    }

    public void request(APIManager.APICallback callback) {
    }
}
