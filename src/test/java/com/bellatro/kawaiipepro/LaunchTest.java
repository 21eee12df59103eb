/*
 * Drives the app from the splash screen to the skin list. The test builds the splash activity,
 * checks its ThreeBounce spinner, and polls until the splash starts MainActivity and finishes
 * itself. It then builds MainActivity from the intent the splash sent, runs the main looper, and
 * checks the action bar, the ad slot, the hidden loader, and the first and last rows of the list.
 */
package com.bellatro.kawaiipepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatro.kawaiipepro.UserInterface.MainActivity;
import com.bellatro.kawaiipepro.UserInterface.SplasScreen;
import com.github.ybq.android.spinkit.style.ThreeBounce;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the splash screen, its delay, then the skin list. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void splashOpensMainActivityWithTheSkinList() throws Exception {
        SplasScreen splash = Robolectric.buildActivity(SplasScreen.class).setup().get();
        assertTrue(((ProgressBar) splash.findViewById(R.id.spin_kit)).getIndeterminateDrawable() instanceof ThreeBounce);

        Intent next = null;
        // Polls up to 100 times at 100 ms, about 10 s, so the splash delay can run out before the
        // test gives up.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("MainActivity was not started", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash is marked finishing only a moment after it starts the next activity, hence
        // the short wait.
        Thread.sleep(100);
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Testing.idle();
        assertNotNull(main.getSupportActionBar());
        assertEquals(1, ((FrameLayout) main.findViewById(R.id.adsLayout)).getChildCount());
        assertEquals(View.GONE, main.findViewById(R.id.rotateloading).getVisibility());
        RecyclerView list = main.findViewById(R.id.recylerview);
        // 81 rows hold the 61 skins plus 20 ad rows. Row 80 is 80 - 80/4 = 60, the last skin, so
        // its title reads "Skin 61".
        assertEquals(81, list.getAdapter().getItemCount());
        assertEquals("Skin 1", Testing.rowText(list, 0, R.id.tvTitle));
        assertEquals("Skin 61", Testing.rowText(list, 80, R.id.tvTitle));
    }
}
