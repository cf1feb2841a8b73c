// Stand-in for the Google Mobile Ads SDK's AdManagerAdView: an empty view that loads and shows no ad.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdManagerAdView extends View {

    public AdManagerAdView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request, unlike the SDK view, which fetches an ad.
     */
    public void loadAd(final AdManagerAdRequest request) {
        // no ad service to load from
    }
}
