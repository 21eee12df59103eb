package com.bellatro.kawaiipepro;

public class MyConstants {


    //////////////////////// ALL IMPORTANT VARIABLES ////////////////////////
    /*
    PRIVACY_POLICY = This is link of our privacy policy

    TOTAL_SKIN = This is the number Total Skin Added

    KEY_SKIN = This Number add Native Ads

    Native_Position = this is another config number for Native Ads

    MAIL = this is the contact mail address

    MORE_APP_LINK is this is the link of our other apps on google play

    */

    public static String TAG_NAME = "a";
    /**
     * "b" matches the prefix SkinAdapter uses to look up skin drawables, as in "b7".
     */
    public static final String TAG_RENDER = "b";
    /**
     * TOTAL_SKIN sizes the adapter list: SkinAdapter adds one ad slot per three skins, so 61 skins
     * give 61 + 20 = 81 rows.
     */
    public static final int TOTAL_SKIN = 61;


    /**
     * This and KEY_SKIN are not read by SkinAdapter, which uses its own constants for ad spacing.
     */
    public static final int Native_Position = 3;
    public static final int KEY_SKIN = 4;
    public static final String MAIL = "contact@mail.example";

    public static final String PRIVACY_POLICY = "https://privacy.example/policy";
    public static final String MORE_APP_LINK = "https://play.google.com/store/apps/developer?id=Example+Developer";

    //////////////////////// ALL IMPORTANT VARIABLES ////////////////////////












    // URL Of our Json file ...............................................

    public static String urlJson = "https://data.example/skins.json";

}
