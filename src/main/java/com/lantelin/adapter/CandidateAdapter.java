/*
 * Binds a RecyclerView of candidates, each row showing name, party, result status in parentheses
 * tinted with the item's own color, and a circular photo loaded by Glide. An arrow is shown only
 * when the candidate has a non-null, non-empty story URL.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantelin.R;
import com.lantelin.cdnmodel.CandidateData;

import java.util.List;

public class CandidateAdapter extends RecyclerView.Adapter<CandidateAdapter.MyViewHolder> {
    private Context mContext;
    private List<CandidateData> list;
    private LayoutInflater mLayoutInflater;



    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView nameTextView,partyTextView,resultTxt;
        private ImageView candiImg,arrowBtn;

        public MyViewHolder(View view){
            super(view);

            nameTextView = view.findViewById(R.id.nameTxt);
            partyTextView = view.findViewById(R.id.partyText);
            resultTxt = view.findViewById(R.id.resultTxt);
            candiImg = view.findViewById(R.id.thumbnail);
            arrowBtn = view.findViewById(R.id.arrowBtn);
        }

    }

    public CandidateAdapter(Context mContext, List<CandidateData> list) {
        this.mContext = mContext;
        this.list = list;
        mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row correct layout params;
        // RecyclerView attaches it later.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.candidate_item_row,parent,false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        CandidateData object = list.get(position);
        holder.nameTextView.setText(object.getCandidate_name());
        holder.partyTextView.setText(object.getParty_name());
        // Plain string concatenation, so a null status is shown as "(null)" rather than failing.
        holder.resultTxt.setText("("+object.getResult_status()+")");
        // The item's color string must be parseable by Color.parseColor, for example "#RRGGBB";
        // anything else throws IllegalArgumentException during binding.
        holder.resultTxt.setTextColor(Color.parseColor(object.getColor()));
        // The placeholder icon shows until the image loads or if it fails, and circleCrop makes
        // the photo round regardless of its source shape.
        Glide.with(mContext).load(object.getCandidate_image())
                .placeholder(R.drawable.user_pic_icon).circleCrop().into(holder.candiImg);

        String storyUrl = object.getStory_url();

        // The null check comes first so equalsIgnoreCase is never called on a missing URL; null
        // and empty both hide the arrow.
        if(storyUrl != null && !storyUrl.equalsIgnoreCase("")){
            holder.arrowBtn.setVisibility(View.VISIBLE);
        }else{
            holder.arrowBtn.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
