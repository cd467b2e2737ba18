package com.evlavia.evlavia.ui;

import static com.evlavia.evlavia.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.evlavia.evlavia.R;
import com.evlavia.evlavia.tutorial.StartTutorial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** A phone with the permissions granted, a Google account and a last known location. */
    static void preparePhone(String account) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(AccountManager.get(app)).addAccount(new Account(account, "com.google"));
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void startsAsOnAPhone() {
        preparePhone("first@example.com");
        ActivityController<Login> controller = Robolectric.buildActivity(Login.class).setup();
        Login login = controller.get();

        assertNotNull(login.findViewById(R.id.login));
        assertNotNull(login.findViewById(R.id.bloodDonation));
        assertNotNull(login.findViewById(R.id.volunteer));
        assertEquals("first@example.com", login.emailMobileField.getText().toString());
        assertEquals(StartTutorial.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        TextView location = login.findViewById(R.id.refreshLocation);
        await(() -> !Login.prefs.getString("locSavedTime", "").isEmpty());
        assertEquals("12.97", Login.prefs.getString("latitude", ""));
        assertTrue(location.getText().toString(),
                location.getText().toString().startsWith(login.getString(R.string.refresh_loc) + " ")
                        && !location.getText().toString().endsWith("Not Available"));
        controller.pause().stop().destroy();
    }
}
