/*
 * Tracks one answer per contest question in contest_table. addQuestions seeds a row for each
 * question, upDatePollResult later overwrites the answer for a question id, and getAllPollResult
 * returns every stored pair as Answer objects. Each call opens and closes its own database through
 * a new MyDatabase helper.
 */
package com.lantelin.controllers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantelin.cdnmodel.Answer;
import com.lantelin.cdnmodel.PollData;
import com.lantelin.db.MyDatabase;

import java.util.ArrayList;
import java.util.List;

public class ContestController {

    // Database fields
    private final String KEY_QUESTION_ID = "QUESTION_ID";
    private final String KEY_ANSWER_ID = "ANSWER_ID";

   private final String TABLE_CONTEST = "contest_table";

    private Context mContext;

    public ContestController(Context context) {
        mContext = context;
    }


    public void addQuestions(List<PollData> list) {
        MyDatabase db = new MyDatabase(mContext);
        SQLiteDatabase database = db.getWritableDatabase();

        // An empty list opens and closes the database without inserting; a failed insert is
        // skipped and the loop goes on to the next question.
        for(int loop = 0; loop < list.size(); loop++) {
            ContentValues values = new ContentValues();
            values.put(KEY_QUESTION_ID, list.get(loop).getQid());
            // The stored answer starts as "-1" until upDatePollResult replaces it, so readers see
            // "-1" for any question not yet updated.
            values.put(KEY_ANSWER_ID, "-1");

            try {
                database.insert(TABLE_CONTEST, null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
            database.close();
    }

    public List<Answer> getAllPollResult() {
        List<Answer> pollResultList = new ArrayList<Answer>();
        String selectQuery = "SELECT * FROM " + TABLE_CONTEST;

        MyDatabase db = new MyDatabase(mContext);
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Answer answer = new Answer();
                // Read by position: column 0 becomes the question id via setQUI and column 1 the
                // answer via setId. This depends on QUESTION_ID and ANSWER_ID being the first two
                // columns, in that order.
                answer.setQUI(cursor.getString(0));
                answer.setId(cursor.getString(1));
                pollResultList.add(answer);
            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();
        return pollResultList;
    }

    public boolean upDatePollResult(String qId, String ansId) {

        MyDatabase db = new MyDatabase(mContext);
        SQLiteDatabase database = db.getWritableDatabase();


        ContentValues values = new ContentValues();
        values.put(KEY_ANSWER_ID, ansId);

        boolean isUpdated = false;

        try {
            // Updates every row whose QUESTION_ID equals qId, and the changed-row count decides
            // the result. An unknown qId returns false rather than inserting a row.
            long rowCount = database.update(TABLE_CONTEST, values, KEY_QUESTION_ID + "=?", new String[]{qId});
            if (rowCount > 0) {
                isUpdated = true;
            } else {
                isUpdated = false;
            }
        } catch (Exception e) {
            return false;

        } finally {
            // The finally block also runs after the early return in the catch, so the database is
            // closed on both paths.
            if (database.isOpen()) {
                database.close();
            }
        }

        return isUpdated;
    }



}
