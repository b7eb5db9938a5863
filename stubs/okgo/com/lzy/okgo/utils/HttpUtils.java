// Stand-in for OkGo's HttpUtils (com.lzy.okgo.utils.HttpUtils): the content type of a file to upload.
package com.lzy.okgo.utils;

import java.net.URLConnection;

import okhttp3.MediaType;

public class HttpUtils {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private HttpUtils() {
    }

    /** The type that the file name's extension tells, else application/octet-stream. */
    public static MediaType guessMimeType(String fileName) {
        if (fileName == null) return OCTET_STREAM;
        String type = URLConnection.getFileNameMap().getContentTypeFor(fileName.replace("#", ""));
        MediaType mediaType = type == null ? null : MediaType.parse(type);
        return mediaType == null ? OCTET_STREAM : mediaType;
    }
}
