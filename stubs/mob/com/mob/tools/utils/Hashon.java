// Stands in for the carrier sign-in SDK's JSON helper (com.mob.tools.utils.Hashon): an object's fields as a
// JSON string.
package com.mob.tools.utils;

import com.google.gson.Gson;

public class Hashon {
    private final Gson gson = new Gson();

    public String fromObject(Object object) {
        return gson.toJson(object);
    }
}
