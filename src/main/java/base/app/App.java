package base.app;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has no Context of its own. The app's
 * Application class extends this.
 */
public class App extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
