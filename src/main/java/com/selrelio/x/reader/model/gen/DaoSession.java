/*
 * Builds one DAO per entity from the master's shared configurations, giving each session its own
 * identity scope. Entity classes are registered so generic session calls reach the right DAO, and
 * clear() empties the caches of all three.
 */
package com.selrelio.x.reader.model.gen;

import com.dravara.gudong.data.db.model.ReadRecord;
import com.dravara.gudong.data.db.model.ReadRecordDao;
import com.dravara.gudong.data.db.model.UserInfoEntity;
import com.dravara.gudong.data.db.model.UserInfoEntityDao;
import com.selrelio.reader.data.model.Chapter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of the app's database "mango.db": chapters, the signed-in user, read records.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig chapterDaoConfig;
    private final DaoConfig userInfoEntityDaoConfig;
    private final DaoConfig readRecordDaoConfig;

    private final ChapterDao chapterDao;
    private final UserInfoEntityDao userInfoEntityDao;
    private final ReadRecordDao readRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Each config is cloned so the identity scope set up next belongs to this session alone
        // and is not shared with other sessions built from the same map. A class missing from the
        // map makes get return null and clone throw.
        chapterDaoConfig = daoConfigMap.get(ChapterDao.class).clone();
        chapterDaoConfig.initIdentityScope(type);
        userInfoEntityDaoConfig = daoConfigMap.get(UserInfoEntityDao.class).clone();
        userInfoEntityDaoConfig.initIdentityScope(type);
        readRecordDaoConfig = daoConfigMap.get(ReadRecordDao.class).clone();
        readRecordDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have identity scopes, since each DAO takes
        // its config at construction.
        chapterDao = new ChapterDao(chapterDaoConfig, this);
        userInfoEntityDao = new UserInfoEntityDao(userInfoEntityDaoConfig, this);
        readRecordDao = new ReadRecordDao(readRecordDaoConfig, this);

        // Maps each entity class to its DAO, so generic session methods taking an entity find the
        // matching table.
        registerDao(Chapter.class, chapterDao);
        registerDao(UserInfoEntity.class, userInfoEntityDao);
        registerDao(ReadRecord.class, readRecordDao);
    }

    /**
     * Drops the cached entities, so the next load in this session reads rows from the database
     * again.
     */
    public void clear() {
        chapterDaoConfig.clearIdentityScope();
        userInfoEntityDaoConfig.clearIdentityScope();
        readRecordDaoConfig.clearIdentityScope();
    }

    public ChapterDao getChapterDao() {
        return chapterDao;
    }

    public UserInfoEntityDao getUserInfoEntityDao() {
        return userInfoEntityDao;
    }

    public ReadRecordDao getReadRecordDao() {
        return readRecordDao;
    }
}
