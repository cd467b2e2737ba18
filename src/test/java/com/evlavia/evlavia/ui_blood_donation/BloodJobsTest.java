/*
 * Drives the blood-donation screens against an ApiServer started for each test: BloodHome with its
 * two tabs, the requests and donors lists, their detail screens and BloodUpload. The helpers
 * group(), donor() and request() seed data through api(). A user created with latitude 20.0 lands
 * outside the near lists that users at 12.97 see. Loading is asynchronous, so tests poll the
 * static lists on BloodRequestsFragment and BloodDonorsFragment, or the rows a list has laid out.
 * The static refresh flags in AppUtils are reset before each test because some tests set them to
 * force reloads.
 */
package com.evlavia.evlavia.ui_blood_donation;

import static com.evlavia.evlavia.TestSupport.PNG_DATA_URL;
import static com.evlavia.evlavia.TestSupport.api;
import static com.evlavia.evlavia.TestSupport.await;
import static com.evlavia.evlavia.TestSupport.laidOut;
import static com.evlavia.evlavia.TestSupport.now;
import static com.evlavia.evlavia.TestSupport.page;
import static com.evlavia.evlavia.TestSupport.photo;
import static com.evlavia.evlavia.TestSupport.settle;
import static com.evlavia.evlavia.TestSupport.signIn;
import static com.evlavia.evlavia.TestSupport.tap;
import static com.evlavia.evlavia.TestSupport.text;
import static com.evlavia.evlavia.TestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlavia.evlavia.R;
import com.evlavia.evlavia.TestSupport;
import com.evlavia.evlavia.ui.Registration;
import com.evlavia.evlavia.util.AppUtils;
import com.evlavia.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class BloodJobsTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.preparePhone("me@example.com");
        // These flags are static and survive between tests; leaving them true would make the next
        // BloodHome reload on resume.
        AppUtils.dataChanged = AppUtils.shouldRefresh = false;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeShowsTabsPagesControlsAndTheUser() throws IOException {
        String id = user("ana@example.com", "ana", "", "5550001", 12.97);
        group("ana", "O+");
        signIn(id, "ana@example.com");
        BloodHome home = Robolectric.buildActivity(BloodHome.class).setup().get();
        TextView name = home.findViewById(R.id.user_name);
        await(() -> name.getText().toString().equals("ana"));
        assertEquals("O+", text(home, R.id.user_blood_group));

        ViewPager pager = home.findViewById(R.id.pager);
        assertEquals(2, home.actionBar.getTabCount());
        assertEquals(home.getString(R.string.tab_blood_requests), home.actionBar.getTabAt(0).getText());
        assertEquals(home.getString(R.string.tab_blood_donors), home.actionBar.getTabAt(1).getText());
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(2, pages.getCount());
        assertTrue(pages.getItem(0) instanceof BloodRequestsFragment);
        assertTrue(pages.getItem(1) instanceof BloodDonorsFragment);
        // Tabs and pager stay in step both ways: selecting tab 1 moves the pager, and moving the
        // pager back selects tab 0 and sets AppUtils.currentPage.
        home.actionBar.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0, false);
        assertEquals(0, home.actionBar.getSelectedNavigationIndex());
        assertEquals(0, AppUtils.currentPage);

        home.findViewById(R.id.upload_button).performClick();
        assertEquals(BloodUpload.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.profile_button).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(Registration.class.getName(), profile.getComponent().getClassName());
        assertEquals("ana", profile.getStringExtra("name"));
        assertEquals("O+", profile.getStringExtra("bloodgroup"));
        // Opening the profile passes the loaded name and group as extras and closes the home
        // screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void donatingWithoutGroupAsksItThenListsTheDonorForOthers() throws IOException {
        String me = user("ben@example.com", "ben", "", "5550002", 12.97);
        String other = user("cal@example.com", "cal", "", "5550003", 12.97);
        signIn(me, "ben@example.com");
        ActivityController<BloodHome> mine = Robolectric.buildActivity(BloodHome.class).setup();
        BloodHome home = mine.get();
        // The donate button needs the user's details, so the test waits for them first.
        await(() -> !home.userDetails.isEmpty());

        home.findViewById(R.id.donate_button).performClick();
        AlertDialog groups = ShadowAlertDialog.getLatestAlertDialog();
        // Ben has no group yet, so donating first offers the eight groups; item 2 is saved as
        // "B+".
        assertEquals(8, groups.getListView().getAdapter().getCount());
        shadowOf(groups).clickOnItem(2);
        // Saving the group is asynchronous; the options dialog replaces the group dialog only
        // after it completes.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != groups);
        assertEquals("B+", api().getUserDetail(me).execute().body().getUser_details().get(0).getBlood_group());
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Available to donate", options.getListView().getAdapter().getItem(0));
        shadowOf(options).clickOnItem(0);
        TextView shownGroup = home.findViewById(R.id.user_blood_group);
        await(() -> shownGroup.getText().toString().equals("B+"));
        mine.pause().stop().destroy();

        signIn(other, "cal@example.com");
        // Cal's home lists Ben as the only donor, which proves the "Available to donate" choice
        // reached the server.
        Robolectric.buildActivity(BloodHome.class).setup();
        await(() -> BloodDonorsFragment.donorsList.size() == 1);
        assertEquals("ben", BloodDonorsFragment.donorsList.get(0).getName());
    }

    @Test
    public void requestsNearArePagedAndOpenWithPosterWhoCanBeDialled() throws IOException {
        String poster = user("dan@example.com", "dan", "", "5550004", 12.97);
        String me = user("eve@example.com", "eve", "", "5550005", 12.97);
        // Posted at latitude 20.0, this request never shows, so only the eleven near ones are
        // counted.
        request(poster, "far away", 20.0);
        for (int i = 0; i < 11; i++) {
            request(poster, "need " + i, 12.97);
        }
        signIn(me, "eve@example.com");
        BloodHome home = Robolectric.buildActivity(BloodHome.class).setup().get();
        RecyclerView list = page(home, BloodRequestsFragment.class).recyclerView;
        await(() -> list.getChildCount() > 0 && BloodRequestsFragment.bloodRequests.size() == 10);
        // The first scroll fetches page two; the second brings position 10, now loaded, into view.
        list.scrollBy(0, 10000);
        await(() -> BloodRequestsFragment.bloodRequests.size() == 11);
        list.scrollBy(0, 10000);
        await(() -> list.getLayoutManager().findViewByPosition(10) != null);
        // Newest first: the last row is the first request posted, "need 0", and row 0 is "need
        // 10".
        assertEquals("need 0", rowText(list, 10, R.id.title_ask));

        BloodRequestsDetail detail = Robolectric.buildActivity(BloodRequestsDetail.class, tap(list, 0)).setup().get();
        assertEquals("need 10", text(detail, R.id.title_donate_g));
        TextView asker = detail.findViewById(R.id.name_receiver);
        await(() -> asker.getText().toString().equals("dan"));
        detail.findViewById(R.id.confirmAsk).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550004", dial.getDataString());

        // Dialling needs no CALL_PHONE.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.confirmAsk).performClick();
        assertEquals("tel:5550004", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void donorsNearArePagedAndDialledButNotOneself() throws IOException {
        String me = user("d0@example.com", "d0", "", "5551000", 12.97);
        donor("d0", me, "A+");
        for (int i = 1; i < 11; i++) {
            // Mobiles are "555100" plus the index, so d10 gets "55510010", the number dialled
            // below.
            donor("d" + i, user("d" + i + "@example.com", "d" + i, "", "555100" + i, 12.97), "O-");
        }
        // The donor at latitude 20.0 is outside the near list, which holds exactly d0 to d10.
        donor("far", user("far@example.com", "far", "", "5559999", 20.0), "O-");
        signIn(me, "d0");
        BloodHome home = Robolectric.buildActivity(BloodHome.class).setup().get();
        home.actionBar.getTabAt(1).select();
        RecyclerView list = page(home, BloodDonorsFragment.class).recyclerView;
        await(() -> list.getChildCount() > 0 && BloodDonorsFragment.donorsList.size() == 10);
        list.scrollBy(0, 10000);
        await(() -> BloodDonorsFragment.donorsList.size() == 11);
        list.scrollBy(0, 10000);
        await(() -> list.getLayoutManager().findViewByPosition(10) != null);
        // Registered first, the signed-in user's own entry ends up last, at position 10.
        assertEquals("d0", rowText(list, 10, R.id.title));

        DonorsListDetail own = Robolectric.buildActivity(DonorsListDetail.class, tap(list, 10)).setup().get();
        assertEquals("d0", text(own, R.id.title_donate));
        // A user's own donor entry hides the call button.
        assertEquals(View.GONE, own.findViewById(R.id.requestTake).getVisibility());

        DonorsListDetail detail = Robolectric.buildActivity(DonorsListDetail.class, tap(list, 0)).setup().get();
        assertEquals("d10", text(detail, R.id.title_donate));
        assertEquals("O-", text(detail, R.id.blood_groupDD));
        detail.findViewById(R.id.requestTake).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:55510010", dial.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.requestTake).performClick();
        assertEquals("tel:55510010", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void failedLoadsAreToldRetriedOnScrollAndReloadsEmptyTheRows() throws IOException {
        String me = user("kim@example.com", "kim", "", "5550011", 12.97);
        for (int i = 0; i < 11; i++) {
            request(me, "need " + i, 12.97);
            donor("k" + i, user("k" + i + "@example.com", "k" + i, "", "555200" + i, 12.97), "O-");
        }
        signIn(me, "kim@example.com");
        ActivityController<BloodHome> controller = Robolectric.buildActivity(BloodHome.class).setup();
        BloodHome home = controller.get();
        home.actionBar.getTabAt(1).select();
        RecyclerView requests = page(home, BloodRequestsFragment.class).recyclerView;
        RecyclerView donors = page(home, BloodDonorsFragment.class).recyclerView;
        // Both lists must have a full first page and laid-out rows before the failing scroll can
        // reach their ends.
        await(() -> BloodRequestsFragment.bloodRequests.size() == 10 && BloodDonorsFragment.donorsList.size() == 10
                && laidOut(requests).getChildCount() > 0 && laidOut(donors).getChildCount() > 0);

        // The next page fails: the user is told, and the next scroll asks again.
        for (RecyclerView list : new RecyclerView[]{requests, donors}) {
            TestSupport.offline();
            ShadowToast.reset();
            list.scrollBy(0, 10000);
            await(() -> "Could not load, check your connection".equals(ShadowToast.getTextOfLatestToast()));
            TestSupport.online(server);
            // The list already sits at its end, so it is scrolled up a little first; without that,
            // the next downward scroll would not move and no retry would start.
            list.scrollBy(0, -200);
            list.scrollBy(0, 10000);
            await(() -> list.getAdapter().getItemCount() == 11);
        }

        // A reload empties the shown rows at once, so scrolling binds none that is gone.
        TestSupport.offline();
        // Offline plus both refresh flags makes resume clear the lists, with no data arriving to
        // refill them.
        AppUtils.dataChanged = AppUtils.shouldRefresh = true;
        controller.pause().resume();
        requests.scrollBy(0, -200);
        donors.scrollBy(0, -200);
        // No rows remain bound after the reload starts, even before any data returns.
        assertEquals(0, laidOut(requests).getChildCount());
        assertEquals(0, laidOut(donors).getChildCount());
    }

    @Test
    public void httpErrorsLeaveEachScreenAsItWas() throws IOException {
        String me = user("lee@example.com", "lee", "", "5550012", 12.97);
        request(me, "need", 12.97);
        signIn(me, "lee@example.com");
        BloodHome home = Robolectric.buildActivity(BloodHome.class).setup().get();
        await(() -> !home.userDetails.isEmpty() && BloodRequestsFragment.bloodRequests.size() == 1);

        TestSupport.httpErrors(server);
        home.findViewById(R.id.donate_button).performClick();
        AlertDialog groups = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(groups).clickOnItem(2);
        settle();
        // With the save failing, no options dialog follows, so the group dialog is still the
        // latest.
        assertEquals(groups, ShadowAlertDialog.getLatestAlertDialog());

        BloodRequestsDetail detail = Robolectric.buildActivity(BloodRequestsDetail.class,
                new Intent().putExtra("position", 0)).setup().get();
        settle();
        detail.findViewById(R.id.confirmAsk).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());

        // A home whose user load failed ignores donate and profile and shows an empty name.
        BloodHome failed = Robolectric.buildActivity(BloodHome.class).setup().get();
        settle();
        failed.findViewById(R.id.donate_button).performClick();
        failed.findViewById(R.id.profile_button).performClick();
        assertNull(shadowOf(failed).getNextStartedActivity());
        assertEquals("", text(failed, R.id.user_name));

        BloodUpload upload = Robolectric.buildActivity(BloodUpload.class).setup().get();
        ((EditText) upload.findViewById(R.id.name_reg)).setText("urgent");
        photo(upload);
        upload.findViewById(R.id.register_me).performClick();
        settle();
        // A failed post leaves the upload screen open with what was typed.
        assertFalse(upload.isFinishing());
    }

    @Test
    public void postingARequestClosesAndReloadsBothLists() throws IOException {
        String me = user("fay@example.com", "fay", "", "5550006", 12.97);
        request(user("gus@example.com", "gus", "", "5550007", 12.97), "older need", 12.97);
        signIn(me, "fay@example.com");
        ActivityController<BloodHome> homeController = Robolectric.buildActivity(BloodHome.class).setup();
        BloodHome home = homeController.get();
        await(() -> BloodRequestsFragment.bloodRequests.size() == 1);

        home.findViewById(R.id.upload_button).performClick();
        BloodUpload upload = Robolectric.buildActivity(BloodUpload.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Home is stopped while uploading, as it would be behind the upload screen, so the restart
        // below drives its reload.
        homeController.pause().stop();
        ((EditText) upload.findViewById(R.id.name_reg)).setText("urgent O+");
        upload.findViewById(R.id.item_description_lay).performClick();
        // Item 6 of the group dialog fills the description with "O+".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        assertEquals("O+", upload.descriptionField.getText().toString());
        photo(upload);
        upload.findViewById(R.id.register_me).performClick();
        await(upload::isFinishing);

        // This donor is created only after the upload, so seeing him proves the donors list
        // reloads too.
        donor("hal", user("hal@example.com", "hal", "", "5550008", 12.97), "AB+");
        homeController.restart().start().resume();
        RecyclerView requests = page(home, BloodRequestsFragment.class).recyclerView;
        await(() -> BloodRequestsFragment.bloodRequests.size() == 2 && requests.getLayoutManager().findViewByPosition(0) != null);
        // The new request is newest, so it comes first, ahead of "older need".
        assertEquals("urgent O+", rowText(requests, 0, R.id.title_ask));
        assertEquals("O+", rowText(requests, 0, R.id.description_ask));
        await(() -> BloodDonorsFragment.donorsList.size() == 1);
        assertEquals("hal", BloodDonorsFragment.donorsList.get(0).getName());
    }

    @Test
    public void uploadWithoutTitleOrPhotoIsRefused() throws IOException {
        signIn(user("ivy@example.com", "ivy", "", "5550009", 12.97), "ivy@example.com");
        BloodUpload upload = Robolectric.buildActivity(BloodUpload.class).setup().get();
        upload.findViewById(R.id.register_me).performClick();
        assertEquals("Enter Title", ((EditText) upload.findViewById(R.id.name_reg)).getError().toString());
        // A missing title is reported on the field alone; the photo toast is not shown yet.
        assertNull(ShadowToast.getLatestToast());

        ((EditText) upload.findViewById(R.id.name_reg)).setText("no photo");
        upload.findViewById(R.id.register_me).performClick();
        assertEquals("Capture related image", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
        // The server still has no blood request, so the refused upload sent nothing.
        assertTrue(api().getAllBloodRequests("12.97", "77.59", "10", "0", "10").execute().body().getBlood_requests().isEmpty());
    }

    // ---------------------------------------------------------------- helpers

    private static void group(String name, String bloodGroup) throws IOException {
        // Works by email, built as name plus "@example.com", so name must match the email the user
        // was created with.
        api().getUpdateMobileBloodGroup(name + "@example.com", "", bloodGroup, "2", "", "").execute();
    }

    private static void donor(String name, String id, String bloodGroup) throws IOException {
        group(name, bloodGroup);
        // After the group is set, this call lists the id among donors, as the donor lists in these
        // tests show.
        api().getBloodUserDetail(id, "1", "2").execute();
    }

    private static void request(String userId, String title, double latitude) throws IOException {
        // Asserting "success" makes a failed seed stop the test at its cause rather than at a
        // later count.
        assertEquals("success", api().getReqBlood(title, "A+", now(), String.valueOf(latitude), "77.59", userId, PNG_DATA_URL)
                .execute().body().getStatus());
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // The position must already be laid out, which is why callers first await
        // findViewByPosition.
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }
}
