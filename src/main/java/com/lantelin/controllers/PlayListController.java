/*
 * Stores and reads video playlist entries in the playlist_table SQLite table reached through
 * MyDatabase. Every public method opens a fresh writable connection from the stored Context
 * instead of holding one, so nothing is shared between calls. Entries go in from CommonObjects
 * fields and come back as new CommonObjects filled by column position, highest id first. Callers
 * can use checkVideoAlreadyAdded to test for a story id before addVideoToPlaylist, because the
 * insert itself does not look for duplicates.
 */
package com.lantelin.controllers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lantelin.cdnmodel.CommonObjects;
import com.lantelin.db.MyDatabase;

import java.util.ArrayList;
import java.util.List;

public class PlayListController {

    private Context mContext;

    // This is just for VIDEO Playlist
    public PlayListController(Context context)
    {
        this.mContext = context;
    }

    /**
     * Column names used for writes and filters; reads in getAllPlaylistVideos use positions
     * instead, so both must stay in step with the table layout.
     */
    private final String KEY_ID = "id";
    private final String KEY_VIDEO_ID = "video_id";
    private final String KEY_VIDEO_TYPE = "type";
    private final String KEY_VIDEO_TITLE = "title";
    private final String KEY_VIDEO_THUMB = "image_url";
    private final String KEY_VIDEO_DURATION = "duration";
    private final String KEY_VIDEO_DATE = "updated_on";
    private final String KEY_CATEGORY_ID = "category_id";
    private final String KEY_CATEGORY_NAME = "category_name";

    private final String TABLE_PLAYLIST = "playlist_table";

    /**
     * LIMIT 0 returns no rows, but the cursor still carries the column names, so getColumnIndex
     * gives -1 only for an absent name. Any query failure, such as a missing table, also yields
     * false.
     */
    private boolean existsColumnInTable(SQLiteDatabase inDatabase, String inTable, String columnToCheck) {
        Cursor cursor = null;
        int columnIndex;
        try {
            // Query no rows, only the column names
            cursor = inDatabase.rawQuery("SELECT * FROM " + inTable + " LIMIT 0", null);
            // Get column index
            columnIndex = cursor.getColumnIndex(columnToCheck);
        }
        catch (Exception e)
        {
            Log.e("existsColumnInTable", "When checking whether a column exists in the table, an error occurred: " + e.getMessage());
            return false;
        }
        return columnIndex != -1;    // Found if the column index >= 0
    }

    public boolean checkVideoAlreadyAdded(CommonObjects commonObjects) {

        // Holds the first column of the last matching row. It stays 0 when nothing matches or the
        // query throws, and both cases report the video as not added.
        int id=0;

        try {
            String selectQuery = "SELECT * FROM "+TABLE_PLAYLIST +" WHERE "+KEY_VIDEO_ID+"=?";

            //SQLite database write version
            SQLiteDatabase db = new MyDatabase(mContext).getWritableDatabase();
            Cursor cursor = db.rawQuery(selectQuery, new String[]{commonObjects.getStoryId()});

            // looping through all rows, keeping the id of the last one
            if (cursor.moveToFirst()) {
                do {
                    id =  cursor.getInt(0);
                } while (cursor.moveToNext());
            }

            cursor.close();
            db.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return id !=0 ;

    }

    // Add a video to the database
    public void addVideoToPlaylist(CommonObjects commonObjects) {

        //SQLite database write version
        SQLiteDatabase db = new MyDatabase(mContext)
                .getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_VIDEO_ID, commonObjects.getStoryId());
        // The type and category_id columns always get these fixed literals rather than values from
        // commonObjects.
        values.put(KEY_VIDEO_TYPE, "type");
        values.put(KEY_VIDEO_TITLE, commonObjects.getWapTitle());
        values.put(KEY_VIDEO_THUMB, commonObjects.getImgPath());
        values.put(KEY_VIDEO_DURATION, commonObjects.getVideoDuration());
        values.put(KEY_VIDEO_DATE, commonObjects.getStoryDate());
        values.put(KEY_CATEGORY_ID, "00");
        values.put(KEY_CATEGORY_NAME, commonObjects.getEngCatName());

        // Inserting Row
        try {

            // insert returns -1 on failure instead of throwing, so the catch covers only
            // exceptions raised elsewhere.
            long rowId=db.insert(TABLE_PLAYLIST, null, values);
            System.out.print("====video added"+rowId);


        }catch (Exception e){
            e.printStackTrace();
        }

        db.close(); //Close the database
    }


    //Get All Playlist videos
    public List<CommonObjects> getAllPlaylistVideos() {

        List<CommonObjects> videoList = new ArrayList<>();

        // DESC puts the highest id first, so the result list runs from the last inserted row back.
        String selectQuery = "SELECT * FROM "+TABLE_PLAYLIST +" ORDER BY "+KEY_ID+" DESC";

        //SQLite database write version
        SQLiteDatabase db = new MyDatabase(mContext).getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);


        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                CommonObjects commonObjects = new CommonObjects();
                // Reads columns by index 1, 3, 4, 5, 6 and 8, skipping 0, 2 and 7. Reordering the
                // table's columns would silently fill the wrong fields.
                commonObjects.setStoryId(cursor.getString(1));
                commonObjects.setWapTitle(cursor.getString(3));
                commonObjects.setImgPath(cursor.getString(4));
                commonObjects.setVideoDuration(cursor.getString(5));
                commonObjects.setStoryDate(cursor.getString(6));
                commonObjects.setEngCatName(cursor.getString(8));


                // Adding video to list
                videoList.add(commonObjects);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // return video list
        return videoList;

    }


    //get no of videos
    public int getCount() {

        //SQLite database write version
        SQLiteDatabase db = new MyDatabase(mContext).getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT count(*) FROM " + TABLE_PLAYLIST,
                null);

        int count = 0;
        // count(*) always yields exactly one row, so this loop runs once and returns 0 for an
        // empty table.
        if (cursor.moveToFirst()) {
            do {
                count = cursor.getInt(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return count;
    }

    // Delete single entries
    public void deleteVideo(CommonObjects commonObjects) {

        try {
            SQLiteDatabase db = new MyDatabase(mContext).getWritableDatabase();
            // The story id is bound as an argument, and every row with that video_id is removed,
            // including duplicates.
            db.execSQL("DELETE FROM " + TABLE_PLAYLIST + " WHERE "
                    + KEY_VIDEO_ID + "=?", new Object[]{commonObjects.getStoryId()});
            db.close();
        } catch (Exception e) {
            // Failures are only logged, so the caller cannot tell whether the row was deleted.
            Log.e("Dsds", e.toString());

        }
    }

    //Delete all entries
    public void deleteAllEntries() {

        try {
            SQLiteDatabase db = new MyDatabase(mContext).getWritableDatabase();
            // Removes all rows but keeps the table, so later inserts still work.
            db.execSQL("DELETE FROM " + TABLE_PLAYLIST);
            db.close();
        } catch (Exception e) {
            Log.e("Dsds", e.toString());

        }
    }

}
