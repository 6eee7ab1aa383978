/*
 * Shows a list of keyword strings as hashtag rows in an AdapterView, with one newly inflated row
 * per position.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantelin.R;

import java.util.List;

public class MyArrayAdapter extends BaseAdapter {
    private Context context;
    List<String> storyKeywordList;

    public MyArrayAdapter(Context context, List<String> storyKeywordList) {
        this.context = context;
        this.storyKeywordList = storyKeywordList;
    }

    @Override
    public int getCount() {
        return storyKeywordList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the keyword, so callers needing the text must read
        // storyKeywordList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is not reused and the parent is null, so each call builds a new row without
        // layout params from the parent.
        View vi = mInflater.inflate(R.layout.home_article_hashtag_itemrow, null);
        TextView textView = vi.findViewById(R.id.title);
        // Surrounding spaces are trimmed before the prefix, so " news " shows as "#news".
        textView.setText( "#"+storyKeywordList.get(position).trim());

        return vi;
    }
}
