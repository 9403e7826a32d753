/*
 * Maps UserInfoEntity objects to rows of USER_INFO_ENTITY for greenDAO's AbstractDao. Each field
 * has a fixed index from Properties: statement parameters 1 to 4 in the bindValues overloads, and
 * cursor columns offset to offset + 3 in the readEntity overloads. Every column except _id may
 * hold NULL. A null field is left unbound on write, and a NULL column comes back as null on read.
 * After an insert, updateKeyAfterInsert stores the new row id in the entity, and getKey and hasKey
 * report that id from then on.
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
 * DAO for table "USER_INFO_ENTITY".
 */
public class UserInfoEntityDao extends AbstractDao<UserInfoEntity, Long> {

    public static final String TABLENAME = "USER_INFO_ENTITY";

    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes "_id" the key. Ordinals 1 to 3 follow the
         * column order of createTable and the read offsets.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SessionId = new Property(1, String.class, "sessionId", false, "SESSION_ID");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property Photo = new Property(3, String.class, "photo", false, "PHOTO");
    }

    public UserInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id is constrained. The three TEXT columns allow NULL, which matches the null
        // checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"SESSION_ID\" TEXT," +
                "\"NICK_NAME\" TEXT," +
                "\"PHOTO\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoEntity entity) {
        // Clearing first matters when the statement is reused. Without it, a value bound for the
        // previous entity would stay in any parameter this entity skips because its field is null.
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        // Example: an entity with sessionId null and nickName "a" binds only parameter 3, plus
        // parameter 1 if its id is set. Parameter 2 stays NULL.
        if (entity.getSessionId() != null) {
            stmt.bindString(2, entity.getSessionId());
        }
        if (entity.getNickName() != null) {
            stmt.bindString(3, entity.getNickName());
        }
        if (entity.getPhoto() != null) {
            stmt.bindString(4, entity.getPhoto());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoEntity entity) {
        stmt.clearBindings();
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        if (entity.getSessionId() != null) {
            stmt.bindString(2, entity.getSessionId());
        }
        if (entity.getNickName() != null) {
            stmt.bindString(3, entity.getNickName());
        }
        if (entity.getPhoto() != null) {
            stmt.bindString(4, entity.getPhoto());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UserInfoEntity readEntity(Cursor cursor, int offset) {
        // Columns are read by position relative to offset, so a query that puts other columns
        // first passes a larger offset. Each isNull check turns a NULL column into a null field.
        return new UserInfoEntity(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoEntity entity, int offset) {
        // Fills an existing object in place, using the same column mapping as the
        // constructor-based overload above.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setSessionId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhoto(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfoEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfoEntity entity) {
        // A null entity gives a null key instead of a dereference.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(UserInfoEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
