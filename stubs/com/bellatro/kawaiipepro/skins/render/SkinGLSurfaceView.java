/*
 * Stand-in for the app's skin GLSurfaceView, which is not rebuilt here: it hands the renderer on
 * to GLSurfaceView.
 */
package com.bellatro.kawaiipepro.skins.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class SkinGLSurfaceView extends GLSurfaceView {
    public SkinGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(MinecraftSkinRenderer renderer, float density) {
        super.setRenderer(renderer);
    }
}
