/*
 * Robolectric tests for the sign-up form that the login screen opens, run against the test server.
 * Each test starts a fresh RegistrationActivity in setUp, fills the four fields through fill, and
 * presses submit. Assertions then read either the field error, the server's stored users and
 * request count, or the session written through SessionManagement.
 */
package com.lantelin.activity;

import static com.lantelin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.lantelin.AppTestSupport;
import com.lantelin.R;
import com.lantelin.utility.SessionManagement;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** J32: signing up (RegistrationActivity, as the login screen opens it) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    @Rule
    public final AppTestSupport support = new AppTestSupport();

    /**
     * Replaced before every test by setUp, so no field text or error carries over between tests.
     */
    private RegistrationActivity activity;

    @Before
    public void setUp() {
        activity = support.start(RegistrationActivity.class);
    }

    @Test
    public void anEmptyOrMalformedFieldIsRefusedWithItsMessage() {
        // Each case breaks exactly one field, checked in the form's order: name, mobile, email,
        // password.
        assertRefused("", "9812345678", "asha@example.com", "pw", R.id.user_name, R.string.digite_name);
        assertRefused("Asha", "", "asha@example.com", "pw", R.id.mobile, R.string.digite_mobile);
        // Letters in the mobile number and a number shorter than ten digits both get the same
        // "valid mobile" message.
        assertRefused("Asha", "98ab", "asha@example.com", "pw", R.id.mobile, R.string.digite_valid_mobile);
        assertRefused("Asha", "98123", "asha@example.com", "pw", R.id.mobile, R.string.digite_valid_mobile);
        assertRefused("Asha", "9812345678", "", "pw", R.id.email, R.string.digite_email);
        assertRefused("Asha", "9812345678", "asha@example", "pw", R.id.email, R.string.email_invalid);
        assertRefused("Asha", "9812345678", "asha@example.com", "", R.id.password, R.string.digite_password);
        // None of the seven refusals reached the server.
        assertEquals(0, support.server.requestCount("/mobile-feed/userregistration"));
    }

    @Test
    public void aGoodFormIsStoredAndLogsTheUserIn() throws Exception {
        fill("Asha", "9812345678", "asha@example.com", "secret");
        // The activity finishes only after the server has accepted the user and the session has
        // been written.
        waitUntil(activity::isFinishing);
        Map<String, String> user = support.server.users().get(support.server.users().size() - 1);
        assertEquals("asha@example.com", user.get("emailId"));
        assertEquals("9812345678", user.get("mobile"));
        // The session holds the id the server assigned, not a value made on the device.
        assertEquals(user.get("userId"), SessionManagement.getUserId(activity));
        assertEquals("Asha", SessionManagement.getUserName(activity));
    }

    @Test
    public void aRefusedSignUpSaysWhyAndKeepsTheForm() throws Exception {
        // The seeded user's email with another password.
        fill("Demo", "9876543210", "demo@example.com", "wrong");
        // Waiting for either outcome ends the wait as soon as the answer is handled, and the
        // assertions below then tell which one happened.
        waitUntil(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This email or mobile is already registered.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A refused sign-up writes no user id, which reads back as the empty string.
        assertEquals("", SessionManagement.getUserId(activity));
    }

    private void assertRefused(String name, String mobile, String email, String password, int field, int message) {
        fill(name, mobile, email, password);
        // The error is cleared after each check, so a later case cannot pass by reading an error
        // left on the same field by an earlier one.
        assertEquals(activity.getString(message), ((EditText) activity.findViewById(field)).getError().toString());
        ((EditText) activity.findViewById(field)).setError(null);
    }

    private void fill(String name, String mobile, String email, String password) {
        ((EditText) activity.findViewById(R.id.user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        // The click runs the validation, and a network request only when every field passes.
        activity.findViewById(R.id.submitBtn).performClick();
    }
}
