/*
 * onCreate binds the views, adds a banner ad and, when online, calls servicoFetchContastAPI, which
 * shows the first question and its answers. QuizContastAdapter renders answers as radio rows and,
 * when one becomes checked, writes its question and answer ids into mQuestionID and mAnswerID. The
 * Next and Submit handlers send those two fields through servicoSubmitContest, so an answer must
 * be picked first. A successful submit stores the question id in SessionManagement, and both the
 * fetch and Submit compare against it to spot a repeat. questionCount and isButtonClick hold the
 * paging and re-entry state between clicks.
 */
package com.lantelin.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.lantelin.R;
import com.lantelin.cdnmodel.Answer;
import com.lantelin.cdnmodel.ContastPageResponse;
import com.lantelin.cdnmodel.ContastQuestions;
import com.lantelin.controllers.ContestController;
import com.lantelin.http.NSConfig;
import com.lantelin.http.Post;
import com.lantelin.retrofit.CallbackV1;
import com.lantelin.retrofit.Errors;
import com.lantelin.retrofit.ServiceAdapterV1;
import com.lantelin.utility.CheckConnection;
import com.lantelin.utility.SessionManagement;

import java.util.HashMap;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Steps through the questions of the first contest returned by the feed one at a time,
 * submitting the answer selected for each. A question already answered on this device, as recorded
 * in the session, shows a notice instead of resubmitting.
 */
public class QuizContastActivity extends AppCompatActivity {

    ListView simpleList;
    ProgressBar progress;
    /**
     * Stays null until a fetch succeeds.
     */
    List<ContastQuestions> contastQuestionses;
    TextView quetsion, headerTextView;
    Button nextBtn, ViewScoreBtn;
    private ImageView backButton, bannerIMG;
    Button submitBtn;
    /**
     * Set from the first question after the fetch, then overwritten by the question id of
     * whichever answer becomes checked.
     */
    private String mQuestionID = "";
    private String mAnswerID = "";
    Typeface fontBold, fontRegular;
    SessionManagement sessionManagement;
    ContestController contestController = null;
    AlertDialog alertDialog = null;
    /**
     * True while a submit may start; cleared while a Submit request is in flight.
     */
    private boolean isButtonClick = true;
    private String bannerURL = "";
    private String title = "";
    /**
     * Index of the next question to show; it starts at 1 because the fetch already shows index 0.
     */
    private int questionCount = 1;
    private FrameLayout bottomDFPUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poll);
        simpleList = findViewById(R.id.listView);
        quetsion = findViewById(R.id.quetsion);
        bottomDFPUnit = findViewById(R.id.bottomDFPUnit);
        headerTextView = findViewById(R.id.headerTextView);
        submitBtn = findViewById(R.id.submitBtn);
        nextBtn = findViewById(R.id.nextBtn);
        ViewScoreBtn = findViewById(R.id.ViewScoreBtn);
        progress = findViewById(R.id.progress);
        bannerIMG = findViewById(R.id.bannerIMG);
        backButton = findViewById(R.id.backButton);
        sessionManagement = new SessionManagement(QuizContastActivity.this);
        contestController = new ContestController(QuizContastActivity.this);
        // The banner is created in code and added to the bottom frame; its unit id comes from a
        // string resource.
        PublisherAdView publisherAdBanner = new PublisherAdView(this);
        publisherAdBanner.setAdUnitId(getResources().getString(R.string.Home_5_50));
        publisherAdBanner.setAdSizes(AdSize.BANNER);
        bottomDFPUnit.addView(publisherAdBanner);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        publisherAdBanner.loadAd(adRequest);
        fontRegular = Typeface.createFromAsset(getResources().getAssets(), NSConfig.getInstance().nnFontBold);
        fontBold = Typeface.createFromAsset(getResources().getAssets(), NSConfig.getInstance().nnFontRegular);

        // The spinner stays up until the fetch succeeds, and Submit only appears once Next has run
        // past the last question.
        progress.setVisibility(View.VISIBLE);
        nextBtn.setVisibility(View.VISIBLE);
        submitBtn.setVisibility(View.GONE);

        // Offline, no fetch is made, so the question list stays null and the spinner keeps
        // showing.
        if (CheckConnection.isNetworkAvailable(QuizContastActivity.this)) {
            servicoFetchContastAPI();
        }else
        {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }

        ViewScoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner and title are still empty strings if the fetch has not succeeded;
                // finish() keeps Back from returning to this screen.
                Intent intent = new Intent(QuizContastActivity.this, ScoreBoardListing.class);
                intent.putExtra("BANNER", bannerURL);
                intent.putExtra("TITLE", title);
                startActivity(intent);
                finish();
            }
        });


        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty answer id means nothing has been picked yet for the question shown.
                if (mAnswerID.equalsIgnoreCase(""))
                {
                    Toast.makeText(QuizContastActivity.this, "Please select answer.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // With 3 questions, clicks send the answers to index 0 and 1 and show index 1 and
                // then 2, and the count becomes 3. The next click hides Next and shows Submit, which
                // sends the last answer. If Next is clicked before the fetch sets the questions, the
                // list is null and size() throws.
                if (questionCount<contastQuestionses.size()) {
                    // The answer is sent before the fields change, so it goes with the question
                    // that was on screen. This path checks neither the network, the played state
                    // nor isButtonClick.
                    servicoSubmitContest();
                    // A fresh adapter starts with no row selected, and the cleared id forces a new
                    // pick before the next click.
                    mAnswerID = "";
                    quetsion.setText(contastQuestionses.get(questionCount).getQtitle());
                    QuizContastAdapter customAdapter = new QuizContastAdapter(getApplicationContext(), contastQuestionses.get(questionCount).getContastAnswer());
                    simpleList.setAdapter(customAdapter);
                    questionCount++;
                }
                else
                {
                    // No request here; the last answer stays in mAnswerID for Submit to send.
                    nextBtn.setVisibility(View.GONE);
                    submitBtn.setVisibility(View.VISIBLE);
                }
            }
        });


        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAnswerID.equalsIgnoreCase(""))
                {
                    Toast.makeText(QuizContastActivity.this, "Please select answer.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Guards against double submission. The flag is reset in the submit callbacks,
                // and at once in the already-answered branch and the offline branch.
                if (isButtonClick) {
                    isButtonClick = false;
                    if (CheckConnection.isNetworkAvailable(QuizContastActivity.this)) {
                        // The session holds a single question id, the last one submitted
                        // successfully, so only a match with the current id counts as already
                        // answered.
                        if (sessionManagement.getContestPlayedState().equalsIgnoreCase(mQuestionID)) {
                            setDialogeMessage("You have already answered! Next question will be up soon. However, you can check score.");
                            isButtonClick = true;
                        } else {
                            progress.setVisibility(View.VISIBLE);
                            servicoSubmitContest();
                        }
                    } else {
                        progress.setVisibility(View.GONE);
                        Toast.makeText(QuizContastActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                        isButtonClick = true;
                    }
                }
    }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void servicoFetchContastAPI() {
          // The contest is fetched from a fixed path under BASE_URL.
          String  url = NSConfig.getInstance().BASE_URL+"/mobile-feed/getcontest/3";
        System.out.println("===="+url);
        CallbackV1<ContastPageResponse> callbackV1 = new CallbackV1<ContastPageResponse>(this, R.string.aguarde, true) {
            @Override
            public void success(ContastPageResponse contestResponse, Response response) {
                super.success(contestResponse, response);

                // Everything below runs only when validarResponseV1ComAlertas reports NENHUM; on
                // any other result the spinner stays visible.
                if (Errors.NENHUM == super.validarResponseV1ComAlertas(QuizContastActivity.this, contestResponse)) {
                    progress.setVisibility(View.GONE);
                    // Only the first contest is used, and its question list must have at least one
                    // entry or get(0) throws.
                    if (contestResponse != null && contestResponse.getUserContasts().size()>0) {
                            contastQuestionses = contestResponse.getUserContasts().get(0).getContastQuestions();
                            bannerURL = contestResponse.getUserContasts().get(0).getContest_img_app();
                            Glide.with(QuizContastActivity.this).load(bannerURL)
                                    .into(bannerIMG);
                            title = contestResponse.getUserContasts().get(0).getContest_title();
                            headerTextView.setText(title);
                            quetsion.setText(contastQuestionses.get(0).getQtitle());
                            quetsion.setTypeface(fontRegular);
                            headerTextView.setTypeface(fontRegular);
                            simpleList.setVisibility(View.VISIBLE);
                            QuizContastAdapter customAdapter = new QuizContastAdapter(getApplicationContext(), contestResponse.getUserContasts().get(0).getContastQuestions().get(0).getContastAnswer());

                        simpleList.setAdapter(customAdapter);
                        // Seeds mQuestionID from the first question so the played check below
                        // works before any answer is picked.
                        mQuestionID = contestResponse.getUserContasts().get(0).getContastQuestions().get(0).getQid();

                        // The notice is shown over the question, but the answers stay selectable.
                        if (sessionManagement.getContestPlayedState().equalsIgnoreCase(mQuestionID)) {
                            setDialogeMessage("You have already answered! Next question will be up soon. However, you can check score.");
                        }
                    } else {
                        Toast.makeText(QuizContastActivity.this, "no data!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure is left to CallbackV1; the spinner stays visible.
                super.failure(error);
            }
        };

        ServiceAdapterV1.call(url, Post.class).contastAPI(callbackV1);
    }

    /**
     * One radio row per answer, with a single selection tracked by selectedPosition. As an inner
     * class it writes the activity's id fields and uses its typeface and inflater service.
     */
    public class QuizContastAdapter extends BaseAdapter {

        Context context;
        List<Answer> ansList;
        LayoutInflater inflter;
        /**
         * -1 means no row is selected; each new adapter starts unselected.
         */
        private int selectedPosition = -1;
        int answerPos = -1;

        public QuizContastAdapter(Context applicationContext, List<Answer> ansList) {
            this.context = context;
            this.ansList = ansList;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            // Throws if the question came with a null answer list.
            return ansList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }
        /**
         * A RadioButton's click toggle only checks it, and that happens before this click listener
         * runs, so the onCheckedChanged handler has already recorded the ids. Example: tapping row
         * 2 sets selectedPosition to 2, and notifyDataSetChanged rebinds every row so only row 2
         * stays checked.
         */
        private View.OnClickListener onStateChangedListener(final RadioButton checkBox, final int position ) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBox.isChecked()) {
                        selectedPosition = position;

                    } else {
                        selectedPosition = -1;
                    }
                    notifyDataSetChanged();
                }
            };
        }


        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewHolder holder;
            answerPos=i;
            if (convertView == null) {
                convertView = vi.inflate(R.layout.radio_button, viewGroup, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Rows are recycled, so the checked state is reset on every bind. Otherwise a reused
            // row would keep the check mark of another answer. The listener of the row's earlier
            // answer is dropped first, so these setChecked calls cannot record that answer.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setTag(i);
            if (i == selectedPosition) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // The leading spaces push the answer text away from the radio circle.
            holder.checkBox.setText("      "+ansList.get(i).getAtitle());
            holder.checkBox.setTypeface(fontBold);
            holder.checkBox.setOnClickListener(onStateChangedListener(holder.checkBox, i));

            // This listener is replaced on every bind, after the checked state is set.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked)
                    {
                        // Both ids come from the answer, so the question id sent is the one the
                        // chosen answer belongs to.
                        mQuestionID = ansList.get(i).getQues_id();
                        mAnswerID = ansList.get(i).getAid();
                    }
                }
            });

            return convertView;
        }

    }

    /**
     * Caches the row's RadioButton on the recycled view so rebinding skips findViewById.
     */
    private static class ViewHolder {
        private RadioButton checkBox;
        public ViewHolder(View v) {
            checkBox = v.findViewById(R.id.rad1);
        }
    }

    private void setUIQuestionBased() {

    }

    /**
     * Builds the form from the session's user and quiz contest ids plus the current question and
     * answer ids. The fields are read at call time, so callers must set them first.
     */
    private void servicoSubmitContest() {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("user_id", SessionManagement.getUserId(this));
        data.put("contest_id", sessionManagement.getQuizContestID(this));
        data.put("question_id", mQuestionID);
        data.put("answer_id", mAnswerID);

        System.out.println("---------"+mAnswerID);

        // The callback reads the local map, so the question id saved on success is the one sent,
        // even if mQuestionID has changed since.
        CallbackV1 callback = new CallbackV1<ContastPageResponse>(this, R.string.aguarde, true) {
            @Override
            public void success(ContastPageResponse contestResponse, Response response) {
                super.success(contestResponse, response);

                if (Errors.NENHUM == super.validarResponseV1ComAlertas(QuizContastActivity.this, contestResponse)) {
                    progress.setVisibility(View.GONE);
                    // When validation does not report NENHUM, neither the flag nor the spinner is
                    // reset here.
                    isButtonClick = true;
                    if (contestResponse != null) {
                        // getIsPlayed must be non-null for this comparison, which ignores case.
                        if (contestResponse.getIsPlayed().equalsIgnoreCase("true")) {
                            // Replaces any earlier stored id, so only the latest answered question
                            // is remembered.
                            sessionManagement.saveIsContestPlayedState(data.get("question_id"));
                            setDialogeMessage(contestResponse.getMessage());
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                progress.setVisibility(View.GONE);
                isButtonClick = true;

            }
        };
        // The answer is posted to BASE_URL through contastPostAPI.
        ServiceAdapterV1.call(NSConfig.getInstance().BASE_URL, Post.class).contastPostAPI(data,callback);
    }

    private void setDialogeMessage(String strMessage) {

        // Builds a dialog titled with the app name that has one OK button; it is kept in
        // alertDialog so the button handler can cancel it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(strMessage);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });

        alertDialog = builder.create();
        alertDialog.show();
    }
}
