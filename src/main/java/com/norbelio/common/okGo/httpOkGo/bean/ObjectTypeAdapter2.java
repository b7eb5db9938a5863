package com.norbelio.common.okGo.httpOkGo.bean;

import com.google.gson.ToNumberPolicy;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.ObjectTypeAdapter;

/**
 * Gson's adapter for values declared as Object (and Map/List contents), reading whole numbers as
 * Long rather than Double, so an id like 100001 stays 100001 and not 100001.0.
 */
public final class ObjectTypeAdapter2 {
    public static final TypeAdapterFactory FACTORY = ObjectTypeAdapter.getFactory(ToNumberPolicy.LONG_OR_DOUBLE);

    private ObjectTypeAdapter2() {
    }
}
