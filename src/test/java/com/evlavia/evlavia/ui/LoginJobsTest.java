/*
 * Exercises Login against the local server, covering the first-run tutorial, the permission prompt
 * and its retry, and the account chooser. It also covers entering each part with and without a
 * saved mobile, the GPS-required guard, forgetting and re-reading the location, the share intent
 * and a negative latitude. The rest covers HTTP failures during Login and Registration's retries
 * after network and HTTP failures. setUp starts a fresh server for each test. tearDown cancels
 * Login's pollTimer so no timer from one test fires into the next, then stops the server.
 * Login.prefs is static, so tests read it once a Login has been built.
 */
package com.evlavia.evlavia.ui;

import static com.evlavia.evlavia.TestSupport.await;
import static com.evlavia.evlavia.TestSupport.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import com.evlavia.evlavia.Home;
import com.evlavia.evlavia.R;
import com.evlavia.evlavia.TestSupport;
import com.evlavia.evlavia.adapter.ApiClient;
import com.evlavia.evlavia.tutorial.StartTutorial;
import com.evlavia.evlavia.ui_blood_donation.BloodHome;
import com.evlavia.evlavia.ui_volunteers.VolunteerHome;
import com.evlavia.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    ApiServer server;
    /**
     * This is kept in a field so tearDown can cancel its timer; a test that builds a second Login
     * cancels that one itself.
     */
    Login login;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        if (login != null && login.pollTimer != null) {
            login.pollTimer.cancel();
        }
        server.stop();
    }

    /** Login started on a phone set up by preparePhone, with its location saved and the tutorial intent taken. */
    private Login startLocated(String account) throws Exception {
        TestSupport.preparePhone(account);
        login = Robolectric.buildActivity(Login.class).setup().get();
        // The location is saved after Login starts, from the last known fix, so the helper waits
        // for a non-empty latitude before the test clicks anything.
        await(() -> !Login.prefs.getString("latitude", "").isEmpty());
        // This drains the tutorial intent, or null on a later run, so startedClass sees only
        // intents the test itself causes.
        shadowOf(login).getNextStartedActivity();
        return login;
    }

    private String startedClass() {
        // peek leaves the intent queued for the get that follows; awaiting first lets the
        // email-check reply arrive and start the screen.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
    }

    private static void noLocationSource() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // With both providers disabled, Login has no fix to save, so the latitude stays empty.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    @Test
    public void tutorialOpensOnlyTheFirstTime() {
        TestSupport.preparePhone("first@example.com");
        login = Robolectric.buildActivity(Login.class).setup().get();
        Intent tutorialIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(StartTutorial.class.getName(), tutorialIntent.getComponent().getClassName());

        StartTutorial tutorial = Robolectric.buildActivity(StartTutorial.class, tutorialIntent).setup().get();
        tutorial.findViewById(R.id.tutorial_done).performClick();
        assertTrue(tutorial.isFinishing());

        Login again = Robolectric.buildActivity(Login.class).setup().get();
        // A second Login built after the done click starts nothing, so the finished tutorial is
        // remembered beyond the first Login.
        assertNull(shadowOf(again).getNextStartedActivity());
        if (again.pollTimer != null) {
            again.pollTimer.cancel();
        }
    }

    @Test
    public void refusedPermissionsOfferOkWhichAsksAgainAndCancelWhichCloses() {
        noLocationSource();
        login = Robolectric.buildActivity(Login.class).setup().get();
        // preparePhone is not called here, so nothing is granted and Login asks for all five
        // permissions at once, with request code 1.
        String[] asked = shadowOf(login).getLastRequestedPermission().requestedPermissions;
        assertEquals(1, shadowOf(login).getLastRequestedPermission().requestCode);
        assertEquals(5, asked.length);

        // A new int array is all zeros, which equals PERMISSION_GRANTED, so only the second
        // permission is refused.
        int[] answers = new int[asked.length];
        answers[1] = PackageManager.PERMISSION_DENIED;
        login.onRequestPermissionsResult(1, asked, answers);
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("All Permissions are mandatory.", shadowOf(refusal).getTitle().toString());
        // Granting the other four before OK is pressed is what lets the second request list only
        // the refused one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked[0], asked[2], asked[3], asked[4]);
        refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A condition that is already true makes await idle the main looper once, so the dialog's
        // click handler runs.
        await(() -> true);
        assertArrayEquals(new String[]{asked[1]}, shadowOf(login).getLastRequestedPermission().requestedPermissions);
        assertFalse(login.isFinishing());

        // Refusing again brings the dialog back, and Cancel then finishes Login.
        login.onRequestPermissionsResult(1, new String[]{asked[1]}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        await(() -> true);
        assertTrue(login.isFinishing());
    }

    @Test
    public void accountChooserPutsThePickedAccountInTheField() throws Exception {
        TestSupport.preparePhone("first@example.com");
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("second@example.com", "com.google"));
        login = Robolectric.buildActivity(Login.class).setup().get();
        // The first "com.google" account fills the field when Login starts.
        assertEquals("first@example.com", login.emailMobileField.getText().toString());

        login.findViewById(R.id.emailLayout).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser lists both accounts, and clickOnItem(1) picks the second one.
        assertEquals(2, chooser.getListView().getAdapter().getCount());
        shadowOf(chooser).clickOnItem(1);
        assertEquals("second@example.com", login.emailMobileField.getText().toString());
    }

    @Test
    public void eachPartChecksTheEmailKeepsTheIdAndOpens() throws Exception {
        // Registering with a mobile first means the email check finds one, so each button opens
        // its part without asking for a number.
        ApiClient.getApi().getRegister("Ann", "ann@example.com", "9876543210", "12.97", "77.59", "", "F", "O+",
                "1990-01-01", "").execute();
        startLocated("ann@example.com");
        // getEmailCheck on an existing email returns the same id, which is then compared with what
        // Login stored.
        String id = ApiClient.getApi().getEmailCheck("ann@example.com", "ann", "").execute().body().getId();

        login.findViewById(R.id.login).performClick();
        assertEquals(Home.class.getName(), startedClass());
        assertEquals(id, Login.prefs.getString("id", ""));
        assertEquals("ann@example.com", Login.prefs.getString("email", ""));
        // The same Login stays open, so the three buttons are pressed one after another, and each
        // intent is drained through startedClass.
        login.findViewById(R.id.bloodDonation).performClick();
        assertEquals(BloodHome.class.getName(), startedClass());
        login.findViewById(R.id.volunteer).performClick();
        assertEquals(VolunteerHome.class.getName(), startedClass());
    }

    @Test
    public void userWithoutMobileGivesTheNumberThenEntersThePart() throws Exception {
        startLocated("new@example.com");
        // Only Login presses the phone-number button, once the email check finds no mobile.
        assertEquals(View.GONE, login.authButton.getVisibility());
        login.findViewById(R.id.bloodDonation).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog phone = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Phone number", shadowOf(phone).getTitle().toString());
        ((EditText) shadowOf(phone).getView()).setText("9876543210");
        // BloodHome opening, and the mobile the server then returns for the email, together show
        // that the number update reached the server.
        phone.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(BloodHome.class.getName(), startedClass());
        assertEquals("9876543210",
                ApiClient.getApi().getEmailCheck("new@example.com", "new", "").execute().body().getMobile());
    }

    @Test
    public void withoutSavedLocationTheButtonsOnlySayGpsIsRequired() {
        TestSupport.preparePhone("first@example.com");
        noLocationSource();
        login = Robolectric.buildActivity(Login.class).setup().get();
        shadowOf(login).getNextStartedActivity();
        login.findViewById(R.id.volunteer).performClick();
        // The click neither starts a screen nor stores an id, because no location was ever saved.
        assertEquals("GPS required for local results.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", Login.prefs.getString("id", ""));
    }

    @Test
    public void refreshLocationForgetsAndPollsAgain() throws Exception {
        startLocated("first@example.com");
        login.findViewById(R.id.refreshLocation).performClick();
        // The saved latitude is cleared before Login restarts itself, so the new Login has to read
        // a fresh fix.
        assertEquals("", Login.prefs.getString("latitude", ""));
        assertTrue(login.isFinishing());

        Intent restart = shadowOf(login).getNextStartedActivity();
        assertEquals(Login.class.getName(), restart.getComponent().getClassName());
        // Building from the restart intent repeats a relaunch; the fix set by preparePhone is read
        // again and saved.
        login = Robolectric.buildActivity(Login.class, restart).setup().get();
        await(() -> !Login.prefs.getString("latitude", "").isEmpty());
        assertEquals("77.59", Login.prefs.getString("longitude", ""));
    }

    @Test
    public void shareSendsTheStoreLink() throws Exception {
        startLocated("first@example.com");
        login.findViewById(R.id.shareEvlavia).performClick();
        Intent share = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the end of the text is checked, so any leading message may change without breaking
        // the test.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.evlavia.evlavia"));
    }

    @Test
    public void aSouthernFixIsSaved() {
        TestSupport.preparePhone("first@example.com");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-33.87);
        fix.setLongitude(151.21);
        // This replaces preparePhone's fix with one south of the equator, checking that the minus
        // sign survives into the saved string.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        login = Robolectric.buildActivity(Login.class).setup().get();
        await(() -> !Login.prefs.getString("latitude", "").isEmpty());
        assertEquals("-33.87", Login.prefs.getString("latitude", ""));
    }

    @Test
    public void httpErrorsOnEmailCheckAndMobileLeaveLoginOpen() throws Exception {
        startLocated("new@example.com");
        // With httpErrors the email check is answered 404; settle gives the reply time to arrive,
        // and nothing opens.
        TestSupport.httpErrors(server);
        login.findViewById(R.id.bloodDonation).performClick();
        settle();
        assertNull(shadowOf(login).getNextStartedActivity());

        // Back online, the check succeeds and, as the email has no mobile, the phone dialog
        // appears; switching to errors just before OK makes only the number update fail.
        TestSupport.online(server);
        login.findViewById(R.id.bloodDonation).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog phone = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(phone).getView()).setText("9876543210");
        TestSupport.httpErrors(server);
        phone.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registrationThatFailsStopsTheWheelAndARetryStillSendsThePhoto() throws Exception {
        // The profile fields come in as intent extras with an empty image, and photo then supplies
        // a picture.
        Registration profile = Robolectric.buildActivity(Registration.class, new Intent()
                .putExtra("name", "Rita Rao").putExtra("email", "rita@example.com").putExtra("gender", "Female")
                .putExtra("mobile", "9000000003").putExtra("dob", "5/3/1990").putExtra("bloodgroup", "O+")
                .putExtra("image", "")).setup().get();
        TestSupport.photo(profile);
        TestSupport.offline();
        submitAndAwaitFailure(profile);
        TestSupport.online(server);
        profile.findViewById(R.id.register_me).performClick();
        // The email check goes out online; the registration it starts finds no network.
        TestSupport.offline();
        await(() -> profile.progressWheel.getVisibility() == View.GONE);
        assertEquals("Could not register, check your connection", ShadowToast.getTextOfLatestToast());
        // An HTTP error must give the same toast as a missing network.
        TestSupport.httpErrors(server);
        submitAndAwaitFailure(profile);

        TestSupport.online(server);
        profile.findViewById(R.id.register_me).performClick();
        // Online, registration completes and the screen finishes. The server then holds an image
        // URL under its images/ path, showing that the photo taken before the three failed
        // attempts was still sent.
        await(profile::isFinishing);
        String id = ApiClient.getApi().getEmailCheck("rita@example.com", "", "").execute().body().getId();
        assertTrue(ApiClient.getApi().getUserDetail(id).execute().body().getUser_details().get(0)
                .getImage_url().startsWith(server.baseUrl() + "images/"));
    }

    private static void submitAndAwaitFailure(Registration profile) {
        profile.findViewById(R.id.register_me).performClick();
        // The wheel shows at once on the click, before any reply, and the failure must hide it
        // again.
        assertEquals(View.VISIBLE, profile.progressWheel.getVisibility());
        await(() -> profile.progressWheel.getVisibility() == View.GONE);
        assertEquals("Could not register, check your connection", ShadowToast.getTextOfLatestToast());
    }
}
