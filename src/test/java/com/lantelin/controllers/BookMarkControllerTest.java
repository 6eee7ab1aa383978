/*
 * Saves one story as a bookmark, reads the list back and checks that its id and title survive. It
 * then removes the story by id and checks that both the list and the lookup by id report it gone.
 * Add, read and remove run on the same controller, in that order.
 */
package com.lantelin.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lantelin.cdnmodel.CommonObjects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookMarkControllerTest {

    @Test
    public void bookmarkIsListedThenRemoved() {
        BookMarkController controller = new BookMarkController(RuntimeEnvironment.getApplication());
        // Only id, title and category are set, and these are enough to store the bookmark and load
        // it again.
        CommonObjects story = new CommonObjects();
        story.setStoryId("42");
        // A non-Latin title checks that the text is stored and read back equal.
        story.setWapTitle("खबर");
        story.setEngCatName("India");

        controller.addArticleToBookMark(story);
        List<CommonObjects> saved = controller.getAllBookmarkArticles();
        assertEquals(1, saved.size());
        assertEquals("42", saved.get(0).getStoryId());
        assertEquals("खबर", saved.get(0).getWapTitle());
        assertTrue(controller.checkBookmarkAlreadyAdded("42"));

        controller.removeArticleFromBookMark("42");
        assertTrue(controller.getAllBookmarkArticles().isEmpty());
        assertFalse(controller.checkBookmarkAlreadyAdded("42"));
    }
}
