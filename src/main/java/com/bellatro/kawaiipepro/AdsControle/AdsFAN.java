/*
 * Shows Audience Network interstitial ads at a set frequency and loads banner ads, reading ad unit
 * IDs and the frequency from SharedPref. The constructor reads the frequency "nbrShowAds" and
 * initializes the SDK. Each ShowFullAdsFacebook call uses the persisted counter "Ads" to decide
 * whether to show a loaded interstitial, starts a new load when none is held, and then increments
 * the counter. The caller's ActionListener is notified right away when nothing is shown, or from
 * the dismissal callback when an ad was shown.
 */
package com.bellatro.kawaiipepro.AdsControle;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class AdsFAN {
    private Context context;
    private InterstitialAd interstitialAd;
    SharedPref sharedPref;
    /**
     * Read only once, in the constructor, so a frequency saved later by AdsJson applies only to
     * new instances; it must be nonzero because ShowFullAdsFacebook takes a modulo by it.
     */
    int ShowAds;
    /**
     * Replaced on every ShowFullAdsFacebook call, so a dismissal notifies the most recent caller.
     */
    ActionListener mlistener;
    public AdsFAN(Context context) {
        this.context=context;
        sharedPref=new SharedPref(context);
        ShowAds=sharedPref.LoadInt("nbrShowAds");
        AudienceNetworkAds.initialize(context);
    }
    public void LoadFullAdsFAN(){
        Log.d("AdsTest","TRY TO LOAD INTERINTER");

        // The unit ID is whatever AdsJson stored under "InterFAN", or an empty string if nothing
        // has been saved yet.
        interstitialAd = new InterstitialAd(context, new SharedPref(context).LoadString("InterFAN"));
        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (mlistener != null) {
                    mlistener.onDone();
                }
                // Dropping the shown ad makes the next ShowFullAdsFacebook call start a fresh
                // load.
                interstitialAd=null;
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback; clearing the field has the next ShowFullAdsFacebook call load again.
                Log.d("AdsTest","INTER IS FAILED");
                interstitialAd=null;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed

                Log.d("AdsTest","INTER IS READY");

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

    }

    public void ShowFullAdsFacebook(ActionListener listener){
        mlistener=listener;
        // Example with ShowAds 3 and the counter starting at its default of 1: calls see 1, 2, 3,
        // 4… and only the third, sixth and so on try to show an ad.
        if (sharedPref.LoadInt("Ads")%ShowAds==0){
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }else {
            Log.d("AdsTest","not show");
            if (listener != null) {
                listener.onDone();
            }
        }}
        else {
            Log.d("AdsTest","not show");
            if (listener != null) {
                listener.onDone();
            }
        }


        // This runs after the show decision, so an ad loaded here can only serve a later call; a
        // loaded ad that was not shown is kept.
        if (interstitialAd==null){
            LoadFullAdsFAN();
        }
        Log.d("AdsTest"," "+sharedPref.LoadInt("Ads"));

        // The counter advances on every call, whether or not an ad was shown.
        sharedPref.SaveInt("Ads",sharedPref.LoadInt("Ads")+1);

    }
    public void LoadBannerFbview(FrameLayout layout){
        AdView adView = new AdView(context, new SharedPref(context).LoadString("BannerFAN"), AdSize.BANNER_HEIGHT_50);
        layout.addView(adView);
        adView.loadAd();
    }
    /**
     * Called once the caller may continue, either at once or after an interstitial is closed.
     */
    public interface ActionListener {
        void onDone();
    }
}
