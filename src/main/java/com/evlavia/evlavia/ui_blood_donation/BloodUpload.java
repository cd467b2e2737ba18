/*
 * Screen for posting a blood request, made of a title, a free-text description and a photo taken
 * through CameraActivity, sent with the saved location and user id. The photo arrives in
 * onActivityResult under request code 0, which stores its path and previews it; submitRequest
 * later reads that path, encodes the file to Base64 and enqueues the upload with
 * BloodUploadRegisterCallback. Camera permission goes through requestForCameraPermission, an
 * optional rationale dialog, and onRequestPermissionsResult under request code 1. Two tabs switch
 * the description field between an item-condition form and an ask-in-detail form.
 */
package com.evlavia.evlavia.ui_blood_donation;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.evlavia.evlavia.R;
import com.evlavia.evlavia.adapter.ApiClient;
import com.evlavia.evlavia.interfaces.RetrofitApi;
import com.evlavia.evlavia.square_camera.BitmapUtils;
import com.evlavia.evlavia.square_camera.CameraActivity;
import com.evlavia.evlavia.util.ImageEncoder;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BloodUpload extends AppCompatActivity implements View.OnClickListener {
    private MaterialEditText titleField;
    MaterialEditText descriptionField;
    private TextView toGiveText, askForText, tutorialText;
    private MaterialEditText mobileField;
    private Button registerButton;
    private ImageView profileImage, profileImageBg, cameraButton;
    /**
     * Holds the file path returned by CameraActivity; submitRequest encodes that file on each
     * submit. It stays null until a photo returns.
     */
    private String imagePath;
    private ProgressWheel progressWheel;
    private Context context;
    /**
     * Screen size in pixels; its width sets both target dimensions when the captured photo is
     * decoded.
     */
    private Point screenSize;
    /**
     * 1 after the "to give" tab and 2 after the "ask for" tab; initViews starts it at 2.
     */
    private int mode = 1;
    private LinearLayout descriptionLayout;
    private SharedPreferences preferences;
    /**
     * Filled from the form and the preferences at the start of each submitRequest.
     */
    private String title, latitude, longitude, dateTime, userId, description;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_blood);
        initViews();
    }

    private void initViews() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = this;
        profileImage = (ImageView) findViewById(R.id.profile_picture);
        profileImageBg = (ImageView) findViewById(R.id.profile_picture_bg);
        cameraButton = (ImageView) findViewById(R.id.camera_launch);
        registerButton = (Button) findViewById(R.id.register_me);
        titleField = (MaterialEditText) findViewById(R.id.name_reg);
        descriptionField = (MaterialEditText) findViewById(R.id.item_description);
        mobileField = (MaterialEditText) findViewById(R.id.mobile_reg);
        descriptionLayout = (LinearLayout) findViewById(R.id.item_description_lay);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel_reg);
        toGiveText = (TextView) findViewById(R.id.toGive);
        askForText = (TextView) findViewById(R.id.askFor);
        tutorialText = (TextView) findViewById(R.id.tutorial);

        // Read once here, and onActivityResult relies on it having been set.
        Display display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);

        descriptionLayout.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        toGiveText.setOnClickListener(this);
        askForText.setOnClickListener(this);

        // Opens in the ask form, with mode 2, its tutorial text, an editable description and the
        // description row shown.
        mode = 2;
        tutorialText.setText("Request for urgent Blood needs. \n" + "Hundreds of donors are around you.");
        descriptionField.setCursorVisible(true);
        descriptionLayout.setVisibility(View.VISIBLE);
    }

    private void showBloodGroupDialog() {
        // The dialog lists these in this order and the listener gets the same array, so a tapped
        // index refers into it.
        final String[] bloodGroups = {"A+", "A-", "B+", "B-", "AB+", "AB-", "O+", "O-"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(bloodGroups, new BloodUploadItemClickListener(this, bloodGroups));
        builder.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case matches the id of a view registered in initViews; other ids are ignored.
            case R.id.register_me:
                submitRequest();
                break;
            case R.id.camera_launch:
                openCamera();
                break;
            case R.id.item_description_lay:
                onDescriptionClicked();
                break;
            case R.id.toGive:
                // The give tab clears the text, sets the item-condition hint and label, hides the
                // cursor, shows the description row and highlights this tab.
                mode = 1;
                descriptionField.setText("");
                descriptionField.setHint("");
                descriptionField.setHint(R.string.item_condition);
                descriptionField.setFloatingLabelText("Item Condition");
                descriptionField.setCursorVisible(false);
                descriptionLayout.setVisibility(View.VISIBLE);
                toGiveText.setBackgroundColor(Color.parseColor("#2196F3"));
                toGiveText.setTextColor(Color.parseColor("#FFFFFF"));
                askForText.setBackgroundColor(Color.parseColor("#DCDCDC"));
                break;
            case R.id.askFor:
                // The ask tab clears the text, sets the ask-in-detail hint and label, shows the
                // cursor, hides the description row and highlights this tab.
                mode = 2;
                descriptionField.setText("");
                descriptionField.setHint(R.string.ask_detail);
                descriptionField.setFloatingLabelText("Ask in Detail");
                descriptionField.setCursorVisible(true);
                descriptionLayout.setVisibility(View.GONE);
                toGiveText.setBackgroundColor(Color.parseColor("#DCDCDC"));
                askForText.setBackgroundColor(Color.parseColor("#2196F3"));
                askForText.setTextColor(Color.parseColor("#FFFFFF"));
                break;
        }
    }

    private void onDescriptionClicked() {
        showBloodGroupDialog();
    }

    public void requestForCameraPermission(View view) {
        String camera = Manifest.permission.CAMERA;
        // Checks the permission first, and only when it is not granted shows a rationale or asks
        // directly.
        int permissionCheck = ContextCompat.checkSelfPermission(this, camera);
        /* Permission Not granted */
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // True when Android advises explaining the need first, typically after an earlier
            // denial.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, camera)) {
                showPermissionRationale("The camera is needed to take the photo.", camera);
            } else {
                requestCameraPermission(camera);
            }
        }
        /* Permission granted */
        else {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        switch (requestCode) {
            /* Camera Permission request */
            case 1: {
                // Granted only when exactly one result came back and it is PERMISSION_GRANTED; an
                // empty array, as after a cancelled request, counts as denied and nothing happens.
                boolean permissionStatus = grantResult.length == 1 && grantResult[grantResult.length - 1] == PackageManager.PERMISSION_GRANTED;
                /* Permission granted */
                if (permissionStatus) {
                    openCamera();
                }
            }
            break;
            default: {
                // Codes other than 1 go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResult);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK, such as a cancelled capture, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0: {
                    // Code 0 is openCamera's request; CameraActivity returns the photo's location
                    // as a URI, and only its path is kept for submitRequest.
                    Uri imageUri = data.getData();
                    imagePath = imageUri.getPath();
                    // Decoded to fit a square of screen width on each side, then shown sharp in
                    // the foreground and cropped at 30% opacity behind it.
                    Bitmap imageBitmap = BitmapUtils.decodeScaledBitmap(imageUri.getPath(), screenSize.x, screenSize.x);
                    profileImage.setImageBitmap(imageBitmap);
                    profileImageBg.setImageBitmap(imageBitmap);
                    profileImageBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    profileImageBg.setAlpha(0.3f);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showPermissionRationale(String message, final String permission) {
        // The buttons are handled by PermissionRationaleListener, which is given the permission,
        // and by BloodUploadNoOpClickListener.
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton("Ok", new PermissionRationaleListener(this, permission))
                .setNegativeButton("Cancel", new BloodUploadNoOpClickListener(this)).create().show();
    }

    /**
     * Package-visible so other classes here can call it; code 1 is the one
     * onRequestPermissionsResult handles.
     */
    final void requestCameraPermission(String permission) {
        /* Request Permission to Open Camera */
        ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
    }

    private void openCamera() {
        Intent intent = new Intent(BloodUpload.this, CameraActivity.class);
        // Request code 0 is the one onActivityResult handles.
        startActivityForResult(intent, 0);
    }

    private void submitRequest() {
        title = titleField.getText().toString();
        latitude = preferences.getString("latitude", "");
        longitude = preferences.getString("longitude", "");
        dateTime = currentDateTime();
        userId = preferences.getString("id", "");
        description = descriptionField.getText().toString();

        // Rejects a blank title or one under four characters; the length counts spaces, so "ab  "
        // passes while "abc" fails.
        if ((title.trim().equals("")) || (title.length() < 4))
            titleField.setError("Enter Title");
        else {
            String image;
            try {
                // Encodes the photo file; a FileNotFoundException or NullPointerException from
                // this step shows the same prompt to capture a photo and stops the submit.
                image = ImageEncoder.getInstance(context).encodeToBase64(imagePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "Capture related image", Toast.LENGTH_SHORT).show();
                return;
            } catch (NullPointerException e) {
                e.printStackTrace();
                Toast.makeText(this, "Capture related image", Toast.LENGTH_SHORT).show();
                return;
            }
            RetrofitApi apiService = ApiClient.getApi();
            // Sends the fields with the photo as a data URI, "data:image/png;base64," followed by
            // the encoded text; BloodUploadRegisterCallback handles the reply.
            apiService.getReqBlood(title, description,
                    dateTime, latitude, longitude, userId, "data:image/png;base64," + image)
                    .enqueue(new BloodUploadRegisterCallback(this));
        }
    }

    private String currentDateTime() {
        // Device local time, with the four-digit year first and a 24-hour clock, as the pattern
        // shows.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(new Date());
    }
}
