/*
 * Builds the main tab pager from the category list given by NavigationDrawerController, after
 * dropping categories whose menu flag is "false". Each page's fragment is picked from its
 * category's id and type, and page titles are the category names. A sparse map from position to
 * fragment is filled in instantiateItem and emptied in destroyItem, so callers can reach the
 * fragment currently alive at a position.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lantelin.cdnmodel.Category;
import com.lantelin.controllers.NavigationDrawerController;
import com.lantelin.fragments.ArticleListingFragment;
import com.lantelin.fragments.HomePageFragment;
import com.lantelin.fragments.IReporterFragment;
import com.lantelin.fragments.IVideosFragment;
import com.lantelin.fragments.PhotoListingFragment;
import com.lantelin.fragments.SpecialWebPage;
import com.lantelin.fragments.VideoListingFragment;
import com.lantelin.fragments.VisualStoriesFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPager extends FragmentStatePagerAdapter {

    NavigationDrawerController controller;
    List<Category> categoriesList;
    Context mContext;
    FragmentManager mFragmentManager;
    List<Category> newList;
    /**
     * Holds only the fragments the pager currently has instantiated, keyed by page position.
     */
    private final SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();

    public MainPager(FragmentManager fm, Context context) {
        super(fm);
        this.mContext = context;
        this.mFragmentManager = fm;
        controller = new NavigationDrawerController(mContext);
        // This list is then changed in place by removeAll below.
        categoriesList = controller.getCategoryResponse();

        // Matches are collected first and removed after the loop, since removing during the
        // for-each would throw ConcurrentModificationException.
        List<Category> toRemove = new ArrayList<>();
        for (Category category : categoriesList) {
            // Compared ignoring case, so "FALSE" also hides a category, while a null menu value
            // would throw here.
            if (category.getMenu().equalsIgnoreCase("false"))
                toRemove.add(category);
        }

        categoriesList.removeAll(toRemove);

    }

    @Override
    public Fragment getItem(int position) {
        // Id checks run before the generic type checks. Ids 501 and 5012 win whatever their type.
        // Type "1" opens a web page unless one of the specific ids matched first. Any other type
        // shows the category's stories, as type "0" does.
        String catType = categoriesList.get(position).getCatType();

        if (categoriesList.get(position).getId().equalsIgnoreCase("501")) {
            // Home, reporter, photo, video and short-video fragments receive the page position,
            // while the other fragments get an id, a URL or "0".
            return HomePageFragment.newInstance(position);
        } else if (categoriesList.get(position).getId().equalsIgnoreCase("5012")) {
            return IReporterFragment.newInstance(position);
        } else if (catType.equalsIgnoreCase("0") && categoriesList.get(position).getId().equalsIgnoreCase("5010")) {
            return PhotoListingFragment.newInstance(position);
        } else if (catType.equalsIgnoreCase("0") && categoriesList.get(position).getId().equalsIgnoreCase("5011")) {
            return VideoListingFragment.newInstance(position);
        }else if (catType.equalsIgnoreCase("0") && categoriesList.get(position).getId().equalsIgnoreCase("5013")) {
            return IVideosFragment.newInstance(position);
        }else if (catType.equalsIgnoreCase("1")) {
            return SpecialWebPage.newInstance(categoriesList.get(position).getCatUrl());
        } else if (catType.equalsIgnoreCase("0") &&  categoriesList.get(position).getId().equalsIgnoreCase("507")) {
            return VisualStoriesFragment.newInstance("0");
        } else if (catType.equalsIgnoreCase("0")) {
            return ArticleListingFragment.newInstance(categoriesList.get(position).getId());
        }
        return ArticleListingFragment.newInstance(categoriesList.get(position).getId());
    }

    @Override
    public int getCount() {
        // Reflects the filtered list, so hidden categories never get a page.
        return categoriesList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categoriesList.get(position).getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass returns either the fragment it restored or a new one from getItem, and
        // either way it is recorded for getRegisteredFragment.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is dropped before the superclass removes the fragment, so the map never points
        // at a destroyed page.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getRegisteredFragment(int position) {
        // Returns null for a position the pager has not instantiated or has already destroyed.
        return registeredFragments.get(position);
    }

    public SparseArray<Fragment> getRegisteredFragments() {
        return registeredFragments;
    }
}
