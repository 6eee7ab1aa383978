/*
 * Binds an expandable list where each group is a board header (logo, name, description) and each
 * child is one result entry (title, status text, optional blinking image). Every group is expanded
 * as its header is drawn, so children are always visible. Tapping a header or a child logs a
 * screen view through NSConfig and then opens that row's URL with an ACTION_VIEW intent, or shows
 * a toast when the URL is empty. Ad frames appear only under the last child of group 0, group 1
 * and the last group, and each bind fills the chosen frame with a new ad view from one of the two
 * helpers at the end.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lantelin.R;
import com.lantelin.cdnmodel.BoardListingData;
import com.lantelin.customviews.RoundedCornersTransformation;
import com.lantelin.http.NSConfig;

import java.util.List;

/**
 * Group and child ids are plain positions, and hasStableIds reports false, so the list does not
 * rely on ids surviving data changes.
 */
public class BoardResultAdapter extends BaseExpandableListAdapter {

	private Context _context;
	private List<BoardListingData> _listDataHeader;
	/**
	 * Instance fields, not locals: each getGroupView or getChildView call overwrites them, so they
	 * hold only the holder of the row bound last.
	 */
	HeaderViewHolder headerViewHolder;
	ChildViewHolder childViewHolder;
	Typeface fontBold;
	Typeface fontRegular;
	/**
	 * Loaded into the blink image of every child whose status is "2"; the same URL is used for all
	 * rows.
	 */
	private String blinkImgURL = "";

	public BoardResultAdapter(Context context, String bUrl, List<BoardListingData> listDataHeader) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this.blinkImgURL = bUrl;
		// Both typefaces are created once per adapter from the asset paths in NSConfig and reused
		// on every bind, not reloaded per row.
		fontBold = Typeface.createFromAsset(context.getResources().getAssets(), NSConfig.getInstance().nnFontBold);
		fontRegular = Typeface.createFromAsset(_context.getResources().getAssets(), NSConfig.getInstance().nnFontRegular);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the result entry at that index inside the group's result list, the same objects
		// getChildView reads its title, status and URL from.
		return this._listDataHeader.get(groupPosition).getResultUrls().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// A new row is inflated and its holder built only when no recycled view is passed in;
		// otherwise the holder is read back from the view's plain tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.board_result_child_item, null);
			childViewHolder = new ChildViewHolder();
			childViewHolder.txtListChild = convertView.findViewById(R.id.childTitle);
			childViewHolder.resultTxt = convertView.findViewById(R.id.resultTxt);
			childViewHolder.footer = convertView.findViewById(R.id.footer);
			childViewHolder.blinkImage = convertView.findViewById(R.id.blink);
			childViewHolder.midAdsFrame1 = convertView.findViewById(R.id.midAds1);
			childViewHolder.midAdsFrame2 = convertView.findViewById(R.id.midAds2);
			childViewHolder.midAdsFrame3 = convertView.findViewById(R.id.midAds3);
			convertView.setTag(childViewHolder);
			// These keyed tags store the ad frames and status text on the row itself; reuse reads
			// back only the unkeyed holder tag set just above.
			convertView.setTag(R.id.midAds1, childViewHolder.midAdsFrame1);
			convertView.setTag(R.id.midAds2, childViewHolder.midAdsFrame2);
			convertView.setTag(R.id.midAds3, childViewHolder.midAdsFrame3);
			convertView.setTag(R.id.resultTxt, childViewHolder.resultTxt);

		} else {
			childViewHolder = (ChildViewHolder)convertView.getTag();

		}
		// Recorded so the ad branches below compare against the position of the current bind, not
		// a stale one from a recycled holder.
		childViewHolder.childPosition = childPosition;
		// Always the index of group 0's last child, whatever group this row belongs to; with group
		// 0 holding 4 results the tag is 3.
		childViewHolder.midAdsFrame1.setTag(_listDataHeader.get(0).getResultUrls().size()-1);

		// Each of these four lookups walks group, result list and entry again; all read the same
		// entry at groupPosition and childPosition.
		String rStatus = this._listDataHeader.get(groupPosition).getResultUrls().get(childPosition).getResultStatus();
		final String childText = this._listDataHeader.get(groupPosition).getResultUrls().get(childPosition).getResultTitle();
		final String urls = this._listDataHeader.get(groupPosition).getResultUrls().get(childPosition).getResultURLs();
		String rStatus_title = this._listDataHeader.get(groupPosition).getResultUrls().get(childPosition).getResultStatusTitle();

			// Branch order decides shared cases: with only one group, group 0 is also the last
			// group and gets the first frame; with two groups, group 1 is the last and gets the
			// second frame. Example with sizes 4, 2, 5: child 3 of group 0 shows frame 1, child 1
			// of group 1 shows frame 2, child 4 of group 2 shows frame 3. The get(1) lookup runs
			// only when groupPosition is 1, so a one-group list never reaches it.
			if (groupPosition == 0 && (childViewHolder.childPosition == _listDataHeader.get(0).getResultUrls().size()-1)) {
				childViewHolder.midAdsFrame1.setVisibility(View.VISIBLE);
				childViewHolder.midAdsFrame2.setVisibility(View.GONE);
				childViewHolder.midAdsFrame3.setVisibility(View.GONE);
				// Each bind of this row replaces the ad view in the frame with a new one.
				showAdUnit(childViewHolder.midAdsFrame1,this._context.getResources().getString(R.string.Article_2_100));
			} else if (groupPosition == 1 && (childViewHolder.childPosition == _listDataHeader.get(1).getResultUrls().size()-1)) {
				childViewHolder.midAdsFrame2.setVisibility(View.VISIBLE);
				childViewHolder.midAdsFrame1.setVisibility(View.GONE);
				childViewHolder.midAdsFrame3.setVisibility(View.GONE);
				showAdUnit(childViewHolder.midAdsFrame2,this._context.getResources().getString(R.string.Home_3_100));
			} else if (groupPosition == this._listDataHeader.size()-1) {
				if (childViewHolder.childPosition == _listDataHeader.get(_listDataHeader.size()-1).getResultUrls().size() - 1) {
					childViewHolder.midAdsFrame3.setVisibility(View.VISIBLE);
					childViewHolder.midAdsFrame1.setVisibility(View.GONE);
					childViewHolder.midAdsFrame2.setVisibility(View.GONE);
					showAdUnitLarge(childViewHolder.midAdsFrame3,this._context.getResources().getString(R.string.Article_Listing_2_250));
				} else {
					childViewHolder.midAdsFrame1.setVisibility(View.GONE);
					childViewHolder.midAdsFrame2.setVisibility(View.GONE);
					childViewHolder.midAdsFrame3.setVisibility(View.GONE);
				}
			}else {
				childViewHolder.midAdsFrame1.setVisibility(View.GONE);
				childViewHolder.midAdsFrame2.setVisibility(View.GONE);
				childViewHolder.midAdsFrame3.setVisibility(View.GONE);
			}

		// The status is compared with "2" ignoring case; any other value hides the image so a
		// recycled row does not keep a blink image from its previous entry.
		if(rStatus.equalsIgnoreCase("2")){
			childViewHolder.blinkImage.setVisibility(View.VISIBLE);
			Glide.with(_context).load(blinkImgURL).into(childViewHolder.blinkImage);
		}else{
			childViewHolder.blinkImage.setVisibility(View.GONE);
		}

		// The footer marks the end of each group: it is visible only on the last child, e.g. child
		// 4 of a group holding 5 results.
		if(childPosition == this._listDataHeader.get(groupPosition).getResultUrls().size()-1){
			childViewHolder.footer.setVisibility(View.VISIBLE);
		}else{
			childViewHolder.footer.setVisibility(View.GONE);
		}

		childViewHolder.txtListChild.setText(childText);
		childViewHolder.txtListChild.setTypeface(fontBold);
		childViewHolder.resultTxt.setText(rStatus_title);
		childViewHolder.resultTxt.setTextColor(Color.parseColor("#FF6C00"));
		childViewHolder.resultTxt.setTypeface(fontRegular);

		// A new listener is set on every bind so the captured title and URL belong to the entry
		// now shown, not the one the recycled view showed earlier.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				NSConfig.setGAScreenView(_context,"BoardResult>>"+ childText);

				// An empty URL gives a toast instead of an intent; a non-empty one is parsed as-is
				// and handed to whichever app handles ACTION_VIEW.
				if (!urls.equalsIgnoreCase("")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls));
					_context.startActivity(intent);
				}else{
					Toast.makeText(_context, "Page not found!", Toast.LENGTH_SHORT).show();
				}

			}
		});

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this._listDataHeader.get(groupPosition).getResultUrls().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Builds or reuses a header row, fills it from the board at groupPosition, expands that group
	 * in the list and sets a click handler for the board's common URL.
	 */
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.board_result_parent_item, null);
			headerViewHolder = new HeaderViewHolder();
			headerViewHolder.stateTitleTxt = convertView.findViewById(R.id.stateTitleTxt);
			headerViewHolder.logoImage = convertView.findViewById(R.id.logo);
			headerViewHolder.descriptionTxt = convertView.findViewById(R.id.descriptionTxt);
			convertView.setTag(headerViewHolder);
		} else {
			headerViewHolder = (HeaderViewHolder)convertView.getTag();
		}

		headerViewHolder.groupPosition = groupPosition;

		final String headerTitle = _listDataHeader.get(groupPosition).getBoard_name();
		final String description = _listDataHeader.get(groupPosition).getDescription();
		final String logoImageUrl = _listDataHeader.get(groupPosition).getLogoImageUrl();
		final String commonURL = _listDataHeader.get(groupPosition).getBoard_common_url();

		// The logo is loaded asynchronously by Glide with a RoundedCornersTransformation applied
		// to all corners, so the image may appear after the row is shown.
		Glide.with(_context).load(logoImageUrl)
				.transform(new RoundedCornersTransformation(_context, 10, 0, RoundedCornersTransformation.CornerType.ALL))
				.into(headerViewHolder.logoImage);

		headerViewHolder.stateTitleTxt.setText(headerTitle);
		headerViewHolder.stateTitleTxt.setTypeface(fontBold);
		headerViewHolder.descriptionTxt.setText(description);
		headerViewHolder.descriptionTxt.setTypeface(fontRegular);

		// Casting parent assumes this adapter is attached to an ExpandableListView; calling
		// expandGroup on each header bind reopens any group the user collapsed once its header is
		// drawn again.
		ExpandableListView mExpandableListView = (ExpandableListView) parent;
		mExpandableListView.expandGroup(groupPosition);

		// As with child rows, the listener is replaced per bind so it captures the current board's
		// title and common URL.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				NSConfig.setGAScreenView(_context,"BoardResult>>"+headerTitle);

				if (!commonURL.equalsIgnoreCase("")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(commonURL));
					_context.startActivity(intent);
				}else{
					Toast.makeText(_context, "Page not found!", Toast.LENGTH_SHORT).show();
				}

			}
		});

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holds the header views found once at inflation so rebinding skips findViewById;
	 * groupPosition records the group it was last bound to.
	 */
	class HeaderViewHolder {
		TextView stateTitleTxt,descriptionTxt;
		ImageView logoImage;
		protected int groupPosition;
	}

	/**
	 * Holds a child row's views, the position it was last bound to and the three ad frames, only
	 * one of which is visible after a bind.
	 */
	class ChildViewHolder{
		TextView txtListChild,resultTxt,footer;
		ImageView blinkImage;
		int childPosition;
		FrameLayout midAdsFrame1,midAdsFrame2,midAdsFrame3;
	}

	/**
	 * Only delegates to the base class; expansion itself is driven by expandGroup in getGroupView.
	 */
	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}

	/**
	 * Creates a large-banner ad view for the given unit id; clearing the frame first keeps at most
	 * one ad view in it, and the request uses default settings.
	 */
	private void showAdUnit(FrameLayout framelayout, String adUnitID){
		PublisherAdView mAdUnit = new PublisherAdView(_context);
		mAdUnit.setAdUnitId(adUnitID);
		mAdUnit.setAdSizes(AdSize.LARGE_BANNER);
		framelayout.removeAllViews();
		framelayout.addView(mAdUnit);
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		mAdUnit.loadAd(adRequest);
	}

	/**
	 * Same steps as showAdUnit but with the medium-rectangle size, used for the last group's
	 * frame.
	 */
	private void showAdUnitLarge(FrameLayout framelayout, String adUnitID){
		PublisherAdView mAdUnit = new PublisherAdView(_context);
		mAdUnit.setAdUnitId(adUnitID);
		mAdUnit.setAdSizes(AdSize.MEDIUM_RECTANGLE);
		framelayout.removeAllViews();
		framelayout.addView(mAdUnit);
		PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		mAdUnit.loadAd(adRequest);
	}
}
