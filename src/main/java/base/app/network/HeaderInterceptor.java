package base.app.network;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the headers every API request carries: the platform and its version.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("platform", "android")
                .header("osVersion", String.valueOf(Build.VERSION.SDK_INT))
                .build();
        return chain.proceed(request);
    }
}
