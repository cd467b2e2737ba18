/*
 * Drives the Home screen against the local API server. It seeds a signed-in user and a second user
 * with twelve takes, then checks that the signed-in user's details and ten takes load. It also
 * checks that the action-bar tabs and the pager follow each other both ways and that the add
 * button hides on the third page and comes back on the first. Finally, the add and profile buttons
 * must open Upload and Registration, the latter with the user's name and email.
 */
package com.evlavia.evlavia;

import static com.evlavia.evlavia.TestSupport.api;
import static com.evlavia.evlavia.TestSupport.await;
import static com.evlavia.evlavia.TestSupport.settle;
import static com.evlavia.evlavia.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evlavia.evlavia.ui.Registration;
import com.evlavia.evlavia.ui.TakeFragment;
import com.evlavia.evlavia.ui.Upload;
import com.evlavia.server.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private ApiServer server;

    /**
     * This stops the server the test started, so its port and threads do not outlast the test.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void tabsAndSwipesMoveTogetherWithTheAddButtonProfileAndSignedInUser() throws Exception {
        server = TestSupport.startServer();
        TestSupport.preparePhone("asha@example.com");
        String id = api().getEmailCheck("asha@example.com", "Asha Rao", "fcm-a").execute().body().getId();
        String bina = TestSupport.user("bina@example.com", "Bina Das", "fcm-b", "9000000002", 12.97);
        // Twelve takes by the other user against a wait for exactly ten rows show that the first
        // load brings ten of them, not all twelve.
        for (int i = 1; i <= 12; i++) TestSupport.take(bina, "Crate " + i);
        signIn(id, "asha@example.com");

        Home home = Robolectric.buildActivity(Home.class).setup().get();
        await(() -> !Home.userDetails.isEmpty());
        assertEquals("Asha Rao", Home.userDetails.get(0).getName());
        await(() -> TakeFragment.takeList.size() == 10);

        ViewPager pager = home.findViewById(R.id.pager);
        assertEquals(3, home.actionBar.getTabCount());
        assertEquals("My Mighty", home.actionBar.getTabAt(2).getText().toString());
        home.actionBar.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(2, home.actionBar.getSelectedNavigationIndex());
        assertEquals(View.INVISIBLE, home.floatingButton.getVisibility());
        // The pager's scroll advances only when the window is drawn, so without these settle
        // passes the page change would not finish before the next step.
        settle(home);
        pager.setCurrentItem(0);
        settle(home);
        assertEquals(0, home.actionBar.getSelectedNavigationIndex());
        // Back from the third page, Take still shows the newest first.
        assertEquals("Crate 12", TakeFragment.takeList.get(0).getTitle());
        assertEquals(View.VISIBLE, home.floatingButton.getVisibility());

        home.floatingButton.performClick();
        assertEquals(Upload.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.profile_button).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(Registration.class.getName(), profile.getComponent().getClassName());
        assertEquals("Asha Rao", profile.getStringExtra("name"));
        assertEquals("asha@example.com", profile.getStringExtra("email"));
    }
}
