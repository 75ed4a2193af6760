// Stand-in for AdMob's banner view (com.google.android.gms.ads.AdView), which no registry here
// serves and which is not rebuilt: a plain View that a layout can hold, logging each call. No ad
// is fetched or shown. Called members only.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private static final String TAG = "AdView";

    /**
     * Only the layout constructor exists, unlike the real view.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The request is ignored; the real view fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
        Log.i(TAG, "loadAd");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    /**
     * Only logs; the real view releases its ad resources here.
     */
    public void destroy() {
        Log.i(TAG, "destroy");
    }
}
