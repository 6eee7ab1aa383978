package com.lantelin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/** J32: logging in, started as the comment screens start it, against the stand-in server's user. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private NewsServer server;
    private LoginActivity activity;

    @Before
    public void setUp() {
        server = NewsServer.start().pointApp();
        Intent intent = new Intent().putExtra("comesFrom", "ActivityComment").putExtra("STORY_ID", "7001").putExtra("TYPE", "0");
        activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aWrongPasswordIsRefusedAndARightOneStoredThenTheCommentsOpen() throws Exception {
        login("demo@example.com", "wrong");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Invalid email/mobile or password.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("", SessionManagement.getUserId(activity));
        assertFalse(activity.isFinishing());

        login("demo@example.com", "demo123");
        waitFor(activity::isFinishing);
        assertEquals("1", SessionManagement.getUserId(activity));
        assertEquals("Demo User", SessionManagement.getUserName(activity));
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("7001", comments.getStringExtra("STORY_ID"));
        assertEquals("0", comments.getStringExtra("TYPE"));
    }

    @Test
    public void anEmptyOrMalformedFieldIsNotSentAndRegistrationIsOffered() {
        login("", "demo123");
        assertEquals(activity.getString(R.string.digite_email), email().getError().toString());
        login("demo@", "demo123");
        assertEquals(activity.getString(R.string.email_invalid), email().getError().toString());
        login("demo@example.com", " ");
        assertEquals(activity.getString(R.string.digite_password),
                ((EditText) activity.findViewById(R.id.password)).getError().toString());
        assertEquals(0, server.requestCount("/mobile-feed/userlogin"));

        activity.findViewById(R.id.registerBtn).performClick();
        assertEquals(RegistrationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private EditText email() {
        return activity.findViewById(R.id.email);
    }

    private void login(String email, String password) {
        email().setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.loginBtn).performClick();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.call());
    }
}
