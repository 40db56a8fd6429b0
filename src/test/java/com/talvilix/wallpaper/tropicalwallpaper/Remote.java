/*
 * Helpers for the tests: where courses's configuration lives in the database, the preferences
 * courses writes, and a baseline configuration that each test changes one field at a time.
 */
package com.talvilix.wallpaper.tropicalwallpaper;

import android.content.SharedPreferences;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.RuntimeEnvironment;

/** The configuration that courses reads from the database at "VC" + fines. */
class Remote {
    static DatabaseReference reference() {
        return FirebaseDatabase.getInstance().getReference("VC" + RuntimeEnvironment.getApplication().getString(R.string.fines));
    }

    /** The preferences named fines, where courses keeps its settings. */
    static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getString(R.string.fines), 0);
    }

    /**
     * Every call returns a new object, so one test's changes never reach another. fileName
     * "1500,2500" gives the waits used later: 1500 ms before the gallery's ad and 2500 ms before
     * the one behind aides.
     */
    static UserData config() {
        UserData config = new UserData();
        config.token = "admob";
        config.userId = "unit-7";
        config.installCount = 100;
        config.purchaseCount = 1;
        config.weight = 10;
        config.trialCount = 1;
        config.exploreCount = 0;
        config.mode = "AD";
        config.modeSetting = "both";
        config.developerId = "Dev";
        config.fileName = "1500,2500";
        return config;
    }
}
