// Stand-in for OkGo's CacheMode (com.lzy.okgo.cache.CacheMode): the one mode the app sets.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Every request goes to the network; nothing is cached. */
    NO_CACHE
}
