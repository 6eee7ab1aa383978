/*
 * Binds a RecyclerView of breaking stories, each row showing title and date, with an arrow only
 * when the item has a non-empty story id. Rows at positions 5, 10, 15 and so on also show a
 * medium-rectangle ad whose unit id is read once from resources in the constructor; other rows
 * hide the ad frame.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lantelin.R;
import com.lantelin.cdnmodel.CommonObjects;

import java.util.List;

public class BreakingNewsAdapter extends RecyclerView.Adapter<BreakingNewsAdapter.MyViewHolder>{
	private Context mContext;
	private List<CommonObjects> list;
	private LayoutInflater mLayoutInflater;
	String adUnitID = "";

	class MyViewHolder extends RecyclerView.ViewHolder{

		TextView titleTextView,dateTxt;
		ImageView arrowBtn;
		FrameLayout mAdViewFrame1 ;

		public MyViewHolder(View view){
			super(view);

			titleTextView = view.findViewById(R.id.textview_title);
			dateTxt = view.findViewById(R.id.textview_date);
			arrowBtn = view.findViewById(R.id.arrowBtn);
			mAdViewFrame1 = view.findViewById(R.id.DFPUnit);

		}
	}

	/**
	 * The ad unit id is resolved here once so each ad bind reuses the same string instead of
	 * reading resources per row.
	 */
	public BreakingNewsAdapter(Context mContext, List<CommonObjects> list) {
		this.mContext = mContext;
		this.list = list;
		this.adUnitID = mContext.getResources().getString(R.string.Breaking_Listing_2_250);

		mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with the parent and false gives the row the RecyclerView's layout params
		// without attaching it; RecyclerView attaches it itself.
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.breaking_push_item_row,parent,false);

		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		CommonObjects object = list.get(position);
		holder.titleTextView.setText(object.getWapTitle());
		holder.dateTxt.setText(object.getStoryDate());
		// Medium rectangle ad on every fifth row
		if(position != 0 && position % 5 == 0){
			holder.mAdViewFrame1.setVisibility(View.VISIBLE);
			PublisherAdView mAdView = new PublisherAdView(mContext);
			mAdView.setAdUnitId(adUnitID);
			mAdView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
			// A fresh ad view replaces the one a recycled holder may still hold.
			holder.mAdViewFrame1.removeAllViews();
			holder.mAdViewFrame1.addView(mAdView);
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}else{
			// Hiding the frame leaves any ad view from an earlier bind inside it; it is removed
			// only when the holder is next bound to an ad position.
			holder.mAdViewFrame1.setVisibility(View.GONE);
		}

		// An empty story id hides the arrow; any other value shows it, so each bind sets the arrow
		// state for the current item.
		if (object.getStoryId().equalsIgnoreCase("")) {
			holder.arrowBtn.setVisibility(View.GONE);
		}else {
			holder.arrowBtn.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public int getItemCount() {
		return list.size();
	}
}
