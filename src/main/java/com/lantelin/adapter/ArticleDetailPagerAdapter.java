/*
 * Pages through a list of stories with one ArticleDetailFragment per entry, built from that
 * entry's story id, and uses the entry's category name as the page title. The list is kept as
 * given, so the page count, pages and titles follow whatever that list holds when the pager asks.
 */
package com.lantelin.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.fragments.ArticleDetailFragment;

import java.util.List;

public class ArticleDetailPagerAdapter extends FragmentPagerAdapter {

    List<CommonObjects> mNewsList;
    protected Context mContext;

    public ArticleDetailPagerAdapter(FragmentManager fragmentManager, Context context, List<CommonObjects> newsList) {
        // Only the page on screen is moved to the resumed state; the other pages kept alive stop
        // at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = context;
        this.mNewsList = newsList;
    }

    @Override
    public Fragment getItem(int i) {
        // Each page gets only the story id of its entry, not the whole object.
        return ArticleDetailFragment.newInstance(mNewsList.get(i).getStoryId());
    }

    @Override
    public int getCount() {
        return mNewsList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mNewsList.get(position).getEngCatName();
    }
}
