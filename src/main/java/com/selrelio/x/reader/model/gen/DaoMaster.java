/*
 * Registers the DAO classes for chapters, user info and read records, and opens sessions that
 * share their configurations. createAllTables and dropAllTables handle the same three tables, and
 * OpenHelper calls them on first open and on upgrade.
 */
package com.selrelio.x.reader.model.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dravara.gudong.data.db.model.ReadRecordDao;
import com.dravara.gudong.data.db.model.UserInfoEntityDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Schema of "mango.db" (version 1): creates the tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * The schema version passed to the open helper; raising it triggers onUpgrade, which wipes
     * every table.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        ChapterDao.createTable(db, ifNotExists);
        UserInfoEntityDao.createTable(db, ifNotExists);
        ReadRecordDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        ChapterDao.dropTable(db, ifExists);
        UserInfoEntityDao.dropTable(db, ifExists);
        ReadRecordDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface so both constructors share
        // one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a DaoConfig in daoConfigMap, and DaoSession looks up all
        // three; an unregistered one would fail there.
        registerDaoClass(ChapterDao.class);
        registerDaoClass(UserInfoEntityDao.class);
        registerDaoClass(ReadRecordDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope means each session keeps its own cache of loaded entities.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open; an upgrade drops and recreates them.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passes false, so no IF NOT EXISTS guard is requested; this runs only when the
            // database file is new.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Any version change drops all tables first, so stored chapters, the user record and
            // read records are lost rather than migrated.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
