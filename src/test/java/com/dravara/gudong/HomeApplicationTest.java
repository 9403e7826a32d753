/*
 * Checks that, with the Application running, the router maps URIs to activities and turns query
 * parameters into typed extras, and that a database session is open.
 */
package com.dravara.gudong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dravara.gudong.localdb.DaoSessionHolder;
import com.dravara.gudong.ui.bookdetail.BookDetailActivity;
import com.dravara.gudong.ui.login.LoginActivity;
import com.general.router.Router;
import com.qb.gudong.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The Application sets up the router and the database session before any screen.
 */
public class HomeApplicationTest extends AppTestBase {

    @Test
    public void theRouterOpensTheMappedActivityWithTypedExtras() {
        Application app = RuntimeEnvironment.getApplication();
        // The query value 3 has to come back as the int 3. With a default of 0, a missing extra or
        // a string extra would fail the check.
        Router.with(app).uri("mango://book.detail.page?bookId=3").go();
        // Takes the started intent off the shadow's queue, so each check sees only the most recent
        // navigation.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("bookId", 0));

        Router.with(app).uri("mango://user.login?enter_points_center=true").go();
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(true, intent.getBooleanExtra("enter_points_center", false));

        // go returns false when no activity is mapped to the URI.
        assertFalse(Router.with(app).uri("mango://no.such.page").go());
    }

    @Test
    public void theDatabaseSessionIsOpen() {
        assertNotNull(DaoSessionHolder.getDaoSession());
    }
}
