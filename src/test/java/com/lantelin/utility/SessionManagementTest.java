package com.lantelin.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.controllers.BookMarkController;
import com.lantelin.http.NSConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionManagementTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void valuesAreReadUnderTheNameTheyAreSavedBy() {
        SessionManagement sm = new SessionManagement(ctx);

        // login (RegistrationActivity) and the reporter form (ReporterActivity) share the name
        sm.createLoginSession("7", "Asha");
        assertEquals("7", SessionManagement.getUserId(ctx));
        assertEquals("Asha", SessionManagement.getUserName(ctx));
        sm.saveUserMobile("Ravi", "9876543210");
        // saveUserMobile writes the same name entry as createLoginSession, so the later name wins.
        assertEquals("Ravi", SessionManagement.getUserName(ctx));
        assertEquals("9876543210", SessionManagement.getUserMObile(ctx));

        // contest: id from the home feed, played question, registration
        sm.setQuizContestID("c12");
        sm.saveIsContestPlayedState("q3");
        sm.setContestRegister(true);
        // A fresh instance sees every value, so the values live in shared preferences and not in
        // instance fields.
        SessionManagement later = new SessionManagement(ctx);
        assertEquals("c12", later.getQuizContestID(ctx));
        assertEquals("q3", later.getContestPlayedState());
        assertTrue(later.isContestRegister());

        // share text saved by the article page, read by the notification path
        sm.saveSharedContent("Read this https://example.org/a-1");
        assertEquals("Read this https://example.org/a-1", later.getSharedContent(ctx));

        // reporter config saved by the home feed
        String[] config = {"50", "120", "bucket", "pool", "audio/path", "video/path", "profile/path"};
        sm.saveReporterConfig(config, "ReporterConfig");
        assertArrayEquals(config, later.loadReporterConfig("ReporterConfig"));

        // the push service writes the count itself into NEWS-NATION
        ctx.getSharedPreferences("NEWS-NATION", Context.MODE_PRIVATE).edit().putInt("NotificationCount", 4).commit();
        assertEquals(4, SessionManagement.getNotificationCount(ctx));

        // a bookmark lands in the table the bookmark list reads, once
        CommonObjects story = new CommonObjects();
        story.setStoryId("55");
        story.setWapTitle("खबर");
        SessionManagement.addBookmark(ctx, story);
        // Adding the same story twice must still leave exactly one bookmark row.
        SessionManagement.addBookmark(ctx, story);
        assertEquals(1, new BookMarkController(ctx).getAllBookmarkArticles().size());
    }

    @Test
    public void unsetValuesHaveUsableDefaults() {
        SessionManagement sm = new SessionManagement(ctx);

        // Robolectric gives each test a fresh application, so nothing written by the other test is
        // visible here.
        assertEquals("", SessionManagement.getUserId(ctx));
        assertEquals("", SessionManagement.getUserName(ctx));
        assertEquals("", SessionManagement.getUserMObile(ctx));
        assertEquals("", sm.getQuizContestID(ctx));
        assertEquals("", sm.getContestPlayedState());
        assertFalse(sm.isContestRegister());
        assertNull(sm.getPushToken());
        assertEquals(0, SessionManagement.getNotificationCount(ctx));
        assertTrue(sm.getSoundState());
        assertTrue(sm.getVibrationState());
        assertEquals("true", sm.getDMPlayer());
        assertFalse(sm.getStateName().isEmpty());

        // ReporterActivity reads entries 2, 4 and 5 before any config was saved
        String[] config = sm.loadReporterConfig("ReporterConfig");
        // Before anything is saved, the config still has all 7 entries, with empty strings in
        // place of values.
        assertEquals(7, config.length);
        assertEquals("", config[5]);

        // the device id exists before anything was written, and stays the same
        String deviceId = sm.getDeviceId();
        assertFalse(deviceId.isEmpty());
        // The generated id is stored on first read, so a second instance returns the same one.
        assertEquals(deviceId, new SessionManagement(ctx).getDeviceId());

        // election paths follow the configured base URL at call time
        String base = NSConfig.getInstance().ELECTION_BASE_URL;
        // ELECTION_BASE_URL is a mutable field on the shared NSConfig instance. The finally block
        // restores it so other tests see the original value.
        try {
            NSConfig.getInstance().ELECTION_BASE_URL = "http://127.0.0.1:9/election";
            assertEquals("http://127.0.0.1:9/election", sm.getNativeElectionDataPath());
            assertEquals("http://127.0.0.1:9/election", sm.getCandidatesPath());
            assertTrue(sm.getLiveBlogPath().startsWith("http://127.0.0.1:9/election/"));
        } finally {
            NSConfig.getInstance().ELECTION_BASE_URL = base;
        }
    }
}
