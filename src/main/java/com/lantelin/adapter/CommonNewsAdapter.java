/*
 * Builds news cards from CommonObjects: each row shows a rounded thumbnail, a title, a video
 * marker and share buttons. Rows are cached through a holder kept in the view tag. Every bind
 * re-attaches click listeners that share the row's getSharedContent through Facebook, WhatsApp or
 * the system chooser. A bookmark listener is attached as well, while the bookmark button itself is
 * hidden on every bind.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantelin.R;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.customviews.RoundedCornersTransformation;
import com.lantelin.http.NSConfig;
import com.lantelin.utility.SessionManagement;

import java.util.List;

public class CommonNewsAdapter extends BaseAdapter {
	private Context mContext;

	/**
	 * Position 0 reports TYPE_FIRST and all other positions TYPE_REST, giving the ListView two
	 * separate recycle pools, though getView inflates the same layout for both.
	 */
	private static final int TYPE_FIRST = 0;
	private static final int TYPE_REST = 1;
	List<CommonObjects> mArticleList;
	Typeface fontBold, fontRegular;
	public CommonNewsAdapter(Context context,List<CommonObjects> list) {
		this.mContext = context;

		// fontBold is created only when assets are available; fontRegular is always created from
		// mContext.getAssets().
		if (mContext.getResources().getAssets() != null)
			fontBold = Typeface.createFromAsset(mContext.getResources()
					.getAssets(), NSConfig.getInstance().nnFontBold);
		fontRegular = Typeface.createFromAsset(mContext.getAssets(),
				NSConfig.getInstance().nnFontRegular);

		mArticleList = list;

	}

	@Override
	public int getCount() {
		return mArticleList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		LayoutInflater mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final CommonObjects dynamicNewsData = mArticleList.get(position);
		MyViewHolder mHolder = null;
		if (convertView != null && convertView.getTag() != null) {
			mHolder = (MyViewHolder) convertView.getTag();
		} else {
			convertView = mLayoutInflater.inflate(
					R.layout.commonnews_item_row, viewGroup,
					false);
			mHolder = new MyViewHolder(convertView);
			convertView.setTag(mHolder);
		}

		// Only an empty getStoryIsVideo string hides the play icon; any other value shows it.
		if(dynamicNewsData.getStoryIsVideo().equalsIgnoreCase("")){
			mHolder.videoIcon.setVisibility(View.GONE);
		}else {
			mHolder.videoIcon.setVisibility(View.VISIBLE);
		}
		// The thumbnail is drawn through RoundedCornersTransformation with the arguments 10 and 0
		// applied to all corners.
		Glide.with(mContext).load(dynamicNewsData.getImgPath())
				.transform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
				.into(mHolder.imageView);
		mHolder.txtView.setText(dynamicNewsData.getWapTitle());
		mHolder.bookmarkBtn.setVisibility(View.GONE);
		// fontBold acts only as a guard here: the title gets fontRegular whenever fontBold was
		// created.
		if (fontBold != null) {

			mHolder.txtView.setTypeface(fontRegular);

		}
		mHolder.facebookBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SessionManagement.facebookShare(mContext,dynamicNewsData.getSharedContent());
			}
		});
		mHolder.whatsupBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SessionManagement.whatsupSharing(mContext,dynamicNewsData.getSharedContent());
			}
		});


		mHolder.publicShareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NSConfig.createChooser(mContext,dynamicNewsData.getSharedContent());
			}
		});

		// Bookmarks a copy that carries only story id, title, image path, date and category name,
		// without the share content or video flag.
		mHolder.bookmarkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonObjects objects = new CommonObjects();
				objects.setStoryId(dynamicNewsData.getStoryId());
				objects.setWapTitle(dynamicNewsData.getWapTitle());
				objects.setImgPath(dynamicNewsData.getImgPath());
				objects.setStoryDate(dynamicNewsData.getStoryDate());
				objects.setEngCatName(dynamicNewsData.getEngCatName());
				SessionManagement.addBookmark(mContext,objects);
			}
		});

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the row's seven views so a reused row skips the lookups; RecyclerView.ViewHolder is
	 * only the base that supplies itemView.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		ImageView videoIcon, imageView, facebookBtn,whatsupBtn,publicShareBtn,bookmarkBtn;
		TextView txtView;

		public MyViewHolder(View view) {
			super(view);
			videoIcon = view.findViewById(R.id.videoIcon);
			imageView = view.findViewById(R.id.thumbnail);
			facebookBtn = view.findViewById(R.id.facebookBtn);
			whatsupBtn = view.findViewById(R.id.whatsupBtn);
			publicShareBtn = view.findViewById(R.id.publicShareBtn);
			bookmarkBtn = view.findViewById(R.id.bookmarkBtn);
			txtView = view.findViewById(R.id.title);
		}
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? TYPE_FIRST : TYPE_REST;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
}
