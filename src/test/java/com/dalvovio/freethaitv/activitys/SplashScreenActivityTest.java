/*
 * Runs SplashScreenActivity against a MockWebServer and checks the request order. The version
 * comes first, then authentication unless a token is cached, then mobile data with the token in
 * Authorization. launch queues replies as "code body" strings, starts the activity and waits;
 * tests then read the cached prefs and the latest dialog's title. The system property api.port
 * must be set, since unboxing a null Integer in setUp throws.
 */
package com.dalvovio.freethaitv.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalvovio.freethaitv.R;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    /**
     * Version 1 passes the check; version 2 leads to the update dialog, as a test below shows.
     */
    static final String VERSION_OK = "200 {\"version\":1}";
    private final MockWebServer server = new MockWebServer();
    private Context context;
    private SharedPreferences preferences;
    private String tokenKey;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        preferences = context.getSharedPreferences(context.getString(R.string.pref_api_resource), Context.MODE_PRIVATE);
        tokenKey = context.getString(R.string.api_authen_token);
        server.start(InetAddress.getByName("127.0.0.1"), Integer.getInteger("api.port"));
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private SplashScreenActivity launch(String... bodies) throws Exception {
        for (String body : bodies) {
            // The limit of 2 keeps spaces inside the body, so VERSION_OK splits into code 200 and
            // body {"version":1}.
            String[] codeAndBody = body.split(" ", 2);
            server.enqueue(new MockResponse().setResponseCode(Integer.parseInt(codeAndBody[0])).setBody(codeAndBody[1]));
        }
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // About 2.5 s of idling and sleeping lets the HTTP calls finish and their callbacks run on
        // the main looper.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return activity;
    }

    private String token() {
        return preferences.getString(tokenKey, "");
    }

    private String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null when no dialog shows, including one already dismissed; the title comes from
        // AppCompat's alertTitle view.
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private void assertErrorShown() {
        // Dismissing lets a later launch in the same test show its own dialog and have that one
        // checked.
        assertEquals("ไม่สามารถดาวน์โหลดข้อมูลได้", dialogTitle());
        ShadowDialog.getLatestDialog().dismiss();
    }

    private void assertOpensMain(SplashScreenActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Checks the slide_from_right enter animation and that the splash finishes rather than
        // staying behind MainActivity.
        assertEquals(R.anim.slide_from_right, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadsAuthenticatesCachesAndOpensMain() throws Exception {
        SplashScreenActivity activity = launch(VERSION_OK, "200 {\"token\":\"t1\"}",
                "200 {\"channels\":[{\"name\":\"Ch3\",\"url480p\":\"a\",\"url720p\":\"b\"}]}");
        assertOpensMain(activity);
        // Requests come back in arrival order: version is skipped, authentication must send Basic
        // credentials, and mobile data must send the bare token t1.
        server.takeRequest();
        assertTrue(server.takeRequest().getHeader("Authorization").startsWith("Basic "));
        assertEquals("t1", server.takeRequest().getHeader("Authorization"));
        assertEquals("t1", token());
        // The mobile JSON is cached under api_mobile_json_key, the entry MainActivity reads.
        assertTrue(preferences.getString(context.getString(R.string.api_mobile_json_key), "").contains("\"url720p\":\"b\""));
    }

    @Test
    public void cachedTokenSkipsAuthentication() throws Exception {
        preferences.edit().putString(tokenKey, "old").commit();
        SplashScreenActivity activity = launch(VERSION_OK, "200 {\"channels\":[]}");
        assertOpensMain(activity);
        assertEquals(2, server.getRequestCount());
        server.takeRequest();
        assertEquals("old", server.takeRequest().getHeader("Authorization"));
    }

    @Test
    public void offlineShowsDialogAndRequestsNothing() throws Exception {
        // With no active network, the splash must stop before any request.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        assertEquals("ไม่มีการเชื่อมต่ออินเตอร์เน็ต", dialogTitle());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void otherVersionOffersUpdateFromTheStore() throws Exception {
        SplashScreenActivity activity = launch("200 {\"version\":2}");
        assertEquals("แอปพลิเคชั่นอัพเดท", dialogTitle());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens a market: URI for the store page, and nothing more is
        // requested after the version check.
        assertEquals("market://details?id=com.app2nite.tvonline",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void serverErrorsShowTheErrorDialog() throws Exception {
        // Failures come in flow order: version 500, authentication 401, and then a token-less 200
        // reply, which leaves no token cached.
        launch("500 {}");
        assertErrorShown();
        launch(VERSION_OK, "401 {}");
        assertErrorShown();
        launch(VERSION_OK, "200 {}");
        assertErrorShown();
        assertEquals("", token());
        // A shut-down server makes the connection itself fail, covering network errors as well as
        // HTTP ones.
        server.shutdown();
        launch();
        assertErrorShown();
    }

    @Test
    public void rejectedTokenAuthenticatesAgain() throws Exception {
        preferences.edit().putString(tokenKey, "old").commit();
        SplashScreenActivity activity = launch(VERSION_OK, "401 {}", "200 {\"token\":\"new\"}",
                "200 {\"channels\":[]}");
        assertOpensMain(activity);
        // Four requests: version, mobile data rejected with old, authentication, and mobile data
        // with new.
        assertEquals(4, server.getRequestCount());
        assertEquals("new", token());
        // A second rejection right after re-authenticating ends in the error dialog after four
        // more requests, 8 in all, with the token cleared instead of another retry.
        launch(VERSION_OK, "401 {}", "200 {\"token\":\"t2\"}", "401 {}");
        assertErrorShown();
        assertEquals(8, server.getRequestCount());
        assertEquals("", token());
    }
}
