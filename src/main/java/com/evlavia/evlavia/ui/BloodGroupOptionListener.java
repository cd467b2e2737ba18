/*
 * Bridges a list dialog to the Registration screen, writing the choice into both its bloodGroup
 * state and its visible field, so the stored value and the display agree after every pick.
 */
package com.evlavia.evlavia.ui;

import android.content.DialogInterface;

/**
 * Stores options[which] as the blood group and shows it in the field.
 */
class BloodGroupOptionListener implements DialogInterface.OnClickListener {

    final Registration registration;
    /**
     * Must be the same array, in the same order, that the dialog shows, or which points at another
     * group or past the end.
     */
    final String[] options;

    BloodGroupOptionListener(Registration registration, String[] options) {
        this.registration = registration;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        registration.bloodGroup = options[which];
        registration.bloodGroupField.setText(registration.bloodGroup);
    }
}
