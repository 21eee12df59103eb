/*
 * Splash screen with a bouncing-dots spinner. It starts the ad-configuration fetch, initializes
 * Audience Network, and after a five-second wait on a background thread opens MainActivity and
 * finishes itself. Finishing happens in a finally block, so it runs whether the wait completes or
 * is interrupted.
 */
package com.bellatro.kawaiipepro.UserInterface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.facebook.ads.AudienceNetworkAds;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.bellatro.kawaiipepro.AdsControle.AdsJson;
import com.bellatro.kawaiipepro.R;

public class SplasScreen extends Activity
{
    Thread splashThread;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splas_screen);

        ProgressBar progressBar = findViewById(R.id.spin_kit);
        Sprite threeBounce = new ThreeBounce();
        progressBar.setIndeterminateDrawable(threeBounce);



        // The constructor starts the request, and results are saved whenever the response arrives;
        // this may be after MainActivity has already built its AdsFAN.
        new AdsJson(this);
        AudienceNetworkAds.initialize(this);
        splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    // The wait runs off the main thread, so the spinner keeps animating.
                    sleep(5000);
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Runs after the start or after an interrupt, so the splash always closes
                    // itself.
                    finish();
                }
            }
        };
        splashThread.start();

    }

    @Override
    protected void onDestroy()
    {
        // Leaving the splash before the delay ends interrupts the wait, so MainActivity is not started.
        splashThread.interrupt();
        super.onDestroy();
    }
}
