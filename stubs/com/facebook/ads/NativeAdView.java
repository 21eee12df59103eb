/*
 * Stand-in for the Audience Network SDK, an ad service that is not rebuilt: 
 * a native ad renders as a plain view that says it is an ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NativeAdView {
    public enum Type {
        HEIGHT_300(300);

        final int height;

        Type(int height) {
            this.height = height;
        }
    }

    /**
     * The view shows only the text Ad, never the ad's own content.
     */
    public static View render(Context context, NativeAd ad, Type type) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setHeight(Math.round(type.height * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
