/*
 * Robolectric tests for the comment list of story 7001, started with TYPE "0". They cover posting
 * by a logged-in user, sending a guest to login, rejecting an empty comment, and making a like and
 * a reply reach the comment they target. Login is recorded through `SessionManagement` before the
 * activity starts, because the screen shows the comment box from the session state it finds then.
 * The server's request count and its stored likes and comments confirm what the app sent.
 */
package com.lantelin.activity;

import static com.lantelin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.lantelin.AppTestSupport;
import com.lantelin.R;
import com.lantelin.model.Comments;
import com.lantelin.utility.SessionManagement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** J30: comments of a story (STORY_ID, TYPE "0" as the article screen sends them) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    private static final String STORY = "7001"; // has two seeded comments, one with a reply

    @Rule
    public final AppTestSupport support = new AppTestSupport();

    @Test
    public void aCommentPostedByALoggedInUserIsListed() throws Exception {
        logIn();
        CommentListActivity activity = start();
        // The comment box is shown only to a logged-in user.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.popup).getVisibility());

        ((EditText) activity.findViewById(R.id.commentBox)).setText("Good coverage");
        activity.findViewById(R.id.sendBtn).performClick();
        // The 2 seeded comments plus the new one make 3 groups; the seeded reply is a child row,
        // not a group.
        waitUntil(() -> groups(activity).getGroupCount() == 3);
        assertEquals("Comment posted successfully!", ShadowToast.getTextOfLatestToast());
        // The new comment must appear as the first group.
        assertEquals("Good coverage", ((Comments) groups(activity).getGroup(0)).getComment());
    }

    @Test
    public void aGuestIsSentToLoginAndAnEmptyCommentIsNotPosted() throws Exception {
        CommentListActivity guest = start();
        // A guest gets no comment box; the fab leads to login instead.
        assertEquals(View.GONE, guest.findViewById(R.id.popup).getVisibility());
        guest.findViewById(R.id.fab).performClick();
        Intent login = shadowOf(guest).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries where it came from and the story extras, so login can return to
        // this story's comments.
        assertEquals("ActivityComment", login.getStringExtra("comesFrom"));
        assertEquals(STORY, login.getStringExtra("STORY_ID"));
        assertEquals("0", login.getStringExtra("TYPE"));

        logIn();
        // A second screen started after logIn sees the session; the guest screen is left as it
        // was.
        CommentListActivity user = start();
        user.findViewById(R.id.sendBtn).performClick();
        assertEquals("Please write comment!", ShadowToast.getTextOfLatestToast());
        // Zero requests to the post endpoint shows the empty comment was stopped before any
        // network call.
        assertEquals(0, support.server.requestCount("/mobile-feed/postcomment"));
    }

    @Test
    public void aReplyAndAVoteReachTheCommentTheyAreFor() throws Exception {
        logIn();
        CommentListActivity activity = start();
        Comments first = (Comments) groups(activity).getGroup(0);
        // The row is built with a null convertView, but its buttons still carry the listeners for
        // group 0.
        View row = groups(activity).getGroupView(0, false, null, activity.findViewById(R.id.expListView));

        row.findViewById(R.id.like).performClick();
        waitUntil(() -> support.server.likes().containsKey(first.getCommentId()));
        // The server stores likes per comment id, then per device id; "1" is this device's vote.
        assertEquals("1", support.server.likes().get(first.getCommentId()).get(new SessionManagement(activity).getDeviceId()));

        row.findViewById(R.id.reply_button).performClick();
        CommentReplyActivity reply = support.start(CommentReplyActivity.class,
                shadowOf(activity).getNextStartedActivity());
        ((EditText) reply.findViewById(R.id.commentBox)).setText("Agreed");
        reply.findViewById(R.id.sendBtn).performClick();
        // The reply screen finishes after its post succeeds, so finishing marks the moment the
        // server has the reply.
        waitUntil(reply::isFinishing);
        // The reply is the most recently stored comment.
        Map<String, String> stored = support.server.comments().get(support.server.comments().size() - 1);
        assertEquals("Agreed", stored.get("comment"));
        assertEquals(first.getCommentId(), stored.get("parentId"));
        // "1" is the user id set by logIn.
        assertEquals("1", stored.get("userId"));
    }

    /** The seeded user of the stand-in server. */
    private static void logIn() {
        new SessionManagement(RuntimeEnvironment.getApplication()).createLoginSession("1", "Demo User");
    }

    private CommentListActivity start() throws Exception {
        Intent intent = new Intent().putExtra("STORY_ID", STORY).putExtra("TYPE", "0");
        CommentListActivity activity = support.start(CommentListActivity.class, intent);
        // The adapter appears only after the comments have loaded.
        waitUntil(() -> ((ExpandableListView) activity.findViewById(R.id.expListView)).getExpandableListAdapter() != null);
        return activity;
    }

    private static ExpandableListAdapter groups(CommentListActivity activity) {
        return ((ExpandableListView) activity.findViewById(R.id.expListView)).getExpandableListAdapter();
    }
}
