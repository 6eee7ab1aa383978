/*
 * Stores bookmarked articles as rows of bookmark_table and reads them back as CommonObjects.
 * Lookups and deletes are keyed by the article's story id, which is held in the video_id column.
 * Every method builds its own MyDatabase helper, opens a writable database, runs one statement or
 * query and closes the database before returning. No connection or cursor is shared between calls,
 * so the methods can be called in any order. Writes and reads meet on the same five columns:
 * addArticleToBookMark fills them by name, while getAllBookmarkArticles reads them back by
 * position.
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

public class BookMarkController {
    // Database fields
    private final String TABLE_BOOKMARK = "bookmark_table";
    /**
     * KEY_ID is the key getAllBookmarkArticles sorts on, and checkBookmarkAlreadyAdded takes it as
     * column 0 of a SELECT *.
     */
    private final String KEY_ID = "id";
    private final String KEY_ARTICLE_ID = "video_id";
    private final String KEY_ARTICLE_TITLE = "title";
    private final String KEY_ARTICLE_PIC = "image_url";
    private final String KEY_ARTICLE_DATE = "updated_on";
    private static final String KEY_CATEGORY_NAME = "category_name";

    private Context mContext;

    public BookMarkController(Context context) {
        mContext = context;
    }


    //check bookmark is already added or not
    public boolean checkBookmarkAlreadyAdded(String articleId) {
        // Stays 0 when no row matches or the query throws, and the return maps that to false.
        int id = 0;
        try {
            String selectQuery = "SELECT  * FROM " + TABLE_BOOKMARK + " WHERE  " + KEY_ARTICLE_ID + "=?";
            MyDatabase db = new MyDatabase(mContext);
            SQLiteDatabase database = db.getWritableDatabase();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{articleId});
            if (cursor.moveToFirst()) {
                do {
                    // Each matching row overwrites id, so with rows whose column 0 holds 3 and
                    // then 7 the result is 7 and the method returns true; only a stored 0 in the
                    // last row would read as absent.
                    id = cursor.getInt(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id != 0;
    }

    public void removeArticleFromBookMark(String articleId) {

        try {
            String deleteQuery = "DELETE FROM " + TABLE_BOOKMARK + " WHERE  " + KEY_ARTICLE_ID + "=?";
            MyDatabase db = new MyDatabase(mContext);
            SQLiteDatabase database = db.getWritableDatabase();
            // articleId is bound as an argument rather than spliced into the SQL, and every row
            // with that story id is removed, not just one.
            database.execSQL(deleteQuery, new Object[]{articleId});
            database.close();

        } catch (Exception ex) {
            Log.e("Dsds", ex.toString());
        }
    }

    //Add Article to BookMark
    public void addArticleToBookMark(CommonObjects resultObj) {
        MyDatabase db = new MyDatabase(mContext);
        SQLiteDatabase database = db.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The story id goes into the video_id column, which is the column the check and delete
        // methods match on.
        values.put(KEY_ARTICLE_ID, resultObj.getStoryId());
        values.put(KEY_ARTICLE_TITLE, resultObj.getWapTitle());
        values.put(KEY_ARTICLE_PIC, resultObj.getImgPath());
        values.put(KEY_ARTICLE_DATE, resultObj.getStoryDate());
        values.put(KEY_CATEGORY_NAME, resultObj.getEngCatName());


        // Inserting Row
        try {
            // No lookup for an existing row happens here, so calling this twice for one story id
            // can store two rows unless the table forbids it; checkBookmarkAlreadyAdded is the
            // lookup available for that. A failed insert returns -1.
            long rowId = database.insert(TABLE_BOOKMARK, null, values);
            System.out.print(rowId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        database.close();
    }

    //read all bookmarked articles, newest first
    public List<CommonObjects> getAllBookmarkArticles() {
        List<CommonObjects> articleList = new ArrayList<CommonObjects>();
        String selectQuery = "SELECT * FROM " + TABLE_BOOKMARK + " ORDER BY " + KEY_ID + " DESC";

        MyDatabase db = new MyDatabase(mContext);
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                CommonObjects article = new CommonObjects();
                // Columns are read by position, so this depends on the table holding id, video_id,
                // title, image_url, updated_on and category_name in that order; adding or
                // reordering schema columns shifts every setter.
                article.setStoryId(cursor.getString(1));
                article.setWapTitle(cursor.getString(2));
                article.setImgPath(cursor.getString(3));
                article.setStoryDate(cursor.getString(4));
                article.setEngCatName(cursor.getString(5));

                articleList.add(article);
            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();
        // An empty table yields an empty list, never null.
        return articleList;
    }

    public int getCount() {
        String selectQuery = "SELECT count(*) FROM " + TABLE_BOOKMARK;
        int result = 0;

        MyDatabase db = new MyDatabase(mContext);
        SQLiteDatabase database = db.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                // count(*) returns exactly one row, so the loop runs once; on an empty table the
                // result is 0.
                result = cursor.getInt(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();
        return result;
    }

    public void deleteBookmark(CommonObjects resultObj) {

        try {
            String deleteQuery = "DELETE FROM " + TABLE_BOOKMARK + " WHERE  " + KEY_ARTICLE_ID + "=?";
            MyDatabase db = new MyDatabase(mContext);
            SQLiteDatabase database = db.getWritableDatabase();
            // Matches on the object's story id, so it removes the same rows
            // removeArticleFromBookMark would remove for that id.
            database.execSQL(deleteQuery, new Object[]{resultObj.getStoryId()});
            database.close();

        } catch (Exception ex) {
            Log.e("Dsds", ex.toString());
        }
    }

    public void deleteAllEntries() {

        try {
            String deleteQuery = "DELETE FROM " + TABLE_BOOKMARK;
            MyDatabase db = new MyDatabase(mContext);
            SQLiteDatabase database = db.getWritableDatabase();
            // Clears all bookmarks; failures are only logged, so callers cannot tell whether any
            // rows were removed.
            database.execSQL(deleteQuery);
            database.close();

        } catch (Exception ex) {
            Log.e("Dsds", ex.toString());
        }
    }


}
