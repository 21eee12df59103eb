/*
 * Stand-in for the Audience Network SDK, an ad service that is not rebuilt: 
 * initializing it does nothing.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing here, unlike the SDK.
     */
    public static void initialize(Context context) {
    }
}
