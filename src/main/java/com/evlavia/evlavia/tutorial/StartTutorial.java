/*
 * Shows the tutorial layout and wires its done button to TutorialDoneClickListener, which records
 * the flag and finishes this activity.
 */
package com.evlavia.evlavia.tutorial;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evlavia.evlavia.R;

/**
 * Shown by Login until the user closes it with its button, which stores "isTutorialShown".
 */
public class StartTutorial extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_tutorial);
        findViewById(R.id.tutorial_done).setOnClickListener(new TutorialDoneClickListener(this));
    }
}
