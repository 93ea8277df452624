/*
 * Opens the "data" SQLite database at schema version 2 and creates the purchase and achievement
 * tables that the store queries.
 */
package garteto.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper
{
    DatabaseHelper(final Context context)
    {
        super(context, "data", null, 2 );
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("create table purchase (_id integer primary key, transaction_id text);");
        db.execSQL("create table achievement (_id integer primary key, current_value integer default 0, max_value integer default 0, status integer default 0);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // An upgrade from version 1 rebuilds only the achievement table, so stored purchases
        // survive; any other old version drops and recreates both tables, losing all rows.
        if (oldVersion == 1) {
            db.execSQL("DROP TABLE IF EXISTS achievement");
            db.execSQL("create table achievement (_id integer primary key, current_value integer default 0, max_value integer default 0, status integer default 0);");
        } else {
            db.execSQL("DROP TABLE IF EXISTS purchase");
            db.execSQL("DROP TABLE IF EXISTS achievement");

            onCreate(db);
        }
    }
}
