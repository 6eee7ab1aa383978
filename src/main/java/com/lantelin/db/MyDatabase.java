/*
 * Builds and maintains the app's local SQLite schema through Android's SQLiteOpenHelper, which
 * opens the database file "newsstate" at schema version 3. onCreate runs once for a fresh database
 * and creates six tables: news selections, navigation menu entries, bookmarked videos, playlist
 * videos, contest answers and poll submissions. onUpgrade drops those same six tables and calls
 * onCreate again. The column and table name constants used by onCreate are static fields declared
 * after it, which Java allows.
 */
package com.lantelin.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MyDatabase extends SQLiteOpenHelper {

    private final String DATABASE_NAME = "newsstate";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices holding an older
     * schema, and that upgrade wipes every table.
     */
    private final static int VERSION = 3;

    /**
     * Public table names for callers; MY_NEWS and NAVIGATION_MENU match tables built in onCreate.
     */
    public final static String MY_NEWS = "mynews";
    public final static String NAVIGATION_MENU="navigation_menu";
    public final static String BOOK_MARK="bookmark";
    public final static String PLAY_LIST="playlist";

    public MyDatabase(Context context) {
        // The name is passed as a literal because an instance field such as DATABASE_NAME cannot
        // be read inside the super() call.
        super(context, "newsstate", null, VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because _id is an INTEGER PRIMARY KEY, SQLite makes it an alias of the rowid. isSelected
        // stores its flag as text, not as an integer.
        String CREATE_NEWS_TABLE = "Create table mynews" + "(" + "_id" + " INTEGER PRIMARY KEY NOT NULL ," + "name" + " TEXT NOT NULL, " + "isSelected" + " TEXT NOT NULL" + ")";

        db.execSQL(CREATE_NEWS_TABLE);


        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows. Each row pairs a
        // category with its response text.
        String CREATE_NAVIGATION_MENU="Create table navigation_menu"+ "(" + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + "category" + " TEXT NOT NULL," + "response"+" TEXT NOT NULL " + ")";
        db.execSQL(CREATE_NAVIGATION_MENU);

        //videos for bookmark
        String CREATE_BOOK_MARK_TABLE = "CREATE TABLE " + TABLE_BOOKMARK + "(" + KEY_ID
                + " INTEGER PRIMARY KEY," + KEY_VIDEO_ID + " TEXT,"
                + KEY_VIDEO_TITLE + " TEXT,"
                + KEY_VIDEO_THUMB + " TEXT,"
                + KEY_VIDEO_DATE + " TEXT, "
                + KEY_CATEGORY_NAME + " TEXT "
                + ")";

        Log.i("table", CREATE_BOOK_MARK_TABLE);
        // Bookmark rows lack the type, duration and category id columns that playlist rows have.
        // No column is NOT NULL, so partial records are accepted.
        db.execSQL(CREATE_BOOK_MARK_TABLE);

        String CREATE_PLAY_LIST_TABLE = "CREATE TABLE " + TABLE_PLAYLIST + "(" + KEY_ID
                + " INTEGER PRIMARY KEY," + KEY_VIDEO_ID + " TEXT,"
                + KEY_VIDEO_TYPE + " TEXT,"
                + KEY_VIDEO_TITLE + " TEXT,"
                + KEY_VIDEO_THUMB + " TEXT,"
                + KEY_VIDEO_DURATION + " TEXT,"
                + KEY_VIDEO_DATE + " TEXT,"
                + KEY_CATEGORY_ID + " TEXT,"
                + KEY_CATEGORY_NAME + " TEXT "
                + ")";
        Log.i("table", CREATE_PLAY_LIST_TABLE);
        db.execSQL(CREATE_PLAY_LIST_TABLE);

        // With QUESTION_ID as the primary key, only one answer per question is stored; a second
        // plain insert for the same id fails.
        String CREATE_CONTEST_TABLE = "Create table " + TABLE_CONTEST + "(" + "QUESTION_ID" + " TEXT PRIMARY KEY NOT NULL , ANSWER_ID TEXT NOT NULL)";
        Log.i("table", CREATE_CONTEST_TABLE);
        db.execSQL(CREATE_CONTEST_TABLE);

        // Polls are also keyed by question id, so at most one submission flag is kept per
        // question.
        String CREATE_POLL_TABLE = "CREATE TABLE " + TABLE_POLL + "(" + KEY_QUESTION_ID + " TEXT PRIMARY KEY NOT NULL,"
                + KEY_IS_SUBMITTED + " TEXT "
                + ")";
        Log.i("table", CREATE_POLL_TABLE);
        db.execSQL(CREATE_POLL_TABLE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The "if exists" form lets the upgrade succeed even when a table is absent. All stored
        // rows are discarded before the schema is rebuilt.
        db.execSQL("drop table if exists poll_table");
        db.execSQL("drop table if exists mynews");
        db.execSQL("drop table if exists navigation_menu");
        db.execSQL("drop table if exists bookmark_table");
        db.execSQL("drop table if exists playlist_table");
        db.execSQL("drop table if exists contest_table");
        // Rebuilding through onCreate gives an upgraded database the same tables as a fresh
        // install.
        onCreate(db);
    }




    /**
     * ******************Contest Table************************************
     */
    private static final String TABLE_CONTEST = "contest_table";
    private static final String KEY_QUESTION_ID = "question_id";

    /**
     * ******************Poll Table************************************
     */
    private static final String TABLE_POLL = "poll_table";
    private static final String KEY_IS_SUBMITTED = "is_submitted";

    /*****************Bookmark and playlist tables***********************************/
    private static final String TABLE_BOOKMARK = "bookmark_table";
    private static final String TABLE_PLAYLIST = "playlist_table";

    private static final String KEY_ID = "id";

    private static final String KEY_VIDEO_ID = "video_id";
    private static final String KEY_VIDEO_TYPE = "type";
    private static final String KEY_VIDEO_TITLE = "title";
    private static final String KEY_VIDEO_THUMB = "image_url";
    private static final String KEY_VIDEO_DURATION = "duration";
    private static final String KEY_VIDEO_DATE = "updated_on";

    private static final String KEY_CATEGORY_NAME = "category_name";
    private static final String KEY_CATEGORY_ID = "category_id";

    private static final String KEY_ARTICLE_ID = "video_id";
    private static final String KEY_ARTICLE_TITLE = "title";
    private static final String KEY_ARTICLE_PIC = "image_url";
    private static final String KEY_ARTICLE_DATE = "updated_on";
}
