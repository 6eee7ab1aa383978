package com.lantelin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.lantelin.R;
import com.lantelin.stubserver.NewsServer;
import com.lantelin.utility.SessionManagement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** J32: signing up (RegistrationActivity, as the login screen opens it) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    private NewsServer server;
    private RegistrationActivity activity;

    @Before
    public void setUp() {
        server = NewsServer.start().pointApp();
        activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anEmptyOrMalformedFieldIsRefusedWithItsMessage() {
        assertRefused("", "9812345678", "asha@example.com", "pw", R.id.user_name, R.string.digite_name);
        assertRefused("Asha", "", "asha@example.com", "pw", R.id.mobile, R.string.digite_mobile);
        assertRefused("Asha", "98ab", "asha@example.com", "pw", R.id.mobile, R.string.digite_valid_mobile);
        assertRefused("Asha", "98123", "asha@example.com", "pw", R.id.mobile, R.string.digite_valid_mobile);
        assertRefused("Asha", "9812345678", "", "pw", R.id.email, R.string.digite_email);
        assertRefused("Asha", "9812345678", "asha@example", "pw", R.id.email, R.string.email_invalid);
        assertRefused("Asha", "9812345678", "asha@example.com", "", R.id.password, R.string.digite_password);
        assertEquals(0, server.requestCount("/mobile-feed/userregistration"));
    }

    @Test
    public void aGoodFormIsStoredAndLogsTheUserIn() throws Exception {
        fill("Asha", "9812345678", "asha@example.com", "secret");
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(activity.isFinishing());
        Map<String, String> user = server.users().get(server.users().size() - 1);
        assertEquals("asha@example.com", user.get("emailId"));
        assertEquals("9812345678", user.get("mobile"));
        assertEquals(user.get("userId"), SessionManagement.getUserId(activity));
        assertEquals("Asha", SessionManagement.getUserName(activity));
    }

    private void assertRefused(String name, String mobile, String email, String password, int field, int message) {
        fill(name, mobile, email, password);
        assertEquals(activity.getString(message), ((EditText) activity.findViewById(field)).getError().toString());
        ((EditText) activity.findViewById(field)).setError(null);
    }

    private void fill(String name, String mobile, String email, String password) {
        ((EditText) activity.findViewById(R.id.user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.submitBtn).performClick();
    }
}
