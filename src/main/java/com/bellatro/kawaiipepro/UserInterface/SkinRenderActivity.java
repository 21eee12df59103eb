/*
 * Shows one skin as a 3D model in a full-screen GL view. On opening it increments that skin's
 * "views" counter in Firebase, sets up the renderer and surface, sizes the container to half the
 * screen height, and loads the drawable passed as "SKIN_ID", converting old-format skins first.
 * The extras "POS", "POS_ORGI" and "SKIN_ID" are read without checks. On back it returns
 * "POS_ORGI" as "POS" with RESULT_OK so the list can scroll back.
 */
package com.bellatro.kawaiipepro.UserInterface;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.bellatro.kawaiipepro.AdsControle.AdsFAN;
import com.bellatro.kawaiipepro.R;
import com.bellatro.kawaiipepro.skins.render.MinecraftSkinRenderer;
import com.bellatro.kawaiipepro.skins.render.SkinGLSurfaceView;
import com.bellatro.kawaiipepro.skins.render.SkinRender;
import com.bellatro.kawaiipepro.skins.utils.ScreenSize;

public class SkinRenderActivity extends Activity
{
    FirebaseDatabase database;
    DatabaseReference myRefView;

    MinecraftSkinRenderer mRenderer;

    @Override
    public void onBackPressed()
    {


        Intent intent = new Intent();
        // Only the back path sets a result, so any other way of leaving returns no position.
        intent.putExtra("POS", getIntent().getExtras().getInt("POS_ORGI"));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        // Window features have to be requested before setContentView adds content, which is why
        // this comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        database = FirebaseDatabase.getInstance();

        int skinPosition = getIntent().getExtras().getInt("POS");
        String result = String.valueOf(skinPosition);

        // Pads to four digits: 7 gives "0007", 42 gives "0042", 123 gives "0123"; values of 10000
        // and above keep their plain digits.
        if (skinPosition < 10)
        {
            result = "000" + skinPosition;
        }
        else if (skinPosition > 9 & skinPosition < 100)
        {
            result = "00" + skinPosition;
        }
        else if (skinPosition > 99 & skinPosition < 1000)
        {
            result = "0" + skinPosition;
        }
        else if (skinPosition > 999 & skinPosition < 10000)
        {
            result = String.valueOf(skinPosition);
        }

        // For position 7 this points at "skin0007/views".
        myRefView = database.getReference("skin" + result + "/views");

        final String[] myStringViews = {null};

        // Read from the database
        myRefView.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Called once with the current value; increments the view counter.
                myStringViews[0] = snapshot.getValue(String.class);
                Log.d("ContentValues", "Value is: " + myStringViews[0]);
                if (myStringViews[0] != null) {
                    // The stored string must be a decimal number, or parseInt throws
                    // NumberFormatException.
                    int views = Integer.parseInt(myStringViews[0]);

                    myRefView.setValue(String.valueOf(views + 1));
                } else {
                    // A skin with no counter yet starts at "1".
                    myRefView.setValue("1");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Failed to read value
                Log.w("ContentValues", "Failed to read value.", error.toException());
            }
        });

        setContentView(R.layout.full_skin_render);
        FrameLayout frameLayout = findViewById(R.id.frameBanner);
        new AdsFAN(this).LoadBannerFbview(frameLayout);

        SkinGLSurfaceView glSURFACEView = findViewById(R.id.fullScreenSurfaceView);
        ConstraintLayout fullScreenLayout = findViewById(R.id.fullScreenCons);

        // Starts with the nullchar drawable; the real skin is applied at the end of onCreate
        // through setSkinBitmap.
        mRenderer = new MinecraftSkinRenderer(this, R.drawable.nullchar, false);
        // Asks for 8 bits per RGBA channel, a 16-bit depth buffer and no stencil, so the surface
        // has an alpha channel.
        glSURFACEView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        glSURFACEView.getHolder().setFormat(PixelFormat.RGBA_8888);
        // This second format call replaces RGBA_8888; together with the top Z-order, transparent
        // pixels show what lies beneath.
        glSURFACEView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        glSURFACEView.setZOrderOnTop(true);
        glSURFACEView.setRenderer(mRenderer, getResources().getDisplayMetrics().density);
        glSURFACEView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

        mRenderer.mCharacter.SetRunning(true);

        // Half the screen height, rounded: a 1920 px tall screen gives 960.
        int height = (int) Math.round(ScreenSize.getHeightPX(this) * 0.5);
        int width = Math.round(ScreenSize.getWidthPX(this));

        // The larger of the two sizes, used only in the log line below.
        int Maxvalue = height > width ? height : width;
        Log.d("ContentValues", "GLSurfaceView: Full height " + ScreenSize.getHeightPX(this) / 2);
        Log.d("ContentValues", "GLSurfaceView: Full width " + ScreenSize.getWidthPX(this));
        Log.d("ContentValues", "GLSurfaceView: height " + height);
        Log.d("ContentValues", "GLSurfaceView: width " + Maxvalue);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, // this is layout_width
                height);
        // Math.round(-0.15) is 0, so the top margin is 0.
        layoutParams.setMargins(0, (int) Math.round((-0.15)), 0, 0);
        // The container gets the full parent width and half the screen height.
        fullScreenLayout.setLayoutParams(layoutParams);

        int IDofDrawable = getIntent().getExtras().getInt("SKIN_ID");

        setSkinBitmap(CreateBitmapFromDrawable(IDofDrawable));
    }

    protected void setSkinBitmap(Bitmap b)
    {
        try
        {
            // Bitmaps that SkinRender.isOldSkin flags are converted before being uploaded as the
            // texture; any exception is printed and not rethrown.
            if (SkinRender.isOldSkin(b))
            {
                Log.d("ContentValues", "setSkinBitmap: isOldSkin");
                b = SkinRender.convertSkin(b);
            }

            this.mRenderer.updateTexture(b);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    protected Bitmap CreateBitmapFromDrawable(int ID_DRAWABLE)
    {
        // decodeResource returns null if the resource cannot be decoded as an image.
        return BitmapFactory.decodeResource(getResources(), ID_DRAWABLE);
    }
}
