/*
 * Opens the database through greenDAO's DaoMaster.OpenHelper, and both lifecycle callbacks only
 * call the superclass, so table creation and upgrades follow DaoMaster. DaoSessionHolder uses the
 * three-argument constructor with a null cursor factory.
 */
package com.dravara.gudong.localdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.selrelio.x.reader.model.gen.DaoMaster;

public class DbOpenHelper extends DaoMaster.OpenHelper {

    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }
    public DbOpenHelper(Context context,String name,SQLiteDatabase.CursorFactory cursorFactory){
        super(context,name,cursorFactory);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }
}
