// Stand-in for OkGo's DBCookieStore (com.lzy.okgo.cookie.store.DBCookieStore): cookies kept across
// restarts, one SharedPreferences entry per cookie (name, domain and path make the key; the value is
// the cookie in Set-Cookie form). Expired cookies are dropped.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore {
    private static final String PREFS = "okgo_cookie_store";

    private final SharedPreferences prefs;

    public DBCookieStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }

    /** A stored cookie read back; the domain tells the url that Cookie.parse checks it against. */
    private static Cookie read(String stored) {
        String[] parts = stored.split("\n", 2);
        if (parts.length < 2) return null;
        HttpUrl origin = new HttpUrl.Builder().scheme("http").host(parts[0]).build();
        return Cookie.parse(origin, parts[1]);
    }

    public synchronized void saveCookies(List<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                editor.remove(key(cookie));
            } else {
                editor.putString(key(cookie), cookie.domain() + "\n" + cookie);
            }
        }
        editor.apply();
    }

    /** The stored cookies that match the url and have not expired. */
    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            Cookie cookie = entry.getValue() instanceof String ? read((String) entry.getValue()) : null;
            if (cookie == null || cookie.expiresAt() < System.currentTimeMillis()) {
                editor.remove(entry.getKey());
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        editor.apply();
        return matching;
    }
}
