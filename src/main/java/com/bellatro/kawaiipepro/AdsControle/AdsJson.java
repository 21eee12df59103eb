/*
 * Fetches the ad configuration JSON from MyConstants.urlJson and saves its values into SharedPref
 * for AdsFAN to read. The request starts from the constructor, and Volley delivers the response
 * asynchronously. Network errors are ignored, so values saved earlier stay in place.
 */
package com.bellatro.kawaiipepro.AdsControle;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bellatro.kawaiipepro.MyConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsJson {
    Context mContext;
    SharedPref sharedPref;
    String url= MyConstants.urlJson;

    public AdsJson(Context mContext) {
        this.mContext = mContext;
        sharedPref=new SharedPref(mContext);
        getMyIdsFromServers();
    }

    private void getMyIdsFromServers() {

        RequestQueue queue = Volley.newRequestQueue(mContext);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url
                ,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {


                    // Every value is read from the "Minicraft" object; a missing key throws
                    // JSONException at that point, and any saves already made before it are kept.
                    JSONObject respo=response.getJSONObject("Minicraft");

                    sharedPref.SaveString("NativeFAN",respo.getString("fb_native"));
                    sharedPref.SaveString("InterFAN",respo.getString("fb_inter"));
                    sharedPref.SaveString("BannerFAN",respo.getString("fb_banner"));
                    // MaxClick becomes the interstitial frequency that AdsFAN uses as its modulo
                    // divisor.
                    sharedPref.SaveInt("nbrShowAds",respo.getInt("MaxClick"));


                    Log.d("AdsTest",respo.getString("fb_native")+"\t maxclick to shaw Ads ");


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        queue.add(jsonObjectRequest);
    }
}
