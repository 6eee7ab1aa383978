/*
 * A submit tap first validates the form with FormChecks.signUp. servicoParticipate then builds the
 * form map and hands it to ParticipantTask. The task shows the progress bar, posts through
 * CallHttp on a background thread and parses the reply on the main thread. A reply with a user id
 * stores the session and the contest flag before QuizContastActivity starts and this form
 * finishes. Every other outcome ends in a toast, and the form stays for another try.
 */
package com.lantelin.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lantelin.R;
import com.lantelin.http.CallHttp;
import com.lantelin.http.NSConfig;
import com.lantelin.utility.FormChecks;
import com.lantelin.utility.SessionManagement;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Contest sign-up, opened from the home page's contest banner while the user is not registered
 * for the contest. It takes and checks the fields RegistrationActivity does and posts them to the
 * same registration path. A reply with a user id logs the user in (the contest sends that id as
 * user_id), marks the contest registration and opens the questions; otherwise the reply's message
 * is shown and the form stays.
 */
public class ParticipantActivity extends AppCompatActivity {

    SessionManagement sessionManagement;
    private ProgressBar progressBar;
    private EditText userNameTxt, mobileTxt, emailTxt, passwordTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participant);
        sessionManagement = new SessionManagement(this);
        progressBar = findViewById(R.id.progressBar);
        userNameTxt = findViewById(R.id.user_name);
        mobileTxt = findViewById(R.id.mobile);
        emailTxt = findViewById(R.id.email);
        passwordTxt = findViewById(R.id.password);

        findViewById(R.id.submitBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FormChecks.signUp(userNameTxt, mobileTxt, emailTxt, passwordTxt)) {
                    servicoParticipate();
                }
            }
        });

        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void servicoParticipate() {
        HashMap<String, String> paramHashMap = new HashMap<>();
        paramHashMap.put("name", userNameTxt.getText().toString().trim());
        paramHashMap.put("mobile", mobileTxt.getText().toString().trim());
        paramHashMap.put("emailId", emailTxt.getText().toString().trim());
        paramHashMap.put("socialId", "");
        paramHashMap.put("password", passwordTxt.getText().toString().trim());
        paramHashMap.put("type", "0");
        // The single Void argument is null; doInBackground does not read it.
        new ParticipantTask(paramHashMap).execute((Void) null);
    }

    /** Posts the form off the main thread; the reply is read on it. */
    public class ParticipantTask extends AsyncTask<Void, Void, String> {
        /**
         * The form fields, posted exactly as servicoParticipate collected them.
         */
        HashMap<String, String> mParams;

        ParticipantTask(HashMap<String, String> params) {
            mParams = params;
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Void... params) {
            // CallHttp is called off the main thread here. A null or empty result is treated as a
            // connection error in onPostExecute.
            return new CallHttp().httpPostRequest(NSConfig.getInstance().BASE_URL + "/mobile-feed/userregistration", mParams);
        }

        @Override
        protected void onPostExecute(String service) {
            progressBar.setVisibility(View.GONE);
            // The default is the connection-error text, which is kept when the reply is null or
            // empty.
            String message = getResources().getString(R.string.net_erro_conexao);
            if (service != null && service.length() > 0) {
                try {
                    JSONObject object = new JSONObject(service);
                    // optString gives "" when userId is missing, so a missing id and an empty one
                    // both fall through to the message.
                    String userId = object.optString("userId");
                    if (!userId.equals("")) {
                        sessionManagement.createLoginSession(userId, object.optString("userName"));
                        // The session and contest flag are stored before the quiz screen starts,
                        // and finish removes the form from the back stack.
                        sessionManagement.setContestRegister(true);
                        startActivity(new Intent(ParticipantActivity.this, QuizContastActivity.class));
                        finish();
                        return;
                    }
                    // A reply without a user id shows the server's message, or the server-error
                    // text when it carries none.
                    message = object.optString("message", getResources().getString(R.string.net_erro_servidor));
                } catch (Exception e) {
                    // A reply that is not valid JSON shows the server-error text.
                    message = getResources().getString(R.string.net_erro_servidor);
                }
            }
            Toast.makeText(ParticipantActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
