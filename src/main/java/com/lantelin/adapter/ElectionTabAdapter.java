/*
 * Shows election names as a row of selectable tabs, drawing the chosen tab in red and every other
 * tab in black. The selected index starts from the constructor argument and changes only on a tap,
 * which rebinds all rows so the old and new tabs both repaint.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelin.R;
import com.lantelin.cdnmodel.ElectionData;

import java.util.List;

public class ElectionTabAdapter extends RecyclerView.Adapter<ElectionTabAdapter.MyViewHolder> {
    private Context mContext;
    private List<ElectionData> list;
    private LayoutInflater mLayoutInflater;
    /**
     * Index of the highlighted row, compared against each bound position in onBindViewHolder.
     */
    private int selectedItemPosition = 0;


    public ElectionTabAdapter(Context context, List<ElectionData> electionData, int selected) {
        mContext = context;
        list = electionData;
        selectedItemPosition = selected;
        // With a null context the constructor stops after storing the list and selection, leaving
        // the inflater field null; rows are inflated from the parent's context anyway.
        if (context == null) {
            return;
        }
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.election_tab_item_row, parent, false);
        return new ElectionTabAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        ElectionData data = list.get(position);
        holder.tabText.setText(data.getName());
        // The listener is rebuilt on every bind, so a recycled view carries the position it was
        // last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedItemPosition = position;
                // notifyDataSetChanged rebinds every row, so the colour branch below runs again
                // for each tab and the previously chosen one returns to black.
                notifyDataSetChanged();
            }
        });

        // Both branches set a colour because a recycled view may still hold the red from another
        // position.
        if (selectedItemPosition == position) {
            holder.tabText.setTextColor(Color.parseColor("#A00000"));
        } else {
            holder.tabText.setTextColor(Color.parseColor("#000000"));
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tabText;

        public MyViewHolder(View view) {
            super(view);
            tabText = view.findViewById(R.id.tabText);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
