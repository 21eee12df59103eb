/*
 * Stand-in for the Audience Network SDK, an ad service that is not rebuilt: 
 * with a placement id it loads as many native ads as asked for; with an empty id the load fails.
 * Callbacks come on the main thread.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
    private final String placementId;
    private final int adsRequested;
    private final List<NativeAd> ads = new ArrayList<>();
    private Listener listener;
    private int next;

    public NativeAdsManager(Context context, String placementId, int adsRequested) {
        this.placementId = placementId;
        this.adsRequested = adsRequested;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onAdError(new AdError("No placement id"));
                return;
            }
            // Always makes every ad asked for; the SDK may deliver fewer.
            for (int i = 0; i < adsRequested; i++) {
                ads.add(new NativeAd());
            }
            listener.onAdsLoaded();
        });
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    /** The loaded ads in turn, starting again after the last. */
    public NativeAd nextNativeAd() {
        return ads.isEmpty() ? null : ads.get(next++ % ads.size());
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
