// Stand-in for the ad service's SDK, which no registry here serves: no ad network is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    static String applicationId;

    public static void initialize(Context context, String applicationId) {
        MobileAds.applicationId = applicationId;
    }
}
