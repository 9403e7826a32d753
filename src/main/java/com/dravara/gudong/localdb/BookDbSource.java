/*
 * Contract for the app's local store of user profiles, chapters and per-book reading records,
 * implemented by BookDbRepository. Most methods return lazy RxJava types that do their work on
 * subscription, while insertUserInfo and queryChapterInfo return plain values on the caller's
 * thread.
 */
package com.dravara.gudong.localdb;

import io.reactivex.Observable;
import io.reactivex.Completable;

import com.selrelio.reader.data.model.Chapter;
import com.dravara.gudong.data.db.model.ReadRecord;
import com.dravara.gudong.data.db.model.UserInfoEntity;

public interface BookDbSource {

    Completable deleteUserInfo(String sessionId);

    Observable<String> getAvatarUrl(String sessionId);

    Observable<String> getNickname(String sessionId);

    long insertUserInfo(UserInfoEntity userInfoEntity);

    Chapter queryChapterInfo(int chapterId);

    Observable<ReadRecord> queryReadRecord(int bookId);

    Observable<UserInfoEntity> queryUserInfo(String sessionId);

    Observable<UserInfoEntity> requestUpdateAvatar(String sessionId, String url);

    Observable<Boolean> requestUpdateNickName(String sessionId, String nickName);

    Observable<Boolean> requestUpdateUserInforEntity(UserInfoEntity entity);

    Observable<Boolean> saveChapterInfo(Chapter chapterEntity);

    Observable<Boolean> saveReadRecord(ReadRecord readRecord);
}
