/*
 * On launch, the menu is requested once; success and failure both end in showMenu, so the tabs and
 * drawer are built from whatever the local database holds after the reply is handled. showMenu
 * fills two lists side by side: the drawer's labels and drawerTargets. onDrawerItemSelected then
 * looks up the tapped row's position in drawerTargets and acts on it according to its type. The
 * back-stack listener keeps the fragment container's visibility in step with fragments opened from
 * the drawer.
 */
package com.lantelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lantelin.R;
import com.lantelin.adapter.MainPager;
import com.lantelin.cdnmodel.Category;
import com.lantelin.controllers.NavigationDrawerController;
import com.lantelin.db.MyDatabase;
import com.lantelin.fragments.ArticleListingFragment;
import com.lantelin.fragments.HoroScopeVideoListing;
import com.lantelin.fragments.TrendingFragment;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.model.ResponseDataMenu;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.ServiceAdapterV1;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The launcher: fetches the menu into the cache (MainPager and HomePageFragment read it), then shows
 * one tab per category and fills the drawer. Offline, or when the fetch fails, it starts from the
 * cached menu if there is one.
 */
public class NavigationActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener {

    /**
     * Reads and writes the cached menu in the local database; both onCreate's callback and
     * showMenu use it.
     */
    private NavigationDrawerController controller;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Holds fragments opened from the drawer over the pager; it is visible only while the back
     * stack has entries.
     */
    private View container;
    private FragmentDrawer drawerFragment;
    /** What each drawer row opens: a tab index (Integer), a screen (Intent) or a Fragment. */
    private final List<Object> drawerTargets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.sliding_tabs);
        container = findViewById(R.id.nav_container);
        controller = new NavigationDrawerController(this);

        // setUp ties the drawer to its layout and toolbar, and the listener set next receives row
        // taps as onDrawerItemSelected.
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.nav_drawer_fragment);
        drawerFragment.setUp(R.id.nav_drawer_fragment, (DrawerLayout) findViewById(R.id.nav_drawer_layout), (Toolbar) findViewById(R.id.nav_toolbar));
        drawerFragment.setDrawerListener(this);
        // The pager shows again once a fragment shown from the drawer is popped (Back).
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // After one drawer fragment is added, the count is 1 and the container shows; when
                // Back pops it, the count is 0 and it hides.
                container.setVisibility(getSupportFragmentManager().getBackStackEntryCount() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        CallbackV1<ResponseDataMenu> callback = new CallbackV1<ResponseDataMenu>(this, R.string.aguarde, true) {
            @Override
            public void success(ResponseDataMenu response, Response responseHTTP) {
                super.success(response, responseHTTP);
                // Only a reply that validates without error replaces the cache. The table is
                // cleared before the new JSON is stored, so showMenu reads this reply's menu
                // alone.
                if (Errors.NENHUM == super.validarResponseV1ComAlertas(NavigationActivity.this, response) && response != null) {
                    controller.deleteTable(MyDatabase.NAVIGATION_MENU);
                    controller.addCategoryMenu(new Gson().toJson(response));
                }
                // This runs even when validation fails, so a menu cached on an earlier launch is
                // used.
                showMenu();
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                // On a network failure, the screen is built from the cached menu.
                showMenu();
            }
        };
        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL, Post.class).menuAPI(callback);
    }

    /** Builds the tabs and the drawer from the cached menu; without one there is nothing to show. */
    private void showMenu() {
        // With no cached menu (for example, a first launch offline), the screen keeps no tabs and
        // no drawer entries.
        if (!controller.checkIsDataAlreadyInDBorNot()) {
            return;
        }
        // MainPager builds its tabs from the same cache, so the tab indexes below match its pages.
        viewPager.setAdapter(new MainPager(getSupportFragmentManager(), this));
        tabLayout.setupWithViewPager(viewPager);

        // Categories with a tab (menu not "false", as in MainPager) in menu order; one that MainPager shows
        // as an article list is followed by its sub-categories, which open the state/sub-category news list.
        List<String> labels = new ArrayList<>();
        List<Category> categories = controller.getCategoryResponse();
        // tab counts only categories that get a tab, while i indexes the full list. For categories
        // [A, B with menu "false", C], A gets tab 0 and C gets tab 1 while i is 2.
        // getSubCategoryResponse takes i, not tab.
        int tab = 0;
        for (int i = 0; i < categories.size(); i++) {
            Category category = categories.get(i);
            if (category.getMenu().equalsIgnoreCase("false")) {
                continue;
            }
            labels.add(category.getName());
            // An Integer target is the pager page this row switches to.
            drawerTargets.add(tab);
            // The pager's fragment at this tab decides whether sub-categories are listed. The
            // post-increment moves the next shown category to the next tab.
            List<Category> subCategories = ((MainPager) viewPager.getAdapter()).getItem(tab++) instanceof ArticleListingFragment
                    ? controller.getSubCategoryResponse(i) : null;
            for (int j = 0; subCategories != null && j < subCategories.size(); j++) {
                // The leading spaces indent sub-category rows under their parent in the drawer.
                labels.add("      " + subCategories.get(j).getSubCatname());
                drawerTargets.add(new Intent(this, ElectionActivity.class)
                        .putExtra("Title", category.getName())
                        .putExtra("SubTitle", subCategories.get(j).getSubCatname())
                        .putExtra("StateID", subCategories.get(j).getId()));
            }
        }
        // Fixed entries follow the categories in this order. addEntry keeps each label at the same
        // index as its target.
        addEntry(labels, R.string.nav_my_news, new Intent(this, MyNewsActivity.class));
        addEntry(labels, R.string.nav_breaking_news, new Intent(this, BreakingNewsActivity.class));
        addEntry(labels, R.string.nav_live_tv, new Intent(this, LiveTVActivity.class));
        int[] reporterTypes = {R.string.nav_ireporter, R.string.nav_ivideos, R.string.nav_videos, R.string.nav_photos};
        // type runs from 1 to 4 and picks reporterTypes[type - 1]; type 2, for example, gives the
        // nav_ivideos label and TYPE "2".
        for (int type = 1; type <= reporterTypes.length; type++) {
            addEntry(labels, reporterTypes[type - 1], new Intent(this, IReporterMainActivity.class)
                    .putExtra("TYPE", String.valueOf(type)).putExtra("HEADER", getString(reporterTypes[type - 1])));
        }
        // Fragments no other screen hosts: they show in this activity's container.
        addEntry(labels, R.string.nav_horoscope, HoroScopeVideoListing.newInstance(0));
        // Each fragment instance is created once here and reused on every tap of its row.
        addEntry(labels, R.string.nav_latest_news, TrendingFragment.newInstance("5006"));
        addEntry(labels, R.string.nav_terms, new Intent(this, TermsUseActivity.class).putExtra("siteUrl", NSConfig.TERMS_URL));
        addEntry(labels, R.string.nav_login, new Intent(this, LoginActivity.class));
        // The adapter is set only after every entry is added, so row positions line up with
        // drawerTargets.
        drawerFragment.setAdapter(new ArrayAdapter<>(this, R.layout.nav_drawer_row, labels));
    }

    /**
     * Adding to both lists in one call keeps drawer row n mapped to drawerTargets element n.
     */
    private void addEntry(List<String> labels, int label, Object target) {
        labels.add(getString(label));
        drawerTargets.add(target);
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        // position indexes drawerTargets directly and relies on that alignment.
        Object target = drawerTargets.get(position);
        if (target instanceof Intent) {
            startActivity((Intent) target);
        } else if (target instanceof Integer) {
            // Popping the whole back stack hides the container through the listener, so the pager
            // is visible before the tab switches.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            viewPager.setCurrentItem((Integer) target);
        } else if (target instanceof Fragment) {
            // addToBackStack lets Back remove the fragment; the listener shows the container while
            // it is there.
            getSupportFragmentManager().beginTransaction().replace(R.id.nav_container, (Fragment) target)
                    .addToBackStack(null).commit();
        }
    }
}
