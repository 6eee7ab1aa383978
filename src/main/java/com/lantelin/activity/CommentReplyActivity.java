/*
 * Shows one comment and posts a reply to it. The comment arrives as a JSON string extra parsed
 * with Gson into Comments for display. The request parameters arrive as a serialized HashMap
 * extra, and the typed text is the only value this screen adds before sending that map to
 * addComment. A successful post with result "true" shows a toast and closes the screen.
 */
package com.lantelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantelin.R;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.model.Comments;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.ResponseV1;
import com.lantelin.retrofit.ServiceAdapterV1;

import java.lang.reflect.Type;
import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommentReplyActivity extends AppCompatActivity {

    private EditText commentBox;
    private ImageButton submitButton;
    private ImageView backButView;
    private Comments commentsData;
    private TextView nameTextView, timeTextView, commentTextView, likeCountTextView, dislikeCountTextView;
    /**
     * This empty map is replaced in onCreate by the "HashMap" extra, so every parameter except the
     * text comes from the caller.
     */
    HashMap<String, String> stringHashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_reply);
        commentBox = findViewById(R.id.commentBox);
        backButView = findViewById(R.id.backButton);
        submitButton = findViewById(R.id.sendBtn);
        nameTextView = findViewById(R.id.textview_name);
        timeTextView = findViewById(R.id.textview_time);
        commentTextView = findViewById(R.id.textview_comment);
        likeCountTextView = findViewById(R.id.textview_like_count);
        dislikeCountTextView = findViewById(R.id.textview_dislike_count);

        Intent i = getIntent();
        String commentsJson = i.getStringExtra("CommentsData");
        // TypeToken gives Gson the target type for parsing the "CommentsData" JSON.
        Type type = new TypeToken<Comments>() {
        }.getType();
        commentsData = new Gson().fromJson(commentsJson, type);
        stringHashMap = (HashMap<String, String>) i.getSerializableExtra("HashMap");

        timeTextView.setText(commentsData.getTime());
        nameTextView.setText(commentsData.getName());
        commentTextView.setText(commentsData.getComment());
        likeCountTextView.setText(commentsData.getLikeCount());
        dislikeCountTextView.setText(commentsData.getDislikeCount());

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // put replaces any earlier "textComment". A second tap resends the same map with
                // the box's current text.
                stringHashMap.put("textComment", commentBox.getText().toString());
                servicoPostCommentAPI();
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
    public void onResume() {
        super.onResume();
        NSConfig.setGAScreenView(CommentReplyActivity.this, "CommentReplyActivity");
    }

    private void servicoPostCommentAPI() {
        CallbackV1<ResponseV1> callback = new CallbackV1<ResponseV1>(CommentReplyActivity.this, R.string.aguarde, true) {
            @Override
            public void success(ResponseV1 responseV1, Response response) {
                super.success(responseV1, response);
                if (Errors.NENHUM == super.validarResponseV1ComAlertas(CommentReplyActivity.this, responseV1)) {
                    // Only a result of "true", in any case, shows the toast and closes the screen;
                    // otherwise the screen stays open with the typed text.
                    if (responseV1.getResult().equalsIgnoreCase("true")) {

                        Toast.makeText(CommentReplyActivity.this, "Comment posted successfully!", Toast.LENGTH_SHORT).show();
                        // Closing returns to the previous activity on the back stack.
                        finish();
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                super.failure(retrofitError);
                // A failed request leaves the screen open, so the user can tap send again.
                System.out.println("====Alex error" + retrofitError.getMessage());
            }
        };
        Post restService = ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL, Post.class);
        restService.addComment(stringHashMap, callback);
    }
}
