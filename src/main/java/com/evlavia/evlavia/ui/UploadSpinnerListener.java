package com.evlavia.evlavia.ui;

import android.content.DialogInterface;

class UploadSpinnerListener implements DialogInterface.OnClickListener {
    final Upload upload;
    final String[] items;

    UploadSpinnerListener(Upload upload, String[] items) {
        this.upload = upload;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes items, so items must match the list the dialog shows.
        upload.descriptionField.setText(items[which]);
    }
}
