/*
 * Drives the login screen through its views: each test types into the email and password fields,
 * clicks the login button, and checks the dialog, the field errors, the stored session and the
 * next started activity. setUp starts the activity with the extras a comment screen passes. A
 * successful login is therefore expected to forward to the comment list with the same story id and
 * type. The AppTestSupport rule supplies the activity launcher and the server. That server's
 * request count shows that refused input never reaches the login path.
 */
package com.lantelin.activity;

import static com.lantelin.AppTestSupport.alertMessage;
import static com.lantelin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import com.lantelin.AppTestSupport;
import com.lantelin.R;
import com.lantelin.utility.SessionManagement;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J32: logging in, started as the comment screens start it, against the stand-in server's user. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final AppTestSupport support = new AppTestSupport();

    private LoginActivity activity;

    @Before
    public void setUp() {
        // The three extras copy a launch from the comment screen; the first test checks that
        // STORY_ID and TYPE come back out on the intent to CommentListActivity.
        Intent intent = new Intent().putExtra("comesFrom", "ActivityComment").putExtra("STORY_ID", "7001").putExtra("TYPE", "0");
        activity = support.start(LoginActivity.class, intent);
    }

    @Test
    public void aWrongPasswordIsRefusedAndARightOneStoredThenTheCommentsOpen() throws Exception {
        login("demo@example.com", "wrong");
        // A ProgressDialog is itself an AlertDialog, so waiting only for a non-null latest dialog
        // could return while the login request is still running; the instanceof check waits for
        // the result dialog instead.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Invalid email/mobile or password.",
                alertMessage());
        // An empty user id means the refused attempt stored no session.
        assertEquals("", SessionManagement.getUserId(activity));
        assertFalse(activity.isFinishing());

        login("demo@example.com", "demo123");
        // isFinishing becomes true once the screen forwards after a successful login, so it marks
        // when the session values can be read.
        waitUntil(activity::isFinishing);
        assertEquals("1", SessionManagement.getUserId(activity));
        assertEquals("Demo User", SessionManagement.getUserName(activity));
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("7001", comments.getStringExtra("STORY_ID"));
        assertEquals("0", comments.getStringExtra("TYPE"));
    }

    @Test
    public void anEmptyOrMalformedFieldIsNotSentAndRegistrationIsOffered() {
        // Three invalid inputs in turn: an empty email, an email with nothing after the @, and a
        // password of one space, each judged by the error set on its field.
        login("", "demo123");
        assertEquals(activity.getString(R.string.digite_email), email().getError().toString());
        login("demo@", "demo123");
        assertEquals(activity.getString(R.string.email_invalid), email().getError().toString());
        login("demo@example.com", " ");
        assertEquals(activity.getString(R.string.digite_password),
                ((EditText) activity.findViewById(R.id.password)).getError().toString());
        // None of the three clicks may reach the server's login path.
        assertEquals(0, support.server.requestCount("/mobile-feed/userlogin"));

        activity.findViewById(R.id.registerBtn).performClick();
        assertEquals(RegistrationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private EditText email() {
        return activity.findViewById(R.id.email);
    }

    /**
     * Sets both fields, overwriting the previous attempt's text, then clicks login.
     */
    private void login(String email, String password) {
        email().setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.loginBtn).performClick();
    }
}
