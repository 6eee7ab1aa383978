/*
 * Checks that the poll store starts empty and reports itself non-empty once one question has been
 * added.
 */
package com.lantelin.controllers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lantelin.cdnmodel.PollData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PollControllerTest {

    @Test
    public void pollTableIsEmptyUntilQuestionsAreAdded() {
        PollController controller = new PollController(RuntimeEnvironment.getApplication());
        assertTrue(controller.isEmpty());

        // The question is parsed from JSON holding only a qid, so a question with just that field
        // is enough to fill the store.
        controller.addQuestions(Collections.singletonList(new Gson().fromJson("{\"qid\":\"q1\"}", PollData.class)));
        assertFalse(controller.isEmpty());
    }
}
