// Stand-in for OkGo's HttpLoggingInterceptor (com.lzy.okgo.interceptor.HttpLoggingInterceptor): logs
// each request and reply through okhttp's logging interceptor, at the print level set, into the
// java.util.logging logger named by the tag, at the colour level set.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level {
        NONE(okhttp3.logging.HttpLoggingInterceptor.Level.NONE),
        BASIC(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC),
        HEADERS(okhttp3.logging.HttpLoggingInterceptor.Level.HEADERS),
        BODY(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);

        final okhttp3.logging.HttpLoggingInterceptor.Level okhttpLevel;

        Level(okhttp3.logging.HttpLoggingInterceptor.Level okhttpLevel) {
            this.okhttpLevel = okhttpLevel;
        }
    }

    private final Logger logger;
    private volatile java.util.logging.Level colorLevel = java.util.logging.Level.INFO;
    private final okhttp3.logging.HttpLoggingInterceptor delegate;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
        // Each message reaches the logger already formatted by okhttp's logging interceptor, so
        // the lines follow okhttp's layout, not OkGo's, which writes its request and reply lines
        // itself.
        delegate = new okhttp3.logging.HttpLoggingInterceptor(message -> logger.log(colorLevel, message));
        delegate.level(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
    }

    public void setPrintLevel(Level level) {
        delegate.level(level == null ? okhttp3.logging.HttpLoggingInterceptor.Level.NONE : level.okhttpLevel);
    }

    public void setColorLevel(java.util.logging.Level level) {
        if (level != null) colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
