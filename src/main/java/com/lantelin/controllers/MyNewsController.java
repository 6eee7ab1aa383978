/*
 * Keeps the user's news category choices in the mynews table, one row per category holding its
 * numeric id, its name and a selection flag stored as text. addMyNewsCategory seeds the rows, and
 * upDateMyNewsCategory and deleteMyNewsId change single rows by id. Three readers return,
 * respectively, the full categories, just the selection flags, or a comma-separated string of the
 * ids whose flag is the text 'true'. Each method creates its own MyDatabase helper and database
 * handle, and the readers close their cursor and database in finally blocks.
 */
package com.lantelin.controllers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lantelin.cdnmodel.Category;
import com.lantelin.db.MyDatabase;

import java.util.ArrayList;
import java.util.List;

public class MyNewsController {

    private static final String TABLE_NAME = "mynews";

    // Database fields
    private static final String CATEGORY_ID = "_id";
    private static final String NAME = "name";
    private static final String IS_SELECTED = "isSelected";
    private Context mContext;

    public MyNewsController(Context context){
        mContext = context;
    }

    public boolean addMyNewsCategory(List<Category> data) {

        // An exception sets this back to false, while an insert that returns -1 leaves it
        // unchanged. So a success followed by a thrown insert yields false, but a thrown insert
        // followed by a success yields true.
        boolean isAdded = false;
        MyDatabase db = new MyDatabase(mContext);
        SQLiteDatabase database = db.getWritableDatabase();

        for (int i = 0; i < data.size(); i++) {
            ContentValues values = new ContentValues();
            // The string id is parsed outside the try, so a non-numeric id throws
            // NumberFormatException out of this method and stops the loop.
            values.put(CATEGORY_ID, Integer.parseInt(data.get(i).getId()));
            values.put(NAME, data.get(i).getName());
            values.put(IS_SELECTED, data.get(i).getIsSelected());
            try {
                long rowId = database.insert("mynews", null, values);
                if (rowId > 0) {
                    isAdded = true;
                    System.out.println("------" + data.get(i).getName());

                }
            } catch (Exception e) {
                System.out.println("------"+e);
                isAdded = false;
            }
        }

        return isAdded;
    }

    public boolean upDateMyNewsCategory(String id, String isSelected) {

        MyDatabase db = new MyDatabase(mContext);
        SQLiteDatabase database = db.getWritableDatabase();


        ContentValues values = new ContentValues();
        values.put(IS_SELECTED, isSelected);

        boolean isUpdated = false;
        // Matches the category whose _id equals id. isSelected is stored exactly as given, so the
        // text written here is what getMyNewsCategoryIDS later compares with 'true'.
        String whereClause = "_id" + "=?";

        try {
            long rowCount = database.update("mynews", values, whereClause, new String[]{id});
            if (rowCount > 0) {
                isUpdated = true;

            } else {
                isUpdated = false;
            }
        } catch (Exception e) {
            return false;

        } finally {
            if (database.isOpen()) {
                database.close();
            }
        }

        return isUpdated;
    }

    /**
     * Reads all stored my-news categories with their selection state.
     */
    public List<Category> getMyNewsCategoryData() {
        MyDatabase dbHelper = null;
        SQLiteDatabase database = null;
        Cursor c = null;
        List<Category> data = new ArrayList<Category>();

        try {

            dbHelper = new MyDatabase(mContext);
            database = dbHelper.getReadableDatabase();

            c = database.rawQuery("SELECT * FROM " + "mynews" + " ", null);
            int rows = c.getCount();

            // With zero rows the loop is skipped and an empty list is returned; an exception
            // anywhere returns whatever rows were added before it.
            if (c != null && rows > 0) {

                c.moveToFirst();
                if (c != null && rows > 0) {
                    c.moveToFirst();

                    // Walks exactly getCount() rows, advancing with moveToNext after each one, and
                    // looks columns up by name, so the table's column order does not matter here.
                    for (int i = 0; i < rows; i++) {
                        Category category = new Category();

                        String isSelected = c.getString(c.getColumnIndex(
                                "isSelected"));
                        String name = c.getString(c.getColumnIndex(
                                "name"));
                        int id = c.getInt(c.getColumnIndex(
                                "_id"));

                        // _id is read as an integer and turned back into a string, so a stored 7
                        // becomes "7", the same form addMyNewsCategory parsed.
                        category.setId(String.valueOf(id));
                        category.setIsSelected(isSelected);
                        category.setName(name);

                        data.add(category);


                        c.moveToNext();
                    }
                }

            }

        } catch (Exception e) {
        } finally {

            if (c != null) {
                c.close();
                c = null;
            }

            if (database.isOpen()) {
                database.close();
            }

        }

        return data;
    }

    public String[] getMyNewsSelection() {
        MyDatabase dbHelper = null;
        SQLiteDatabase database = null;
        Cursor c = null;
        // Stays null when the table is empty or the query throws, so callers get null rather than
        // an empty array.
        String[] myNews = null;

        try {

            dbHelper = new MyDatabase(mContext);
            database = dbHelper.getReadableDatabase();

            c = database.rawQuery("SELECT isSelected FROM " + "mynews" + " ", null);
            int rows = c.getCount();

            if (c != null && rows > 0) {

                c.moveToFirst();
                myNews = new String[rows];
                if (c != null && rows > 0) {
                    c.moveToFirst();

                    for (int i = 0; i < rows; i++) {
                        String isSelected = c.getString(c.getColumnIndex(
                                "isSelected"));

                        // Flags are returned in cursor order with no ids beside them, so the array
                        // lines up with getMyNewsCategoryData only while both read the rows in the
                        // same order.
                        myNews[i] = isSelected;

                        c.moveToNext();
                    }
                }

            }

        } catch (Exception e) {
        } finally {

            if (c != null) {
                c.close();
                c = null;
            }

            if (database.isOpen()) {
                database.close();
            }

        }

        return myNews;
    }

    public String getMyNewsCategoryIDS() {
        MyDatabase dbHelper = null;
        SQLiteDatabase database = null;
        Cursor c = null;
        String[] result = null;

        try {

            dbHelper = new MyDatabase(mContext);
            database = dbHelper.getReadableDatabase();

            // Only rows whose isSelected is the text 'true' are picked; other text such as "1" is
            // not counted.
            c = database.rawQuery("SELECT _id FROM " + "mynews" + " where isSelected='true'", null);
            int rows = c.getCount();

            if (c != null && rows > 0) {

                c.moveToFirst();
                result = new String[rows];
                if (c != null && rows > 0) {
                    c.moveToFirst();

                    for (int i = 0; i < rows; i++) {
                        int id=c.getInt(c.getColumnIndex(
                                "_id"));
                        result[i] = String.valueOf(id);

                        c.moveToNext();
                    }
                }

            }

        } catch (Exception e) {
        } finally {

            if (c != null) {
                c.close();
            }

            if (database.isOpen()) {
                database.close();
            }

        }
         // No selected categories gives null, not an empty string; otherwise ids 3 and 12 come
         // back as "3,12".
         if (result==null)
         return null;

        return convert(result);
    }


   /**
    * Appends a comma after every value, then removes the final one, so ["5","9"] goes from "5,9,"
    * to "5,9". An empty array skips the removal and returns an empty string.
    */
   public String convert(String[] array)
    {
        StringBuilder sb = new StringBuilder();

        for (String value : array)
        {
            sb.append(value);
            sb.append(',');
        }

        //Removes the last ','
        if (array.length != 0)
            sb.deleteCharAt(sb.length()-1);

        return sb.toString();
    }

    public void deleteMyNewsId(String id) {

        MyDatabase dbHelper = null;
        SQLiteDatabase database = null;

        try {
              dbHelper = new MyDatabase(mContext);
              database = dbHelper.getWritableDatabase();
              // Binds id as an argument and removes the category with that _id; only
              // SQLiteException is caught here.
              database.execSQL("DELETE FROM " + TABLE_NAME +" where "+ CATEGORY_ID +"=?", new Object[]{id});
            
        } catch (SQLiteException dbException) {
			dbException.printStackTrace();
        } finally {

            if (database.isOpen()) {
                database.close();
            }
        }
    }


}
