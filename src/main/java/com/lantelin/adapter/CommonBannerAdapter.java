/*
 * Turns a list of CommonObjects into banner image rows, loading each row's image from its
 * getImgPath with Glide.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantelin.R;
import com.lantelin.cdnmodel.CommonObjects;

import java.util.List;

public class CommonBannerAdapter extends BaseAdapter{
	private Context mContext;
	private List<CommonObjects> bannerList;
	
	public CommonBannerAdapter(Context context,List<CommonObjects> horizontalList){
		this.mContext = context;
		this.bannerList = horizontalList;
	}

	@Override
	public int getCount() {
		return bannerList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		MyViewHolder mHolder = null;
		// A row is reused only if it carries a holder in its tag. Otherwise a fresh banner_item is
		// inflated and its holder stored in the tag, so findViewById runs once per inflated row.
		if (convertView != null && convertView.getTag() != null) {
			mHolder = (MyViewHolder) convertView.getTag();
		} else {
			convertView = mLayoutInflater.inflate(
					R.layout.banner_item, parent,
					false);
			mHolder = new MyViewHolder(convertView);
			convertView.setTag(mHolder);
		}

		Glide.with(mContext).load(bannerList.get(position).getImgPath()).into(mHolder.specialBanner);
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Holds only the banner ImageView; extending RecyclerView.ViewHolder just supplies the
	 * itemView field, and no RecyclerView is involved in this adapter.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {

		ImageView specialBanner;

		public MyViewHolder(View view) {
			super(view);
			specialBanner = view.findViewById(R.id.specialBanner);
		}
	}
}
