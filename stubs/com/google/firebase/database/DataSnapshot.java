// Stand-in for the Firebase Realtime Database's DataSnapshot (no registry here serves it):
// reads the stored JSON back into the class asked for, or null where nothing is stored.
package com.google.firebase.database;

import com.google.gson.Gson;

public class DataSnapshot {
    private final String json;

    DataSnapshot(String json) {
        this.json = json;
    }

    public <T> T getValue(Class<T> valueType) {
        // Maps with Gson, unlike Firebase.
        return json == null ? null : new Gson().fromJson(json, valueType);
    }
}
