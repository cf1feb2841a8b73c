// Stand-in for the Google Mobile Ads SDK's MobileAds, which no registry here serves:
// the ad service is not rebuilt, so initialising it does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public interface OnInitializationCompleteListener {
        void onInitializationComplete(Object initializationStatus);
    }

    private MobileAds() {
    }

    public static void initialize(final Context context, final OnInitializationCompleteListener listener) {
        // no ad service to start
    }
}
