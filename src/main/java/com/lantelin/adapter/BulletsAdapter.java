/*
 * Feeds a ListView with one row per item, showing the item's phase title in bold and a bullet view
 * whose background color is parsed from the item's color code. Two view types are declared, first
 * row and the rest, so the list keeps their recycled views apart, though both inflate the same
 * layout. The holder is stored as the row's tag and read back when a view is reused.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantelin.R;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.http.NSConfig;

import java.util.List;

public class BulletsAdapter extends  BaseAdapter {

    private Context mContext;
	private Typeface fontBold;
	private List<CommonObjects> mArticleList;

	private static final int TYPE_FIRST = 0;
	private static final int TYPE_REST = 1;
	private int i = 0;

	/**
	 * Position 0 alone gets TYPE_FIRST; the list only passes a convertView of the same type, so
	 * the first row never reuses a view from a later row.
	 */
	@Override
	public int getItemViewType(int position) {
		if(position == 0) return TYPE_FIRST;
		return TYPE_REST;
	}

	class MyViewHolder extends RecyclerView.ViewHolder{
		TextView bulletsTxt;
		TextView titleTxt;
		public MyViewHolder(View view){
			super(view);
			bulletsTxt = view.findViewById(R.id.bulletsTxt);
			titleTxt = view.findViewById(R.id.titleTxt);
		}
	}

	public BulletsAdapter(Context context,List<CommonObjects> mArticleList) {
		this.mContext = context;
		fontBold = Typeface.createFromAsset(context.getResources().getAssets(), NSConfig.getInstance().nnFontBold);
		this.mArticleList = mArticleList;
	}

	@Override
	public int getViewTypeCount()
	{
		// Must match the number of values getItemViewType can return, here TYPE_FIRST and
		// TYPE_REST.
		return 2;
	}

	@Override
	public int getCount() {
		return mArticleList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the item itself; callers needing the data must index the
		// list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		CommonObjects object = mArticleList.get(position);

		BulletsAdapter.MyViewHolder holder;

		// A recycled view is reused only when it carries a tag; otherwise a fresh row is inflated
		// and given a new holder.
		if (convertView != null&&convertView.getTag() != null) {
			holder = (BulletsAdapter.MyViewHolder)convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.bullets_item_row, parent, false);
			holder = new BulletsAdapter.MyViewHolder(convertView);
			convertView.setTag(holder);
		}

		holder.titleTxt.setText(mArticleList.get(position).getPhaseTitle());
		holder.titleTxt.setTypeface(fontBold);

		// Color.parseColor expects a form such as "#RRGGBB" or "#AARRGGBB" or a known color name,
		// and throws IllegalArgumentException for other strings.
		holder.bulletsTxt.setBackgroundColor(Color.parseColor(mArticleList.get(position).getColorCode()));


		return convertView;
	}
}
