/*
 * Implements BookDbSource on the greenDAO session held by DaoSessionHolder, storing user rows
 * looked up by sessionId, chapters by chapterId and reading records by bookId. Each lookup takes
 * the first matching row, and reads give an empty string or complete empty when nothing matches.
 * Every reactive method is lazy, so its query or write runs only when subscribed, on the
 * subscriber's scheduler. insertUserInfo and queryChapterInfo run at once on the calling thread.
 * DaoSessionHolder.getInstance must have run before construction, because the session is read once
 * in the constructor.
 */
package com.dravara.gudong.localdb;

import io.reactivex.Observable;

import com.selrelio.x.reader.model.gen.ChapterDao;
import com.selrelio.reader.data.model.Chapter;
import com.selrelio.x.reader.model.gen.DaoSession;
import com.dravara.gudong.data.db.model.ReadRecord;
import com.dravara.gudong.data.db.model.ReadRecordDao;
import com.dravara.gudong.data.db.model.UserInfoEntity;
import com.dravara.gudong.data.db.model.UserInfoEntityDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class BookDbRepository implements BookDbSource {

    /**
     * Captured once at construction and final, so a session created later by DaoSessionHolder
     * never reaches an existing repository.
     */
    private final DaoSession daoSession;

    public BookDbRepository() {
        daoSession = DaoSessionHolder.getDaoSession();
    }


    /**
     * Bulk-deletes every row for sessionId without detaching cached entities, then clears the
     * session's identity scopes for all DAOs, so no later load can return a deleted row from
     * cache.
     */
    @Override
    public io.reactivex.Completable deleteUserInfo(final String sessionId) {
        return io.reactivex.Completable.fromRunnable(() -> {
            daoSession.getUserInfoEntityDao().queryBuilder().where(UserInfoEntityDao.Properties.SessionId.eq(sessionId)).buildDelete().executeDeleteWithoutDetachingEntities();
            daoSession.clear();
        });
    }

    /**
     * Emits one value and completes: the photo of the first row for sessionId, or "" when no row
     * matches.
     */
    @Override
    public Observable<String> getAvatarUrl(final String sessionId) {

        return Observable.create(emitter -> {
            QueryBuilder<UserInfoEntity> queryBuilder = daoSession.getUserInfoEntityDao().queryBuilder();
            queryBuilder.where(UserInfoEntityDao.Properties.SessionId.eq(sessionId));
            emitter.onNext(queryBuilder.list() != null && queryBuilder.list().size() > 0 ? queryBuilder.list().get(0).getPhoto() : "");
            emitter.onComplete();

        });

    }


    /**
     * Same shape as getAvatarUrl, reading the nickname instead.
     */
    @Override
    public Observable<String> getNickname(final String sessionId) {
        return Observable.create(emitter -> {
            QueryBuilder<UserInfoEntity> queryBuilder = daoSession.getUserInfoEntityDao().queryBuilder();
            queryBuilder.where(UserInfoEntityDao.Properties.SessionId.eq(sessionId));
            emitter.onNext(queryBuilder.list() != null && queryBuilder.list().size() > 0 ? queryBuilder.list().get(0).getNickName() : "");
            emitter.onComplete();
        });
    }

    /**
     * Deletes by the entity's key first so the insert cannot clash with a stored row of the same
     * key, then returns the row id the insert produced.
     */
    @Override
    public long insertUserInfo(UserInfoEntity userInfoEntity) {
        daoSession.getUserInfoEntityDao().delete(userInfoEntity);
        return daoSession.getUserInfoEntityDao().insert(userInfoEntity);
    }

    /**
     * Synchronous: returns the first stored chapter with this chapterId, or null when there is
     * none.
     */
    @Override
    public Chapter queryChapterInfo(int chapterId) {
        QueryBuilder<Chapter> queryBuilder = daoSession.getChapterDao().queryBuilder().where(ChapterDao.Properties.ChapterId.eq(chapterId));
        if (queryBuilder.list().size() > 0) {
            return queryBuilder.list().get(0);
        } else {
            return null;
        }
    }

    /**
     * defer runs the query at subscription, so each subscriber sees the current record for bookId,
     * and at most one item is emitted.
     */
    @Override
    public Observable<ReadRecord> queryReadRecord(int bookId) {
        return Observable.defer(() -> {
            QueryBuilder<ReadRecord> queryBuilder = daoSession.getReadRecordDao().queryBuilder().where(ReadRecordDao.Properties.BookId.eq(bookId));
            if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {
                ReadRecord readRecord = queryBuilder.list().get(0);
                if (readRecord != null) {
                    return Observable.just(readRecord);
                }
            }
            // Completes without a value when no record exists for the book.
            return Observable.<ReadRecord>empty();
        });
    }

    /**
     * Built fresh for each subscriber through defer, emitting at most the first row for sessionId.
     */
    @Override
    public Observable<UserInfoEntity> queryUserInfo(String sessionId) {
        return Observable.defer(() -> {
            QueryBuilder<UserInfoEntity> queryBuilder = daoSession.getUserInfoEntityDao().queryBuilder();
            queryBuilder.where(UserInfoEntityDao.Properties.SessionId.eq(sessionId));
            // Completes without a value when no row matches sessionId.
            if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {
                UserInfoEntity userInfoEntity = queryBuilder.list().get(0);

                return Observable.just(userInfoEntity);
            }

            return Observable.<UserInfoEntity>empty();
        });
    }

    /**
     * Needs a stored row for sessionId: with none, get(0) throws and fromCallable delivers that as
     * onError. Otherwise the photo is written back and the updated entity emitted.
     */
    @Override
    public Observable<UserInfoEntity> requestUpdateAvatar(String sessionId, String photo) {
        return Observable.fromCallable(() -> {
            QueryBuilder<UserInfoEntity> queryBuilder = daoSession.getUserInfoEntityDao().queryBuilder().where(UserInfoEntityDao.Properties.SessionId.eq(sessionId));
            UserInfoEntity userInfoEntity = queryBuilder.build().list().get(0);
            userInfoEntity.setPhoto(photo);
            daoSession.update(userInfoEntity);
            return userInfoEntity;
        });

    }

    /**
     * Same precondition as requestUpdateAvatar, and emits true once the nickname is written.
     */
    @Override
    public Observable<Boolean> requestUpdateNickName(String sessionId, String nickName) {
        return Observable.fromCallable(() -> {
            QueryBuilder<UserInfoEntity> queryBuilder = daoSession.getUserInfoEntityDao().queryBuilder().where(UserInfoEntityDao.Properties.SessionId.eq(sessionId));
            UserInfoEntity userInfoEntity = queryBuilder.build().list().get(0);
            userInfoEntity.setNickName(nickName);
            daoSession.update(userInfoEntity);
            return true;
        });
    }

    /**
     * Upsert by sessionId: the lookup only picks update or insert, and update writes by the passed
     * entity's own primary key.
     */
    @Override
    public Observable<Boolean> requestUpdateUserInforEntity(UserInfoEntity entity) {
        return Observable.fromCallable(() -> {
            QueryBuilder<UserInfoEntity> queryBuilder = daoSession.getUserInfoEntityDao().
                    queryBuilder().where(UserInfoEntityDao.Properties.SessionId.eq(entity.getSessionId()));
            List<UserInfoEntity> users = queryBuilder.build().list();
            UserInfoEntity user = users.isEmpty() ? null : users.get(0);
            if (user != null) {
                daoSession.update(entity);
            } else {
                daoSession.insert(entity);
            }
            return true;
        });
    }

    /**
     * insertOrReplace overwrites any stored chapter with the same primary key.
     */
    @Override
    public Observable<Boolean> saveChapterInfo(Chapter chapterEntity) {
        return Observable.fromCallable(() -> {
            daoSession.insertOrReplace(chapterEntity);
            return true;
        });
    }

    /**
     * Keeps one row per book. Example: book 42 stored with id 7, so an incoming record for book 42
     * gets id 7 and the update replaces that row instead of adding a second one.
     */
    @Override
    public Observable<Boolean> saveReadRecord(ReadRecord readRecord) {
        return Observable.fromCallable(() -> {
            QueryBuilder<ReadRecord> queryBuilder = daoSession.getReadRecordDao().queryBuilder().where(ReadRecordDao.Properties.BookId.eq(readRecord.getBookId()));
            ReadRecord record;
            if (queryBuilder.list() != null && queryBuilder.list().size() > 0 && (record = queryBuilder.list().get(0)) != null) {//如果有对象，则将需要更新的对象id设置为已有对象，
                readRecord.setId(record.getId());
                daoSession.update(readRecord);
            } else {

                daoSession.insertOrReplace(readRecord);
            }


            return true;
        });
    }
}
