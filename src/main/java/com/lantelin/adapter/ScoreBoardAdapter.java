/*
 * BaseAdapter over the list it is given; getView reuses a recycled row when one is passed in and
 * refills the name and points on every call.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantelin.R;
import com.lantelin.model.UserContast;

import java.util.List;

/**
 * Score board rows for ScoreBoardListing: each player's name and points, in the order the server
 * sends them.
 */
public class ScoreBoardAdapter extends BaseAdapter {

    private Context context;
    private List<UserContast> scoreList;

    public ScoreBoardAdapter(Context context, List<UserContast> scoreList) {
        this.context = context;
        this.scoreList = scoreList;
    }

    @Override
    public int getCount() {
        return scoreList.size();
    }

    @Override
    public Object getItem(int position) {
        return scoreList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id; rows have no stable id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row layout is inflated only when the list has no recycled view to pass in.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.score_board_item_row, parent, false);
        }
        UserContast user = scoreList.get(position);
        ((TextView) convertView.findViewById(R.id.scoreUserName)).setText(user.getUsername());
        ((TextView) convertView.findViewById(R.id.scoreUserPoints)).setText(user.getScorePoints());
        return convertView;
    }
}
