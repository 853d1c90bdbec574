/*
 * Stores one flag in the private "tutorial_pref" preferences: shouldShow returns true until
 * setDontShow writes false, which then lasts across launches.
 */
package com.pridebex.mrdon;

import android.content.Context;
import android.content.SharedPreferences;

public class TutorialManager {

    private final SharedPreferences pref;

    public TutorialManager(Context context) {
        pref = context.getSharedPreferences("tutorial_pref", Context.MODE_PRIVATE);
    }

    public boolean shouldShow() {
        return pref.getBoolean("show_tutorial", true);
    }

    public void setDontShow() {
        pref.edit().putBoolean("show_tutorial", false).apply();
    }
}
