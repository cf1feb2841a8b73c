// Stand-in for the Google Mobile Ads SDK's AdManagerAdRequest: an empty request, as no ad service is rebuilt.
package com.google.android.gms.ads.admanager;

public class AdManagerAdRequest {

    private AdManagerAdRequest() {
    }

    public static class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
