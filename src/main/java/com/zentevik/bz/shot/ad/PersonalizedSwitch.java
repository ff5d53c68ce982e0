// Stand-in for the ad service's personalised-recommendation switch (no ad SDK in this build): the
// user's choice, kept in the app's settings.
package com.zentevik.bz.shot.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentevik.bz.shot.App;

public final class PersonalizedSwitch {
    private PersonalizedSwitch() {
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("ad_settings", Context.MODE_PRIVATE);
    }

    public static boolean isPersonalized() {
        // Until the user makes a choice, personalised recommendations count as on.
        return prefs().getBoolean("personalized", true);
    }

    public static void setPersonalized(boolean on) {
        // apply() writes to disk in the background, but the next isPersonalized() already reads
        // the new value.
        prefs().edit().putBoolean("personalized", on).apply();
    }
}
