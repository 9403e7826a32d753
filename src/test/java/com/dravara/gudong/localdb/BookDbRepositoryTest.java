/*
 * Exercises BookDbRepository directly against the local database, blocking on each returned stream
 * so every step has finished before the next assertion. One test saves a read record twice for the
 * same book and checks, through the repository and through a raw DAO count, that the second save
 * reuses the existing row. The other takes a user row keyed by session from absent, to stored, to
 * updated, to deleted.
 */
package com.dravara.gudong.localdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dravara.gudong.data.db.model.ReadRecord;
import com.dravara.gudong.data.db.model.UserInfoEntity;
import com.qb.gudong.AppTestBase;

import org.junit.Test;

/**
 * The local database's queries: one read record per book, the user row found by session.
 */
public class BookDbRepositoryTest extends AppTestBase {

    @Test
    public void aBookKeepsOneReadRecord() {
        BookDbRepository db = new BookDbRepository();
        db.saveReadRecord(new ReadRecord(null, 71)).blockingFirst();
        Long id = db.queryReadRecord(71).blockingFirst().getId();
        // The second save again passes a null id, so only the book id can tie it to the first row;
        // a fresh insert would make the DAO count below 2.
        db.saveReadRecord(new ReadRecord(null, 71)).blockingFirst();
        assertEquals(id, db.queryReadRecord(71).blockingFirst().getId());
        assertEquals(1, DaoSessionHolder.getDaoSession().getReadRecordDao().queryBuilder()
                .where(com.dravara.gudong.data.db.model.ReadRecordDao.Properties.BookId.eq(71)).count());
    }

    @Test
    public void theUserRowIsFoundBySession() {
        BookDbRepository db = new BookDbRepository();
        // With no row for the session yet, the avatar comes back as an empty string rather than an
        // error.
        assertEquals("", db.getAvatarUrl("session-a").blockingFirst());
        db.requestUpdateUserInforEntity(new UserInfoEntity(null, "session-a", "读者", "http://a/1.png")).blockingFirst();
        db.requestUpdateAvatar("session-a", "http://a/2.png").blockingFirst();
        assertEquals("http://a/2.png", db.getAvatarUrl("session-a").blockingFirst());
        assertEquals("读者", db.getNickname("session-a").blockingFirst());
        db.deleteUserInfo("session-a").blockingAwait();
        assertEquals("", db.getAvatarUrl("session-a").blockingFirst());
        // queryChapterInfo returns a plain value, not a stream, and for id -5 that value is null.
        assertNull(db.queryChapterInfo(-5));
    }
}
