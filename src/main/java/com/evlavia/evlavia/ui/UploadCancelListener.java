/*
 * Dialog click listener that holds the Upload screen; its onClick body is empty.
 */
package com.evlavia.evlavia.ui;

import android.content.DialogInterface;

class UploadCancelListener implements DialogInterface.OnClickListener {
    final Upload upload;

    UploadCancelListener(Upload upload) {
        this.upload = upload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
