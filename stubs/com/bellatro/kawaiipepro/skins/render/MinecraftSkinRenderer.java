/*
 * Stand-in for the app's OpenGL skin renderer, which is not rebuilt here: it keeps the skin
 * texture it is given and the character's running pose, and only clears the surface.
 */
package com.bellatro.kawaiipepro.skins.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MinecraftSkinRenderer implements GLSurfaceView.Renderer {
    public final Character mCharacter = new Character();
    public Bitmap mTexture;

    /** The boolean is the real renderer's own option; the stand-in does not use it. */
    public MinecraftSkinRenderer(Context context, int textureDrawable, boolean option) {
        mTexture = BitmapFactory.decodeResource(context.getResources(), textureDrawable);
    }

    public void updateTexture(Bitmap texture) {
        mTexture = texture;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(0, 0, 0, 0);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
    }

    public static class Character {
        public boolean mRunning;

        public void SetRunning(boolean running) {
            mRunning = running;
        }
    }
}
