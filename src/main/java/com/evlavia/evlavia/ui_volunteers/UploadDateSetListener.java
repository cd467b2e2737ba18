/*
 * Passes the date picked in VolunteerUpload's date dialog on to updateDateField.
 */
package com.evlavia.evlavia.ui_volunteers;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Date listener for DatePickerDialog in upload volunteer requirement screen
 */

class UploadDateSetListener implements DatePickerDialog.OnDateSetListener {
    final VolunteerUpload upload;

    UploadDateSetListener(VolunteerUpload upload) {
        this.upload = upload;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // DatePicker months run from 0 to 11, so one is added. Picking the third month gives
        // monthOfYear 2, and the field shows 3.
        upload.updateDateField(year, monthOfYear + 1, dayOfMonth);
    }
}
