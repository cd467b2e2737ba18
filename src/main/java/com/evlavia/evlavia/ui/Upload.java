/*
 * Lets the user photograph an item and post it either as a free offer or as a request. initViews
 * picks the starting mode from Home.currentPage and sets hints, labels and button text to match;
 * the two toggle buttons switch requestType and the form after that. The camera activity returns a
 * file path that is kept in imagePath and shown as a preview. submit validates the title,
 * Base64-encodes the image, and sends the form to getUploadProduct or getAskProduct depending on
 * requestType, with UploadRegisterCallback handling the reply.
 */
package com.evlavia.evlavia.ui;

import android.Manifest;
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
import com.evlavia.evlavia.Home;
import com.evlavia.evlavia.R;
import com.evlavia.evlavia.adapter.ApiClient;
import com.evlavia.evlavia.interfaces.RetrofitApi;
import com.evlavia.evlavia.square_camera.BitmapUtils;
import com.evlavia.evlavia.square_camera.CameraActivity;
import com.evlavia.evlavia.util.ImageEncoder;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Upload extends AppCompatActivity implements View.OnClickListener {
    private ImageView profilePicture;
    private ImageView profileBackground;
    private ImageView cameraButton;
    private MaterialEditText titleField;
    /**
     * In share mode its cursor is hidden and the condition dialog opens from descriptionLayout; in
     * request mode it takes free text.
     */
    MaterialEditText descriptionField;
    private MaterialEditText mobileField;
    private String title,latitude,longitude;
    private String description,time;
    private Button submitButton;
    private Point screenSize;
    private LinearLayout descriptionLayout;
    /**
     * File path of the last photo, or null until one is taken; only onActivityResult assigns it,
     * so it always holds a path and never the encoded data.
     */
    private String imagePath;
    private Context context;
    private SharedPreferences prefs;
    private ProgressWheel progressWheel;
    private String userId;
    private TextView toGiveButton,askForButton,tutorialText;

    /**
     * Starts as 1 but is overwritten in initViews from Home.currentPage, and then by the two
     * toggle buttons.
     */
    private int requestType = 1; // 1->Share Free 2->Request Now

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload);
        initViews();
    }

    private void initViews() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        context = this;
        profilePicture = (ImageView) findViewById(R.id.profile_picture);
        profileBackground = (ImageView) findViewById(R.id.profile_picture_bg);
        cameraButton = (ImageView) findViewById(R.id.camera_launch);
        submitButton = (Button) findViewById(R.id.register_me);
        titleField = (MaterialEditText) findViewById(R.id.name_reg);
        descriptionField = (MaterialEditText) findViewById(R.id.item_description);
        mobileField = (MaterialEditText) findViewById(R.id.mobile_reg);
        descriptionLayout = (LinearLayout) findViewById(R.id.item_description_lay);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel_reg);
        toGiveButton = (TextView) findViewById(R.id.toGive);
        askForButton = (TextView) findViewById(R.id.askFor);
        tutorialText = (TextView) findViewById(R.id.tutorial);

        // The screen width is kept so a camera photo can be decoded at that size.
        Display display = getWindowManager().getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);

        descriptionLayout.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        toGiveButton.setOnClickListener(this);
        askForButton.setOnClickListener(this);

        // Home filter upload item to donate
        if(Home.currentPage==0){
            requestType = 1;
            tutorialText.setText("Share Extra Food/Unused Goods/Books etc...\n" +
                    "to people near you for free.");
            submitButton.setText("Share It Free!");
        } else{
            requestType = 2;
            tutorialText.setText("Request any help regarding Goods/Food/Money etc to people. \n" +
                    "Thousands of hearts around you are ready to fulfill.");
            submitButton.setText("Request Now!");
            titleField.setHint("Request Title");
            titleField.setFloatingLabelText("Request Title");
            descriptionField.setHint("Request In Detail");
            descriptionField.setFloatingLabelText("Request In Detail");
            // Hiding the layout also removes the way into the condition dialog, which opens only
            // from a click on it.
            descriptionLayout.setVisibility(View.GONE);
        }
    }

    private void showConditionDialog() {
        final String[] conditions = new String[] {
                "Excellent",
                "Good",
                "Ok"
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // No title and cancelable. UploadConditionListener receives the picked condition.
        builder.setItems(conditions,new UploadConditionListener(this,conditions));
        builder.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_launch:
                openCamera();
                break;
            case R.id.register_me:
                submit();
                break;
            case R.id.toGive:
                selectToGive();
                break;
            case R.id.askFor:
                selectAskFor();
                break;
            case R.id.item_description_lay:
                onDescriptionLayoutClick();
                break;
        }
    }

    private void selectToGive() {
        requestType = 1;
        // Clearing the text keeps a value typed or picked in the other mode from carrying over.
        descriptionField.setText("");
        descriptionField.setHint("");
        descriptionField.setHint(R.string.item_condition);
        descriptionField.setFloatingLabelText("Item Condition");
        // The cursor is hidden in share mode and shown again by selectAskFor.
        descriptionField.setCursorVisible(false);
        descriptionLayout.setVisibility(View.VISIBLE);
        // The selected button gets a blue background with white text and the other a grey
        // background; the other's text color is left as it was.
        toGiveButton.setBackgroundColor(Color.parseColor("#2196F3"));
        toGiveButton.setTextColor(Color.parseColor("#FFFFFF"));
        askForButton.setBackgroundColor(Color.parseColor("#DCDCDC"));
    }

    private void selectAskFor() {
        requestType = 2;
        descriptionField.setText("");
        descriptionField.setHint(R.string.ask_detail);
        descriptionField.setFloatingLabelText("Ask in Detail");
        descriptionField.setCursorVisible(true);
        descriptionLayout.setVisibility(View.GONE);
        toGiveButton.setBackgroundColor(Color.parseColor("#DCDCDC"));
        askForButton.setBackgroundColor(Color.parseColor("#2196F3"));
        askForButton.setTextColor(Color.parseColor("#FFFFFF"));
    }

    private void onDescriptionLayoutClick() {
        showConditionDialog();
    }

    public void requestForCameraPermission(View v) {
        // Requests the camera permission only when it is not already granted, showing a rationale
        // dialog first when the platform reports it was turned down before.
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
                // empty array counts as denied.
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
            // 0 matches the request code in openCamera.
            if (requestCode == 0) {
                Uri imageUri = data.getData();
                // Only the path is kept here; encoding waits until submit.
                imagePath = imageUri.getPath();
                // The screen width is passed for both bounds, giving a square target as wide as
                // the screen.
                Bitmap imageBitmap = BitmapUtils.decodeScaledBitmap(imageUri.getPath(), screenSize.x, screenSize.x);
                profilePicture.setImageBitmap(imageBitmap);
                profileBackground.setImageBitmap(imageBitmap);
                profileBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
                profileBackground.setAlpha(0.3f);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showPermissionRationale(String message, final String permission){
        new AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton("Ok", new UploadPermissionRationaleListener(this,permission))
        .setNegativeButton("Cancel", new UploadCancelListener(this))
        .create().show();
    }

    final void requestCameraPermission(String permission) {
        // Request code 1 ties the answer to the matching case in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
    }

    private void openCamera() {
        startActivityForResult(new Intent(this,
                CameraActivity.class), 0);
    }

    private void submit() {
        title = titleField.getText().toString();
        // Location comes from preferences, not from a live reading; missing keys give empty
        // strings.
        latitude = prefs.getString("latitude","");
        longitude = prefs.getString("longitude","");
        // The time is taken at submit, in the device's local time zone.
        time = currentTime();
        userId = prefs.getString("id","");
        description = descriptionField.getText().toString();

        // Only the title is checked: it must be non-blank and at least 4 characters, counted
        // before trimming, so the description may be empty.
        if (title.trim().equals("") || title.length()<4) {
            titleField.setError("Enter Title");
        } else {
            String encImage;
            try{
                // encImage holds raw Base64; imagePath keeps the file for a later submit. The
                // "data:image/png;base64," prefix is added in the API call below, not stored.
                encImage = ImageEncoder.getInstance(context).encodeToBase64(imagePath);
            }catch (FileNotFoundException e){
                e.printStackTrace();
                Toast.makeText(this,"Capture related image",Toast.LENGTH_SHORT).show();
                return;
            } catch (NullPointerException e){
                e.printStackTrace();
                Toast.makeText(this,"Capture related image",Toast.LENGTH_SHORT).show();
                return;
            }

            RetrofitApi uploadApi = ApiClient.getApi();
            // Share Free or Request Now
            (requestType == 1
                    ? uploadApi.getUploadProduct(title,description,time,latitude,longitude,userId,"data:image/png;base64," + encImage)
                    : uploadApi.getAskProduct(title,description,time,latitude,longitude,userId,"data:image/png;base64," + encImage))
                    .enqueue(new UploadRegisterCallback(this));
        }
    }

    private String currentTime() {
        // A new formatter is made on each call; 24-hour local time with zero padding, so hour 9 is
        // written as "09".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }
}
