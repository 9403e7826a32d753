package com.dravara.gudong.router;

import com.general.router.k;
import com.general.router.n;
import com.dravara.gudong.ui.answer.AnswerActivity;
import com.dravara.gudong.ui.bookdetail.BookDetailActivity;
import com.dravara.gudong.ui.booksort.SortActivity;
import com.dravara.gudong.ui.booksort.SortDetailActivity;
import com.dravara.gudong.ui.display.ModuleBookDisplayActivity;
import com.dravara.gudong.ui.feedback.FeedbackActivity;
import com.dravara.gudong.ui.finished.FinishedActivity;
import com.dravara.gudong.ui.habit.ReadingHabitActivity;
import com.dravara.gudong.ui.login.LoginActivity;
import com.dravara.gudong.ui.lottery.LotteryActivity;
import com.dravara.gudong.ui.main.MainActivity;
import com.dravara.gudong.ui.message.MessageDetailActivity;
import com.dravara.gudong.ui.message.MsgNotificationActivity;
import com.dravara.gudong.ui.pointcenter.PointsCenterActivity;
import com.dravara.gudong.ui.pointcenter.PointsDetailActivity;
import com.dravara.gudong.ui.popular.PopularBooksActivity;
import com.dravara.gudong.ui.profile.ProfileActivity;
import com.dravara.gudong.ui.ranking.RankingInfoActivity;
import com.dravara.gudong.ui.reader.XReaderProxyActivity;
import com.dravara.gudong.ui.readrecord.WeeklyReadActivity;
import com.dravara.gudong.ui.search.SearchActivity;
import com.dravara.gudong.ui.video.VideoPlayerActivity;
import com.dravara.gudong.ui.videolist.VideoListActivity;

import java.util.HashMap;

public class ActivityRouterMappings extends k {

    @Override
    public HashMap<String, n> calcSimpleRouterMapper(HashMap<String, n> map) {
        map.put("mango://quiz.answer", new n(AnswerActivity.class, null));

        HashMap<String, Class> bookDetailParams = new HashMap<>(1, 1.0F);
        bookDetailParams.put("bookId", Integer.TYPE);
        map.put("mango://book.detail.page", new n(BookDetailActivity.class, bookDetailParams));

        map.put("mango://book.sort", new n(SortActivity.class, null));

        HashMap<String, Class> sortDetailParams = new HashMap<>(3, 1.0F);
        sortDetailParams.put("sort", Integer.class);
        sortDetailParams.put("gender", Integer.class);
        sortDetailParams.put("finished", Integer.class);
        map.put("mango://book.sort.detail", new n(SortDetailActivity.class, sortDetailParams));

        HashMap<String, Class> displayParams = new HashMap<>(2, 1.0F);
        displayParams.put("url", String.class);
        displayParams.put("title", String.class);
        map.put("mango://module.display.page", new n(ModuleBookDisplayActivity.class, displayParams));

        map.put("mango://feed.back.page", new n(FeedbackActivity.class, null));

        HashMap<String, Class> finishedParams = new HashMap<>(1, 1.0F);
        finishedParams.put("gender", Integer.class);
        map.put("mango://book.finished", new n(FinishedActivity.class, finishedParams));

        map.put("mango://read.pref.page", new n(ReadingHabitActivity.class, null));

        HashMap<String, Class> loginParams = new HashMap<>(2, 1.0F);
        loginParams.put("enter_points_center", Boolean.class);
        loginParams.put("postLogout", Boolean.class);
        map.put("mango://user.login", new n(LoginActivity.class, loginParams));

        map.put("mango://lottery.page", new n(LotteryActivity.class, null));

        map.put("mango://main.page", new n(MainActivity.class, null));

        HashMap<String, Class> messageParams = new HashMap<>(1, 1.0F);
        messageParams.put("title", String.class);
        map.put("mango://message.detail", new n(MessageDetailActivity.class, messageParams));

        map.put("mango://message.notify.detail", new n(MsgNotificationActivity.class, null));

        map.put("mango://point.center.page", new n(PointsCenterActivity.class, null));

        HashMap<String, Class> pointsDetailParams = new HashMap<>(1, 1.0F);
        pointsDetailParams.put("scores", Integer.class);
        map.put("mango://point.detail.page", new n(PointsDetailActivity.class, pointsDetailParams));

        HashMap<String, Class> popularParams = new HashMap<>(1, 1.0F);
        popularParams.put("type", Integer.class);
        map.put("mango://book.hot.page", new n(PopularBooksActivity.class, popularParams));

        map.put("mango://user.profile.page", new n(ProfileActivity.class, null));

        HashMap<String, Class> rankingParams = new HashMap<>(2, 1.0F);
        rankingParams.put("rankId", Integer.class);
        rankingParams.put("rankTitle", String.class);
        map.put("mango://book.ranking.detail", new n(RankingInfoActivity.class, rankingParams));

        HashMap<String, Class> readerParams = new HashMap<>(1, 1.0F);
        readerParams.put("bookId", Integer.class);
        map.put("mango://book.reader", new n(XReaderProxyActivity.class, readerParams));

        map.put("mango://read.record.page", new n(WeeklyReadActivity.class, null));

        map.put("mango://book.search.page", new n(SearchActivity.class, null));

        HashMap<String, Class> videoParams = new HashMap<>(1, 1.0F);
        videoParams.put("videoId", Integer.class);
        map.put("mango://video.player", new n(VideoPlayerActivity.class, videoParams));

        map.put("mango://video.list.page", new n(VideoListActivity.class, null));

        return map;
    }

    @Override
    public HashMap<String, n> calcRegRouterMapper(HashMap<String, n> map) {

        return map;
    }
}
