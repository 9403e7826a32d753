/*
 * Maps ReadRecord objects to rows of READ_RECORD for greenDAO's AbstractDao, which calls these
 * hooks on insert, load and update. Both bindValues overloads and both readEntity overloads depend
 * on the column order fixed in Properties: id first, then bookId. A null id is left unbound so
 * SQLite assigns the key, and updateKeyAfterInsert copies that row id back into the entity.
 */
package com.dravara.gudong.data.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selrelio.x.reader.model.gen.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "READ_RECORD".
 */
public class ReadRecordDao extends AbstractDao<ReadRecord, Long> {

    public static final String TABLENAME = "READ_RECORD";

    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag marks "_id" as the key. The ordinals must match the
         * column order in createTable and the cursor offsets read below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BookId = new Property(1, int.class, "bookId", false, "BOOK_ID");
    }

    public ReadRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"READ_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"BOOK_ID\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_RECORD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadRecord entity) {
        stmt.clearBindings();
        // Because clearBindings ran first, a null id leaves parameter 1 as NULL, so the
        // AUTOINCREMENT column picks the next row id.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        stmt.bindLong(2, entity.getBookId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadRecord entity) {
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        stmt.bindLong(2, entity.getBookId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ReadRecord readEntity(Cursor cursor, int offset) {
        // Column offset holds _id and offset + 1 holds BOOK_ID. BOOK_ID is NOT NULL, so it is read
        // without a null check.
        return new ReadRecord(cursor.isNull(offset) ? null : cursor.getLong(offset), cursor.getInt(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, ReadRecord entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setBookId(cursor.getInt(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(ReadRecord entity, long rowId) {
        // Example: an insert that gets row id 7 sets the entity's id to 7. hasKey is then true, so
        // later updates go to that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReadRecord entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(ReadRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
