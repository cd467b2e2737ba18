/*
 * Collects a new volunteer request and posts it through ApiClient along with the stored location
 * and user id. The request has a title, description, volunteer count, last date and a photo from
 * CameraActivity. onCreate wires the views and fills the date field with today's date. Later, the
 * date dialog (via UploadDateSetListener) rewrites the date text, and the camera result sets the
 * image path. The camera opens either directly or through requestForCameraPermission, whose
 * rationale dialog uses PermissionRationaleListener and CancelDialogListener. Submitting checks
 * the fields in a fixed order, base64-encodes the photo and hands the reply to
 * UploadResponseCallback.
 */
package com.evlavia.evlavia.ui_volunteers;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import com.evlavia.evlavia.square_camera.BitmapUtils;
import com.evlavia.evlavia.square_camera.CameraActivity;
import com.evlavia.evlavia.util.ImageEncoder;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Upload volunteer requirement screen
 */

@SuppressWarnings("ALL")
public class VolunteerUpload extends AppCompatActivity implements View.OnClickListener {
    private ImageView profilePicture, cameraLaunchButton, profilePictureBackground;
    /**
     * Refilled from the inputs and preferences on each submit. latitude, longitude and userId
     * become empty strings when the preferences lack them.
     */
    private String latitude, uploadTime, longitude, description, userId, title;
    private MaterialEditText titleInput, descriptionInput, countInput, dateInput;
    /**
     * year, month and dayOfMonth hold today's date from initDate, with month 0-based as Calendar
     * returns it. They seed the date dialog; picking a date does not change them. volunteersCount
     * is parsed on submit.
     */
    private int year, month, dayOfMonth, volunteersCount;
    private Context context;
    private Point displaySize;
    private int mode = 1;
    private LinearLayout dateLayout;
    private Calendar calendar;
    private String dateText = "";
    private TextView toGiveText, askForText, tutorialText;
    private ProgressWheel progressWheel;
    /**
     * Path of the last photo returned by CameraActivity. It stays null until a photo arrives, and
     * encoding a null path ends the submit with a toast.
     */
    private String imagePath;
    private Button uploadButton;
    private SharedPreferences preferences;
    /**
     * Created with the field initialiser, so it exists before onCreateDialog can build the date
     * picker.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new UploadDateSetListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_volunteer);
        // initViews must run first, because initDate writes into dateInput, which initViews looks
        // up.
        initViews();
        initDate();
    }

    private void initViews() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        context = this;
        profilePicture = (ImageView) findViewById(R.id.profile_picture);
        profilePictureBackground = (ImageView) findViewById(R.id.profile_picture_bg);
        cameraLaunchButton = (ImageView) findViewById(R.id.camera_launch);
        uploadButton =  findViewById(R.id.upload_vol);
        dateInput = (MaterialEditText) findViewById(R.id.date_vol);
        dateLayout = (LinearLayout) findViewById(R.id.dateLayout_vol);
        titleInput = (MaterialEditText) findViewById(R.id.name_vol);
        descriptionInput = (MaterialEditText) findViewById(R.id.desc_vol);
        countInput = (MaterialEditText) findViewById(R.id.count_vol);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel_reg);
        toGiveText = (TextView) findViewById(R.id.toGive);
        askForText = (TextView) findViewById(R.id.askFor);
        tutorialText = (TextView) findViewById(R.id.tutorial);
        // The screen width is kept so the captured photo can be decoded within a width-by-width
        // square in onActivityResult.
        Display display = getWindowManager().getDefaultDisplay();
        displaySize = new Point();
        display.getSize(displaySize);
        // This activity is the click handler for these views; onClick dispatches on the view id.
        cameraLaunchButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        toGiveText.setOnClickListener(this);
        askForText.setOnClickListener(this);
        mode = 2;
        tutorialText.setText("Request for volunteers around you. \nNever give up a great cause.");
        descriptionInput.setCursorVisible(true);
        dateLayout.setOnClickListener(this);
    }

    private void initDate() {
        calendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so one is added for display. For day 5 of month index 2, the
        // field reads 5/3/ followed by the year.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        updateDateField(year, month + 1, dayOfMonth);
    }

    public void setDate(View view) {
        // 999 is the id that onCreateDialog answers with the date picker.
        showDialog(999);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        // Activity.showDialog keeps the dialog it creates for an id and shows the same instance on
        // later calls. Any other id gets null.
        if (id == 999)
            return new DatePickerDialog(this, dateSetListener, year, month, dayOfMonth);
        return null;
    }

    final void updateDateField(int year, int month, int dayOfMonth) {
        // Written as day/month/year without zero padding, for example 7/9/ and the year.
        // submitVolunteerRequest rereads the field itself.
        dateInput.setText(dayOfMonth + "/" + month + "/" + year);
        dateText = dateInput.getText().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_vol:
                submitVolunteerRequest();
                break;
            case R.id.camera_launch:
                launchCamera();
                break;
            case R.id.dateLayout_vol:
                showDialog(999);
                break;
        }
    }

    public void requestForCameraPermission(View v) {
        // With the permission already granted, the camera opens at once. Otherwise, if Android
        // says a rationale should be shown, a dialog explains it and its Ok button makes the same
        // request; if not, the request is made directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA))
                showPermissionDialog("The camera is needed to take the photo.", Manifest.permission.CAMERA);
            else requestPermission(Manifest.permission.CAMERA);
        } else launchCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 1 is the one requestPermission uses. The camera opens only when exactly one result
        // came back and it was granted; a denial does nothing.
        switch (requestCode) {
            case 1: {
                boolean permitted = grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (permitted) launchCamera();
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely, including the super call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 0 comes from launchCamera. The returned Uri's path is kept for
                // encoding on submit.
                case 0:
                    Uri uri = data.getData();
                    imagePath = uri.getPath();
                    // Decoded to fit the screen width in both directions. The same bitmap fills
                    // the picture and a cropped background faded to 30 percent opacity.
                    Bitmap bitmap = BitmapUtils.decodeScaledBitmap(uri.getPath(), displaySize.x, displaySize.x);
                    profilePicture.setImageBitmap(bitmap);
                    profilePictureBackground.setImageBitmap(bitmap);
                    profilePictureBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    profilePictureBackground.setAlpha(0.3f);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showPermissionDialog(String message, String permission) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("Ok", new PermissionRationaleListener(this, permission))
                .setNegativeButton("Cancel", new CancelDialogListener(this))
                .create()
                .show();
    }

    final void requestPermission(String permission) {
        // Request code 1 routes the answer to the case 1 branch of onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
    }

    private void launchCamera() {
        Intent cam = new Intent(this, CameraActivity.class);
        // Request code 0 routes the photo to the case 0 branch of onActivityResult.
        startActivityForResult(cam, 0);
    }

    private void submitVolunteerRequest() {
        title = titleInput.getText().toString();
        latitude = preferences.getString("latitude", "");
        longitude = preferences.getString("longitude", "");
        uploadTime = currentTimestamp();
        userId = preferences.getString("id", "");
        description = descriptionInput.getText().toString();
        // An empty count becomes 0, which fails the minimum-one check below. Integer.valueOf
        // throws NumberFormatException for text that is not a whole number.
        if (!countInput.getText().toString().equals(""))
            volunteersCount = Integer.valueOf(countInput.getText().toString());
        else volunteersCount = 0;
        dateText = dateInput.getText().toString();
        // Checks run in order, and only the first failing field gets an error: title, then
        // description, then a count of at least 1, then a non-blank date. Title and description
        // must each be non-blank and at least 10 characters long, and that length counts
        // surrounding spaces. A 9-character title stops here even when every other field is valid.
        if (!title.trim().equals("") && title.length() >= 10) {
            if (!description.trim().equals("") && description.length() >= 10) {
                if (volunteersCount < 1) {
                    countInput.setError("Minimum one volunteer(s) required");
                } else if (dateText.trim().equals(""))
                    dateInput.setError("Enter last date to join as volunteer");
                else {
                    // Encodes the image at imagePath, which is kept for a later submit. Both failures
                    // toast, abort and send nothing.
                    String image;
                    try {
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
                    // The count is sent as a string, the time as the local submit timestamp, and
                    // the image as base64 behind a data:image/png;base64, prefix.
                    // UploadResponseCallback handles the reply.
                    ApiClient.getApi().getReqVolunteer(title, description, String.valueOf(volunteersCount), dateText, uploadTime, latitude, longitude, userId, "data:image/png;base64," + image).enqueue(new UploadResponseCallback(this));
                }
            } else descriptionInput.setError("Enter description in detail");
        } else titleInput.setError("Enter title");
    }

    private String currentTimestamp() {
        // Local time in yyyy-MM-dd HH:mm:ss form, the same pattern VolunteersProgramsDetail uses
        // for its join time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

}
