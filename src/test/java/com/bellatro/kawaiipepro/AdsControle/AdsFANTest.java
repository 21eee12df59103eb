package com.bellatro.kawaiipepro.AdsControle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.bellatro.kawaiipepro.Testing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The interstitial gate of AdsFAN.ShowFullAdsFacebook. */
@RunWith(RobolectricTestRunner.class)
public class AdsFANTest {
    private int done;

    /** Calls the gate once and tells whether the interstitial was shown: onDone then waits for its close. */
    private boolean show(AdsFAN ads) {
        int before = done;
        ads.ShowFullAdsFacebook(() -> done++);
        // Before idling, onDone has run only if nothing was shown, because a shown ad closes on a
        // posted task.
        boolean shown = done == before;
        Testing.idle();
        assertEquals("onDone runs exactly once per call", before + 1, done);
        return shown;
    }

    @Test
    public void showsTheLoadedInterstitialOnEveryNthCall() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPref prefs = new SharedPref(activity);
        prefs.SaveString("InterFAN", "inter");
        // With a placement id and an interval of 3, every third call shows.
        prefs.SaveInt("nbrShowAds", 3);
        AdsFAN ads = new AdsFAN(activity);
        ads.LoadFullAdsFAN();
        Testing.idle();

        StringBuilder shown = new StringBuilder();
        for (int call = 1; call <= 9; call++) {
            shown.append(show(ads) ? 'x' : '.');
        }
        // "Ads" counts 1..9; the shown interstitial is replaced by a new load on the next call,
        // so each third call finds one ready.
        assertEquals("..x..x..x", shown.toString());
        assertEquals(10, prefs.LoadInt("Ads"));
    }

    @Test
    public void withoutAPlacementIdNothingIsShownAndOnDoneStillRuns() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdsFAN ads = new AdsFAN(activity);
        ads.LoadFullAdsFAN();
        Testing.idle();
        // No InterFAN is saved, so the id is empty, the load fails and each call runs onDone at
        // once.
        assertFalse(show(ads));
        assertFalse(show(ads));
    }
}
