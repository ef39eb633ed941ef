/*
 * Saves one string under key "state" in a private prefs file. A constructor call must come before
 * the static saveState, which uses the preferences that the constructor sets.
 */
package com.dalvovio.freethaitv.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class StateUtils {
    private static SharedPreferences preferences;

    public StateUtils(Context context) {
        preferences = context.getSharedPreferences("state", Context.MODE_PRIVATE);
    }

    public static void saveState(String state) {
        preferences.edit().putString("state", state).commit();
    }
}
