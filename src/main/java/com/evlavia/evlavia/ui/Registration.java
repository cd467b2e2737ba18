/*
 * Shows a profile form prefilled from the launching intent's extras and sends it on for
 * registration. onCreate binds the views and click listeners, then fills the fields. Clicks open
 * pick-list dialogs for gender and blood group, a date picker for date of birth, or the camera
 * activity, whose returned photo is shown in both image views. submit reads the fields and the
 * stored location, validates them in a fixed order, turns a new photo into a Base64 data URI, and
 * starts an email check whose reply goes to EmailCheckCallback. The dialog listeners and callbacks
 * are separate classes handed this activity; they can reach its package-visible fields and final
 * methods such as setDateText and requestCameraPermission.
 */
package com.evlavia.evlavia.ui;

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
import android.widget.Toast;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.picasso.Picasso;
import com.evlavia.evlavia.R;
import com.evlavia.evlavia.adapter.ApiClient;
import com.evlavia.evlavia.interfaces.RetrofitApi;
import com.evlavia.evlavia.square_camera.BitmapUtils;
import com.evlavia.evlavia.square_camera.CameraActivity;
import com.evlavia.evlavia.util.ImageEncoder;

import java.io.FileNotFoundException;
import java.util.Calendar;

public class Registration extends AppCompatActivity implements View.OnClickListener {
    private ImageView profilePicture;
    private ImageView profileBackground;
    private ImageView cameraButton;
    private MaterialEditText nameField;
    private MaterialEditText emailField;
    MaterialEditText genderField;
    MaterialEditText bloodGroupField;
    private MaterialEditText dobField;
    private MaterialEditText mobileField;
    private String email;
    private Button registerButton;
    private Point screenSize;
    /**
     * True from a camera result until a successful encode in submit; tells submit whether
     * imagePath is still a file path that needs encoding.
     */
    private boolean hasPhoto;
    private LinearLayout emailLayout;
    private LinearLayout genderLayout;
    private LinearLayout bloodGroupLayout;
    private LinearLayout dobLayout;
    String gender = "";
    String bloodGroup = "";
    String dob = "";
    /**
     * Empty, a file path from the camera, or, after submit, a data URI holding the encoded image.
     */
    String imagePath = "";
    private Context context;
    private Calendar calendar;
    /**
     * Date the picker opens at; month keeps Calendar's zero-based value.
     */
    private int year, month, day;
    private SharedPreferences prefs;

    /**
     * Set by submit just before the email check; extraInfo is always set to an empty string there.
     */
    String name, emailText, mobile, latitude, longitude, extraInfo;
    ProgressWheel progressWheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        initViews();
        // Runs after initViews has called initDate, so the dob extra overwrites today's date
        // placed in the field.
        fillFromIntent();
    }

    private void initViews() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        context = this;
        profilePicture = (ImageView) findViewById(R.id.profile_picture);
        profileBackground = (ImageView) findViewById(R.id.profile_picture_bg);
        cameraButton = (ImageView) findViewById(R.id.camera_launch);
        registerButton = (Button) findViewById(R.id.register_me);
        nameField = (MaterialEditText) findViewById(R.id.name_reg);
        emailField = (MaterialEditText) findViewById(R.id.email_reg);
        genderField = (MaterialEditText) findViewById(R.id.gender_reg);
        bloodGroupField = (MaterialEditText) findViewById(R.id.bg_reg);
        dobField = (MaterialEditText) findViewById(R.id.dob_reg);
        mobileField = (MaterialEditText) findViewById(R.id.mobile_reg);
        emailLayout = (LinearLayout) findViewById(R.id.emailLayout_reg);
        genderLayout = (LinearLayout) findViewById(R.id.genderLayout_reg);
        bloodGroupLayout = (LinearLayout) findViewById(R.id.bgLayout_reg);
        dobLayout = (LinearLayout) findViewById(R.id.dobLayout_reg);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel_reg);

        // The screen width is kept so a camera photo can be decoded at that size.
        Display display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);

        emailLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        bloodGroupLayout.setOnClickListener(this);
        dobLayout.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        initDate();
    }

    private void fillFromIntent(){
        hasPhoto  =false;
        nameField.setText(getIntent().getExtras().getString("name"));
        emailField.setText(getIntent().getExtras().getString("email"));
        genderField.setText(getIntent().getExtras().getString("gender"));
        mobileField.setText(getIntent().getExtras().getString("mobile"));
        dobField.setText(getIntent().getExtras().getString("dob"));
        bloodGroupField.setText(getIntent().getExtras().getString("bloodgroup"));
        // A profile without a photo keeps the place holder, since Picasso rejects an empty path.
        if (getIntent().getExtras().getString("image").trim().isEmpty()) {
            return;
        }
        // The same URL is loaded twice, once into the avatar and once into the background behind
        // it.
        Picasso.with(context).load(getIntent().getExtras().getString("image").trim())
                .placeholder(R.drawable.evlavia_place_holder)
                .error(R.drawable.evlavia_logo)
                .into(profilePicture);
        Picasso.with(context).load(getIntent().getExtras().getString("image").trim())
                .placeholder(R.drawable.evlavia_place_holder)
                .error(R.drawable.evlavia_logo)
                .into(profileBackground);
    }

    private void showGenderDialog() {
        String[] genders = new String[] {
                "Male",
                "Female"
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Gender");
        // The listener is handed the same array the dialog lists, so a clicked index refers to an
        // entry of it.
        builder.setItems(genders,new GenderOptionListener(this,genders));
        // Not cancelable, so the dialog only closes through a pick, which GenderOptionListener
        // handles.
        builder.setCancelable(false);
        builder.show();
    }

    private void showBloodGroupDialog() {
        String[] bloodGroups = new String[] {
                "A+",
                "A-",
                "B+",
                "B-",
                "AB+",
                "AB-",
                "O+",
                "O-"
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Blood Group");
        builder.setItems(bloodGroups, new BloodGroupOptionListener(this,bloodGroups));
        // Not cancelable; BloodGroupOptionListener receives the chosen group.
        builder.setCancelable(false);
        builder.show();
    }

    private void initDate() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so one is added for display; a January index of 0 is shown
        // as 1.
        setDateText(year, month + 1, day);
    }

    public void setDate(View v) {
        // 999 is the id that onCreateDialog maps to the date picker.
        showDialog(999);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 999:
                // Opens at the stored year, month and day, with month still zero-based as
                // DatePickerDialog expects.
                return new DatePickerDialog(this, dateListener, year, month, day);
        }
        // Any other id yields no dialog.
        return null;
    }

    /**
     * Created with the field initializers, before onCreate runs, so it already exists when the
     * picker is first shown.
     */
    private DatePickerDialog.OnDateSetListener dateListener = new DateSetListener(this);

    final void setDateText(int year, int month, int day){
        // Builds day/month/year without zero padding; day 7 and month 3 give "7/3/" followed by
        // the year.
        dobField.setText(new StringBuilder().append(day).append("/")
                .append(month).append("/").append(year));
        // dob is read back from the field so it matches what the field shows.
        dob = dobField.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // emailLayout is also registered in initViews but has no case here, so clicks on it do
        // nothing.
        switch (v.getId()) {
            case R.id.camera_launch:
                openCamera();
                break;
            case R.id.genderLayout_reg:
                showGenderDialog();
                break;
            case R.id.bgLayout_reg:
                showBloodGroupDialog();
                break;
            case R.id.dobLayout_reg:
                showDialog(999);
                break;
            case R.id.register_me:
                submit();
                break;
        }
    }

    public void requestForCameraPermission(View v) {
        // Requests the camera permission only when it is not already granted; when the platform
        // reports the user has turned it down before, a rationale dialog comes first.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CAMERA)) {
                showPermissionRationale("The camera is needed to take the photo.", Manifest.permission.CAMERA);
            } else {
                requestCameraPermission(Manifest.permission.CAMERA);
            }
        } else {
            openCamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            // 1 is the request code used by requestCameraPermission.
            case 1: {
                // Exactly one result is expected because a single permission is requested; an
                // empty array, as from a cancelled request, counts as denied.
                boolean granted = grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (granted) {
                    openCamera();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 0 is the request code openCamera uses for CameraActivity.
            if (requestCode == 0) {
                Uri imageUri = data.getData();
                hasPhoto = true;
                imagePath = imageUri.getPath();
                // The screen width is passed for both bounds, giving a square target as wide as
                // the screen.
                Bitmap imageBitmap = BitmapUtils.decodeScaledBitmap(imageUri.getPath(), screenSize.x, screenSize.x);
                profilePicture.setImageBitmap(imageBitmap);
                profileBackground.setImageBitmap(imageBitmap);
                profileBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The background shows the same photo at 30% opacity.
                profileBackground.setAlpha(0.3f);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showPermissionRationale(String message, final String permission){
        new AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton("Ok", new RegistrationPermissionRationaleListener(this, permission))
        .setNegativeButton("Cancel", new NoOpDialogListener(this))
        .create().show();
    }

    final void requestCameraPermission(String permission) {
        // Request code 1 ties the answer to the matching case in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
    }

    private void openCamera() {
        try {
            startActivityForResult(new Intent(this,
                    CameraActivity.class), 0);
        } catch (Exception e) {}
    }

    private void submit() {
        name = nameField.getText().toString();
        mobile = mobileField.getText().toString();
        // Location comes from preferences, not from a live reading; missing keys give empty
        // strings.
        latitude = prefs.getString("latitude","");
        longitude = prefs.getString("longitude","");
        gender = genderField.getText().toString();
        bloodGroup = bloodGroupField.getText().toString();
        dob = dobField.getText().toString();
        extraInfo = "";
        emailText = emailField.getText().toString();

        // Checks run in this order and stop at the first failure, so only the first failing field
        // gets an error on each submit. The name must be non-blank and at least 4 characters,
        // counted before trimming.
        if (name.trim().equals("") || name.length()<4) {
            nameField.setError("Enter your name - Min 4 chars");
        } else if(mobile.trim().equals("")) {
            mobileField.setError("Enter your mobile number");
        } else if(gender.trim().equals("")) {
            genderField.setError("Enter your gender");
        } else if(bloodGroup.trim().equals("")) {
            bloodGroupField.setError("Enter your blood group");
        } else if(dob.trim().equals("")) {
            dobField.setError("Enter your date of birth");
        } else {
            // Otherwise imagePath is left as it is, empty if no photo was taken in this activity.
            if(hasPhoto) {
                try{
                    // From here imagePath holds the data URI, not the file path, so the flag is
                    // cleared and a later submit sends the data URI as it is.
                    String encImage = ImageEncoder.getInstance(context).encodeToBase64(imagePath);
                    encImage = "data:image/png;base64," + encImage;
                    imagePath = encImage;
                    hasPhoto = false;
                }catch (FileNotFoundException e){
                    e.printStackTrace();
                    Toast.makeText(this, "Upload your photo", Toast.LENGTH_SHORT).show();
                    return;
                } catch (NullPointerException e){
                    e.printStackTrace();
                    Toast.makeText(this,"Upload your photo",Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // The wheel is shown only once validation and encoding have passed.
            progressWheel.setVisibility(View.VISIBLE);
            Toast.makeText(this, ""+imagePath,Toast.LENGTH_SHORT).show();

            // email is read again into its own private field and that value is what the check
            // receives.
            email = emailField.getText().toString();
            RetrofitApi registerApi = ApiClient.getApi();
            // Registration goes on only through EmailCheckCallback; this method returns right
            // after enqueueing.
            registerApi.getEmailCheck(email,"","").enqueue(new EmailCheckCallback(this));
        }
    }
}
