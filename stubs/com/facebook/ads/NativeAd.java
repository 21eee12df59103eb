/*
 * Stand-in for the Audience Network SDK, an ad service that is not rebuilt: 
 * one native ad served by NativeAdsManager.
 */
package com.facebook.ads;

/**
 * unregisterView does nothing here; in the SDK it detaches the ad from its registered views.
 */
public class NativeAd implements Ad {
    public void unregisterView() {
    }
}
