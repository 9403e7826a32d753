package com.dravara.gudong.localdb;

import c.a.C;
import c.a.c_2;

import com.dravara.gudong.data.db.model.ChapterEntity;
import com.dravara.gudong.data.db.model.ReadRecord;
import com.dravara.gudong.data.db.model.UserInfoEntity;

/**
 * Local store for user info, chapters and reading progress. insertUserInfo and queryChapterInfo
 * return their results directly; every other method returns a wrapped result.
 */
public interface BookDbSource {

    c_2 deleteUserInfo(String sessionId);

    C<String> getAvatarUrl(String sessionId);

    C<String> getNickname(String sessionId);

    long insertUserInfo(UserInfoEntity userInfoEntity);

    ChapterEntity queryChapterInfo(int chapterId);

    C<ReadRecord> queryReadRecord(int bookId);

    C<UserInfoEntity> queryUserInfo(String sessionId);

    C<UserInfoEntity> requestUpdateAvatar(String sessionId, String url);

    C<Boolean> requestUpdateNickName(String sessionId, String nickName);

    C<Boolean> requestUpdateUserInforEntity(UserInfoEntity entity);

    C<Boolean> saveChapterInfo(ChapterEntity chapterEntity);

    C<Boolean> saveReadRecord(ReadRecord readRecord);
}
