/*
 * Holds the single greenDAO session: the first getInstance(context) opens the database writable
 * through DbOpenHelper and keeps the session in a static field for getDaoSession. Until
 * getInstance has run once, getDaoSession returns null.
 */
package com.dravara.gudong.localdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selrelio.x.reader.model.gen.DaoMaster;
import com.selrelio.x.reader.model.gen.DaoSession;

public class DaoSessionHolder {

    private static DaoSessionHolder instance;

    private DaoSessionHolder(Context context) {
        if (instance == null) {
            DbOpenHelper dbOpenHelper = new DbOpenHelper(context, "mango.db", null);
            SQLiteDatabase database = dbOpenHelper.getWritableDatabase();

            daoSession  = new DaoMaster(database).newSession();
        }
    }
    private static DaoSession  daoSession;

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public static DaoSessionHolder getInstance(Context context) {
        if (instance == null) {
            // The second check under the lock keeps concurrent first calls from building two
            // holders.
            synchronized (DaoSessionHolder.class) {
                if (instance == null) {
                    instance = new DaoSessionHolder(context);
                }
            }
        }
        return instance;
    }

}
