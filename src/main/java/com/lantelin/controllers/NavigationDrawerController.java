/*
 * Caches the navigation menu as a raw JSON response string in navigation_menu and rebuilds
 * category lists from it on demand. addCategoryMenu stores the string. The readers take the first
 * row's response and parse it with Gson into ResponseDataMenu. checkIsDataAlreadyInDBorNot reports
 * whether any row exists, and deleteTable clears a table by name. Each call opens its own database
 * through a new MyDatabase helper, and nothing parsed is kept between calls, so every read parses
 * the JSON again.
 */
package com.lantelin.controllers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.google.gson.Gson;
import com.lantelin.cdnmodel.Category;
import com.lantelin.db.MyDatabase;
import com.lantelin.model.ResponseDataMenu;

import java.util.List;

public class NavigationDrawerController {

    private static final String TABLE_NAME = "navigation_menu";

    // Database fields
    private static final String RESPONSE = "response";
    private static final String CATEGORY = "category";
    private Context mContext;

    public NavigationDrawerController(Context context){
        mContext = context;
    }

    public boolean addCategoryMenu(String data) {

        boolean isAdded = false;
        MyDatabase db = new MyDatabase(mContext);
        SQLiteDatabase database = db.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(RESPONSE, data);
        // Every row gets the same category value "1"; the readers select only the response column
        // and never look at it.
        values.put(CATEGORY, "1");

        try {
            // Inserts without clearing old rows, so refreshing the cache needs deleteTable first,
            // or reads may keep returning an older response.
            long rowId = database.insert(TABLE_NAME, null, values);
            // insert returns -1 on failure, so isAdded is true only when a row was written;
            // swallowed exceptions also leave it false.
            if (rowId > 0) {
                isAdded = true;
            }
        } catch (Exception e) {
        } finally {
            if (database.isOpen()) {
                database.close();
            }
        }

        return isAdded;
    }


    /**
     * Reads the cached menu response and returns its categories, or null if none.
     */
    public List<Category> getCategoryResponse() {
        MyDatabase dbHelper = null;
        SQLiteDatabase database = null;
        Cursor c = null;
        List<Category> categories = null;


        try {

            dbHelper = new MyDatabase(mContext);
            database = dbHelper.getReadableDatabase();

            c = database.rawQuery("SELECT " + RESPONSE + " FROM " + TABLE_NAME + " ", null);
            int rows = c.getCount();

            if (c != null && rows > 0) {

                // Only the first returned row is read, whatever the row count.
                c.moveToFirst();

                String response = c.getString(c.getColumnIndex(
                        RESPONSE));


                 // Malformed JSON throws here and is caught below, leaving the result null.
                 ResponseDataMenu responseData = new Gson().fromJson(response, ResponseDataMenu.class);

                if (responseData != null) {
                    // An empty category list gives null, the same result as an empty cache; a null
                    // category list throws and is caught, also giving null.
                    if (responseData.getCategories().size() > 0) {
                        categories = responseData.getCategories();
                    }

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (c != null) {
                c.close();
            }

            if (database.isOpen()) {
                database.close();
            }

        }

        return categories;
    }

    /**
     * Reads the cached menu response and returns the subcategories of the given
     * category, or null if none.
     */
    public List<Category> getSubCategoryResponse(int catNo) {
        MyDatabase dbHelper = null;
        SQLiteDatabase database = null;
        Cursor c = null;
        List<Category> subcat = null;

        try {

            dbHelper = new MyDatabase(mContext);
            database = dbHelper.getReadableDatabase();

            c = database.rawQuery("SELECT " + RESPONSE + " FROM " + TABLE_NAME + " ", null);
            int rows = c.getCount();

            if (c != null && rows > 0) {

                c.moveToFirst();
                String response = c.getString(c.getColumnIndex(
                        RESPONSE));


                ResponseDataMenu responseData = new Gson().fromJson(response, ResponseDataMenu.class);

                if (responseData != null) {
                    // catNo is a zero-based index into the parsed category list. An out-of-range
                    // index, or a category whose subcategory list is null, throws and is caught,
                    // so the method returns null.
                    if (responseData.getCategories().get(catNo).getSubcategories().size() > 0) {
                        subcat = responseData.getCategories().get(catNo).getSubcategories();
                    }

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (c != null) {
                c.close();
            }

            if (database.isOpen()) {
                database.close();
            }

        }

        return subcat;
    }

    public boolean checkIsDataAlreadyInDBorNot() {
        MyDatabase db = new MyDatabase(mContext);
        SQLiteDatabase database = db.getReadableDatabase();
        String selectQuery = "SELECT " + RESPONSE + " FROM " + TABLE_NAME;
        Cursor cursor = database.rawQuery(selectQuery, null);
        // True when at least one row exists; this does not check that the stored response parses.
        int count = cursor.getCount();
        return count > 0;
    }

    public void deleteTable(String tableName ) {

        MyDatabase dbHelper = null;
        SQLiteDatabase database = null;

        try {

           dbHelper = new MyDatabase(mContext);
           database = dbHelper.getWritableDatabase();

            // The table name is concatenated into the SQL, so it has to name an existing table
            // such as navigation_menu; a SQLiteException from a bad name is ignored here.
            String syncQuery = "DELETE FROM " + tableName;
            database.execSQL(syncQuery);

        } catch (SQLiteException dbException) {

        } finally {

            if (database.isOpen()) {
                database.close();
            }
        }
    }

}
