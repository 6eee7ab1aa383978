/*
 * Collects a name, mobile, email and password, checks them on submit, and registers the user from
 * a background task. Control runs from the shared click listener through the validation chain to
 * servicoRegistration, which builds the parameter map and starts UserRegistrationTask. That task
 * shows the progress bar first and does the HTTP call and the session write off the main thread.
 * It then hides the bar and either finishes the activity or shows a toast. The view fields must be
 * bound by initViews before any click can arrive.
 */
package com.lantelin.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lantelin.R;
import com.lantelin.http.CallHttp;
import com.lantelin.http.NSConfig;
import com.lantelin.utility.SessionManagement;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Screen for email/password sign-up; on submit it posts the form and closes itself once the user
 * is signed in, or keeps the form and says why not.
 */
public class RegistrationActivity extends AppCompatActivity {

    SessionManagement sessionManagement;
    private ProgressBar progressBar;
    private ImageView backButton;
    private EditText userNameTxt, mobileTxt, emailTxt, passwordTxt;
    private TextView titleTextView;
    /**
     * Sent unchanged as the "type" parameter; nothing in this class assigns it another value.
     */
    private String mRegistrationType = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        sessionManagement = new SessionManagement(this);
        // Must run before the listener below, since backButton stays null until initViews binds
        // it.
        initViews();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initViews() {
        progressBar = findViewById(R.id.progressBar);
        backButton = findViewById(R.id.backButton);
        userNameTxt = findViewById(R.id.user_name);
        mobileTxt = findViewById(R.id.mobile);
        emailTxt = findViewById(R.id.email);
        passwordTxt = findViewById(R.id.password);
        titleTextView = findViewById(R.id.titleTextView);
        // All four buttons share one listener, which tells them apart by view id.
        findViewById(R.id.submitBtn).setOnClickListener(mGlobal_OnClickListener);
        findViewById(R.id.gmailBtn).setOnClickListener(mGlobal_OnClickListener);
        findViewById(R.id.fbBtn).setOnClickListener(mGlobal_OnClickListener);
        findViewById(R.id.twitterBtn).setOnClickListener(mGlobal_OnClickListener);
        titleTextView.setText("Registration");
    }

    final View.OnClickListener mGlobal_OnClickListener = new View.OnClickListener() {
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.fbBtn:
                case R.id.twitterBtn:
                case R.id.gmailBtn:

                    break;
                case R.id.submitBtn:

                    // Checks run top to bottom and stop at the first failure, so only one field
                    // shows an error at a time; with a blank name and a blank mobile, only the
                    // name field is marked.
                    if (userNameTxt.getText().toString().trim().equals("")) {
                        userNameTxt.setError(getResources().getString(R.string.digite_name));
                        return;
                    } else if (mobileTxt.getText().toString().trim().equals("")) {
                        mobileTxt.setError(getResources().getString(R.string.digite_mobile));
                        return;
                    }else if (!isValidMobile(mobileTxt.getText().toString().trim())) {
                        mobileTxt.setError(getResources().getString(R.string.digite_valid_mobile));
                        return;
                    }
                    else if (mobileTxt.getText().toString().length() < 10) {
                        mobileTxt.setError(getResources().getString(R.string.digite_valid_mobile));
                        return;
                    }
                    else if (emailTxt.getText().toString().trim().equals("")) {
                        emailTxt.setError(getResources().getString(R.string.digite_email));
                        return;
                    } else if (!isValidEmail(emailTxt.getText().toString().trim())) {
                        emailTxt.setError(getResources().getString(R.string.email_invalid));
                        return;
                    } else if (passwordTxt.getText().toString().trim().equals("")) {
                        passwordTxt.setError(getResources().getString(R.string.digite_password));
                        return;
                    }
                    passwordTxt.clearFocus();
                    mobileTxt.clearFocus();
                    emailTxt.clearFocus();
                    userNameTxt.clearFocus();
                    servicoRegistration();
                    break;
            }
        }
    };

    /**
     * Values are trimmed before sending, socialId is always empty on this path, and each valid
     * submit starts a new task with a new map.
     */
    private void servicoRegistration() {
        HashMap<String, String> paramHashMap = new HashMap<>();

        paramHashMap.put("name", userNameTxt.getText().toString().trim());
        paramHashMap.put("mobile", mobileTxt.getText().toString().trim());
        paramHashMap.put("emailId", emailTxt.getText().toString().trim());
        paramHashMap.put("socialId", "");
        paramHashMap.put("password", passwordTxt.getText().toString().trim());
        paramHashMap.put("type", mRegistrationType);
        // The task keeps this map as its own; AsyncTask.execute has to be called on the main
        // thread, which holds here because it runs from a click.
        new UserRegistrationTask(paramHashMap).execute((Void) null);
    }

    private boolean isValidMobile(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * The isEmpty check returns false for null or empty input before the matcher is reached.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    /**
     * As an inner class it reaches the activity's progressBar and sessionManagement directly.
     */
    public class UserRegistrationTask extends AsyncTask<Void, Void, Boolean> {
        HashMap<String, String> mParams;
        /**
         * Starts empty so onPostExecute can tell whether the server supplied a message; it is set
         * in doInBackground and read only after that returns.
         */
        String mMessage = "";

        UserRegistrationTask(HashMap<String, String> params) {
            mParams = params;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onCancelled() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            CallHttp callHttp = new CallHttp();
            // Blocking POST to BASE_URL plus "/mobile-feed/userregistration"; it runs here because
            // doInBackground is off the main thread.
            String service = callHttp.httpPostRequest(NSConfig.getInstance().BASE_URL + "/mobile-feed/userregistration", mParams);
            // A null or empty reply skips parsing entirely and falls through to return false.
            if (service != null && service.length() > 0) {

                try {
                    JSONObject object = new JSONObject(service);
                    // A refused sign-up says why in its message.
                    mMessage = object.optString("message");
                    // getString throws if either key is missing, and the catch below takes it as a
                    // failure, so a reply without both keys leaves the user logged out.
                    String userId = object.getString("userId");
                    String userName = object.getString("userName");
                    // The session is written before true is returned, so it already exists when
                    // onPostExecute closes the screen.
                    sessionManagement.createLoginSession(userId,userName);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // No session was saved, so onPostExecute keeps the form.
            return false;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            progressBar.setVisibility(View.GONE);

            // The screen closes only when a session was saved; otherwise the failure is shown.
            if (success) {
                finish();
            } else {
                // optString gives "" for a missing key, so a reply without "message", or no reply
                // at all, shows net_erro_servidor; a reply like {"message":"Email exists"} with no
                // userId shows "Email exists".
                Toast.makeText(RegistrationActivity.this, mMessage.equals("") ? getResources().getString(R.string.net_erro_servidor) : mMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
