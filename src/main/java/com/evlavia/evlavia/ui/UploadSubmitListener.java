package com.evlavia.evlavia.ui;

import android.content.DialogInterface;

class UploadSubmitListener implements DialogInterface.OnClickListener {
    final Upload upload;
    final String value;

    UploadSubmitListener(Upload upload, String value) {
        this.upload = upload;
        this.value = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes the value fixed at construction, not anything chosen in the dialog.
        upload.requestCameraPermission(value);
    }
}
