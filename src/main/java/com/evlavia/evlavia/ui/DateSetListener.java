/*
 * Passes a date picked in a date picker dialog to the registration screen's setDateText, as year,
 * one-based month and day of month.
 */
package com.evlavia.evlavia.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final Registration registration;

    DateSetListener(Registration registration) {
        this.registration = registration;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based
        registration.setDateText(year, month + 1, dayOfMonth);
    }
}
