/*
 * Checks the launcher screen against the menu in data/menu.json: its tab titles, its drawer rows
 * and where each drawer row leads. setUp parses that file into a ResponseDataMenu.
 * shownCategoryNames derives the expected tabs from it, one per category whose menu flag is not
 * "false". Two tests write the menu into NavigationDrawerController's cache and then stop the
 * server, so the launcher can only build its tabs from that cache; one of them edits the cached
 * JSON first. tap finds a drawer row by its exact label, clicks it, and idles the main looper so
 * the click's effects run before the test asserts.
 */
package com.lantelin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantelin.AppTestSupport;
import com.lantelin.R;
import com.lantelin.adapter.MainPager;
import com.lantelin.cdnmodel.Category;
import com.lantelin.controllers.NavigationDrawerController;
import com.lantelin.fragments.ArticleListingFragment;
import com.lantelin.model.ResponseDataMenu;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** J1: the launcher against the stand-in server; its tabs and drawer. */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    @Rule
    public final AppTestSupport support = new AppTestSupport();

    private ResponseDataMenu menu;

    @Before
    public void setUp() throws Exception {
        // Read from the test classpath; a missing file makes getResourceAsStream return null, and
        // the InputStreamReader constructor then throws.
        menu = new Gson().fromJson(new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("data/menu.json"), StandardCharsets.UTF_8), ResponseDataMenu.class);
    }

    @Test
    public void startsWithOneTabPerShownCategoryAndTheDrawerOpensScreens() throws Exception {
        NavigationActivity activity = support.startLauncher();
        assertEquals(shownCategoryNames(), tabTitles(activity));

        ListView drawer = activity.findViewById(R.id.lvExp);
        Category states = menu.getCategories().get(2); // the first category with sub-categories
        Category subCategory = states.getSubcategories().get(1);
        // Rows: the tabs' categories, sub-categories only under an article-list tab (States here), then the screens.
        List<Object> rows = new ArrayList<>(shownCategoryNames());
        List<Category> subs = states.getSubcategories();
        // Each sub-category is inserted right after its parent, at the parent's index + 1 + i, so
        // they keep their order; the six leading spaces are part of the label the adapter returns.
        for (int i = 0; i < subs.size(); i++) {
            rows.add(rows.indexOf(states.getName()) + 1 + i, "      " + subs.get(i).getSubCatname());
        }
        // Only the first row after the categories, My News, is added, so the loop below compares
        // the drawer only up to that row.
        rows.add(activity.getString(R.string.nav_my_news));
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(rows.get(i), drawer.getAdapter().getItem(i));
        }
        // Tapping a category row moves the pager to that category's tab index instead of starting
        // a screen.
        tap(drawer, states.getName());
        assertEquals(shownCategoryNames().indexOf(states.getName()),
                ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());

        // A sub-category row starts ElectionActivity with the parent's name, the sub-category's
        // name and its id as Title, SubTitle and StateID.
        tap(drawer, "      " + subCategory.getSubCatname());
        Intent election = shadowOf(activity).getNextStartedActivity();
        assertEquals(ElectionActivity.class.getName(), election.getComponent().getClassName());
        assertEquals(states.getName(), election.getStringExtra("Title"));
        assertEquals(subCategory.getSubCatname(), election.getStringExtra("SubTitle"));
        assertEquals(subCategory.getId(), election.getStringExtra("StateID"));

        tap(drawer, activity.getString(R.string.nav_videos));
        Intent videos = shadowOf(activity).getNextStartedActivity();
        assertEquals(IReporterMainActivity.class.getName(), videos.getComponent().getClassName());
        // The videos row opens IReporterMainActivity, told apart by TYPE "3".
        assertEquals("3", videos.getStringExtra("TYPE"));
    }

    @Test
    public void startsFromTheCachedMenuWhenTheServerCannotBeReached() throws Exception {
        // Caches the parsed menu as JSON before the server stops, so startup has only the cache to
        // read.
        new NavigationDrawerController(RuntimeEnvironment.getApplication()).addCategoryMenu(new Gson().toJson(menu));
        support.server.stop();

        NavigationActivity activity = support.startLauncher();
        assertEquals(shownCategoryNames(), tabTitles(activity));
    }

    @Test
    public void aCategoryOfAnotherTypeIsATabOfItsStories() throws Exception {
        JsonObject cached = new Gson().toJsonTree(menu).getAsJsonObject();
        // Sets the second category's catType to "2" in the cached copy; the launcher is then
        // expected to hold an ArticleListingFragment at tab index 1.
        cached.getAsJsonArray("categories").get(1).getAsJsonObject().addProperty("catType", "2");
        new NavigationDrawerController(RuntimeEnvironment.getApplication()).addCategoryMenu(cached.toString());
        support.server.stop();

        NavigationActivity activity = support.startLauncher();
        assertTrue(((MainPager) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter()).getRegisteredFragment(1) instanceof ArticleListingFragment);
    }

    private List<String> shownCategoryNames() {
        List<String> names = new ArrayList<>();
        for (Category category : menu.getCategories()) {
            // Any menu value other than the string "false" counts as shown; a null menu value
            // would throw here.
            if (!category.getMenu().equals("false")) {
                names.add(category.getName());
            }
        }
        return names;
    }

    private static List<String> tabTitles(NavigationActivity activity) {
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a null tab text into "null" instead of throwing.
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    static void tap(ListView drawer, String label) {
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            if (label.equals(drawer.getAdapter().getItem(i))) {
                // getView builds a fresh row for the click, because the row may not be laid out;
                // position and id are both passed as i.
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when no row's item equals the label exactly, indentation included.
        throw new AssertionError("no drawer row " + label);
    }
}
