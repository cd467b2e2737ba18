/*
 * Exercises the item-sharing screens end to end against an ApiServer started for each test. Data
 * is seeded through api() calls and TestSupport helpers. Then signIn() writes the prefs Login
 * would leave and builds Home, keeping its controller in the home field. Later steps reuse that
 * field: home.pause().resume() makes Home reload its pages, and the static lists on TakeFragment,
 * GiveFragment and MightyFragment are polled with await because loading is asynchronous. Detail
 * screens are built from the intents that tapping a row starts. Notifications are checked as
 * ApiServer.Push entries in server.outbox().
 */
package com.evlavia.evlavia.ui;

import static com.evlavia.evlavia.TestSupport.PNG_DATA_URL;
import static com.evlavia.evlavia.TestSupport.api;
import static com.evlavia.evlavia.TestSupport.await;
import static com.evlavia.evlavia.TestSupport.laidOut;
import static com.evlavia.evlavia.TestSupport.now;
import static com.evlavia.evlavia.TestSupport.page;
import static com.evlavia.evlavia.TestSupport.settle;
import static com.evlavia.evlavia.TestSupport.take;
import static com.evlavia.evlavia.TestSupport.tap;
import static com.evlavia.evlavia.TestSupport.text;
import static com.evlavia.evlavia.TestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlavia.evlavia.Home;
import com.evlavia.evlavia.R;
import com.evlavia.evlavia.TestSupport;
import com.evlavia.evlavia.model.TakesUserRequests;
import com.evlavia.evlavia.model.UserDetail;
import com.evlavia.evlavia.square_camera.CameraActivity;
import com.evlavia.evlavia.util.AppUtils;
import com.evlavia.server.ApiServer;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The sharing side's jobs (issue 5), run against the server stand-in by two (once three) users. */
@RunWith(RobolectricTestRunner.class)
public class SharingJobsTest {

    /**
     * Emails used both to create the users and to sign in as them.
     */
    private static final String ASHA = "asha@example.com", BINA = "bina@example.com";
    private ApiServer server;
    /**
     * Ids returned by user(), used wherever the API wants a user id rather than an email.
     */
    private String asha, bina;
    /**
     * Set by signIn(); tests pause and resume it to force Home and its fragments to reload.
     */
    private ActivityController<Home> home;

    /**
     * Every test starts with a fresh server and the same two users with the same last argument
     * 12.97, so each user's items and asks are near the other.
     */
    @Before
    public void twoUsers() throws IOException {
        server = TestSupport.startServer();
        TestSupport.preparePhone(ASHA);
        asha = user(ASHA, "Asha Rao", "fcm-a", "9000000001", 12.97);
        bina = user(BINA, "Bina Das", "fcm-b", "9000000002", 12.97);
    }

    /**
     * Stopping the server after each test keeps one test's data out of the next.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void takesNearArePagedOnScrollAndADetailShowsAndCallsItsOwner() throws IOException {
        // Twelve takes exceed the first page of ten, so the last two arrive only after a scroll.
        for (int i = 1; i <= 12; i++) take(asha, "Book " + i);
        TakeFragment takes = page(signIn(bina, BINA), TakeFragment.class);
        await(() -> TakeFragment.takeList.size() == 10);
        scrollDown(takes.recycler);
        await(() -> TakeFragment.takeList.size() == 12);
        // Newest first: after both pages, index 11 holds the first take created, "Book 1".
        assertEquals("Book 1", TakeFragment.takeList.get(11).getTitle());

        // Row 0 is the newest take, so its detail shows "Book 12".
        TakeDetail detail = open(TakeDetail.class, tap(takes.recycler, 0));
        assertEquals("Book 12", text(detail, R.id.title_donate));
        assertEquals("Condition is Good", text(detail, R.id.desc_donate));
        // The request button appears once the owner's details have loaded, so waiting on it also
        // waits for the owner name checked next.
        await(() -> detail.requestButton.getVisibility() == View.VISIBLE);
        assertEquals("Asha Rao", text(detail, R.id.name_donate));
        detail.findViewById(R.id.mobile_donate).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000001", call.getDataString());
    }

    @Test
    public void requestingATakeAsksForAMissingMobileThenStoresItAndNotifiesTheOwner() throws IOException {
        take(asha, "Lamp");
        // Sent before sign-in with empty values for Bina, so the request below opens a dialog
        // asking for a mobile number.
        api().getUpdateMobileBloodGroup(BINA, "", "", "1", "", "").execute();
        TakeFragment takes = page(signIn(bina, BINA), TakeFragment.class);
        await(() -> TakeFragment.takeList.size() == 1);
        Intent lamp = tap(takes.recycler, 0);
        TakeDetail detail = open(TakeDetail.class, lamp);
        await(() -> detail.requestButton.getVisibility() == View.VISIBLE);

        detail.requestButton.performClick();
        AlertDialog askMobile = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(askMobile).getView()).setText("9000000002");
        askMobile.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The detail closes only after the request with the typed mobile has been sent.
        await(detail::isFinishing);
        TakesUserRequests.TakeRequestsListBean requester = api().getUsersTakesRequests("1").execute().body().getTake_requests_list().get(0);
        assertEquals(bina, requester.getId());
        assertEquals("9000000002", requester.getMobile());
        await(() -> server.outbox().size() == 1);
        // The push goes to Asha's token "fcm-a", titled with the take and naming the requester.
        assertEquals(new ApiServer.Push("fcm-a", "Lamp", "Bina Das sent a request."), server.outbox().get(0));

        // Switching the stored "id" to the owner and reopening the same intent shows the owner's
        // view of that take.
        prefs().edit().putString("id", asha).commit();
        TakeDetail own = open(TakeDetail.class, lamp);
        await(() -> text(own, R.id.name_donate).equals("Asha Rao"));
        // settle() lets any pending work finish, so a request button that would be shown later
        // cannot slip past the GONE check.
        settle();
        assertEquals(View.GONE, own.requestButton.getVisibility());
    }

    @Test
    public void givingToANearAskStoresItAndNotifiesTheAsker() throws IOException {
        api().getAskProduct("Warm blanket", "For the winter", now(), "12.97", "77.59", asha, PNG_DATA_URL).execute();
        GiveFragment gives = page(signIn(bina, BINA), GiveFragment.class);
        await(() -> GiveFragment.asks.size() == 1);
        GiveDetail detail = open(GiveDetail.class, tap(gives.recyclerView, 0));
        assertEquals("For the winter", text(detail, R.id.desc_donate_g));
        await(() -> detail.confirmButton.getVisibility() == View.VISIBLE);
        assertEquals("Asha Rao", text(detail, R.id.name_receiver));

        detail.confirmButton.performClick();
        await(detail::isFinishing);
        // Confirming a give raises the giver's donations count, here from nothing to "1".
        assertEquals("1", api().getUserDetail(bina).execute().body().getUser_details().get(0).getDonations_count());
        await(() -> server.outbox().size() == 1);
        assertEquals(new ApiServer.Push("fcm-a", "Warm blanket", "Bina Das has confirmed request."), server.outbox().get(0));
    }

    @Test
    public void myMightyPagesBothListsShowsWhoGaveAndConfirmsTheChosenRequester() throws IOException {
        // A third user lets the test tell the confirmed requester apart from another one who also
        // asked.
        String chitra = user("chitra@example.com", "Chitra Nair", "fcm-c", "9000000003", 12.97);
        for (int i = 1; i <= 11; i++) {
            take(asha, "Take " + i);
            api().getAskProduct("Ask " + i, "Help", now(), "12.97", "77.59", asha, PNG_DATA_URL).execute();
        }
        // Both requests and the ask confirmation target "11", which the push below names "Take
        // 11".
        api().takeRequest("11", asha, bina, "12.97", "77.59", now()).execute();
        api().takeRequest("11", asha, chitra, "12.97", "77.59", now()).execute();
        api().askConfirmation("11", bina).execute();
        Home screen = signIn(asha, ASHA);
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(2);
        MightyFragment mighty = page(screen, MightyFragment.class);
        // Both Mighty lists show a first page of ten out of eleven entries each.
        await(() -> MightyFragment.donationsList.size() == 10 && MightyFragment.receivedList.size() == 10);
        scrollDown(mighty.donationsRecycler);
        await(() -> MightyFragment.donationsList.size() == 11);
        // The "received" switch makes the received list visible; it then pages on its own scroll.
        mighty.getView().findViewById(R.id.received).performClick();
        assertEquals(View.VISIBLE, mighty.receivedRecycler.getVisibility());
        scrollDown(mighty.receivedRecycler);
        await(() -> MightyFragment.receivedList.size() == 11);
        // Scrolling back to the top brings row 0 into view so rowAt can find it.
        laidOut(mighty.receivedRecycler).scrollBy(0, -5000);
        // tint() reads a ColorDrawable background, or returns TRANSPARENT when there is none.
        assertEquals(Color.TRANSPARENT, tint(rowAt(mighty.receivedRecycler, 0)));

        MightyReceivedDetail received = open(MightyReceivedDetail.class, tap(mighty.receivedRecycler, 0));
        await(() -> text(received, R.id.name_donate_mdd).equals("Bina Das"));

        mighty.getView().findViewById(R.id.donations).performClick();
        MightyDonationsDetail donation = open(MightyDonationsDetail.class, tap(mighty.donationsRecycler, 0));
        // Take 11 has two requests, from Bina and from Chitra, and Chitra's is row 1.
        await(() -> donation.takeRequests.size() == 2);
        assertEquals("Chitra Nair", ((TextView) rowAt(donation.requestList, 1).findViewById(R.id.title)).getText().toString());
        tap(donation.requestList, 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().endsWith(" Chitra Nair?"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(donation::isFinishing);
        await(() -> server.outbox().size() == 1);
        assertEquals(new ApiServer.Push("fcm-c", "Take 11", "Asha Rao confirmed your request."), server.outbox().get(0));
        // Confirming again on the finished screen must send no second push, which the outbox size
        // of 1 then proves.
        donation.confirmTake(0);
        settle();
        assertEquals(1, server.outbox().size());

        // Resuming Home reloads Mighty from the first page. That page holds 10 rows, and the
        // confirmed take now carries Chitra's id on row 0.
        home.pause().resume();
        await(() -> MightyFragment.donationsList.size() == 10
                && chitra.equals(MightyFragment.donationsList.get(0).getConfirmed_user_id()));
        assertEquals(Color.TRANSPARENT, tint(rowAt(mighty.donationsRecycler, 0)));
    }

    @Test
    public void uploadSharesAnItemOrAsksForHelpWithAPhotoAndItsListShowsItFirst() throws IOException {
        take(asha, "Old chair");
        api().getAskProduct("Need rice", "5 kg", now(), "12.97", "77.59", asha, PNG_DATA_URL).execute();
        Home screen = signIn(asha, ASHA);
        await(() -> TakeFragment.takeList.size() == 1 && GiveFragment.asks.size() == 1);

        screen.findViewById(R.id.upload_button).performClick();
        Upload share = open(Upload.class, shadowOf(screen).getNextStartedActivity());
        MaterialEditText title = share.findViewById(R.id.name_reg);
        // The first submit has no title, so it stops with the title error before the photo is
        // checked.
        share.findViewById(R.id.register_me).performClick();
        assertEquals("Enter Title", title.getError().toString());
        title.setText("Study table");
        share.findViewById(R.id.register_me).performClick();
        assertEquals("Capture related image", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.item_description_lay).performClick();
        // Item 1 of the condition dialog stores "Good", which the saved take's item_condition
        // shows later.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        photo(share);
        share.findViewById(R.id.register_me).performClick();
        await(share::isFinishing);
        home.pause().resume();
        // The new take is listed first, ahead of "Old chair", once Home reloads.
        await(() -> TakeFragment.takeList.size() == 2);
        assertEquals("Study table", TakeFragment.takeList.get(0).getTitle());
        assertEquals("Good", TakeFragment.takeList.get(0).getItem_condition());
        assertTrue(TakeFragment.takeList.get(0).getImage_url().startsWith(server.baseUrl() + "images/"));

        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(1);
        screen.findViewById(R.id.upload_button).performClick();
        Upload ask = open(Upload.class, shadowOf(screen).getNextStartedActivity());
        ((EditText) ask.findViewById(R.id.name_reg)).setText("Need a heater");
        // The ask's description is typed straight into the field rather than chosen from the
        // dialog.
        ask.descriptionField.setText("For the winter");
        photo(ask);
        ask.findViewById(R.id.register_me).performClick();
        await(ask::isFinishing);
        home.pause().resume();
        await(() -> GiveFragment.asks.size() == 2);
        assertEquals("Need a heater", GiveFragment.asks.get(0).getTitle());
        assertEquals("For the winter", GiveFragment.asks.get(0).getDescription());
    }

    @Test
    public void profileIsFilledPickedDatedPhotographedAndSaved() throws IOException {
        Registration profile = openProfile();
        assertEquals("Asha Rao", text(profile, R.id.name_reg));
        assertEquals(ASHA, text(profile, R.id.email_reg));
        assertEquals("9000000001", text(profile, R.id.mobile_reg));
        profile.findViewById(R.id.genderLayout_reg).performClick();
        // Item 1 of the gender list is saved as "Female", and item 6 of the blood groups as "O+",
        // as the assertion after saving shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        profile.findViewById(R.id.bgLayout_reg).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        profile.findViewById(R.id.dobLayout_reg).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so (1990, 2, 5) is 5 March and shows as "5/3/1990",
        // day first.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the picker's posted callback before the date field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5/3/1990", text(profile, R.id.dob_reg));
        photo(profile);
        profile.findViewById(R.id.register_me).performClick();
        await(profile::isFinishing);

        UserDetail.UserDetailsBean saved = api().getUserDetail(asha).execute().body().getUser_details().get(0);
        assertEquals("Female O+ 5/3/1990", saved.getGender() + " " + saved.getBlood_group() + " " + saved.getDob());
        assertTrue(saved.getImage_url().startsWith(server.baseUrl() + "images/"));
    }

    @Test
    public void profileIsRefusedFieldByFieldUntilComplete() throws IOException {
        Registration profile = openProfile();
        MaterialEditText name = profile.findViewById(R.id.name_reg), mobile = profile.findViewById(R.id.mobile_reg);
        // "Ash" has three characters, one short of the four the name check wants.
        name.setText("Ash");
        profile.findViewById(R.id.register_me).performClick();
        assertEquals("Enter your name - Min 4 chars", name.getError().toString());
        name.setText("Asha R");
        // A mobile of a single space is refused like an empty one.
        mobile.setText(" ");
        profile.findViewById(R.id.register_me).performClick();
        assertEquals("Enter your mobile number", mobile.getError().toString());
        mobile.setText("9000000001");
        profile.findViewById(R.id.register_me).performClick();
        assertEquals("Enter your gender", ((MaterialEditText) profile.findViewById(R.id.gender_reg)).getError().toString());
        settle();
        // After settle() the server still holds the old name, so nothing was saved while any field
        // was refused.
        assertEquals("Asha Rao", api().getUserDetail(asha).execute().body().getUser_details().get(0).getName());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void sharingScreensStayAsTheyWereWhenTheServerAnswersWithErrors() throws IOException {
        // Seeds every screen's data: Asha's ask, Bina's Desk requested and confirmed by Asha,
        // Bina's Chair requested but unconfirmed, and Asha's Lamp.
        api().getAskProduct("Need rice", "5 kg", now(), "12.97", "77.59", asha, PNG_DATA_URL).execute();
        take(bina, "Desk");
        api().takeRequest("1", bina, asha, "12.97", "77.59", now()).execute();
        api().getConfirmTakeReq("1", asha).execute();
        take(bina, "Chair");
        api().takeRequest("2", bina, asha, "12.97", "77.59", now()).execute();
        take(asha, "Lamp");
        Home screen = signIn(bina, BINA);
        await(() -> TakeFragment.takeList.size() == 2 && GiveFragment.asks.size() == 1);
        Intent lamp = tap(page(screen, TakeFragment.class).recycler, 0), rice = tap(page(screen, GiveFragment.class).recyclerView, 0);
        TakeDetail take = open(TakeDetail.class, lamp);
        GiveDetail give = open(GiveDetail.class, rice);
        screen.findViewById(R.id.upload_button).performClick();
        Upload share = open(Upload.class, shadowOf(screen).getNextStartedActivity());
        ((EditText) share.findViewById(R.id.name_reg)).setText("Study table");
        photo(share);
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(2);
        MightyFragment mighty = page(screen, MightyFragment.class);
        // Every screen must be fully loaded before errors are switched on, so the checks below see
        // only what failing calls leave behind.
        await(() -> MightyFragment.donationsList.size() == 2 && take.requestButton.getVisibility() == View.VISIBLE
                && give.confirmButton.getVisibility() == View.VISIBLE);
        Intent chairIntent = tap(mighty.donationsRecycler, 0);
        MightyDonationsDetail chair = open(MightyDonationsDetail.class, chairIntent);
        await(() -> chair.takeRequests.size() == 1);

        // From here every server call fails; each action below is retried against those failures.
        TestSupport.httpErrors(server);
        take.checkAlreadyRequested();
        take.requestButton.performClick();
        give.checkAlreadyConfirmed();
        give.confirmButton.performClick();
        share.findViewById(R.id.register_me).performClick();
        tap(chair.requestList, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        chair.findViewById(R.id.requestTake_mdd).performClick();
        // Screens opened after the failures show no loaded names, which the empty concatenated
        // string checks at once.
        TakeDetail lampAgain = open(TakeDetail.class, lamp);
        GiveDetail riceAgain = open(GiveDetail.class, rice);
        open(MightyDonationsDetail.class, chairIntent);
        MightyDonationsDetail desk = open(MightyDonationsDetail.class, tap(mighty.donationsRecycler, 1));
        // Forcing all refresh flags makes the resume reload every list, and those reloads fail as
        // well.
        AppUtils.refreshMighty = AppUtils.refreshTakes = AppUtils.needsRefresh = true;
        home.pause().resume();
        settle();
        assertFalse(take.isFinishing() || give.isFinishing() || share.isFinishing() || chair.isFinishing());
        assertEquals(View.VISIBLE, take.requestButton.getVisibility());
        assertEquals(View.VISIBLE, give.confirmButton.getVisibility());
        assertEquals("", text(lampAgain, R.id.name_donate) + text(riceAgain, R.id.name_receiver) + text(desk, R.id.name_donate_mdd));
    }

    @Test
    public void asksClearedForAReloadLeaveTheListInStepBeforeItArrives() throws IOException {
        for (int i = 1; i <= 12; i++) {
            api().getAskProduct("Ask " + i, "Help", now(), "12.97", "77.59", asha, PNG_DATA_URL).execute();
        }
        GiveFragment gives = page(signIn(bina, BINA), GiveFragment.class);
        // The first page holds ten of the twelve asks; the scroll fetches the other two.
        await(() -> GiveFragment.asks.size() == 10);
        scrollDown(gives.recyclerView);
        await(() -> GiveFragment.asks.size() == 12);
        laidOut(gives.recyclerView);
        // Going offline keeps the reload from refilling the list. The check then sees only the
        // clearing step.
        TestSupport.offline();
        AppUtils.needsRefresh = true;
        home.pause().resume();
        gives.recyclerView.scrollBy(0, -5000);
        // The adapter is emptied as the reload starts, so scrolling binds no row to data that is
        // gone.
        assertEquals(0, gives.recyclerView.getChildCount());
    }

    // ------------------------------------------------------------------ helpers

    private static SharedPreferences prefs() {
        // The app's default preferences, where the signed-in "id" is read from.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Signs in as Login leaves it (prefs "id", "email" and the saved location) and opens Home. */
    private Home signIn(String id, String email) {
        TestSupport.signIn(id, email);
        home = Robolectric.buildActivity(Home.class).setup();
        // Home is usable only after the user's details arrive; tests that open the profile rely on
        // them.
        await(() -> !Home.userDetails.isEmpty());
        return home.get();
    }

    private Registration openProfile() {
        Home screen = signIn(asha, ASHA);
        screen.findViewById(R.id.profile_button).performClick();
        return open(Registration.class, shadowOf(screen).getNextStartedActivity());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails early if a tap started a different screen, then builds that screen with the intent
        // so its extras reach it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View rowAt(RecyclerView list, int position) {
        // The list is laid out first; the result is null for a position that is not on screen.
        return laidOut(list).getLayoutManager().findViewByPosition(position);
    }

    private static int tint(View row) {
        return row.getBackground() instanceof ColorDrawable ? ((ColorDrawable) row.getBackground()).getColor() : Color.TRANSPARENT;
    }

    private static void scrollDown(RecyclerView list) {
        // 5000 pixels reaches past the last row, which makes the list ask for its next page.
        laidOut(list).scrollBy(0, 5000);
    }

    /** Takes a photo the way the app does: CameraActivity asks the system camera and answers its caller. */
    private static void photo(Activity screen) {
        // Starts CameraActivity for a result. That activity then starts the capture for its own
        // result and receives a 16×16 bitmap under "data". It finishes, and its result code and
        // intent are relayed back to the screen that asked.
        screen.findViewById(R.id.camera_launch).performClick();
        ShadowActivity.IntentForResult forCamera = shadowOf(screen).getNextStartedActivityForResult();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, forCamera.intent).setup().get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)));
        assertTrue(camera.isFinishing());
        shadowOf(screen).receiveResult(forCamera.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }
}
