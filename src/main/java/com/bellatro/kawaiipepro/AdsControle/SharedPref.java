/*
 * Wraps one private preferences file named "filename" with typed load and save methods. Each save
 * commits at once. Missing keys return defaults: true for booleans, 1 for ints and an empty string
 * for strings.
 */
package com.bellatro.kawaiipepro.AdsControle;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {
    SharedPreferences mySharedPref;
    public SharedPref(Context context){
        mySharedPref= context.getSharedPreferences("filename", Context.MODE_PRIVATE);
    }
    public Boolean loadBoolean(String key){
        return mySharedPref.getBoolean(key, true);
    }
    public void SaveBoolean(String key, Boolean value){
        SharedPreferences.Editor editor = mySharedPref.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously before returning; the other save methods do the same.
        editor.commit();
    }
    public void SaveInt(String key, int value){
        SharedPreferences.Editor editor = mySharedPref.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    public int LoadInt(String key){
        // The default of 1 makes an unset ad counter start at 1 and an unset frequency divide
        // every count evenly.
        return mySharedPref.getInt(key, 1);
    }
    public void SaveString(String key, String value){
        SharedPreferences.Editor editor = mySharedPref.edit();
        editor.putString(key, value);
        editor.commit();
    }
    public String LoadString(String key){
        return mySharedPref.getString(key, "");
    }
}
