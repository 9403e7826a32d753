/*
 * Fills the router's lookup table, mapping each custom URI string to the activity it opens. Where
 * a route takes arguments, it also maps each argument name to the Java type expected for it. Only
 * calcSimpleRouterMapper adds entries, and calcRegRouterMapper hands its map back unchanged. Both
 * methods receive a map owned by the caller, add to it in place and return that same instance.
 */
package com.dravara.gudong.router;

import com.general.router.RouterMapping;
import com.general.router.RouterTarget;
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

public class ActivityRouterMappings extends RouterMapping {

    @Override
    public HashMap<String, RouterTarget> calcSimpleRouterMapper(HashMap<String, RouterTarget> map) {
        // Routes that take no arguments pass null instead of a parameter map.
        map.put("mango://quiz.answer", new RouterTarget(AnswerActivity.class, null));

        // Each parameter map is sized to its entry count with load factor 1.0, so its puts stay
        // within the resize threshold. For example, capacity 3 gives a table of 4 and a threshold
        // of 4 × 1.0 = 4, which three entries do not exceed.
        HashMap<String, Class> bookDetailParams = new HashMap<>(1, 1.0F);
        // Integer.TYPE is the class object for primitive int, so this route declares bookId as
        // int. The reader route below declares the same name as the boxed Integer.class.
        bookDetailParams.put("bookId", Integer.TYPE);
        map.put("mango://book.detail.page", new RouterTarget(BookDetailActivity.class, bookDetailParams));

        map.put("mango://book.sort", new RouterTarget(SortActivity.class, null));

        HashMap<String, Class> sortDetailParams = new HashMap<>(3, 1.0F);
        sortDetailParams.put("sort", String.class);
        // Argument names are scoped to their route: gender, title and bookId recur in other routes
        // with their own maps, so changing a type here affects only this target.
        sortDetailParams.put("gender", Integer.class);
        sortDetailParams.put("finished", Integer.class);
        map.put("mango://book.sort.detail", new RouterTarget(SortDetailActivity.class, sortDetailParams));

        HashMap<String, Class> displayParams = new HashMap<>(2, 1.0F);
        displayParams.put("url", String.class);
        displayParams.put("title", String.class);
        map.put("mango://module.display.page", new RouterTarget(ModuleBookDisplayActivity.class, displayParams));

        map.put("mango://feed.back.page", new RouterTarget(FeedbackActivity.class, null));

        HashMap<String, Class> finishedParams = new HashMap<>(1, 1.0F);
        finishedParams.put("gender", Integer.class);
        map.put("mango://book.finished", new RouterTarget(FinishedActivity.class, finishedParams));

        map.put("mango://read.pref.page", new RouterTarget(ReadingHabitActivity.class, null));

        HashMap<String, Class> loginParams = new HashMap<>(2, 1.0F);
        loginParams.put("enter_points_center", Boolean.class);
        loginParams.put("postLogout", Boolean.class);
        map.put("mango://user.login", new RouterTarget(LoginActivity.class, loginParams));

        map.put("mango://lottery.page", new RouterTarget(LotteryActivity.class, null));

        map.put("mango://main.page", new RouterTarget(MainActivity.class, null));

        HashMap<String, Class> messageParams = new HashMap<>(1, 1.0F);
        messageParams.put("title", String.class);
        map.put("mango://message.detail", new RouterTarget(MessageDetailActivity.class, messageParams));

        map.put("mango://message.notify.detail", new RouterTarget(MsgNotificationActivity.class, null));

        map.put("mango://point.center.page", new RouterTarget(PointsCenterActivity.class, null));

        HashMap<String, Class> pointsDetailParams = new HashMap<>(1, 1.0F);
        pointsDetailParams.put("scores", Integer.class);
        map.put("mango://point.detail.page", new RouterTarget(PointsDetailActivity.class, pointsDetailParams));

        HashMap<String, Class> popularParams = new HashMap<>(1, 1.0F);
        popularParams.put("type", Integer.class);
        map.put("mango://book.hot.page", new RouterTarget(PopularBooksActivity.class, popularParams));

        map.put("mango://user.profile.page", new RouterTarget(ProfileActivity.class, null));

        HashMap<String, Class> rankingParams = new HashMap<>(2, 1.0F);
        rankingParams.put("rankId", Integer.class);
        rankingParams.put("rankTitle", String.class);
        map.put("mango://book.ranking.detail", new RouterTarget(RankingInfoActivity.class, rankingParams));

        HashMap<String, Class> readerParams = new HashMap<>(1, 1.0F);
        readerParams.put("bookId", Integer.class);
        map.put("mango://book.reader", new RouterTarget(XReaderProxyActivity.class, readerParams));

        map.put("mango://read.record.page", new RouterTarget(WeeklyReadActivity.class, null));

        map.put("mango://book.search.page", new RouterTarget(SearchActivity.class, null));

        HashMap<String, Class> videoParams = new HashMap<>(1, 1.0F);
        videoParams.put("videoId", Integer.class);
        map.put("mango://video.player", new RouterTarget(VideoPlayerActivity.class, videoParams));

        map.put("mango://video.list.page", new RouterTarget(VideoListActivity.class, null));

        // The map passed in is returned with every route added; put would replace any key that was
        // already present.
        return map;
    }

    @Override
    public HashMap<String, RouterTarget> calcRegRouterMapper(HashMap<String, RouterTarget> map) {

        // No pattern-based routes are added, so the incoming map is returned as it came.
        return map;
    }
}
