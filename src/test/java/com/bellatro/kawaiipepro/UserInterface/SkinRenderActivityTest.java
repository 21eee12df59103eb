/*
 * Tests SkinRenderActivity on two cases: a skin whose view counter is not yet stored, and a skin
 * texture in the old 64x32 layout. The activity is started with an intent naming skin index 123
 * and the b0 drawable, and the main looper is run. Then the counter in the database is read and
 * the activity is handed a 64x32 bitmap.
 */
package com.bellatro.kawaiipepro.UserInterface;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;

import com.bellatro.kawaiipepro.R;
import com.bellatro.kawaiipepro.Testing;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SkinRenderActivity's branches: a view counter not yet stored, and an old 64x32 skin. */
@RunWith(RobolectricTestRunner.class)
public class SkinRenderActivityTest {
    @After
    public void removeTheNewSkinNode() {
        // The activity writes a node for skin 123, so it is removed after each test to leave the
        // database as it was.
        FirebaseDatabase.getInstance().getReference("skin0123").setValue(null);
    }

    @Test
    public void anAbsentViewCounterStartsAtOneAndAnOldSkinIsConverted() {
        // Index 123 has no stored views, so the activity must create the counter with the value
        // "1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SkinRenderActivity.class)
                .putExtra("POS", 123).putExtra("POS_ORGI", 0).putExtra("SKIN_ID", R.drawable.b0);
        SkinRenderActivity render = Robolectric.buildActivity(SkinRenderActivity.class, intent).setup().get();
        Testing.idle();
        assertEquals("1", Testing.read("skin0123/views"));

        render.setSkinBitmap(Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888));
        // A 64x32 bitmap goes through the conversion, so the renderer's texture becomes 64 pixels
        // tall.
        assertEquals(64, render.mRenderer.mTexture.getHeight());
    }
}
