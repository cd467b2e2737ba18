/*
 * Puts the condition picked in a list dialog into Upload's description field; setText replaces
 * whatever was typed there before.
 */
package com.evlavia.evlavia.ui;

import android.content.DialogInterface;

class UploadConditionListener implements DialogInterface.OnClickListener {
    final Upload upload;
    final String[] conditions;

    UploadConditionListener(Upload upload, String[] conditions) {
        this.upload = upload;
        this.conditions = conditions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes conditions, so they must match the list the dialog shows.
        upload.descriptionField.setText(conditions[which]);
    }
}
