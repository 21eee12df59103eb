/*
 * Checks MainActivity's skin list and the actions it offers. Before each test a native ad id is
 * saved, the activity is built and the main looper is run. Each row is compared with
 * main.firebaseDataModel's list, where every fourth row is an ad. The tests cover the 3D view,
 * downloads with and without storage permission, the drawer's sorting, its reload and its links.
 * Rows are reached through Testing.row, which scrolls to a row and lays out the list so its holder
 * exists.
 */
package com.bellatro.kawaiipepro.UserInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellatro.kawaiipepro.AdsControle.SharedPref;
import com.bellatro.kawaiipepro.R;
import com.bellatro.kawaiipepro.Testing;
import com.bellatro.kawaiipepro.models.FirebaseMVC;
import com.facebook.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

/** The skin list of MainActivity, with native ads between the skins. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void open() {
        // The native placement id is stored before the activity is created, so the ad rows get an
        // id to load.
        new SharedPref(RuntimeEnvironment.getApplication()).SaveString("NativeFAN", "native");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Testing.idle();
        list = main.findViewById(R.id.recylerview);
    }

    @After
    public void close() {
        // Some tests destroy the activity themselves, so it is torn down here only when it is
        // still alive.
        if (!main.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Checks that a row shows the skin at its index in the list (the row less the ad rows above it), or an ad. */
    private void assertRow(int position) {
        View row = Testing.row(list, position);
        // Rows 3, 7, 11 and so on, where position % 4 == 3, hold an ad whose first child shows the
        // text "Ad".
        if (position % 4 == 3) {
            View ad = ((LinearLayout) row.findViewById(R.id.adContainer)).getChildAt(0);
            assertEquals("Ad", ((TextView) ad).getText().toString());
            return;
        }
        // Each row index drops one for every four rows before it. Position 5 gives 5 - 1 = 4, and
        // position 80 gives 80 - 20 = 60, the last of the 61 skins.
        FirebaseMVC skin = main.firebaseDataModel.getFirebaseMVCArrayList().get(position - position / 4);
        assertEquals("Skin " + (skin.skinPosition + 1), text(row, R.id.tvTitle));
        assertEquals(skin.downStr + " Downloads", text(row, R.id.tvDownload));
        assertEquals(skin.viewStr + " Views", text(row, R.id.tvView));
        int thumbnail = shadowOf(((ImageView) row.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId();
        // The thumbnail must come from the drawable named "a" followed by the skin's index.
        assertEquals(main.getResources().getIdentifier("a" + skin.skinPosition, "drawable", main.getPackageName()), thumbnail);
    }

    /** Where a download writes the skin. */
    private static File savedFile(FirebaseMVC skin) {
        return new File(Environment.getExternalStorageDirectory(), "Kawaii Skins/Skin" + skin.skinPosition + ".PNG");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEverySkinWithAnAdOnEveryFourthRow() {
        assertEquals(61, main.firebaseDataModel.getFirebaseMVCArrayList().size());
        assertEquals(81, list.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.rotateloading).getVisibility());
        for (int position = 0; position < 81; position++) {
            assertRow(position);
        }
        // The second, backward pass rebinds rows that were recycled on the way down, so stale
        // binding would also show.
        for (int position = 80; position >= 0; position--) {
            assertRow(position);
        }
    }

    @Test
    public void rowImageOpensThe3DViewThatCountsAViewAndGoesBackToItsRow() {
        // Row 40 holds skin index 30, after the ten ad rows above it.
        Testing.row(list, 40).findViewById(R.id.imageView).performClick();
        Testing.idle();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The 3D view is started for a result with request code 21. Its extras carry the "b"
        // drawable and skin index 30 under both POS and POS_ORGI.
        assertEquals(21, started.requestCode);
        Intent intent = started.intent;
        assertEquals(SkinRenderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(main.getResources().getIdentifier("b30", "drawable", main.getPackageName()), intent.getIntExtra("SKIN_ID", 0));
        assertEquals(30, intent.getIntExtra("POS", -1));
        assertEquals(30, intent.getIntExtra("POS_ORGI", -1));

        // The view count is read before the 3D view opens, so the test can check that opening it
        // adds exactly one.
        String views = Testing.read("skin0030/views");
        controller.pause();
        SkinRenderActivity render = Robolectric.buildActivity(SkinRenderActivity.class, intent).setup().get();
        Testing.idle();
        assertEquals(String.valueOf(Integer.parseInt(views) + 1), Testing.read("skin0030/views"));
        assertTrue(((FrameLayout) render.findViewById(R.id.frameBanner)).getChildAt(0) instanceof AdView);
        Bitmap skin = BitmapFactory.decodeResource(render.getResources(), intent.getIntExtra("SKIN_ID", 0));
        // The renderer's texture must match the skin drawable passed in SKIN_ID, pixel for pixel.
        assertTrue(skin.sameAs(render.mRenderer.mTexture));

        render.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(render).getResultCode());
        // The OK result is handed back to MainActivity by hand, as it would be when the 3D view
        // closes.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(render).getResultIntent());
        Testing.row(list, 0);
        controller.resume();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // After resuming and laying out again, the holder for adapter position 30 must exist.
        assertTrue(list.findViewHolderForAdapterPosition(30) != null);
        // The list kept listening while the 3D view was open, so the row shows the new count.
        assertEquals((Integer.parseInt(views) + 1) + " Views", Testing.rowText(list, 40, R.id.tvView));
    }

    @Test
    public void downloadRaisesTheCountSavesTheSkinAndToasts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        assertRow(1);
        FirebaseMVC skin = main.firebaseDataModel.getFirebaseMVCArrayList().get(1);
        int downloads = skin.getDownStr();
        File saved = savedFile(skin);
        // Any earlier file is removed so the length check below proves that this download wrote
        // the file.
        saved.delete();

        Testing.row(list, 1).findViewById(R.id.btnDownload).performClick();
        Testing.idle();

        assertEquals("Skin saved", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
        // Raising the download count updates the skin in place, so the list still holds 61
        // entries.
        assertEquals(61, main.firebaseDataModel.getFirebaseMVCArrayList().size());
        assertEquals((downloads + 1) + " Downloads", Testing.rowText(list, 1, R.id.tvDownload));

        // A file that cannot be opened is neither written nor reported as saved.
        saved.delete();
        // A directory at the file's path cannot be opened as a file, so this second download must
        // fail without a second "Skin saved" toast.
        saved.mkdir();
        Testing.row(list, 1).findViewById(R.id.btnDownload).performClick();
        Testing.idle();
        assertEquals(1, ShadowToast.shownToastCount());
        saved.delete();
    }

    @Test
    public void downloadBelowApi23SavesWithoutAsking() {
        FirebaseMVC skin = main.firebaseDataModel.getFirebaseMVCArrayList().get(0);
        File saved = savedFile(skin);
        saved.delete();
        int sdk = Build.VERSION.SDK_INT;
        // SDK 22 is below the API 23 runtime-permission model, so the download goes ahead without
        // asking. The real value is restored in finally so later tests still see it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            Testing.row(list, 0).findViewById(R.id.btnDownload).performClick();
            Testing.idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("Skin saved", ShadowToast.getTextOfLatestToast());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void downloadWithoutPermissionAsksDexterAndThenSendsToSettings() {
        Testing.row(list, 0).findViewById(R.id.btnDownload).performClick();
        Testing.idle();
        // With no permission granted, the first click opens Dexter's own activity to ask for it.
        assertEquals("com.karumi.dexter.DexterActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A second ask while the first is still open is Dexter's REQUEST_ONGOING error.
        Testing.row(list, 0).findViewById(R.id.btnDownload).performClick();
        Testing.idle();
        assertEquals("Storage permission is needed to save the skin", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void drawerSortsByViewsAndDownloadsAndHomeReloads() {
        ArrayList<FirebaseMVC> skins = main.firebaseDataModel.getFirebaseMVCArrayList();
        // Most viewed sorts the shared list in place, so the same list object is now in descending
        // view order.
        select(R.id.nav_most_view);
        for (int i = 1; i < skins.size(); i++) {
            assertTrue(skins.get(i - 1).getViewStr() >= skins.get(i).getViewStr());
        }
        assertRow(0);

        select(R.id.nav_most_download);
        for (int i = 1; i < skins.size(); i++) {
            assertTrue(skins.get(i - 1).getDownStr() >= skins.get(i).getDownStr());
        }
        // Sorting by downloads also shows the list size, 61, as a toast.
        assertEquals("61", ShadowToast.getTextOfLatestToast());
        assertRow(0);

        // Home reloads the list from the database. After the looper runs it holds the 61 skins
        // again, starting with "Skin 1".
        select(R.id.nav_home);
        Testing.idle();
        assertEquals(61, skins.size());
        assertEquals("Skin 1", Testing.rowText(list, 0, R.id.tvTitle));

        // Home replaces the listener rather than adding one, so none is left once the screen is gone.
        controller.pause().stop().destroy();
        skins.clear();
        // The current value is written back unchanged so the database fires a change event. If a
        // listener were still attached, it would refill the cleared list.
        FirebaseDatabase.getInstance().getReference("skin0000/views").setValue(Testing.read("skin0000/views"));
        Testing.idle();
        assertTrue(skins.isEmpty());
    }

    @Test
    public void drawerLinksOpenTheirAddressesAndExitFinishes() {
        // Each link item must start an ACTION_VIEW intent for its address, and exit must finish
        // the activity.
        select(R.id.nav_rateapp);
        assertView("https://play.google.com/store/apps/details?id=com.bellatro.kawaiipepro");
        select(R.id.nav_policy);
        assertView("https://sites.google.com/view/privacy-policy-studio-pro/accueil");
        select(R.id.nav_moreapp);
        assertView("https://play.google.com/store/apps/developer?id=Mods+/+Studio+Pro");
        select(R.id.nav_exit);
        assertTrue(main.isFinishing());
    }

    /**
     * The item handler is called directly with the menu item, with no drawer open.
     */
    private void select(int id) {
        NavigationView drawer = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(drawer.getMenu().findItem(id));
    }

    private void assertView(String address) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(address, intent.getDataString());
    }
}
