package com.bellatro.kawaiipepro.models;

import java.util.ArrayList;

/**
 * The skins read from the database, in the order they were added; callers clear and sort the list
 * in place.
 */
public class FirebaseDataModel {
    /**
     * The list given out by getFirebaseMVCArrayList is this field itself, so sorting or clearing
     * it there changes the model.
     */
    private final ArrayList<FirebaseMVC> firebaseMVCArrayList = new ArrayList<>();

    public void AddDataToArrayList(String downloads, String views, int showSkinID, int downSkinID, int skinPosition) {
        firebaseMVCArrayList.add(new FirebaseMVC(downloads, views, showSkinID, downSkinID, skinPosition));
    }

    public ArrayList<FirebaseMVC> getFirebaseMVCArrayList() {
        return firebaseMVCArrayList;
    }
}
