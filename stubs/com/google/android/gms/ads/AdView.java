// Stand-in for the ad service's SDK, which no registry here serves: the banner fetches no ad and,
// once the SDK is initialised and an ad is requested, shows a plain placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        if (MobileAds.applicationId != null) {
            setText("Ad");
        }
    }
}
