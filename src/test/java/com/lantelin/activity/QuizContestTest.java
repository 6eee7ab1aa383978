/*
 * Robolectric tests that follow a user from the home page's contest banner through contest
 * sign-up, the quiz questions and the score board. Each test checks the screens against what the
 * test server recorded. A fresh AppTestSupport rule per test starts that server and supplies the
 * start, feed and waitUntil helpers. The activities share state only through SessionManagement:
 * the user id, the contest id, the contest-registered flag and the id of the last question played.
 * That shared state is why the banner's click leads to sign-up before registration and to the
 * questions after it.
 */
package com.lantelin.activity;

import static com.lantelin.AppTestSupport.home;
import static com.lantelin.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantelin.AppTestSupport;
import com.lantelin.R;
import com.lantelin.utility.SessionManagement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** J24: the quiz contest from the home page's banner, its sign-up, the questions and the score board. */
@RunWith(RobolectricTestRunner.class)
public class QuizContestTest {

    /**
     * The notice a Submit click shows when the current question's id is already stored as played;
     * the last test expects it twice in a row.
     */
    private static final String ALREADY = "You have already answered! Next question will be up soon. However, you can check score.";

    /**
     * Recreated for each test, so the server's users, answers and request counts start from its
     * seeded data every time.
     */
    @Rule
    public final AppTestSupport support = new AppTestSupport();

    @Test
    public void theBannerSendsANewUserToSignUpAndARegisteredOneToTheQuestions() throws Exception {
        final NavigationActivity activity = support.startLauncher();
        // The banner is only usable once the home fragment has a view and the home feed has made
        // the contest layout visible; clicking earlier would reach a null or hidden view.
        waitUntil(() -> home(activity) != null && home(activity).getView() != null
                && home(activity).getView().findViewById(R.id.contestLayout).getVisibility() == View.VISIBLE);
        View banner = home(activity).getView().findViewById(R.id.contestLayout);

        // With no contest registration in the session, this first click must open the sign-up
        // screen.
        banner.performClick();
        Intent signUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParticipantActivity.class.getName(), signUp.getComponent().getClassName());
        final ParticipantActivity participant = support.start(ParticipantActivity.class, signUp);
        fill(participant, "Asha", "9812345678", "asha@example.com", "secret");
        // Finishing is the sign-up's only success signal here; the server has stored the user by
        // then.
        waitUntil(participant::isFinishing);

        // The newly registered user is the last entry, after the seeded one.
        Map<String, String> user = support.server.users().get(support.server.users().size() - 1);
        assertEquals("asha@example.com", user.get("emailId"));
        assertEquals(user.get("userId"), SessionManagement.getUserId(activity));
        assertTrue(new SessionManagement(activity).isContestRegister());
        // A successful sign-up goes straight on to the questions from the sign-up screen itself.
        assertEquals(QuizContastActivity.class.getName(), shadowOf(participant).getNextStartedActivity().getComponent().getClassName());

        // The same banner view, clicked again now that the session's flag is set, skips sign-up.
        banner.performClick();
        assertEquals(QuizContastActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpRefusesABadFieldAndKeepsARefusedUserUnregistered() throws Exception {
        ParticipantActivity participant = support.start(ParticipantActivity.class);
        fill(participant, "Asha", "98123", "asha@example.com", "secret");
        // Five digits get the mobile error; the next fill then gets past the mobile and stops at
        // the email without a top-level domain.
        assertEquals(participant.getString(R.string.digite_valid_mobile), ((EditText) participant.findViewById(R.id.mobile)).getError().toString());
        fill(participant, "Asha", "9812345678", "asha@example", "secret");
        assertEquals(participant.getString(R.string.email_invalid), ((EditText) participant.findViewById(R.id.email)).getError().toString());
        // Zero registration requests proves that both refusals happened on the device, before any
        // network call.
        assertEquals(0, support.server.requestCount("/mobile-feed/userregistration"));

        // The seeded user's email with another password: the server refuses and its message shows.
        fill(participant, "Demo", "9876543210", "demo@example.com", "wrong");
        // The toast appears only after the server's answer comes back, so the test waits for it
        // instead of reading it at once.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This email or mobile is already registered.", ShadowToast.getTextOfLatestToast());
        assertFalse(participant.isFinishing());
        assertFalse(new SessionManagement(participant).isContestRegister());
        // A refused sign-up leaves the session's user id as the empty string rather than the
        // submitted values.
        assertEquals("", SessionManagement.getUserId(participant));
    }

    @Test
    public void eachAnswerIsSentOnceAndCountedOnTheBoardAndEachQuestionAsksForItsOwn() throws Exception {
        // The contest exactly as the quiz screen will fetch it, so titles, question ids and the
        // contest id can be compared with the screen.
        JsonObject contest = support.feed("/mobile-feed/getcontest/3").getAsJsonArray("data").get(0).getAsJsonObject();
        JsonArray questions = contest.getAsJsonArray("question");
        String contestId = contest.get("contest_id").getAsString();
        // The session as the home feed and the sign-up leave it, for the seeded user.
        SessionManagement sm = new SessionManagement(RuntimeEnvironment.getApplication());
        // The quiz screen reads the contest id from the session, so it must be set before the
        // activity starts.
        sm.setQuizContestID(contestId);
        sm.createLoginSession("1", "Demo User");
        sm.setContestRegister(true);

        final QuizContastActivity quiz = support.start(QuizContastActivity.class);
        final ListView answers = quiz.findViewById(R.id.listView);
        // The answers list gets its adapter only after the contest has loaded, which is also when
        // the header and the first question are filled.
        waitUntil(() -> answers.getAdapter() != null);
        assertEquals(contest.get("contest_title").getAsString(), text(quiz, R.id.headerTextView));

        // Nothing is selected yet, so Next must refuse with a toast instead of sending anything.
        quiz.findViewById(R.id.nextBtn).performClick();
        assertEquals("Please select answer.", ShadowToast.getTextOfLatestToast());

        // The right answers in the data set are the first, the second and the first. Next sends
        // each answer but the last, which Submit sends.
        int[] right = {0, 1, 0};
        // Trace: for i = 0 and 1, Next sends the answer and the loop waits for the server to hold
        // 1 and then 2 answers. For i = 2, sent is 3, equal to the size, so there is no wait,
        // because the third answer goes out with Submit.
        for (int i = 0; i < questions.size(); i++) {
            // A final copy of the count, because the waitUntil lambda cannot capture the changing
            // loop variable.
            final int sent = i + 1;
            assertEquals(field(questions, i, "qtitle"), text(quiz, R.id.quetsion));
            // A row that showed another answer, recycled for the chosen one, leaves the choice as it is.
            View recycled = answers.getAdapter().getView(1 - right[i], null, answers);
            answers.getAdapter().getView(right[i], null, answers).findViewById(R.id.rad1).performClick();
            // Rebinding the recycled row for the chosen position must not clear or move the choice
            // just made.
            answers.getAdapter().getView(right[i], recycled, answers);
            quiz.findViewById(R.id.nextBtn).performClick();
            if (sent < questions.size()) {
                // Waiting here keeps the answers in order, so the server's list can later be
                // matched index by index to the questions.
                waitUntil(() -> support.server.contestAnswers().size() == sent);
            }
            if (i == 0) {
                // The second question asks for its own answer: Next without a choice is refused.
                ShadowToast.reset();
                quiz.findViewById(R.id.nextBtn).performClick();
                assertEquals("Please select answer.", ShadowToast.getTextOfLatestToast());
            }
        }
        // After the last question Next is hidden, leaving Submit as the only way to send the final
        // answer.
        assertEquals(View.GONE, quiz.findViewById(R.id.nextBtn).getVisibility());

        quiz.findViewById(R.id.submitBtn).performClick();
        final String last = field(questions, 2, "qid");
        // The session's played state becomes the last question's id once Submit has been accepted,
        // which is what later Submit clicks check.
        waitUntil(() -> last.equals(sm.getContestPlayedState()));
        assertEquals("Thank you! Your answer has been submitted.", message());
        List<Map<String, String>> sent = support.server.contestAnswers();
        assertEquals(3, sent.size());
        for (int i = 0; i < sent.size(); i++) {
            assertEquals(field(questions, i, "qid"), sent.get(i).get("question_id"));
        }
        // The server's score for this contest and user id "1" after three right answers.
        assertEquals(30, support.server.contestScore(contestId, "1"));

        // Submitting the same question again only shows the notice, each time.
        quiz.findViewById(R.id.submitBtn).performClick();
        assertEquals(ALREADY, message());
        ShadowDialog.getLatestDialog().dismiss();
        quiz.findViewById(R.id.submitBtn).performClick();
        assertEquals(ALREADY, message());
        // Still 3 posts after the two repeated Submits, so the notice is shown without another
        // request.
        assertEquals(3, support.server.requestCount("/mobile-feed/postcontest"));

        quiz.findViewById(R.id.ViewScoreBtn).performClick();
        Intent board = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ScoreBoardListing.class.getName(), board.getComponent().getClassName());
        // The board is started with the quiz's own intent, so it gets whatever extras the quiz put
        // there.
        final ScoreBoardListing scores = support.start(ScoreBoardListing.class, board);
        final ListView list = scores.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(contest.get("contest_title").getAsString(), text(scores, R.id.headerTextView));
        // The first row is the seeded user whose answers were just scored, shown with the name
        // given to the login session.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Demo User", ((TextView) row.findViewById(R.id.scoreUserName)).getText().toString());
        assertEquals("30", ((TextView) row.findViewById(R.id.scoreUserPoints)).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    private static void fill(ParticipantActivity activity, String name, String mobile, String email, String password) {
        ((EditText) activity.findViewById(R.id.user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.email)).setText(email);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        // All four fields are set before the click, so the validation sees the whole form and
        // reports only the first bad field.
        activity.findViewById(R.id.submitBtn).performClick();
    }

    /** The message of the latest dialog, if it is an alert that is showing. */
    private static String message() {
        // Returns null when the latest dialog is not an alert or has been dismissed, so a stale
        // message cannot satisfy an assertion.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            return null;
        }
        // An alert's body text lives in the platform's android.R.id.message view.
        TextView view = dialog.findViewById(android.R.id.message);
        return view == null ? null : view.getText().toString();
    }

    private static String field(JsonArray questions, int i, String key) {
        // Reads one string field of the i-th question object; it throws if the index or key is
        // absent.
        return questions.get(i).getAsJsonObject().get(key).getAsString();
    }

    private static String text(android.app.Activity activity, int id) {
        // Casts the view to TextView, so the id must name a text view in that activity's layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
