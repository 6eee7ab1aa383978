package com.lantelin.controllers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lantelin.cdnmodel.Answer;
import com.lantelin.cdnmodel.PollData;
import com.lantelin.db.MyDatabase;

import java.util.ArrayList;
import java.util.List;

public class PollController {

    private Context mContext;

    public PollController(Context context)
    {
        this.mContext = context;
    }

    //Table Name
    public static final String TABLE_POLL = "poll_table";

    private static final String KEY_QUESTION_ID = "question_id";
    private static final String KEY_IS_SUBMITTED = "is_submitted";


    // Add poll questions to the database
    public void addQuestions(List<PollData> questions) {

        //SQLite database write version
        SQLiteDatabase db = new MyDatabase(mContext)
                .getWritableDatabase();
        try {
            // Duplicate question ids are inserted as separate rows; an exception stops the loop
            // and earlier rows remain.
            for (int i = 0; i < questions.size(); i++) {

                ContentValues values = new ContentValues();


                values.put(KEY_QUESTION_ID, questions.get(i).getQid());
                // New questions start as not submitted ("0"); upDatePollResult later changes this
                // flag.
                values.put(KEY_IS_SUBMITTED, "0");

                db.insert(TABLE_POLL, null, values);
                System.out.print("====Question id added" + questions.get(i).getQid());
            }


        } catch (Exception e) {
            // Ignored
        } finally {
            if (db.isOpen()) {
                db.close();
            } //Close the database
        }
    }


    // To check database is empty or not
    public boolean isEmpty() {

        SQLiteDatabase db = new MyDatabase(mContext).getWritableDatabase();

        Cursor c = db.rawQuery("SELECT count(*) FROM " + TABLE_POLL,
                null);
        c.moveToFirst();
        // count(*) gives one row holding the number of rows; the cursor and database stay open.
        return c.getInt(0) == 0;
    }

    public List<Answer> getAllPollResult() {
        List<Answer> pollResult = new ArrayList<>();

        String selectQuery = "SELECT  " + KEY_IS_SUBMITTED + " FROM " + TABLE_POLL;

        //SQLite database write version
        SQLiteDatabase db = new MyDatabase(mContext).getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Answer answer = new Answer();
                // The submitted flag, not the question id, is placed in the answer's id field.
                answer.setId(cursor.getString(0));

                // Adding answer to list
                pollResult.add(answer);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return answer list
        return pollResult;
    }

    public String getPollQuestionID() {
        String pollQID = "";

        String selectQuery = "SELECT " + KEY_QUESTION_ID + " FROM " + TABLE_POLL;

        //SQLite database write version
        SQLiteDatabase db = new MyDatabase(mContext).getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);


        // looping through all rows, keeping the last question id
        if (cursor.moveToFirst()) {
            do {
                // Keeps only the last row's question id; an empty table returns "".
                pollQID = cursor.getString(0);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return question id
        return pollQID;
    }

    // Delete Table
    public void deleteTable(String tabName) {
        SQLiteDatabase myDB = null;
        try {
            myDB = new MyDatabase(mContext).getWritableDatabase();
            // With a null where clause every row is deleted and the count of removed rows is
            // returned.
            int count = myDB.delete(tabName, null, null);
            System.out.println("-----" + count);
        } catch (SQLiteException ex) {
            return;
        } finally {
            // If opening the database throws, myDB is still null here.
            if (myDB.isOpen()) {
                myDB.close(); //Closing connection
            }
        }
    }


    //Update poll submit result
    public boolean upDatePollResult(String qid, String status) {
        boolean result = false;
        //SQLiteDatabase write version
        SQLiteDatabase db = new MyDatabase(mContext).getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_IS_SUBMITTED, status);
        try {
            // Returns true only when at least one row matched the question id.
            if (db.update(TABLE_POLL, values, KEY_QUESTION_ID + "=?",
                    new String[]{qid}) > 0) {
                result = true;
                System.out.println("-----QID-->" + qid + " Submit-->" + status);
            }
        } catch (Exception e) {
            // Ignored
        } finally {
            if (db.isOpen()) {
                db.close();
            } //Close the database
        }
        return result;
    }
}
