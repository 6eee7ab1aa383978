/*
 * The constructor loads both fonts and reads the ids of voted questions from the poll table once.
 * onBindViewHolder rebuilds a card's answer rows on every bind and uses that id set to choose
 * between choices and results. The set is filled only in the constructor, so a vote stored later
 * shows as results only in a newly built adapter. Taps leave this class only as the local
 * broadcast.
 */
package com.lantelin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantelin.R;
import com.lantelin.cdnmodel.Answer;
import com.lantelin.cdnmodel.PollData;
import com.lantelin.controllers.PollController;
import com.lantelin.http.NSConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Home page poll strip: one card per question with its answers. A question the reader has not
 * voted on shows its answers as choices; a tap sends the local "my-event" broadcast (QUID, AID,
 * POSITION) that HomePageFragment turns into the vote. A question already voted on (its
 * poll_table row has is_submitted set to the question id) shows each answer's percentage instead.
 */
public class PollAdapter extends RecyclerView.Adapter<PollAdapter.MyViewHolder> {

    private List<PollData> pollList;
    private Context mContext;
    /**
     * Ids of questions already voted on; each bind checks its question against this set.
     */
    private Set<String> submitted = new HashSet<String>();
    Typeface fontRegular, fontBold;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView pollQuestionText;
        public LinearLayout pollAnswersLayout;

        public MyViewHolder(View view) {
            super(view);
            pollQuestionText = view.findViewById(R.id.pollQuestionText);
            pollAnswersLayout = view.findViewById(R.id.pollAnswersLayout);
        }
    }

    public PollAdapter(Context context, List<PollData> pollList) {
        this.mContext = context;
        this.pollList = pollList;
        fontRegular = Typeface.createFromAsset(mContext.getAssets(), NSConfig.getInstance().nnFontRegular);
        fontBold = Typeface.createFromAsset(mContext.getAssets(), NSConfig.getInstance().nnFontBold);
        // PollResultTask marks a voted question with upDatePollResult(qid, qid).
        for (Answer row : new PollController(mContext).getAllPollResult()) {
            submitted.add(row.getId());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.poll_item_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final PollData poll = pollList.get(position);
        holder.pollQuestionText.setText(poll.getQtitle());
        holder.pollQuestionText.setTypeface(fontBold);

        boolean voted = submitted.contains(poll.getQid());
        // Holders are recycled, so old answer rows are removed before this question's rows are
        // added; otherwise answers from earlier cards would pile up.
        holder.pollAnswersLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        for (final Answer answer : poll.getAnswers()) {
            View answerView = inflater.inflate(R.layout.poll_answer_item, holder.pollAnswersLayout, false);
            TextView title = answerView.findViewById(R.id.pollAnswerText);
            TextView percent = answerView.findViewById(R.id.pollAnswerPercentage);
            ProgressBar bar = answerView.findViewById(R.id.pollAnswerBar);
            title.setText(answer.getAtitle());
            title.setTypeface(fontRegular);
            if (voted) {
                // A missing percentage shows as 0. The value both fills the poll_percentage text
                // and sets the bar, so 42 gives "42" in the format and a bar at 42 of its maximum.
                int value = answer.getPercentage() == null ? 0 : answer.getPercentage();
                percent.setText(mContext.getString(R.string.poll_percentage, value));
                bar.setProgress(value);
            } else {
                percent.setVisibility(View.GONE);
                bar.setVisibility(View.GONE);
                // Unvoted rows hide the percentage and bar and take the choice background, so only
                // the title and tap remain.
                answerView.setBackgroundResource(R.drawable.home_poll_choice);
                answerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent("my-event");
                        intent.putExtra("QUID", poll.getQid());
                        intent.putExtra("AID", answer.getAid());
                        // position is the card's adapter position at bind time; it is sent so the
                        // receiver knows which card was answered.
                        intent.putExtra("POSITION", position);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    }
                });
            }
            holder.pollAnswersLayout.addView(answerView);
        }
    }

    @Override
    public int getItemCount() {
        // One card per question in the list given to the constructor.
        return pollList.size();
    }
}
