/*
 * Backs an expandable list of story comments: each group row is one Comments entry, and its
 * children are that comment's Reply list. Group rows wire like, dislike, reply and expand/collapse
 * taps. Likes and dislikes go through servicoLikeDisLikeAPI as a form map posted with Retrofit,
 * while the reply button starts CommentReplyActivity with the comment as JSON. The storyID and
 * mType given to the constructor are read only when building that reply intent. Child rows show a
 * reply's text and counts with the voting controls hidden.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lantelin.R;
import com.lantelin.activity.CommentReplyActivity;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.model.Comments;
import com.lantelin.model.Reply;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.ResponseV1;
import com.lantelin.retrofit.ServiceAdapterV1;
import com.lantelin.utility.SessionManagement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommentListAdapter extends BaseExpandableListAdapter {

	/**
	 * Comments backing the groups, held by reference, so changes the caller makes to this list
	 * appear after notifyDataSetChanged.
	 */
	private List<Comments> list; //group list
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * Story the comments belong to; forwarded as storyId to the reply screen.
	 */
	private String storyID = "";
	/**
	 * Comment type passed through to the reply screen as commentType.
	 */
	private String mType = "";

	/**
	 * Supplies the device id sent with votes and the user id sent to the reply screen.
	 */
	SessionManagement sessionManagement;


	public CommentListAdapter(Context context,List<Comments> list,String StoryID,String mType) {
		this.mContext = context;
		this.list = list;

		this.mType = mType;
		this.storyID = StoryID;

		sessionManagement = new SessionManagement(mContext);
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A comment whose reply list is null counts as having zero replies, so the list shows no
		// children for it and does not ask getChild for that group.
		return list.get(groupPosition).getRepliesList()!=null?list.get(groupPosition).getRepliesList().size():0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getRepliesList().get(childPosition);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so group 3 has id 3 and child 0 of any group has id 0.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isEmpty() {

		if(list == null || list.isEmpty())
			return true;
		else
		  return false;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Reply rows cannot be selected.
		return false;
	}


	@Override
	public View getGroupView(final int groupPosition, final boolean isExpandable, View convertView, final ViewGroup viewGroup) {

		// convertView may still carry listeners for another comment. Every listener below is set
		// again on each call and closes over this commentsData, so a recycled row acts on the
		// comment it now shows.
		final Comments commentsData = (Comments) getGroup(groupPosition);
		View row = convertView;
		if(row == null){
			row = mLayoutInflater.inflate(R.layout.commentlist_item_row, null);
		}  
		final ImageButton btnAction = row.findViewById(R.id.reply_button);
		final TextView name = row.findViewById(R.id.textview_name);
		final TextView time = row.findViewById(R.id.textview_time);
		final TextView comment = row.findViewById(R.id.textview_comment);
		final LinearLayout likeLayout = row.findViewById(R.id.like_layout);
		final LinearLayout dislikeLayout = row.findViewById(R.id.dislike_layout);
		final TextView like_count = row.findViewById(R.id.textview_like_count);
		final TextView dislike_count = row.findViewById(R.id.textview_dislike_count);
		final ImageView like = row.findViewById(R.id.like);
		final ImageView dislike = row.findViewById(R.id.dislike);

		final ImageView like_full = row.findViewById(R.id.like_full);
		ImageView dislike_full = row.findViewById(R.id.dislike_full);
		// The filled vote icons are hidden on every bind so a recycled row does not keep another
		// comment's state.
		dislike_full.setVisibility(View.GONE);
		like_full.setVisibility(View.GONE);

		LinearLayout repliesLayout = row.findViewById(R.id.replies_layout);
		final ImageView group_indicator = row.findViewById(R.id.group_indicator);
		final TextView reply_count = row.findViewById(R.id.textview_reply_count);

		
		  // A like sends status 1 for this comment id with the device id as voter; the dislike
		  // below sends the same map with status 0.
		  like.setOnClickListener(new View.OnClickListener() {
		 
		  @Override public void onClick(View view) { 
			  Map<String, String> map = new HashMap	<String, String>();
			  map.put("device_or_userid",sessionManagement.getDeviceId());
			  map.put("item_id", commentsData.getCommentId());
			  map.put("status", "1");
			  map.put("type", "comment");
			  servicoLikeDisLikeAPI(map);
		  } });
		 
		btnAction.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Open the reply screen for this comment
				String Comment_JSON = new Gson().toJson(commentsData);
					// The comment itself travels as Gson JSON in CommentsData, and the ids travel
					// in a HashMap extra, which Intent stores as a Serializable.
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("storyId", storyID);
					map.put("commentId", commentsData.getCommentId());
			        map.put("userId", sessionManagement.getUserId(mContext));
			        map.put("commentType", mType);
			        
			        Intent mIntent = new Intent(mContext, CommentReplyActivity.class);
			        mIntent.putExtra("CommentsData",Comment_JSON);
			        mIntent.putExtra("HashMap", map);
					mContext.startActivity(mIntent);
					
					System.out.println("---StoryID"+ storyID +" comment_id"+commentsData.getCommentId()+" user_id" +sessionManagement.getUserId(mContext) );
			}
		});
		
		 dislike.setOnClickListener(new View.OnClickListener() {
		 
			  @Override public void onClick(View v) { 
				  Map<String, String> map = new HashMap	<String, String>();
				  map.put("device_or_userid",sessionManagement.getDeviceId());
				  map.put("item_id", commentsData.getCommentId());
				  map.put("status", "0");
				  map.put("type", "comment");
				  servicoLikeDisLikeAPI(map);
			   }
		});
		 

		// The time is shown with " ago" appended, so a time of "5 min" reads "5 min ago".
		time.setText(commentsData.getTime()+" ago");
		comment.setText(commentsData.getComment());
		name.setText(commentsData.getName());
		like_count.setText(commentsData.getLikeCount());
		dislike_count.setText(commentsData.getDislikeCount());

		// isExpandable is the list's expanded state for this group: an expanded group shows the up
		// arrow, a collapsed one the down arrow.
		if(isExpandable){
			group_indicator.setImageResource(R.drawable.up);
		}else{
			group_indicator.setImageResource(R.drawable.down);
		}

		//Set click event for the entire reply section layout
		repliesLayout.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// The cast requires the adapter to be attached to an ExpandableListView. A tap
				// toggles the group and swaps the arrow at once. notifyDataSetChanged then makes
				// the list call getGroupView again with the new state, which rebinds this listener
				// with the updated flag.
				if(isExpandable){
					((ExpandableListView)viewGroup).collapseGroup(groupPosition);
					group_indicator.setImageResource(R.drawable.down);
				}else{
					((ExpandableListView)viewGroup).expandGroup(groupPosition, true);	
					group_indicator.setImageResource(R.drawable.up);
				}
				CommentListAdapter.this.notifyDataSetChanged();
			}

		});


		return row;

	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		Reply mReply = (Reply) getChild(groupPosition, childPosition);

	View row = convertView;
	if(row == null){
			row = mLayoutInflater.inflate(R.layout.comments_child_item_row, null);
	}
		
	final TextView name = row.findViewById(R.id.textview_name);
	final TextView time = row.findViewById(R.id.textview_time);
	final TextView comment = row.findViewById(R.id.textview_comment);
	final LinearLayout likeLayout = row.findViewById(R.id.like_layout);
	final LinearLayout dislikeLayout = row.findViewById(R.id.dislike_layout);
	final TextView like_count = row.findViewById(R.id.textview_like_count);
	final TextView dislike_count = row.findViewById(R.id.textview_dislike_count);
	ImageView like = row.findViewById(R.id.like);
	ImageView dislike = row.findViewById(R.id.dislike);

	ImageView like_full = row.findViewById(R.id.like_full);
	like_full.setVisibility(View.GONE);
	ImageView dislike_full = row.findViewById(R.id.dislike_full);

	// Voting is offered only on top-level comments, so both vote layouts are hidden for replies
	// even though their counts are filled below.
	likeLayout.setVisibility(View.GONE);
	dislikeLayout.setVisibility(View.GONE);

	name.setText(mReply.getName());
	time.setText(mReply.getTime()+" ago");
	comment.setText(mReply.getComment());

	System.out.println("------"+mReply.getComment());
	// An empty count string is shown as "0"; any other value is shown as given.
	if(mReply.getLike_count().equals("")){
		like_count.setText("0");
	}else{
		like_count.setText(mReply.getLike_count());
	}
	if(mReply.getDislike_count().equals("")){
		dislike_count.setText("0");
	}else{
		dislike_count.setText(mReply.getDislike_count());
	}

	return row;
	}


    /**
     * Posts one like or dislike map to likeDisLikeAPI at NSConfig's BASE_URL, building a new
     * Retrofit service on each call. On success, the callback runs the base success handling and
     * then validarResponseV1ComAlertas against mContext; failures go to the base failure handling
     * unchanged. Nothing here updates the list, so the counts on screen change only when the data
     * is reloaded.
     */
    private void servicoLikeDisLikeAPI(Map<String, String> map) 
	{
		CallbackV1 callback = new CallbackV1<ResponseV1>(mContext, R.string.aguarde, true) 
		{
			@Override
			public void success(ResponseV1 responseV1, Response response) {


				super.success(responseV1, response);

				super.validarResponseV1ComAlertas(mContext, responseV1);
			}

			@Override
			public void failure(RetrofitError error) {

				super.failure(error);
			}
		};
		Post serviceAPI = ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL,Post.class);
		serviceAPI.likeDisLikeAPI(map,callback);
	}

}
