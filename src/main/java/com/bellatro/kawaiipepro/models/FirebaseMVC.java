package com.bellatro.kawaiipepro.models;

/**
 * One skin: its counts as the database stores them (text), its thumbnail and skin drawables, and
 * its index among the database's children.
 */
public class FirebaseMVC {
    public String downStr;
    public String viewStr;
    public int showSkinID;
    public int downSkinID;
    public int skinPosition;

    public FirebaseMVC(String downStr, String viewStr, int showSkinID, int downSkinID, int skinPosition) {
        this.downStr = downStr;
        this.viewStr = viewStr;
        this.showSkinID = showSkinID;
        this.downSkinID = downSkinID;
        this.skinPosition = skinPosition;
    }

    /**
     * Parses the stored text on every call; text that is not an int, or null, throws
     * NumberFormatException.
     */
    public int getDownStr() {
        return Integer.parseInt(downStr);
    }

    /**
     * Same parse and the same failure for the view count.
     */
    public int getViewStr() {
        return Integer.parseInt(viewStr);
    }

    public int getShowSkinID() {
        return showSkinID;
    }

    public int getDownSkinID() {
        return downSkinID;
    }

    public int getSkinPosition() {
        return skinPosition;
    }
}
