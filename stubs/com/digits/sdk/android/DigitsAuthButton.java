// Stand-in for the Digits SDK's DigitsAuthButton, which is not served: a click asks for the phone
// number in a dialog, with no SMS check. A number answers success, an empty field failure.
package com.digits.sdk.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class DigitsAuthButton extends Button implements View.OnClickListener,
        DialogInterface.OnClickListener {

    AuthCallback callback;
    EditText phoneField;

    public DigitsAuthButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setCallback(AuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        phoneField = new EditText(getContext());
        phoneField.setInputType(InputType.TYPE_CLASS_PHONE);
        new AlertDialog.Builder(getContext())
                .setTitle("Phone number")
                .setView(phoneField)
                .setPositiveButton(android.R.string.ok, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final String number = phoneField.getText().toString().trim();
        if (callback == null) {
            return;
        }
        if (number.isEmpty()) {
            callback.failure(new DigitsException("No phone number entered"));
        } else {
            // This reports a session whose token is null, whereas the Digits SDK reports a session
            // carrying the token from its sign-in.
            callback.success(new DigitsSession(null), number);
        }
    }
}
