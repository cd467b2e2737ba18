/*
 * Wraps the system camera as a one-shot result. onCreate launches ACTION_IMAGE_CAPTURE, and
 * onActivityResult writes the thumbnail bitmap from the "data" extra to a PNG under getFilesDir()
 * and returns its file Uri. Every path ends in finish(). The answer is RESULT_CANCELED when no
 * camera app exists, when the user backs out or when the write fails.
 */
package com.evlavia.evlavia.square_camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo with the system camera and answers RESULT_OK with the file Uri (setData) of the
 * picture saved as a PNG in the app's files dir, or RESULT_CANCELED when there is no picture.
 */
public class CameraActivity extends Activity {

    private static final int CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the camera is already open.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE);
            } catch (ActivityNotFoundException e) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set first, so that each early way out below, a missing bitmap or an IOException, still
        // reports a cancel.
        setResult(RESULT_CANCELED);
        Bitmap photo = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        if (requestCode == CAPTURE && photo != null) {
            // The millisecond timestamp in the name keeps successive photos from overwriting each
            // other.
            File file = new File(getFilesDir(), "photo_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect here.
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            } catch (IOException e) {
                // Not saved: answers RESULT_CANCELED.
            }
        }
        finish();
    }
}
