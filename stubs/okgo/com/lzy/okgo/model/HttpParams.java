// Stand-in for OkGo's HttpParams (com.lzy.okgo.model.HttpParams): text params (a name may hold several
// values) and file params, each in the order they were put.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class HttpParams {
    private final LinkedHashMap<String, List<String>> urlParams = new LinkedHashMap<>();
    private final LinkedHashMap<String, List<FileWrapper>> fileParams = new LinkedHashMap<>();

    public HttpParams() {
    }

    /** A file sent as a multipart part: the file, the name it goes under and its type. */
    public static final class FileWrapper {
        public final File file;
        public final String fileName;
        public final MediaType contentType;

        public FileWrapper(File file, String fileName, MediaType contentType) {
            this.file = file;
            this.fileName = fileName;
            this.contentType = contentType;
        }
    }

    /** Adds a value; replace drops the earlier values of that name. A null value is not sent. */
    public synchronized void put(String key, String value, boolean replace) {
        if (key == null || value == null) return;
        List<String> values = urlParams.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            urlParams.put(key, values);
        }
        values.add(value);
    }

    public synchronized void put(String key, FileWrapper file, boolean replace) {
        if (key == null || file == null || file.file == null) return;
        List<FileWrapper> files = fileParams.get(key);
        if (files == null || replace) {
            files = new ArrayList<>();
            fileParams.put(key, files);
        }
        files.add(file);
    }

    /** Adds all of another set's params to this one (values of the same name are replaced). */
    public synchronized void put(HttpParams other) {
        if (other == null || other == this) return;
        for (Map.Entry<String, List<String>> e : other.urlParams().entrySet()) urlParams.put(e.getKey(), new ArrayList<>(e.getValue()));
        for (Map.Entry<String, List<FileWrapper>> e : other.fileParams().entrySet()) fileParams.put(e.getKey(), new ArrayList<>(e.getValue()));
    }

    public synchronized Map<String, List<String>> urlParams() {
        LinkedHashMap<String, List<String>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : urlParams.entrySet()) copy.put(e.getKey(), new ArrayList<>(e.getValue()));
        return copy;
    }

    public synchronized Map<String, List<FileWrapper>> fileParams() {
        LinkedHashMap<String, List<FileWrapper>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, List<FileWrapper>> e : fileParams.entrySet()) copy.put(e.getKey(), new ArrayList<>(e.getValue()));
        return copy;
    }

    @Override
    public synchronized String toString() {
        return "HttpParams" + urlParams + (fileParams.isEmpty() ? "" : " files=" + fileParams.keySet());
    }
}
