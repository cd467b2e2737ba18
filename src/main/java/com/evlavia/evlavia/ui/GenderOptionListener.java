/*
 * Bridges a list dialog to the Registration screen, writing the picked gender into both its state
 * field and its visible text field.
 */
package com.evlavia.evlavia.ui;

import android.content.DialogInterface;

/**
 * Stores options[which] as the gender and shows it in the field.
 */
class GenderOptionListener implements DialogInterface.OnClickListener {

    final Registration registration;
    /**
     * Indexed by the dialog's which, so it must match the shown items in order and length.
     */
    final String[] options;

    GenderOptionListener(Registration registration, String[] options) {
        this.registration = registration;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        registration.gender = options[which];
        registration.genderField.setText(registration.gender);
    }
}
