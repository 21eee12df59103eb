/*
 * Tests SkinRender's check for the old 64x32 layout and its conversion to 64x64. An opaque 64x32
 * bitmap is filled with values derived from each pixel's index, and both layouts are checked with
 * isOldSkin. The test then converts the bitmap and compares rectangles of pixels: the top half is
 * copied as is, and the 16x16 blocks at (0,16) and (40,16) are repeated at (16,48) and (32,48).
 */
package com.bellatro.kawaiipepro.skins.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The old 64x32 skin layout and its conversion to 64x64. */
@RunWith(RobolectricTestRunner.class)
public class SkinRenderTest {
    /**
     * Reads a width-by-height rectangle, row by row, with a stride equal to its width.
     */
    private static int[] pixels(Bitmap bitmap, int x, int y, int width, int height) {
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, x, y, width, height);
        return pixels;
    }

    @Test
    public void convertsTheOldLayoutRepeatingTheRightArmAndLeg() {
        Bitmap old = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[64 * 32];
        for (int i = 0; i < pixels.length; i++) {
            // The top byte makes each pixel opaque, and the index-based values make a misplaced
            // block show up as a mismatch.
            pixels[i] = 0xFF000000 | i * 2654435;
        }
        old.setPixels(pixels, 0, 64, 0, 0, 64, 32);
        assertTrue(SkinRender.isOldSkin(old));
        assertFalse(SkinRender.isOldSkin(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));

        Bitmap skin = SkinRender.convertSkin(old);
        assertEquals(64, skin.getWidth());
        assertEquals(64, skin.getHeight());
        assertArrayEquals(pixels, pixels(skin, 0, 0, 64, 32));
        assertArrayEquals(pixels(old, 0, 16, 16, 16), pixels(skin, 16, 48, 16, 16));
        assertArrayEquals(pixels(old, 40, 16, 16, 16), pixels(skin, 32, 48, 16, 16));
    }
}
