// Stand-in for AdMob's AdRequest (an ad service: no network, no registry here serves it).
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
