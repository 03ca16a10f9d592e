package basicinfo;

import android.app.Application;
import android.content.Context;

/**
 * Application base that keeps the process context for code that has no context of its own.
 */
public class BaseApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
