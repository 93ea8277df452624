/*
 * Persists purchase transaction ids and per-achievement progress in a local SQLite database opened
 * through DatabaseHelper. The constructor calls reopen, which sets the ready flag only when both
 * tables can be queried; most methods check that flag and return -1, false or null instead of
 * touching the database. Achievement rows are keyed by the item id and hold current_value,
 * max_value (the best value reached) and status (1 once completed). SQL failures are caught and
 * printed, most are also sent to CrashReporter, and callers get a default return value.
 */
package garteto.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import garteto.model.ShopItem;
import garteto.crashreport.CrashReporter;
import garteto.utils.AppUtils;

public class AchievementStore
{
    private Context context;

    private DatabaseHelper helper;
    private SQLiteDatabase database;
    /**
     * Set true only by reopen, after both tables answered a query.
     */
    private boolean ready = false;

    public AchievementStore(final Context context)
    {
        this.context = context;
        this.reopen();
    }

    /**
     * Replaces any open helper and database, then opens a writable database. If opening or the
     * table check throws, the "data" file is deleted and opened once more; a second failure sets
     * ready to false.
     */
    public void reopen()
    {
        // Close failures are ignored because a new helper is built right after.
        if (this.helper != null) {
            try {
                this.helper.close();
                this.database.close();
            } catch (Exception e) {
                /* we gonna restart db */
                e.printStackTrace();
            }
        }

        this.helper = new DatabaseHelper(this.context);
        try {
            this.database = this.helper.getWritableDatabase();
            if (this.checkTables()) {
                this.ready = true;
            }
        } catch (Exception e) {
            // Same name that DatabaseHelper passes to SQLiteOpenHelper, so the retry starts from a
            // new file that onCreate fills with fresh tables.
            this.context.deleteDatabase("data");

            try {
                this.database = this.helper.getWritableDatabase();
                if (this.checkTables()) {
                    this.ready = true;
                }
            } catch (Exception e2) {
                this.ready = false;
            }
        }
    }

    /**
     * Probes each table with a query of at most one row; a missing table makes rawQuery throw,
     * which is caught and yields false.
     */
    public boolean checkTables()
    {
        boolean result = false;
        try {
            Cursor cursor = database.rawQuery("select * from purchase limit 0,1", null);
            Cursor cursor2 = database.rawQuery("select * from achievement limit 0,1", null);
            cursor.close();
            cursor2.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Closes only the helper; the store can be used again after reopen.
     */
    public void close()
    {
        this.helper.close();
    }

    /**
     * Inserts one purchase row and returns its row id, or -1 when not ready or when the insert
     * fails. The schema has no unique constraint on transaction_id, so the same id can be stored
     * twice.
     */
    public long addPurchase(String transactionId)
    {
        long transactionRowId = -1;
        if (!this.ready) {
            return transactionRowId;
        }

        ContentValues cv = this.purchaseValues(transactionId);
        try {
            transactionRowId = database.insertOrThrow("purchase", null, cv);
        } catch (SQLException e) {
            e.printStackTrace();
            CrashReporter.sendStackTrace("Exception in insertPaymentTransaction" + AppUtils.getStackTraceString(e), this.context);
        }

        return transactionRowId;
    }

    /**
     * Uses a bound parameter and reports whether any row matches. If rawQuery throws, cursor stays
     * null and the close in finally fails silently.
     */
    public boolean hasPurchase(String transactionId)
    {
        boolean exists = false;
        if (!this.ready) {
            return exists;
        }

        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery("select * from purchase where transaction_id=?;", new String[] { String.valueOf(transactionId) });

            if (cursor.moveToFirst()) {
                exists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.sendStackTrace("Exception in checkIfTransactionByGivenIdExists" + AppUtils.getStackTraceString(e), this.context);
        } finally {
            try {
                cursor.close();
            } catch (Exception e2) {
            }
        }

        return exists;
    }
    
    public ContentValues purchaseValues(final String transactionId)
    {
        ContentValues cv = new ContentValues();
        cv.put("transaction_id", transactionId);

        return cv;
    }

    /**
     * Shorthand for a one-step increment: -1 is the marker that saveAchievementProgress treats as
     * add one.
     */
    public boolean saveAchievement( ShopItem achievement )
    {
        return saveAchievementProgress( achievement, -1 );
    }

    /**
     * Returns true only when this call completes the achievement, with targetValues[0] as the
     * target. Value -1 raises progress by one and any other value sets it directly. A first save
     * inserts the row from achievementValues with status 0 and returns false, even when the value
     * already reaches the target.
     */
    public boolean saveAchievementProgress( ShopItem achievement, int value )
    {
        boolean achievementCompleted = false;
        if (!this.ready) {
            return achievementCompleted;
        }

        Log.d("ACHIEVEMENT", "insertOrApdateAchievement");
        // cv starts with the new-row values (current and max equal to value or 1, status 0); the
        // branches below overwrite some of them and the rest are written as they are.
        ContentValues cv = this.achievementValues(achievement, value);
        Cursor cursor = getAchievementById(achievement.id);

        boolean alreadyExist = false;
        // A null cursor from a failed query counts as no row, so the insert path runs.
        if (cursor != null) {
            alreadyExist = cursor.moveToFirst();
        }

        try {
            if (!alreadyExist) {
                database.insertOrThrow( "achievement", null, cv );
            } else {
                int currentProgress = cursor.getInt(cursor.getColumnIndex("current_value"));
                int maxProgress = cursor.getInt(cursor.getColumnIndex("max_value"));

                // An already completed achievement is left untouched; the early return still
                // closes the cursor in finally.
                if (currentProgress == achievement.targetValues[0]) {
                    return achievementCompleted;
                }

                // Increment mode. If current already exceeds the target, neither inner branch
                // matches and the update writes the achievementValues defaults: current 1, max 1,
                // status 0.
                if (value == -1) {
                    // Example: target 5, current 4, max 4 gives current 5, max 5, status 1 and
                    // returns true. max_value grows only when it was not already above the old
                    // progress.
                    if (currentProgress + 1 == achievement.targetValues[0]) {
                        /*
                         * we are finishing this achievement
                         */

                        currentProgress++;
                        cv.put("current_value", currentProgress);

                        if (maxProgress <= currentProgress - 1) {
                            /* this is first completing */
                            maxProgress++;
                            cv.put("max_value", maxProgress);
                        } else {
                            cv.put("max_value", maxProgress);
                            /* do not changing max_value */
                        }

                        /* saving achievement as completed */
                        achievementCompleted = true;
                        cv.put("status", 1);
                    } else if (currentProgress + 1 < achievement.targetValues[0]) {
                        /*
                         * we are continuing this achievement
                         */

                        if (maxProgress <= currentProgress) {
                            maxProgress++;
                            cv.put("max_value", maxProgress);
                        } else {
                            /* do not changing max_value */
                            cv.put("max_value", maxProgress);
                        }

                        // Example: target 5, current 2, max 2 gives max 3 and current 3, with
                        // status left at the 0 from achievementValues.
                        currentProgress++;
                        cv.put("current_value", currentProgress);

                        /*
                         * do not changing status, because this achievement not completed yet
                         */
                    }
                } else {
                    // Any value at or past the target clamps both columns to the target; for
                    // example, target 10 and value 12 store 10/10 with status 1.
                    if (value >= achievement.targetValues[0]) {
                        /*
                         * we are finishing this achievement
                         */

                        /* position of achievement will be max priceTier */
                        cv.put("current_value", achievement.targetValues[0]);
                        cv.put("max_value", achievement.targetValues[0]);

                        /* saving achievement as completed */
                        achievementCompleted = true;
                        cv.put("status", 1);
                    } else {
                        /*
                         * we are continuing this achievement
                         */
                        cv.put("current_value", value);

                        // max_value keeps the best value seen: max 7 with value 4 stores current 4
                        // and max 7, while value 9 would raise max to 9.
                        if (maxProgress <= value) {
                            /* this is new maximum value */
                            cv.put("max_value", value);
                        } else {
                            /* do not changing max_value */
                            cv.put("max_value", maxProgress);
                        }
                    }
                }
                try {
                    /* this will update exists row, coz we specifying _id value for this achievement */
                    int affectedRowCount = database.update( "achievement", cv, "_id=" + achievement.id, null);
                    Log.d("insertOrApdateAchievement", "affectedRowCount=" + affectedRowCount);
                } catch (SQLException e) {
                    e.printStackTrace();
                    CrashReporter.sendStackTrace("Exception in insertOrApdateAchievement: " + AppUtils.getStackTraceString(e), this.context);
                }

            }

        } catch (SQLException e) {
            e.printStackTrace();
            CrashReporter.sendStackTrace("Exception in insertOrApdateAchievement: " + AppUtils.getStackTraceString(e), this.context);
        } finally {
            try {
                // cursor may be null here; the resulting exception is swallowed.
                cursor.close();
            } catch(Exception e) {

            }
        }

        return achievementCompleted;
    }

    /**
     * Marks achievement achLevel completed with current and max set to initialProgress, inserting
     * the row when no row has that id; this method does not check ready. It returns the update
     * count, so 0 means a row was inserted or the insert failed. For example, an absent id 7 is
     * inserted and 0 is returned.
     */
    public int completeAchievement( int achLevel, int initialProgress )
    {
        ContentValues cv = new ContentValues();
        cv.put( "status", 1 );
        cv.put( "current_value", initialProgress );
        cv.put( "max_value", initialProgress );

        int affectedRowCount = 0;
        try {
            affectedRowCount = database.update( "achievement", cv, "_id=" + achLevel, null );
            if (affectedRowCount == 0) {
                /* if we not have this achievement we just adding it */
                cv.put("_id", achLevel);
                cv.put( "current_value", initialProgress );
                cv.put( "max_value", initialProgress );
                database.insertOrThrow( "achievement", null, cv);
            }
            Log.d("completeAchievement", "affectedRowCount=" + affectedRowCount);
        } catch (SQLException e) {
            e.printStackTrace();
            CrashReporter.sendStackTrace("Exception in completeAchievement: " + AppUtils.getStackTraceString(e), this.context);
        }

        return affectedRowCount;
    }

    /**
     * Clears progress and status but keeps max_value, which is what the adapter shows as progress.
     * Returns 0 without inserting when no row has that id.
     */
    public int resetAchievement( int achLevel )
    {
        ContentValues cv = new ContentValues();
        cv.put("current_value", 0);
        cv.put("status", 0);

        int affectedRowCount = 0;
        try {
            affectedRowCount = this.database.update( "achievement", cv, "_id=" + achLevel, null );
            Log.d("resetAchievement", "affectedRowCount=" + affectedRowCount);
        } catch (SQLException e) {
            e.printStackTrace();
            CrashReporter.sendStackTrace("Exception in resetAchievement: " + AppUtils.getStackTraceString(e), this.context);
        }

        return affectedRowCount;
    }

    /**
     * Builds a full new row: -1 becomes a first step of 1, and any other value is used as is for
     * both columns; for example, value 4 gives current 4, max 4, status 0.
     */
    public ContentValues achievementValues(ShopItem achievement, int value)
    {
        int currentProgress = 0;

        if (value != -1) {
            currentProgress = value;
        } else {
            currentProgress = 1;
        }

        ContentValues cv = new ContentValues();
        cv.put( "_id", achievement.id );
        cv.put( "current_value", currentProgress );
        /*
         * current_value and max_value start the same
         */
        cv.put( "max_value", currentProgress );
        /*
         * status same for all new achievements cases
         */
        cv.put("status", 0);

        return cv;
    }

    /**
     * Returns null when not ready or when the query throws; otherwise the caller owns the cursor
     * and must close it.
     */
    public Cursor getAchievementById(int level) {
        Cursor cursor = null;
        if (!ready) {
            return cursor;
        }
        try {
            cursor = this.database.rawQuery("select * from achievement where _id=" + level + ";", null);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.sendStackTrace("Exception in getAchievementById" + AppUtils.getStackTraceString(e), this.context);
        }
        return cursor;
    }

    /**
     * Debug dump of every achievement row to logcat under the ACHIEVEMENT tag.
     */
    public void logAchievements() {
        if (!ready) {
            return;
        }

        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery("select * from achievement;", null);

            if (cursor.moveToFirst()) {
                Log.d("ACHIEVEMENT", "hasRows");

                while (!cursor.isAfterLast()) {
                    int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                    int current_value = cursor.getInt(cursor.getColumnIndex("current_value"));
                    int max_value = cursor.getInt(cursor.getColumnIndex("max_value"));
                    int status = cursor.getInt(cursor.getColumnIndex("status"));

                    Log.d("ACHIEVEMENT", "_id: " + _id + ", current_value: " + current_value + ", max_value: " + max_value + ", status: " + status);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
    }
}
