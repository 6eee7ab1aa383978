/*
 * Binds a list of StateData into rows that each show a name, a seat count and a colour swatch, one
 * row per entry. The list is kept by reference, so getItemCount follows its current size.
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
import com.lantelin.cdnmodel.StateData;

import java.util.List;

public class ElectionTalleyAdapter extends RecyclerView.Adapter<ElectionTalleyAdapter.MyViewHolder> {
    private Context mContext;
    private List<StateData> list;
    private LayoutInflater mLayoutInflater;

    public ElectionTalleyAdapter(Context context, List<StateData> electionPartieData) {
        mContext = context;
        list = electionPartieData;
        // A null context skips only the inflater lookup; onCreateViewHolder inflates from the
        // parent's context, so rows are still built.
        if (context == null) {
            return;
        }
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.election_talley_items, parent, false);
        return new ElectionTalleyAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        holder.partieTxt.setText(list.get(position).getName());
        holder.leadswon.setText(list.get(position).getSeat_count());
        holder.totalSeats.setText(list.get(position).getSeat_count());
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, such as
        // one without the leading "#", so each entry's colour must be a form like "#RRGGBB" or a
        // named colour.
        holder.colorTxt.setBackgroundColor(Color.parseColor(list.get(position).getColor()));
    }

    /**
     * Looks up the four row views once per inflated row so that binding does not search the view
     * tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView partieTxt;
        TextView leadswon;
        TextView totalSeats;
        TextView colorTxt;

        public MyViewHolder(View view) {
            super(view);
            partieTxt = view.findViewById(R.id.partieTxt);
            leadswon = view.findViewById(R.id.leadswon);
            totalSeats = view.findViewById(R.id.totalSeats);
            colorTxt = view.findViewById(R.id.colorTxt);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
