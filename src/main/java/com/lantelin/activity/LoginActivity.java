package com.lantelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.lantelin.R;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.model.ResponseDataLogin;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.ServiceAdapterV1;
import com.lantelin.utility.FormChecks;
import com.lantelin.utility.SessionManagement;

import java.util.HashMap;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Email/password login. A good login is stored with createLoginSession, as RegistrationActivity
 * stores a sign-up; a refused one is shown by the server's message. Started with comesFrom
 * "ActivityComment" (the comment screens), it goes on to CommentListActivity with the STORY_ID and
 * TYPE it was given; otherwise it just closes. The register button opens RegistrationActivity, and
 * coming back from there logged in counts as a login.
 */
public class LoginActivity extends AppCompatActivity {

    SessionManagement sessionManagement;
    private EditText emailTxt, passwordTxt;
    private String comesFrom;
    private String storyID;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sessionManagement = new SessionManagement(this);

        Intent i = getIntent();
        // A missing extra leaves comesFrom null, and goOn compares from the literal side, so a
        // null value just closes the screen.
        comesFrom = i.getStringExtra("comesFrom");
        storyID = i.getStringExtra("STORY_ID");
        type = i.getStringExtra("TYPE");

        emailTxt = findViewById(R.id.email);
        passwordTxt = findViewById(R.id.password);

        findViewById(R.id.loginBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless FormChecks.login accepts both fields.
                if (FormChecks.login(emailTxt, passwordTxt)) {
                    servicoLogin();
                }
            }
        });

        findViewById(R.id.registerBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen stays below RegistrationActivity, and onRestart picks up a session
                // stored there.
                startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
            }
        });

        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from RegistrationActivity: a sign-up that stored a session goes on as a login.
        if (!SessionManagement.getUserId(this).equalsIgnoreCase("")) {
            goOn();
        }
    }

    private void servicoLogin() {
        HashMap<String, String> params = new HashMap<>();
        // Both fields are trimmed, so leading and trailing spaces in the password are not sent.
        params.put("emailId", emailTxt.getText().toString().trim());
        params.put("password", passwordTxt.getText().toString().trim());

        CallbackV1<ResponseDataLogin> callback = new CallbackV1<ResponseDataLogin>(LoginActivity.this, R.string.aguarde, true) {
            @Override
            public void success(ResponseDataLogin responseDataLogin, Response response) {
                super.success(responseDataLogin, response);
                // A refused reply is shown by validarResponseV1ComAlertas. A reply without a user
                // id stores nothing and leaves the form as it was.
                if (Errors.NENHUM == super.validarResponseV1ComAlertas(LoginActivity.this, responseDataLogin)
                        && responseDataLogin != null && !TextUtils.isEmpty(responseDataLogin.getUserId())) {
                    sessionManagement.createLoginSession(responseDataLogin.getUserId(), responseDataLogin.getUserName());
                    goOn();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // All failure handling is in CallbackV1, and the form stays.
                super.failure(retrofitError);
            }
        };
        Post restService = ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL, Post.class);
        restService.mobileUserLogin(params, callback);
    }

    /** Logged in: back to the comments the user came for, or just close. */
    private void goOn() {
        if ("ActivityComment".equalsIgnoreCase(comesFrom)) {
            Intent i = new Intent(LoginActivity.this, CommentListActivity.class);
            i.putExtra("STORY_ID", storyID);
            i.putExtra("TYPE", type);
            // Replaces the comment screen that sent the user here, if it is still open.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        // This runs on both paths, so the login screen never stays under CommentListActivity.
        finish();
    }
}
