/*
 * Stand-in for the Audience Network SDK, an ad service that is not rebuilt: 
 * a banner is a plain view of the banner's height, and loading it shows nothing more.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setMinimumHeight(Math.round(size.height * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Unlike the SDK, requests and shows no ad.
     */
    public void loadAd() {
    }
}
