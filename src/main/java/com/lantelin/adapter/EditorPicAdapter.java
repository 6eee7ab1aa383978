/*
 * Binds CommonObjects to editor_pic_item_row cards in a RecyclerView, showing the thumbnail from
 * getThumbPath and the title in the regular app font, plus Facebook, WhatsApp and chooser share
 * buttons. The constructor needs an Activity context, because it casts the context to read the
 * screen width, and it loads the font once for all rows. Binding marks each holder non-recyclable
 * and wires fresh listeners over the item at that position.
 */
package com.lantelin.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantelin.R;
import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.http.NSConfig;
import com.lantelin.utility.SessionManagement;

import java.util.List;

public class EditorPicAdapter extends RecyclerView.Adapter<EditorPicAdapter.MyViewHolder> {
	private List<CommonObjects> horizontalList;
	private Context mContext;

	/**
	 * Screen width in pixels, read once in the constructor.
	 */
	int width = 0;
	Typeface fontRegular;

	public EditorPicAdapter(Context mContext, List<CommonObjects> horizontalList) {
		this.horizontalList = horizontalList;
		this.mContext = mContext;
		// The cast throws ClassCastException if the adapter is built with a non-Activity context
		// such as the application context.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) this.mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		width = displaymetrics.widthPixels;

		fontRegular = Typeface.createFromAsset(this.mContext.getResources().getAssets(), NSConfig.getInstance().nnFontRegular);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.editor_pic_item_row, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, int position) {

		// With recycling turned off for a bound holder, RecyclerView does not return it to its
		// pool, so items scrolled into view get holders from onCreateViewHolder instead of reusing
		// old ones.
		holder.setIsRecyclable(false);

		final CommonObjects photoNews = horizontalList.get(position);
		// The card shows getThumbPath, while the bookmark listener below saves getImgPath.
		Glide.with(mContext).load(photoNews.getThumbPath()).into(holder.imageView);
		holder.txtView.setText(photoNews.getWapTitle());
		holder.txtView.setTypeface(fontRegular);
		holder.bookmarkBtn.setVisibility(View.GONE);

		holder.facebookBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SessionManagement.facebookShare(mContext,photoNews.getSharedContent());
			}
		});
		holder.whatsupBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SessionManagement.whatsupSharing(mContext,photoNews.getSharedContent());
			}
		});


		holder.publicShareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NSConfig.createChooser(mContext,photoNews.getSharedContent());
			}
		});


		// Builds a bookmark copy with story id, title, image path, date and category name, then
		// hands it to SessionManagement.addBookmark.
		holder.bookmarkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonObjects objects = new CommonObjects();
				objects.setStoryId(photoNews.getStoryId());
				objects.setWapTitle(photoNews.getWapTitle());
				objects.setImgPath(photoNews.getImgPath());
				objects.setStoryDate(photoNews.getStoryDate());
				objects.setEngCatName(photoNews.getEngCatName());
				SessionManagement.addBookmark(mContext,objects);
			}
		});

	}

	@Override
	public int getItemCount() {
		return horizontalList.size();
	}


	public class MyViewHolder extends RecyclerView.ViewHolder {
		public TextView txtView;
		public ImageView imageView, facebookBtn,whatsupBtn,publicShareBtn,bookmarkBtn;
		RelativeLayout ll;

		public MyViewHolder(View view) {
			super(view);

			txtView = view.findViewById(R.id.galleryTextView);
			imageView = view
					.findViewById(R.id.galleryImageView);
			// itemView is the same view passed to super, so mixing view and itemView in these
			// lookups finds children of the same row.
			facebookBtn = itemView.findViewById(R.id.facebookBtn);
			whatsupBtn = itemView.findViewById(R.id.whatsupBtn);
			publicShareBtn = itemView.findViewById(R.id.publicShareBtn);
			bookmarkBtn = itemView.findViewById(R.id.bookmarkBtn);
			ll = view.findViewById(R.id.ln);
		}
	}
}
