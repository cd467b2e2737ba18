/*
 * Drives the volunteering screens end to end under Robolectric: each test seeds users, programs
 * and joins through the same API the app calls, builds VolunteerHome or a screen it opens, then
 * checks views, started intents, toasts and what the server holds afterwards. The fragments keep
 * their loaded rows in static lists (requests, nearVolunteers, myProgramsList,
 * joinedProgramsList), and a detail screen opened with a "position" extra shows the row at that
 * index. Each test therefore waits for a list to load before building a detail screen from it.
 * Lists arrive ten rows at a time, and scrolling to the end asks for the next page.
 */
package com.evlavia.evlavia.ui_volunteers;

import static com.evlavia.evlavia.TestSupport.PNG_DATA_URL;
import static com.evlavia.evlavia.TestSupport.api;
import static com.evlavia.evlavia.TestSupport.await;
import static com.evlavia.evlavia.TestSupport.page;
import static com.evlavia.evlavia.TestSupport.photo;
import static com.evlavia.evlavia.TestSupport.settle;
import static com.evlavia.evlavia.TestSupport.signIn;
import static com.evlavia.evlavia.TestSupport.tap;
import static com.evlavia.evlavia.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlavia.evlavia.R;
import com.evlavia.evlavia.TestSupport;
import com.evlavia.evlavia.ui.Login;
import com.evlavia.evlavia.ui.Registration;
import com.evlavia.evlavia.util.AppUtils;
import com.evlavia.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The volunteering part, VolunteerHome and the screens it opens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VolunteerJobsTest {

    /**
     * Started fresh in setUp and stopped in tearDown, so no programs, joins or pushes carry over
     * between tests.
     */
    private ApiServer server;
    /**
     * Ids the server returned when each user was registered, passed back as owner and volunteer
     * ids in API calls.
     */
    private String ann, bob;

    @Before
    public void setUp() throws IOException {
        // The server has to be running before user() registers anyone and before signIn.
        server = TestSupport.startServer();
        TestSupport.preparePhone("ann@example.com");
        // Both users must exist before signIn, and Bob also acts as the other side of Ann's
        // programs and joins.
        ann = user("Ann", "ann@example.com", "9000000001");
        bob = user("Bob", "bob@example.com", "9000000002");
        // From here on every screen acts as Ann, so "mine" means Ann's programs and joins.
        signIn(ann, "ann@example.com");
        // These are static, so one test's value would leak into the next; the last test sets
        // refreshVolunteers to true and relies on a resume then reloading the programs list.
        AppUtils.refreshVolunteers = AppUtils.refreshPrograms = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeShowsTabsProfileAndWayBack() throws IOException {
        // Eleven programs is one more than a page of ten, so the first load stops at ten and is
        // known to be complete.
        for (int i = 1; i <= 11; i++) program(bob, "Bob program " + i);
        VolunteerHome home = Robolectric.buildActivity(VolunteerHome.class).setup().get();
        TextView name = home.findViewById(R.id.user_name);
        // Waiting on both the header name and the first page means the profile and programs calls
        // have both answered before the tabs are checked.
        await(() -> name.getText().toString().equals("Ann") && VolunteerRequestsFragment.requests.size() == 10);
        ActionBar bar = home.getSupportActionBar();
        ViewPager pager = home.findViewById(R.id.pager);
        assertEquals(3, bar.getTabCount());
        assertEquals("Programs", bar.getTabAt(0).getText().toString());
        // Selecting a tab has to move the pager, and on page 2 the upload button is hidden while
        // Ann's programs are shown.
        bar.getTabAt(2).select();
        settle(home);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.upload_button).getVisibility());
        assertTrue(home.findViewById(R.id.myPrograms).isShown());
        // The reverse direction: moving the pager must also move the selected tab, and page 1
        // shows the upload button again.
        pager.setCurrentItem(1);
        settle();
        assertEquals(1, bar.getSelectedNavigationIndex());
        assertEquals(View.VISIBLE, home.findViewById(R.id.upload_button).getVisibility());
        // Back from the third page, Programs still shows the newest first.
        bar.getTabAt(0).select();
        settle(home);
        // Programs are listed newest first, so the last one posted, "Bob program 11", is at index
        // 0 and the first one posted is last.
        assertEquals("Bob program 11", VolunteerRequestsFragment.requests.get(0).getTitle());

        // The profile button hands Ann's stored email and mobile to Registration and closes the
        // home screen.
        home.findViewById(R.id.profile_button).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(Registration.class.getName(), profile.getComponent().getClassName());
        assertEquals("ann@example.com", profile.getStringExtra("email"));
        assertEquals("9000000001", profile.getStringExtra("mobile"));
        assertTrue(home.isFinishing());

        // A second home screen is built because the first has finished; its home button leads to
        // Login and also finishes.
        VolunteerHome again = Robolectric.buildActivity(VolunteerHome.class).setup().get();
        again.findViewById(R.id.home_button).performClick();
        assertEquals(Login.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void programsNearArePagedAndJoiningNotifiesTheUploader() throws IOException {
        // Ann's program is posted first, so newest first puts it at the very end, at index 11 once
        // both pages are in.
        program(ann, "Ann's own program");
        for (int i = 1; i <= 11; i++) program(bob, "Bob program " + i);
        VolunteerHome home = Robolectric.buildActivity(VolunteerHome.class).setup().get();
        RecyclerView list = page(home, VolunteerRequestsFragment.class).recycler;
        await(() -> VolunteerRequestsFragment.requests.size() == 10);
        settle();
        // Scrolling far past the end reaches the last row and asks for the second page, which
        // holds the remaining two of the twelve.
        list.scrollBy(0, 100000);
        await(() -> VolunteerRequestsFragment.requests.size() == 12);
        assertEquals("Ann's own program", VolunteerRequestsFragment.requests.get(11).getTitle());

        Intent open = tap(list, 0);
        VolunteersProgramsDetail detail = Robolectric.buildActivity(VolunteersProgramsDetail.class, open).setup().get();
        assertEquals("Bob program 11", text(detail, R.id.title_donate));
        await(() -> detail.requestButton.getVisibility() == View.VISIBLE);
        assertEquals("Bob", text(detail, R.id.name_donate));
        // Joining closes the detail screen; the join is then confirmed through the API and through
        // the push sent to the owner.
        detail.requestButton.performClick();
        await(detail::isFinishing);
        assertEquals("success", api().getIsVolAlreadyJoined(VolunteerRequestsFragment.requests.get(0).getId(), ann)
                .execute().body().getStatus());
        // "fcm-bob" is the token user() registered for Bob ("fcm-" plus the lowercased name), so
        // the push goes to the program's owner, with the program title and the joiner's name.
        await(() -> server.outbox().contains(new ApiServer.Push("fcm-bob", "Bob program 11", "Ann has joined as volunteer.")));

        // Rebuilt from the same intent after the join; position 11 is Ann's own program. The join
        // button must be gone on both screens, because Ann already joined one and owns the other.
        VolunteersProgramsDetail joined = Robolectric.buildActivity(VolunteersProgramsDetail.class, open).setup().get();
        VolunteersProgramsDetail own = Robolectric.buildActivity(VolunteersProgramsDetail.class,
                new Intent(home, VolunteersProgramsDetail.class).putExtra("position", 11)).setup().get();
        await(() -> text(own, R.id.name_donate).equals("Ann") && text(joined, R.id.name_donate).equals("Bob"));
        settle();
        assertEquals(View.GONE, joined.requestButton.getVisibility());
        assertEquals(View.GONE, own.requestButton.getVisibility());
    }

    @Test
    public void volunteersNearArePagedWithDetailAndCall() throws IOException {
        String post = program(bob, "Bob program");
        // Vol i gets mobile "90000001" plus 10+i, so Vol 11 gets "9000000121"; each joins Bob's
        // only program once, giving eleven volunteers, one more than a page.
        for (int i = 1; i <= 11; i++) join(post, bob, user("Vol " + i, "vol" + i + "@example.com", "90000001" + (10 + i)), "1");
        VolunteerHome home = Robolectric.buildActivity(VolunteerHome.class).setup().get();
        // Tab 1 is the nearby-volunteers page.
        home.getSupportActionBar().getTabAt(1).select();
        RecyclerView list = page(home, NearVolunteersFragment.class).recycler;
        await(() -> NearVolunteersFragment.nearVolunteers.size() == 10);
        settle();
        list.scrollBy(0, 100000);
        await(() -> NearVolunteersFragment.nearVolunteers.size() == 11);

        VolunteerNearDetail detail = Robolectric.buildActivity(VolunteerNearDetail.class, tap(list, 0)).setup().get();
        // The last volunteer to join is listed first, and the detail shows how many programs that
        // person joined, one here.
        assertEquals("Vol 11", text(detail, R.id.title_donate));
        assertEquals("1", text(detail, R.id.volunteered_count));
        // The call button dials this number, which the started intent below checks.
        assertEquals("9000000121", text(detail, R.id.mobile_donate));
        detail.findViewById(R.id.requestTake).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9000000121", call.getDataString());
    }

    @Test
    @Config(qualifiers = "h720dp") // room for the list of who joined under the program
    public void mineListsMyProgramsWithWhoJoinedAndLeavesAJoinedOne() throws IOException {
        // Ann owns one program that Bob joined, and Bob owns one that Ann joined, so each of Ann's
        // two lists holds exactly one row.
        join(program(ann, "Ann's cleanup drive"), ann, bob, "1");
        String bobs = program(bob, "Bob's tree planting");
        join(bobs, bob, ann, "1");
        VolunteerHome home = Robolectric.buildActivity(VolunteerHome.class).setup().get();
        home.getSupportActionBar().getTabAt(2).select();
        MyVolunteerFragment mine = page(home, MyVolunteerFragment.class);
        // Both lists load together when the tab opens, so the test waits for both before tapping
        // either.
        await(() -> MyVolunteerFragment.myProgramsList.size() == 1 && MyVolunteerFragment.joinedProgramsList.size() == 1);
        settle();

        VolunteerMightyMyProgDetail prog = Robolectric.buildActivity(VolunteerMightyMyProgDetail.class,
                tap(mine.myProgramsRecycler, 0)).setup().get();
        assertEquals("Ann's cleanup drive", text(prog, R.id.title_donate_mdd));
        // Bob's join shows up in the program's list of who joined, read from the first row bound
        // in requestsRecycler.
        await(() -> prog.requestsList.size() == 1);
        settle();
        assertEquals("Bob", ((TextView) prog.requestsRecycler.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // joinedProgramsRecycler is shown only after the joinedPrograms button is pressed; before
        // that, tapping its rows would find nothing bound.
        home.findViewById(R.id.joinedPrograms).performClick();
        settle();
        assertEquals(View.VISIBLE, mine.joinedProgramsRecycler.getVisibility());
        VolunteerMightyMyJoinsDetail joined = Robolectric.buildActivity(VolunteerMightyMyJoinsDetail.class,
                tap(mine.joinedProgramsRecycler, 0)).setup().get();
        assertEquals("Bob's tree planting", text(joined, R.id.title_donate_mdd));
        await(() -> text(joined, R.id.name_donate_mdd).equals("Bob"));
        // Leaving closes the screen, and the API check afterwards must report Ann no longer
        // joined.
        joined.findViewById(R.id.leave_vol_prog).performClick();
        await(joined::isFinishing);
        assertEquals("failure", api().getIsVolAlreadyJoined(bobs, ann).execute().body().getStatus());
    }

    @Test
    public void postingAProgramClosesAndPutsItFirst() throws IOException {
        program(bob, "Bob's older program");
        ActivityController<VolunteerHome> homeController = Robolectric.buildActivity(VolunteerHome.class).setup();
        VolunteerHome home = homeController.get();
        await(() -> VolunteerRequestsFragment.requests.size() == 1);
        home.findViewById(R.id.upload_button).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // Home is paused and stopped the way a real launch of the upload screen would leave it, so
        // the restart below runs its resume path.
        homeController.pause().stop();
        VolunteerUpload upload = Robolectric.buildActivity(VolunteerUpload.class, open).setup().get();
        fill(upload, "Lake cleanup drive", "Clearing plastic from the lake shore", "5");
        upload.findViewById(R.id.dateLayout_vol).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 0 is January and the field reads "15/1/2030"
        // (day/month/year).
        picker.updateDate(2030, 0, 15);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("15/1/2030", text(upload, R.id.date_vol));
        photo(upload);
        upload.findViewById(R.id.upload_vol).performClick();
        await(upload::isFinishing);

        // The programs list is checked only after home resumes, and must then hold both programs
        // with the new one first, its date as picked.
        homeController.restart().resume();
        await(() -> VolunteerRequestsFragment.requests.size() == 2);
        assertEquals("Lake cleanup drive", VolunteerRequestsFragment.requests.get(0).getTitle());
        // The date stored for the program is the exact text the picker put in the field.
        assertEquals("15/1/2030", VolunteerRequestsFragment.requests.get(0).getLast_date_to_join());
        home.getSupportActionBar().getTabAt(2).select();
        await(() -> MyVolunteerFragment.myProgramsList.size() > 0);
        settle();
        // Waiting for any row and then asserting exactly one shows that Ann's list holds only her
        // new post, not Bob's older program.
        assertEquals(1, MyVolunteerFragment.myProgramsList.size());
        assertEquals("Lake cleanup drive", MyVolunteerFragment.myProgramsList.get(0).getTitle());
    }

    @Test
    public void uploadRefusesEachMistakeWithItsMessage() throws IOException {
        VolunteerUpload upload = Robolectric.buildActivity(VolunteerUpload.class).setup().get();
        View send = upload.findViewById(R.id.upload_vol);
        // Each fill below fixes the previous mistake and introduces the next, so every message is
        // caused by one field alone; "Cleanup" and "Plastic" are too short while the longer texts
        // pass.
        fill(upload, "Cleanup", "Clearing plastic from the lake shore", "5");
        send.performClick();
        assertEquals("Enter title", error(upload, R.id.name_vol));
        fill(upload, "Lake cleanup drive", "Plastic", "5");
        send.performClick();
        assertEquals("Enter description in detail", error(upload, R.id.desc_vol));
        fill(upload, "Lake cleanup drive", "Clearing plastic from the lake shore", "");
        send.performClick();
        assertEquals("Minimum one volunteer(s) required", error(upload, R.id.count_vol));
        fill(upload, "Lake cleanup drive", "Clearing plastic from the lake shore", "5");
        ((EditText) upload.findViewById(R.id.date_vol)).setText("");
        send.performClick();
        assertEquals("Enter last date to join as volunteer", error(upload, R.id.date_vol));
        ((EditText) upload.findViewById(R.id.date_vol)).setText("15/1/2030");
        send.performClick();
        // With every field valid, a missing photo is the last check and is reported by a toast,
        // not a field error.
        assertEquals("Capture related image", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(!upload.isFinishing());
        // None of the refused attempts reached the server: Ann's first page of ten programs is
        // empty.
        assertEquals(0, api().getMyVolunteerPrograms(ann, "0", "10").execute().body().getList().size());
    }

    @Test
    public void anHttpErrorLeavesEachScreenAsItWas() throws IOException {
        join(program(ann, "Ann's cleanup drive"), ann, bob, "1");
        join(program(bob, "Bob's tree planting"), bob, ann, "1");
        // With the server answering errors, the home screen's profile load fails and the name
        // stays empty.
        TestSupport.httpErrors(server);
        VolunteerHome broken = Robolectric.buildActivity(VolunteerHome.class).setup().get();
        settle();
        assertEquals("", text(broken, R.id.user_name));
        TestSupport.online(server);
        VolunteerHome home = Robolectric.buildActivity(VolunteerHome.class).setup().get();
        // Once back online, a fresh home screen loads all three lists, which the position-0
        // screens below index into.
        await(() -> VolunteerRequestsFragment.requests.size() == 2 && MyVolunteerFragment.myProgramsList.size() == 1
                && MyVolunteerFragment.joinedProgramsList.size() == 1);

        Intent open = new Intent(home, VolunteersProgramsDetail.class).putExtra("position", 0);
        TestSupport.httpErrors(server);
        // Built while errors are on: the program detail's owner lookup and the who-joined list
        // both fail, leaving the name empty and the list empty.
        VolunteersProgramsDetail detail = Robolectric.buildActivity(VolunteersProgramsDetail.class, open).setup().get();
        VolunteerMightyMyProgDetail prog = Robolectric.buildActivity(VolunteerMightyMyProgDetail.class,
                new Intent(home, VolunteerMightyMyProgDetail.class).putExtra("position", 0)).setup().get();
        settle();
        assertEquals("", text(detail, R.id.name_donate));
        assertTrue(prog.requestsList.isEmpty());

        TestSupport.online(server);
        VolunteersProgramsDetail shown = Robolectric.buildActivity(VolunteersProgramsDetail.class, open).setup().get();
        VolunteerMightyMyJoinsDetail joined = Robolectric.buildActivity(VolunteerMightyMyJoinsDetail.class,
                new Intent(home, VolunteerMightyMyJoinsDetail.class).putExtra("position", 0)).setup().get();
        TestSupport.httpErrors(server); // the join check, the join and the leave meet the error
        // The screens were built online, so their names can still arrive as "Bob" and the join
        // button can be shown before the clicks below.
        await(() -> text(shown, R.id.name_donate).equals("Bob") && text(joined, R.id.name_donate_mdd).equals("Bob"));
        settle();
        shown.requestButton.performClick();
        joined.findViewById(R.id.leave_vol_prog).performClick();
        VolunteerUpload upload = Robolectric.buildActivity(VolunteerUpload.class).setup().get();
        fill(upload, "Lake cleanup drive", "Clearing plastic from the lake shore", "5");
        photo(upload);
        upload.findViewById(R.id.upload_vol).performClick();
        settle();
        // A join, a leave or an upload that meets an error must keep its screen open so the user
        // can try again.
        assertTrue(!shown.isFinishing() && !joined.isFinishing() && !upload.isFinishing());
    }

    @Test
    public void offlineAPageIsToldAndTheNextScrollTriesAgain() throws IOException {
        for (int i = 1; i <= 11; i++) {
            program(ann, "Ann program " + i);
            // Each Bob program is joined by Ann right after it is posted, giving Ann eleven
            // programs of her own and eleven joined ones, one more than a page each.
            join(program(bob, "Bob program " + i), bob, ann, "1");
        }
        ActivityController<VolunteerHome> controller = Robolectric.buildActivity(VolunteerHome.class).setup();
        VolunteerHome home = controller.get();
        home.getSupportActionBar().getTabAt(2).select();
        MyVolunteerFragment mine = page(home, MyVolunteerFragment.class);
        await(() -> MyVolunteerFragment.myProgramsList.size() == 10 && MyVolunteerFragment.joinedProgramsList.size() == 10);
        settle(home);
        // Both of Ann's lists are put through the same offline-then-retry check; the joined list
        // is first made visible with its button.
        for (RecyclerView list : new RecyclerView[]{mine.myProgramsRecycler, mine.joinedProgramsRecycler}) {
            if (list == mine.joinedProgramsRecycler) home.findViewById(R.id.joinedPrograms).performClick();
            settle(home);
            // Offline, the next-page request fails and the toast reports it; ShadowToast.reset()
            // clears it so a later check can't see this one.
            TestSupport.offline();
            list.scrollBy(0, 100000);
            await(() -> "Could not load, check your connection".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
            TestSupport.online(server);
            // Stepping back first makes the next scroll to the end actually move the list, which
            // asks for the failed page again, now online.
            list.scrollBy(0, -100);
            list.scrollBy(0, 100000);
            // The page that failed is fetched on retry, bringing the list from 10 to 11 rows.
            await(() -> list.getAdapter().getItemCount() == 11);
        }

        // A refresh on resume empties the programs shown: a scroll before the reply binds no row that is gone.
        home.getSupportActionBar().getTabAt(0).select();
        settle(home);
        TestSupport.offline();
        // Offline with refreshVolunteers set, the resume empties the programs list and the reload
        // fails, so it stays at zero rows while the scroll runs.
        AppUtils.refreshVolunteers = true;
        controller.pause().resume();
        page(home, VolunteerRequestsFragment.class).recycler.scrollBy(0, 300);
        settle();
        assertEquals(0, VolunteerRequestsFragment.requests.size());
    }

    // ------------------------------------------------------------ helpers

    private String user(String name, String email, String mobile) throws IOException {
        // The email check answers the user's id and stores the push token "fcm-" plus the
        // lowercased name, which the join test expects in the outbox.
        String id = api().getEmailCheck(email, name, "fcm-" + name.toLowerCase()).execute().body().getId();
        // Registration gives the user a name, a mobile and a location; the mobile is what the
        // profile and call tests read back.
        api().getRegister(name, email, mobile, "12.97", "77.59", "Area", "Female", "O+", "1990-01-01", PNG_DATA_URL).execute();
        return id;
    }

    /** Posts a program and answers its id (ids count from 1 per kind). */
    private String program(String owner, String title) throws IOException {
        api().getReqVolunteer(title, "A program described in full", "20", "1/1/2030", "2024-01-01 10:00:00",
                "12.97", "77.59", owner, PNG_DATA_URL).execute();
        // Reading one row from the owner's list gives the program just posted, because that list
        // puts the latest post first; the offline test's eleven joined programs rely on this.
        return api().getMyVolunteerPrograms(owner, "0", "1").execute().body().getList().get(0).getId();
    }

    private void join(String post, String owner, String who, String status) throws IOException {
        // Sends the join or leave request for volunteer who on owner's program post, with a fixed
        // location and time.
        api().joinLeaveVolRequest(post, owner, who, "12.97", "77.59", "2024-01-02 10:00:00", status).execute();
    }

    /**
     * Fills only the three text fields; the date keeps whatever the screen holds and the photo is
     * left to the caller.
     */
    private static void fill(VolunteerUpload upload, String title, String description, String count) {
        ((EditText) upload.findViewById(R.id.name_vol)).setText(title);
        ((EditText) upload.findViewById(R.id.desc_vol)).setText(description);
        ((EditText) upload.findViewById(R.id.count_vol)).setText(count);
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        // Null when the field has no error, so asserting a message against a field that passed
        // fails on null.
        return error == null ? null : error.toString();
    }
}
