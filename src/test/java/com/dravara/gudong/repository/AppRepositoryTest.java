/*
 * Calls AppRepository against the test server and blocks on each response, checking paging,
 * search, a refused SMS login, session lookup, per-session shelves and the once-a-day sign-in.
 * Where the server's state matters, the test reads it from server.store (the last SMS code,
 * points) rather than relying only on the repository's answer. Sessions come from the inherited
 * login().
 */
package com.dravara.gudong.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dravara.common.model.ApiResponse;
import com.dravara.common.utils.DeviceIdUtils;
import com.dravara.gudong.model2.Book;
import com.dravara.gudong.model2.BookShelfItem;
import com.dravara.gudong.model2.PageResult;
import com.dravara.gudong.model2.UserInfo;
import com.dravara.gudong.model3.DeviceInfo;
import com.qb.gudong.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the screens rest on, through the app's own repository and ApiService against the
 * backend stand-in.
 */
public class AppRepositoryTest extends AppTestBase {

    private AppRepository repository;

    @Before
    public void setUp() {
        repository = AppRepository.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pagingEndsAtTheLastPage() {
        // All five filters are null, so the full book list is paged five at a time.
        PageResult<List<Book>> first = repository.requestBookListCommon(null, null, null, null, null, 1, 5).blockingFirst();
        int pages = first.getPages();
        assertTrue(pages > 1);
        List<Book> seen = new ArrayList<>(first.getData());
        // Pages start at 1, and collecting pages 2 through pages must add up to the count the
        // first page reports. For example, 12 books make 3 pages of 5, 5 and 2.
        for (int page = 2; page <= pages; page++) {
            seen.addAll(repository.requestBookListCommon(null, null, null, null, null, page, 5).blockingFirst().getData());
        }
        assertEquals(first.getCounts(), seen.size());
        // Asking for the page after the last returns an empty list, not an error and not a repeat
        // of the last page.
        assertTrue(repository.requestBookListCommon(null, null, null, null, null, pages + 1, 5).blockingFirst().getData().isEmpty());
    }

    @Test
    public void searchFindsByKeywordAndNothingForNonsense() {
        // The keyword is the name of the first listed book, so the search is run against a book
        // that exists.
        Book any = repository.requestBookListCommon(null, null, null, null, null, 1, 1).blockingFirst().getData().get(0);
        List<Book> found = repository.requestSearchBooks(1, 10, any.getBookName()).blockingFirst().getData();
        assertFalse(found.isEmpty());
        // The exact match is expected first in the results.
        assertEquals(any.getBookName(), found.get(0).getBookName());
        assertTrue(repository.requestSearchBooks(1, 10, "zzqx无此书").blockingFirst().getData().isEmpty());
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        String mobile = "13800009999";
        repository.requestSmsCode(mobile).blockingFirst();
        String code = server.store.lastSmsCode(mobile);
        DeviceInfo request = new DeviceInfo();
        request.setMobile(mobile);
        // Picks a six-digit code that differs from the one sent: 000000, or 111111 when 000000 is
        // the real code.
        request.setAuthCode(code.equals("000000") ? "111111" : "000000");
        ApiResponse<UserInfo> response = repository.requestLogin(request).blockingFirst();
        // Any status other than 1, the status the successful calls below return, counts as a
        // refusal, and the refusal must carry a message.
        assertNotEquals(1, response.getStatus());
        assertFalse(response.getMessage().isEmpty());
    }

    @Test
    public void anUnknownSessionGetsMinusOne() {
        assertEquals(-1, repository.requestUserInfor("no-such-session").blockingFirst().getStatus());
        assertEquals(1, repository.requestUserInfor(login()).blockingFirst().getStatus());
    }

    @Test
    public void theShelfKeepsWhatWasAddedPerSession() {
        // Shelf calls take the device IMEI along with the session.
        String imei = DeviceIdUtils.getIMEI(RuntimeEnvironment.getApplication());
        String mine = login();
        String other = login();
        assertEquals(1, repository.requestAddToShelf(3, imei, mine).blockingFirst().getStatus());
        List<Integer> ids = new ArrayList<>();
        for (BookShelfItem item : repository.requestBookShelf(imei, mine).blockingFirst().getData().getDataModels()) {
            ids.add(item.getBookId());
        }
        assertTrue(ids.contains(3));
        // A second session on the same device sees an empty shelf, so shelves are kept per
        // session, not per device.
        assertTrue(repository.requestBookShelf(imei, other).blockingFirst().getData().getDataModels().isEmpty());
    }

    @Test
    public void signingInGivesPointsOnceADay() {
        String session = login();
        int before = server.store.points(session);
        assertEquals(1, repository.requestSign(session).blockingFirst().getStatus());
        int after = server.store.points(session);
        assertTrue(after > before);
        // A second sign-in with the same session is refused, and the points stay at their value
        // after the first sign-in.
        assertNotEquals(1, repository.requestSign(session).blockingFirst().getStatus());
        assertEquals(after, server.store.points(session));
    }
}
