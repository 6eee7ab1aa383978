/*
 * Supplies a ListView-style widget with rows of article thumbnails and titles taken from a list of
 * CommonObjects. getView reuses a recycled row when it carries a MyViewHolder tag, and otherwise
 * inflates a row and tags it. It then loads the image through Glide with
 * RoundedCornersTransformation and sets the title in the bold font created in the constructor.
 * Positions are reported as two view types, the first row and the rest, although both use the same
 * layout.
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

import java.util.List;

public class TopTrendingAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference. getCount and getView read it directly, so it must not be null.
     */
    List<CommonObjects> mArticleList;
    Typeface fontBold;
    private static final int TYPE_FIRST = 0;
    private static final int TYPE_REST=1;
    int i=0;

    public TopTrendingAdapter(Context context,List<CommonObjects> mArticleList) {
        mContext = context;
        // The font is loaded once here rather than on every getView.
        fontBold = Typeface.createFromAsset(mContext.getResources().getAssets(), NSConfig.getInstance().nnFontBold);
        this.mArticleList = mArticleList;

    }
    @Override
    public int getCount() {
        return mArticleList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as a boxed Integer, not the article at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CommonObjects articleObjects = mArticleList.get(position);

        MyViewHolder viewHolder;
        // A recycled view without a tag is treated as not yet set up, and a fresh row is inflated
        // in its place.
        if (convertView != null && convertView.getTag()!=null) {
            viewHolder = (MyViewHolder) convertView.getTag();
        } else {
            // attachToRoot is false: the parent supplies the layout params, and the list adds the
            // returned view itself.
            convertView = inflater.inflate(R.layout.article_details_item_row, parent, false);
            viewHolder = new MyViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        Glide.with(mContext).load(articleObjects.getImgPath())
                .transform(new RoundedCornersTransformation(mContext, 10, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(viewHolder.imageView);

        viewHolder.txtView.setText(articleObjects.getWapTitle());
        viewHolder.txtView.setTypeface(fontBold);

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Because there are two types, the list keeps a separate recycle pool for row 0, so the
        // convertView it receives is only ever a former row 0.
        if (position == 0) {
            return TYPE_FIRST;
        } else {
            return TYPE_REST;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Extends RecyclerView.ViewHolder only as a place to keep the two views. It is stored as the
     * row's tag and is not used by a RecyclerView.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txtView;
        public ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.thumbnail);
            txtView = view.findViewById(R.id.title);
        }

    }
}
