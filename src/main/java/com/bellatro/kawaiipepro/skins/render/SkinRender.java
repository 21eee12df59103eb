package com.bellatro.kawaiipepro.skins.render;

import android.graphics.Bitmap;

/**
 * Skin texture layouts: the old 64x32 layout has one arm and one leg, which the 64x64 layout
 * repeats as the left arm and left leg in its lower half.
 */
public class SkinRender {
    private static final int LIMB = 16;

    /**
     * Only exactly 64x32 counts as old; every other size, 64x64 included, gives false.
     */
    public static boolean isOldSkin(Bitmap skin) {
        return skin.getWidth() == 64 && skin.getHeight() == 32;
    }

    /**
     * The top 64x32 is copied as is, and the rest of the new bitmap starts fully transparent.
     */
    public static Bitmap convertSkin(Bitmap oldSkin) {
        Bitmap skin = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[64 * 32];
        oldSkin.getPixels(pixels, 0, 64, 0, 0, 64, 32);
        skin.setPixels(pixels, 0, 64, 0, 0, 64, 32);
        // Leg at (0,16) goes to (16,48) and arm at (40,16) to (32,48), each a 16x16 block.
        copyLimb(oldSkin, skin, 0, 16, 16, 48);
        copyLimb(oldSkin, skin, 40, 16, 32, 48);
        return skin;
    }

    private static void copyLimb(Bitmap from, Bitmap to, int fromX, int fromY, int toX, int toY) {
        int[] pixels = new int[LIMB * LIMB];
        from.getPixels(pixels, 0, LIMB, fromX, fromY, LIMB, LIMB);
        to.setPixels(pixels, 0, LIMB, toX, toY, LIMB, LIMB);
    }
}
