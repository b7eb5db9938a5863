package com.norbelio.lib_picture.entity;

import java.io.Serializable;

/**
 * One picked or taken picture, as a file the app may read.
 */
public class LocalMedia implements Serializable {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
