package com.teltanor.android.ui.dialog.placesearch.savedplaces;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.teltanor.android.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 3;

    // Database Name
    private static final String DATABASE_NAME = "recent_places_db";
    private static final String TAG = "DB";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Called when the database is created for the first time. This is where the
     * creation of tables and the initial population of the tables should happen.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE constraint on address makes a second insert of the same address fail, which
        // insertRecentPlace then turns into an update; the timestamp column has no DEFAULT
        // keyword, so rows get a time only when the caller puts one.
        String CREATE_RECENTPLACES_TABLE = "CREATE TABLE recentplaces("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "placeId TEXT,"
                + "city TEXT,"
                + "address TEXT,"
                + "timestamp DATETIME CURRENT_TIMESTAMP, "
                + "UNIQUE (address) )";

        db.execSQL(CREATE_RECENTPLACES_TABLE);
    }

    /**
     * Called when the database needs to be upgraded. The implementation
     * should use this method to drop tables, add tables, or do anything else it
     * needs to upgrade to the new schema version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older tables if existed
        db.execSQL("DROP TABLE IF EXISTS recentplaces");
        // Create tables again
        onCreate(db);
    }

    /**
     * All CRUD(Create, Read, Update, Delete) Operations
     */


    /**
     * Storing a recent place details
     */
    public long insertRecentPlace(String city, String address, String placeId) {
        long id = -1;

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("placeId", placeId);
        values.put("city", city);
        values.put("address", address);
        // Stored as epoch milliseconds, so ordering by timestamp DESC in getAllRecentPlaces sorts
        // newest first.
        values.put("timestamp", System.currentTimeMillis()); // Inserting Current Timestamp

        // Inserting Row
        try {

            // Inserting Row
            id = db.insert("recentplaces", null, values);

            Log.i(TAG, "Inserted " + values.toString());
            // insert returns -1 instead of throwing when the UNIQUE (address) constraint is hit,
            // so the duplicate path refreshes the existing row here.
            if (id == -1) {
                Log.i(TAG, "Update status" + updateRecentPlace(city, address, placeId));
            }
        } catch (SQLiteConstraintException e) {
            Log.i(TAG, "Insert Error" + e.toString());
            Log.i(TAG, "Update status" + updateRecentPlace(city, address, placeId));
            return id;
        }

        db.close(); // Closing database connection

        return id;
    }

    /**
     * Getting a recentplace
     */
    public RecentPlaces getRecentPlaces(long id) {
        SQLiteDatabase db = this.getReadableDatabase();

        // A missing id gives an empty cursor; moveToFirst then fails and the getInt below throws.
        Cursor cursor = db.query("recentplaces", new String[]{"id",
                        "placeId", "city", "address", "timestamp"}, "id" + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();

        RecentPlaces recentPlaces = new RecentPlaces(cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("placeId")), cursor.getString(cursor.getColumnIndex("city")), cursor.getString(cursor.getColumnIndex("address")), cursor.getString(cursor.getColumnIndex("timestamp")));
        cursor.close();

        return recentPlaces;
    }

    /**
     * Getting All Places
     */
    public List<RecentPlaces> getAllRecentPlaces() {
        List<RecentPlaces> recentPlacesList = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM recentplaces WHERE city = ? " +
                "ORDER BY " + "timestamp" + " DESC LIMIT 10";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{PreferenceUtils.getCocoLanguage()});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                RecentPlaces recentPlaces = new RecentPlaces();
                recentPlaces.setId(cursor.getInt(cursor.getColumnIndex("id")));
                recentPlaces.setPlaceId(cursor.getString(cursor.getColumnIndex("placeId")));
                recentPlaces.setCity(cursor.getString(cursor.getColumnIndex("city")));
                recentPlaces.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                recentPlaces.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
                Log.i("DB", "Place ID " + cursor.getColumnIndex("placeId"));
                // Adding recentplace to list
                recentPlacesList.add(recentPlaces);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close(); // Closing database connection

        // return RecentPlaces list
        return recentPlacesList;
    }

    /**
     * Getting recentplaces count`
     */
    public int getRecentPlaceCount() {
        // Counts every row in the table regardless of city.
        String countQuery = "SELECT  * FROM recentplaces";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();


        // return count
        return count;
    }

    /**
     * Updating a recentplace
     */
    public int updateRecentPlace(String city, String address, String placeId) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("city", city);
        values.put("address", address);
        values.put("timestamp", System.currentTimeMillis());

        // updating row
        try {
            // Matches on placeId and city, not on address, so an insert rejected for a duplicate
            // address only refreshes a row whose placeId and city also match; otherwise 0 rows
            // change. A constraint failure is reported as 0 as well.
            return db.update("recentplaces", values, "placeId = ? AND city = ?",
                    new String[]{placeId, city});
        } catch (SQLiteConstraintException e) {
            return 0;
        }
    }

    /**
     * Deleting a recentplace
     */
    public void deleteRecentPlace(RecentPlaces recentPlace) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("recentplaces", "id" + " = ?",
                new String[]{String.valueOf(recentPlace.getId())});
        db.close();
    }

}
