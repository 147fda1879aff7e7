/*
 * Stand-in for Google Mobile Ads (play-services-ads, not served outside Google's Maven).
 * The app shows no ads here: initialize does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
