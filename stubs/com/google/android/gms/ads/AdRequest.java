// Stand-in for AdMob's AdRequest (com.google.android.gms.ads), which no registry here serves: a
// plain request for the AdView stand-in. Called members only.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            // Always returns an empty request; nothing set on the builder reaches it.
            return new AdRequest();
        }
    }
}
