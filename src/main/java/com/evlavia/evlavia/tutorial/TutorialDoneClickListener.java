/*
 * Click listener for the tutorial's done button. It saves the "isTutorialShown" flag, then
 * finishes the tutorial it holds.
 */
package com.evlavia.evlavia.tutorial;

import android.preference.PreferenceManager;
import android.view.View;

/**
 * Stores that the tutorial was shown and closes it.
 */
class TutorialDoneClickListener implements View.OnClickListener {
    final StartTutorial tutorial;

    TutorialDoneClickListener(StartTutorial tutorial) {
        this.tutorial = tutorial;
    }

    @Override
    public void onClick(View v) {
        // commit() writes synchronously, so the flag is stored before finish() is called.
        PreferenceManager.getDefaultSharedPreferences(tutorial).edit()
                .putBoolean("isTutorialShown", true).commit();
        tutorial.finish();
    }
}
