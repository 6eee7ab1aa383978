/*
 * Shows the comments of one story and lets a signed-in user post a new one. The story id and
 * comment type come from intent extras and are kept in fields that every request reuses. Each
 * fetch replaces the list adapter and switches between the list and the empty text; a fetch runs
 * from onCreate, onRestart, a successful post or a local broadcast. A non-empty session user id
 * counts as signed in, so the comment box is shown and the floating button hidden. Otherwise the
 * button opens the login screen with the extras needed to reopen this list.
 */
package com.lantelin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lantelin.R;
import com.lantelin.adapter.CommentListAdapter;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.model.ResponseDataComments;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.ResponseV1;
import com.lantelin.retrofit.ServiceAdapterV1;
import com.lantelin.utility.SessionManagement;

import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommentListActivity extends AppCompatActivity {
    /**
     * Read from the "STORY_ID" extra in onCreate and sent unchanged as "storyId" by both requests
     * and to the list adapter.
     */
    private String storyID = null;
    private String type = null;
    ExpandableListView expListView;
    private ImageButton fabBtn;
    private ImageView backButView;
    private EditText commentBox;
    private ImageButton sendButton;
    /**
     * Each request method assigns a fresh map here, so the field holds only the parameters of the
     * latest request.
     */
    HashMap<String, String> mHashMap;
    private LinearLayout popLayoutCommentBox;
    private TextView emptyTxt;
    SessionManagement sessionManagement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        expListView = findViewById(R.id.expListView);
        fabBtn = findViewById(R.id.fab);
        backButView = findViewById(R.id.backButton);
        popLayoutCommentBox = findViewById(R.id.popup);
        commentBox = findViewById(R.id.commentBox);
        emptyTxt = findViewById(R.id.emtyTxt);
        // The comment box starts hidden. It is shown only when the session has a user id, here or
        // in the fetch callback.
        popLayoutCommentBox.setVisibility(View.GONE);
        sendButton = findViewById(R.id.sendBtn);
        sessionManagement = new SessionManagement(this);

        Intent i = getIntent();
        storyID = i.getStringExtra("STORY_ID");
        type = i.getStringExtra("TYPE");

        // An empty user id means no one is signed in, so the box stays hidden and only the
        // floating button is offered.
        if (!SessionManagement.getUserId(CommentListActivity.this).equalsIgnoreCase("")) {
            popLayoutCommentBox.setVisibility(View.VISIBLE);
            commentBox.setText("");
            fabBtn.setVisibility(View.GONE);
        }

        // The first load uses the type read from the intent just above.
        servicoFetchCommentAPI(type);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty string is rejected; text made only of spaces is still
                // posted.
                if (commentBox.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(CommentListActivity.this, "Please write comment!", Toast.LENGTH_SHORT).show();
                } else {
                    // The box is hidden and the button shown before the request. A successful post
                    // triggers a fetch, which shows a cleared box again for a signed-in user.
                    popLayoutCommentBox.setVisibility(View.GONE);
                    fabBtn.setVisibility(View.VISIBLE);
                    servicoPostCommentAPI(type);
                }
            }
        });

        fabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!SessionManagement.getUserId(CommentListActivity.this).equalsIgnoreCase("")) {
                    popLayoutCommentBox.setVisibility(View.VISIBLE);
                    commentBox.setText("");
                    fabBtn.setVisibility(View.GONE);
                } else {
                    // The login screen gets the story id and type back, plus a marker naming this
                    // screen as the caller.
                    Intent i = new Intent(CommentListActivity.this, LoginActivity.class);
                    i.putExtra("comesFrom", "ActivityComment");
                    i.putExtra("STORY_ID", storyID);
                    i.putExtra("TYPE", type);

                    startActivity(i);
                }

            }
        });

        backButView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        NSConfig.setGAScreenView(CommentListActivity.this, "CommentList");
        // Registered on each onResume and removed only in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter("CommentList"));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen from another activity, such as login, refetches so new comments
        // and the sign-in state show up.
        servicoFetchCommentAPI(type);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    // Called whenever an Intent with the action "CommentList" is broadcast;
    // reloads the comment list.
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String message = intent.getStringExtra("message");
            // Passes the activity's type field; the "message" extra read above is not used in the
            // reload.
            servicoFetchCommentAPI(type);
        }
    };


    /**
     * Sends the story id, session user id, type and box text, with "commentId" as an empty string.
     */
    private void servicoPostCommentAPI(String type) {
        mHashMap = new HashMap<>();
        mHashMap.put("storyId", storyID);
        mHashMap.put("userId", SessionManagement.getUserId(CommentListActivity.this));
        mHashMap.put("commentType", type);
        mHashMap.put("textComment", commentBox.getText().toString());
        mHashMap.put("commentId", "");

        CallbackV1<ResponseV1> callback = new CallbackV1<ResponseV1>(CommentListActivity.this, R.string.aguarde, true) {
            @Override
            public void success(ResponseV1 responseV1, Response response) {
                super.success(responseV1, response);
                if (Errors.NENHUM == super.validarResponseV1ComAlertas(CommentListActivity.this, responseV1)) {
                    // Only a result of "true" in any letter case gives the toast and the refresh.
                    // Any other result takes no action here beyond what the base validation shows.
                    if (responseV1.getResult().equalsIgnoreCase("true")) {

                        Toast.makeText(CommentListActivity.this, "Comment posted successfully!", Toast.LENGTH_SHORT).show();
                        servicoFetchCommentAPI(type);
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                super.failure(retrofitError);
            }
        };
        // A new Post service is built against BASE_URL for each call.
        Post restService = ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL, Post.class);
        restService.addComment(mHashMap, callback);
    }

    /**
     * The parameter shadows the type field; the callback below passes it on to the adapter.
     */
    private void servicoFetchCommentAPI(final String type) {
        mHashMap = new HashMap<>();

        mHashMap.put("storyId", storyID);
        mHashMap.put("commentType", type);
        mHashMap.put("userId", SessionManagement.getUserId(CommentListActivity.this));
        System.out.println("====User "+SessionManagement.getUserId(CommentListActivity.this));

        CallbackV1<ResponseDataComments> callback = new CallbackV1<ResponseDataComments>(CommentListActivity.this, R.string.aguarde, true) {
            @Override
            public void success(ResponseDataComments responseV1, Response response) {

                super.success(responseV1, response);

                if (Errors.NENHUM == super.validarResponseV1ComAlertas(CommentListActivity.this, responseV1)) {
                    System.out.println("====Alex " + (responseV1.getCommentsList() != null ? responseV1.getCommentsList().size() : 0));
                    // A null or empty list shows the empty text and hides the list.
                    if (responseV1.getCommentsList() != null && responseV1.getCommentsList().size() > 0) {
                        emptyTxt.setVisibility(View.GONE);
                        expListView.setVisibility(View.VISIBLE);
                        // A new adapter is created on each fetch, so the list is rebuilt rather
                        // than appended to.
                        expListView.setAdapter(new CommentListAdapter(CommentListActivity.this, responseV1.getCommentsList(), storyID, type));
                    } else {
                        emptyTxt.setVisibility(View.VISIBLE);
                        expListView.setVisibility(View.GONE);
                    }

                    // Runs after every successful fetch, which also resets the box text to empty.
                    if (!SessionManagement.getUserId(CommentListActivity.this).equalsIgnoreCase("")) {
                        popLayoutCommentBox.setVisibility(View.VISIBLE);
                        commentBox.setText("");
                        fabBtn.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                super.failure(retrofitError);
                System.out.println("====Alex error" + retrofitError.getMessage());
            }
        };
        Post restService = ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL, Post.class);
        restService.commentsListingData(mHashMap, callback);
    }
}
