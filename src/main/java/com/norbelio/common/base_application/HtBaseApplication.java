/*
 * Application subclass that, on creation, initialises a utility library and then configures the
 * OkGo HTTP singleton. The singleton is built over an OkHttpClient with full-body logging,
 * timeouts in seconds taken from BaseConstants, a database-backed cookie store, no caching and the
 * shared retry count. setTimeouts later swaps in a copy of that client with only the three
 * timeouts changed.
 */
package com.norbelio.common.base_application;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.norbelio.common.BaseConstants;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class HtBaseApplication extends Application {

    public static final Companion Companion = new Companion();

    /**
     * Null until onCreate has finished, so getInstance returns null before then.
     */
    public static HtBaseApplication instance;

    public static final HtBaseApplication getInstance() {
        return instance;
    }


    public final void initOkGo() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor =  new HttpLoggingInterceptor("OkGo");
        // BODY prints whole request and response bodies under the "OkGo" tag at INFO level.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);

        builder.addInterceptor(loggingInterceptor);
        builder.readTimeout(BaseConstants.INSTANCE.getOKGO_READTIMEOUT(), TimeUnit.SECONDS);
        builder.writeTimeout(BaseConstants.INSTANCE.getOKGO_WRITETIMEOUT(), TimeUnit.SECONDS);
        builder.connectTimeout(BaseConstants.INSTANCE.getOKGO_CONNECTTIMEOUT(), TimeUnit.SECONDS);
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));

        // TLS uses the platform's default certificate validation


        HttpHeaders headers = new HttpHeaders();
        // Empty headers and params, so no common headers or parameters are added yet.
        HttpParams params = new HttpParams();
        CacheMode cacheMode = CacheMode.NO_CACHE;
        OkGo.getInstance()
                .init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(cacheMode)
                .setCacheTime(-1L)
                .setRetryCount(BaseConstants.INSTANCE.getOKGO_RETRYCOUNT())
                .addCommonHeaders(headers)
                .addCommonParams(params);
    }


    public final void setTimeouts(
            long connectTime, long readTime, long writeTime) {
        // newBuilder keeps the current interceptors and cookie jar, so only the timeouts change;
        // initOkGo must already have set a client. For example, passing 60, 60, 60 gives 60-second
        // timeouts without writing them back to BaseConstants.
        OkHttpClient.Builder clientBuilder = OkGo.getInstance().getOkHttpClient().newBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        OkHttpClient client = clientBuilder.connectTimeout(connectTime, unit).readTimeout(readTime, unit).writeTimeout(writeTime, unit).build();
        OkGo.getInstance().setOkHttpClient(client);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        // initOkGo runs after the utility init, and instance is assigned last.
        this.initOkGo();
        instance = this;
    }

    public HtBaseApplication() {
        super();
    }

    /**
     * Only forwards to the static getInstance.
     */
    public static final class Companion {
        public final HtBaseApplication getInstance() {
            return HtBaseApplication.getInstance();
        }

        public Companion() {
        }
    }
}
