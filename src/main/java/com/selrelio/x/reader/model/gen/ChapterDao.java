/*
 * Maps Chapter objects to rows of the CHAPTER table on top of greenDAO's AbstractDao, keyed by the
 * text column _ID. createTable and dropTable manage the schema and the BOOK_ID index. The two
 * bindValues methods copy an entity's fields into an insert or update statement, and the two
 * readEntity methods rebuild or refill an entity from a cursor row. Both directions use the same
 * column order, so bind position is always the Property ordinal plus one and cursor column is
 * offset plus that ordinal. _queryCollBookBean_Chapters lazily builds one shared query that lists
 * the chapters whose BOOK_ID matches a given book id.
 */
package com.selrelio.x.reader.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selrelio.reader.data.model.Chapter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "CHAPTER".
*/
public class ChapterDao extends AbstractDao<Chapter, String> {

    public static final String TABLENAME = "CHAPTER";

    /**
     * Properties of entity Chapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, and it must match the schema order,
         * the bind positions and the cursor offsets below; here addDate is ordinal 0, bind
         * position 1 and cursor column offset + 0.
         */
        public final static Property AddDate = new Property(0, String.class, "addDate", false, "ADD_DATE");
        public final static Property BookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
        public final static Property BuyNum = new Property(2, int.class, "buyNum", false, "BUY_NUM");
        public final static Property ChapterBackCounts = new Property(3, int.class, "chapterBackCounts", false, "CHAPTER_BACK_COUNTS");
        public final static Property ChapterBackName = new Property(4, String.class, "chapterBackName", false, "CHAPTER_BACK_NAME");
        public final static Property ChapterContent = new Property(5, String.class, "chapterContent", false, "CHAPTER_CONTENT");
        public final static Property ChapterContentCounts = new Property(6, int.class, "chapterContentCounts", false, "CHAPTER_CONTENT_COUNTS");
        public final static Property ChapterName = new Property(7, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property ChapterOrders = new Property(8, int.class, "chapterOrders", false, "CHAPTER_ORDERS");
        public final static Property ChapterPrice = new Property(9, int.class, "chapterPrice", false, "CHAPTER_PRICE");
        /**
         * ChapterId is an ordinary NOT NULL integer column; the fourth argument is false, so it is
         * not the entity key.
         */
        public final static Property ChapterId = new Property(10, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property IsDelete = new Property(11, int.class, "isDelete", false, "IS_DELETE");
        public final static Property MiguChapterId = new Property(12, String.class, "miguChapterId", false, "MIGU_CHAPTER_ID");
        public final static Property TxtIsCharge = new Property(13, int.class, "txtIsCharge", false, "TXT_IS_CHARGE");
        public final static Property UpdateDate = new Property(14, String.class, "updateDate", false, "UPDATE_DATE");
        /**
         * The only property whose primary-key flag is true, so the DAO's key type is String, taken
         * from _id.
         */
        public final static Property _id = new Property(15, String.class, "_id", true, "_ID");
    }

    /**
     * Built on first use by _queryCollBookBean_Chapters and then reused; reads and writes of this
     * field happen inside synchronized (this).
     */
    private Query<Chapter> chapterQuery;

    public ChapterDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Taking the session lets the base class reach the shared session that this DAO belongs to.
     */
    public ChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the prefix turns both statements into "CREATE TABLE IF NOT
        // EXISTS" and "CREATE INDEX IF NOT EXISTS", so running them on an existing schema does not
        // throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // int fields are declared INTEGER NOT NULL because they always have a value, while String
        // fields are nullable TEXT; _ID is the text primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER\" (" + //
                "\"ADD_DATE\" TEXT," + // 0: addDate
                "\"BOOK_ID\" TEXT," + // 1: bookId
                "\"BUY_NUM\" INTEGER NOT NULL ," + // 2: buyNum
                "\"CHAPTER_BACK_COUNTS\" INTEGER NOT NULL ," + // 3: chapterBackCounts
                "\"CHAPTER_BACK_NAME\" TEXT," + // 4: chapterBackName
                "\"CHAPTER_CONTENT\" TEXT," + // 5: chapterContent
                "\"CHAPTER_CONTENT_COUNTS\" INTEGER NOT NULL ," + // 6: chapterContentCounts
                "\"CHAPTER_NAME\" TEXT," + // 7: chapterName
                "\"CHAPTER_ORDERS\" INTEGER NOT NULL ," + // 8: chapterOrders
                "\"CHAPTER_PRICE\" INTEGER NOT NULL ," + // 9: chapterPrice
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 10: chapterId
                "\"IS_DELETE\" INTEGER NOT NULL ," + // 11: isDelete
                "\"MIGU_CHAPTER_ID\" TEXT," + // 12: miguChapterId
                "\"TXT_IS_CHARGE\" INTEGER NOT NULL ," + // 13: txtIsCharge
                "\"UPDATE_DATE\" TEXT," + // 14: updateDate
                "\"_ID\" TEXT PRIMARY KEY NOT NULL );"); // 15: _id
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CHAPTER_BOOK_ID ON \"CHAPTER\"" +
                " (\"BOOK_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Chapter entity) {
        // The same statement is reused for many entities and null strings are simply not bound, so
        // clearing first makes a skipped slot bind as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        String addDate = entity.getAddDate();
        if (addDate != null) {
            // Bind positions are 1-based, so position 1 is addDate at ordinal 0.
            stmt.bindString(1, addDate);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        // Primitive ints cannot be null, so they are bound every time without a check.
        stmt.bindLong(3, entity.getBuyNum());
        stmt.bindLong(4, entity.getChapterBackCounts());
 
        String chapterBackName = entity.getChapterBackName();
        if (chapterBackName != null) {
            stmt.bindString(5, chapterBackName);
        }
 
        String chapterContent = entity.getChapterContent();
        if (chapterContent != null) {
            stmt.bindString(6, chapterContent);
        }
        stmt.bindLong(7, entity.getChapterContentCounts());
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(8, chapterName);
        }
        stmt.bindLong(9, entity.getChapterOrders());
        stmt.bindLong(10, entity.getChapterPrice());
        stmt.bindLong(11, entity.getChapterId());
        stmt.bindLong(12, entity.getIsDelete());
 
        String miguChapterId = entity.getMiguChapterId();
        if (miguChapterId != null) {
            stmt.bindString(13, miguChapterId);
        }
        stmt.bindLong(14, entity.getTxtIsCharge());
 
        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(15, updateDate);
        }
 
        String _id = entity.get_id();
        if (_id != null) {
            // If _id is null, slot 16 stays NULL after clearBindings, and the NOT NULL constraint
            // on _ID makes the database reject the row.
            stmt.bindString(16, _id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Chapter entity) {
        // Same binding order and null handling as the DatabaseStatement version, for a raw Android
        // SQLiteStatement.
        stmt.clearBindings();
 
        String addDate = entity.getAddDate();
        if (addDate != null) {
            stmt.bindString(1, addDate);
        }
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
        stmt.bindLong(3, entity.getBuyNum());
        stmt.bindLong(4, entity.getChapterBackCounts());
 
        String chapterBackName = entity.getChapterBackName();
        if (chapterBackName != null) {
            stmt.bindString(5, chapterBackName);
        }
 
        String chapterContent = entity.getChapterContent();
        if (chapterContent != null) {
            stmt.bindString(6, chapterContent);
        }
        stmt.bindLong(7, entity.getChapterContentCounts());
 
        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(8, chapterName);
        }
        stmt.bindLong(9, entity.getChapterOrders());
        stmt.bindLong(10, entity.getChapterPrice());
        stmt.bindLong(11, entity.getChapterId());
        stmt.bindLong(12, entity.getIsDelete());
 
        String miguChapterId = entity.getMiguChapterId();
        if (miguChapterId != null) {
            stmt.bindString(13, miguChapterId);
        }
        stmt.bindLong(14, entity.getTxtIsCharge());
 
        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(15, updateDate);
        }
 
        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(16, _id);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key column is ordinal 15, read relative to offset so a row whose CHAPTER columns
        // start after other selected columns still resolves; for example, with offset 4 the key is
        // read from column 19.
        return cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
    }    

    /** @inheritdoc */
    @Override
    public Chapter readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinals 0 to 15. String columns become null when the
        // cursor value is SQL NULL, and int columns are read directly with getInt.
        Chapter entity = new Chapter( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // addDate
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookId
            cursor.getInt(offset + 2), // buyNum
            cursor.getInt(offset + 3), // chapterBackCounts
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterBackName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chapterContent
            cursor.getInt(offset + 6), // chapterContentCounts
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chapterName
            cursor.getInt(offset + 8), // chapterOrders
            cursor.getInt(offset + 9), // chapterPrice
            cursor.getInt(offset + 10), // chapterId
            cursor.getInt(offset + 11), // isDelete
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // miguChapterId
            cursor.getInt(offset + 13), // txtIsCharge
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // updateDate
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // _id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Chapter entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same column
        // offsets as the constructor path, so no stale value survives the refresh.
        entity.setAddDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBuyNum(cursor.getInt(offset + 2));
        entity.setChapterBackCounts(cursor.getInt(offset + 3));
        entity.setChapterBackName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setChapterContentCounts(cursor.getInt(offset + 6));
        entity.setChapterName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChapterOrders(cursor.getInt(offset + 8));
        entity.setChapterPrice(cursor.getInt(offset + 9));
        entity.setChapterId(cursor.getInt(offset + 10));
        entity.setIsDelete(cursor.getInt(offset + 11));
        entity.setMiguChapterId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTxtIsCharge(cursor.getInt(offset + 13));
        entity.setUpdateDate(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.set_id(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Chapter entity, long rowId) {
        // rowId is ignored because the key is the caller-supplied _id string, not the SQLite row
        // id.
        return entity.get_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Chapter entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Chapter entity) {
        // An entity counts as having a key exactly when _id is non-null; entity itself is
        // dereferenced without a check.
        return entity.get_id() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class apply updates to entities that are already stored.
        return true;
    }
    
    /** Internal query to resolve the "chapters" to-many relationship of CollBookBean. */
    public List<Chapter> _queryCollBookBean_Chapters(String bookId) {
        // Locking on the DAO ensures concurrent first calls build and assign only one query.
        synchronized (this) {
            if (chapterQuery == null) {
                QueryBuilder<Chapter> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0 in the WHERE clause; the real book id is
                // set per call below.
                queryBuilder.where(Properties.BookId.eq(null));
                chapterQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy of the query for the calling thread, so setting the
        // parameter here does not change the shared chapterQuery or race with other threads.
        Query<Chapter> query = chapterQuery.forCurrentThread();
        query.setParameter(0, bookId);
        // Runs the query and returns every CHAPTER row whose BOOK_ID equals bookId; the lookup can
        // use the BOOK_ID index.
        return query.list();
    }

}
