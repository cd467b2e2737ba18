/*
 * Gives the tests shared state through system properties, the default shared preferences, the
 * application shadow and the main looper. startServer must run before any call through api();
 * httpErrors, offline and online then repoint "evlavia.api.url" between calls. preparePhone, user,
 * take and signIn build the data a screen expects, and await and settle advance the main looper so
 * replies posted from OkHttp threads are handled. page, laidOut, tap, text and photo drive a
 * screen that has already been built.
 */
package com.evlavia.evlavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evlavia.evlavia.adapter.ApiClient;
import com.evlavia.evlavia.interfaces.RetrofitApi;
import com.evlavia.evlavia.square_camera.CameraActivity;
import com.evlavia.server.ApiServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: the server stand-in on a free loopback port, with the app pointed at it, waits
 * that let the app's replies (OkHttp threads, handed to the main looper) arrive, seeding and sign-in,
 * and the finger and camera stand-ins the screens need.
 */
public final class TestSupport {

    /** A 1 x 1 PNG as a data URL, the way the app sends images. */
    public static final String PNG_DATA_URL = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=";

    private TestSupport() {
    }

    public static ApiServer startServer() {
        // Port 0 lets the server take any free port, so tests never clash over a fixed one;
        // baseUrl then carries the chosen port.
        ApiServer server = ApiServer.start(0);
        System.setProperty("evlavia.api.url", server.baseUrl());
        return server;
    }

    /** Points the app at a path the server does not serve: each call is answered 404, with no body the app can read. */
    public static void httpErrors(ApiServer server) {
        // Appending to the base URL keeps the host and port, so the server still answers, but only
        // with 404s.
        System.setProperty("evlavia.api.url", server.baseUrl() + "missing/");
    }

    /** Points the app at a loopback port nothing listens on: each call fails as it does with no network. */
    public static void offline() throws IOException {
        int port;
        // A ServerSocket on port 0 finds a free port, and closing it in try-with-resources leaves
        // nothing listening there, so connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("evlavia.api.url", "http://127.0.0.1:" + port + "/api/");
    }

    /** Points the app back at the server. */
    public static void online(ApiServer server) {
        System.setProperty("evlavia.api.url", server.baseUrl());
    }

    /** A phone with the permissions granted, a Google account and a last known location. */
    public static void preparePhone(String account) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This registers one account of type "com.google"; LoginJobsTest expects the first such
        // account to fill Login's email field.
        shadowOf(AccountManager.get(app)).addAccount(new Account(account, "com.google"));
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fix uses the same coordinates that user, take and signIn send, so the saved location
        // and the seeded takes agree.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Idles the main looper until the condition holds, failing after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle runs everything already queued on the main looper, including callbacks posted
            // from OkHttp threads; the 20 ms sleep below gives those threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes an AssertionError, so the test fails instead of looping on.
                throw new AssertionError(e);
            }
        }
    }

    /** Lets replies that may still come, layout passes and frames run: half a second, the looper's clock moving along. */
    public static void settle() {
        settle(null);
    }

    /** As settle, with the screen's window drawn at each step as a phone draws its frames (a pager's scroll moves on in draw). */
    public static void settle(Activity screen) {
        // Each step moves the looper clock 20 ms with idleFor, which also runs delayed posts due
        // in that window, then sleeps 20 ms of real time. Over half a second that is at most about
        // 25 steps and about 500 ms of looper time.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (screen != null) {
                View window = screen.getWindow().getDecorView();
                // createBitmap throws for a zero width or height, so a screen passed here must
                // already be laid out.
                window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static RetrofitApi api() {
        return ApiClient.getApi();
    }

    /** The time now, as the app stamps posts. */
    public static String now() {
        // The timestamp uses the JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A user as Login leaves one: made from the email, then the mobile and location saved. Answers the id. */
    public static String user(String email, String name, String fcm, String mobile, double latitude) throws IOException {
        // execute() blocks on the test thread until the reply arrives, unlike the app's
        // callback-based calls, so seeding needs no await.
        String id = api().getEmailCheck(email, name, fcm).execute().body().getId();
        // The reply is not checked, so a failed update shows up only in later assertions.
        api().getUpdateMobileBloodGroup(email, mobile, "", "1", String.valueOf(latitude), "77.59").execute();
        return id;
    }

    /** A take of the owner's, posted at the saved location. */
    public static void take(String owner, String title) throws IOException {
        // Apart from title and owner, every take sends the same fields, location and PNG_DATA_URL
        // image, stamped with now().
        api().getUploadProduct(title, "Good", now(), "12.97", "77.59", owner, PNG_DATA_URL).execute();
    }

    /** What Login stores before it opens a part: the user's id and email and the saved location. */
    public static void signIn(String id, String email) {
        // commit writes synchronously, so a screen built right after reads the values; apply would
        // write in the background.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("id", id).putString("email", email)
                .putString("latitude", "12.97").putString("longitude", "77.59").commit();
    }

    /** The fragment of that kind among a home screen's pages. */
    public static <T extends Fragment> T page(FragmentActivity screen, Class<T> kind) {
        // Idling first lets pending fragment transactions run, so the pages are attached before
        // the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return kind.cast(f);
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    /** Lays the list out on a 480 x 800 screen, as a frame would. */
    public static RecyclerView laidOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        // EXACTLY specs force the list to 480 x 800 whatever its layout params. This gives the
        // layout manager room to bind rows; in a list that was never laid out, findViewByPosition
        // finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Scrolls to a row and taps it as a finger would (RecyclerTouchListener); answers the screen the tap started. */
    public static Intent tap(RecyclerView list, int position) {
        // scrollToPosition only records the target; the laidOut pass that follows applies it, so
        // the row exists before findViewByPosition runs.
        list.scrollToPosition(position);
        View row = laidOut(list).getLayoutManager().findViewByPosition(position);
        // This is the centre of the row in list coordinates: for example, a row at left 0, top
        // 200, 480 wide and 100 high gives x 240, y 250.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 40 ms apart, read as a tap rather than a long press or a
        // drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        Context c = list.getContext();
        while (!(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return shadowOf((Activity) c).getNextStartedActivity();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Takes the photo: the screen asks CameraActivity, which answers with a PNG file. */
    public static void photo(Activity screen) throws IOException {
        screen.findViewById(R.id.camera_launch).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        File file = new File(screen.getFilesDir(), "photo.png");
        // The 4 x 4 bitmap is painted red; quality 100 has no effect for PNG, which is lossless.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This delivers RESULT_OK with the file's Uri as data to the screen's onActivityResult,
        // matched to the camera request.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
