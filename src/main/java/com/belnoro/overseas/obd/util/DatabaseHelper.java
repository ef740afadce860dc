/*
 * Creates obd_error_table when the database file is first made, and rebuilds it from empty
 * whenever the schema version changes.
 */
package com.belnoro.overseas.obd.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: obd_error_table keeps each fault-code clear, its time and its codes joined
 * by "@".
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "obd.db";
    /**
     * Raising this number makes the helper call onUpgrade on existing installs.
     */
    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS obd_error_table ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, key_time TEXT, error_code TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops every stored clear before the table is made again.
        db.execSQL("DROP TABLE IF EXISTS obd_error_table");
        onCreate(db);
    }
}
