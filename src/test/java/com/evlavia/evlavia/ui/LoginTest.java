/*
 * Boots the Login activity under Robolectric on a phone prepared for one email and checks its
 * first screen. It verifies the three entry buttons, the prefilled email and the tutorial it
 * launches. It then checks the location that Login stores in prefs and shows on the refresh label.
 */
package com.evlavia.evlavia.ui;

import static com.evlavia.evlavia.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.evlavia.evlavia.R;
import com.evlavia.evlavia.TestSupport;
import com.evlavia.evlavia.tutorial.StartTutorial;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void startsAsOnAPhone() {
        TestSupport.preparePhone("first@example.com");
        ActivityController<Login> controller = Robolectric.buildActivity(Login.class).setup();
        Login login = controller.get();

        assertNotNull(login.findViewById(R.id.login));
        assertNotNull(login.findViewById(R.id.bloodDonation));
        assertNotNull(login.findViewById(R.id.volunteer));
        assertEquals("first@example.com", login.emailMobileField.getText().toString());
        assertEquals(StartTutorial.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        TextView location = login.findViewById(R.id.refreshLocation);
        // The location is saved after setup returns, so the test polls until "locSavedTime" is
        // non-empty; reading "latitude" before that would see the empty default.
        await(() -> !Login.prefs.getString("locSavedTime", "").isEmpty());
        assertEquals("12.97", Login.prefs.getString("latitude", ""));
        assertTrue(location.getText().toString(),
                location.getText().toString().startsWith(login.getString(R.string.refresh_loc) + " ")
                        && !location.getText().toString().endsWith("Not Available"));
        // Runs the remaining lifecycle callbacks so the activity is torn down before the next
        // test.
        controller.pause().stop().destroy();
    }
}
