package com.norbelio.common.okGo.httpOkGo.base;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.ObjectTypeAdapter;
import com.google.gson.stream.JsonReader;
import com.norbelio.common.okGo.httpOkGo.bean.ObjectTypeAdapter2;

import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Static JSON helpers that all share the one Gson held by GsonProvider.
 */
@Keep
public class GsonConvert {

    /**
     * Returns the shared instance, so no new Gson is built per call.
     */
    private static Gson gson() {

        return GsonProvider.getGson();
    }

    public static String toJson(Object src) {
        return gson().toJson(src);
    }
    public static String toJson(Object src, Type typeOfSrc) {
        return gson().toJson(src, typeOfSrc);
    }

    @Keep
    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return gson().fromJson(json, classOfT);
    }

    @Keep
    public static <T> T fromJson(String json, Type typeOfT) {

        return gson().fromJson(json, typeOfT);
    }

    @Keep
    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return gson().fromJson(reader, typeOfT);
    }

    /**
     * This method deserializes the specified Json read from <code>json</code> into an object of the specified class.
     *
     * @param <T>     the type of the desired object
     * @param json    the reader producing the Json from which the object is deserialized.
     * @param typeOfT the class of T
     * @return an object of type T from the reader. Returns {@code null} if {@code json} is at EOF.
     * @throws JsonIOException     if there was a problem reading from the Reader
     * @throws JsonSyntaxException if json is not a valid representation for an object of type
     */
    @Keep
    public static <T> T fromJson(Reader json, Class<T> typeOfT) throws JsonSyntaxException, JsonIOException {
        return gson().fromJson(json, typeOfT);
    }

    @Keep
    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return gson().fromJson(json, typeOfT);
    }

    /**
     * Holds one Gson, built once when the class loads, whose Object adapter is replaced by
     * ObjectTypeAdapter2.
     */
    public abstract static class GsonProvider {
        public static Gson gson;

        static {
            gson = new Gson();
            // If any step below throws, the exception is dropped and gson stays a plain new Gson()
            // with default Object handling.
            try {
                // Gson has no public way to replace a built-in factory, so its private factories
                // list is read and written through reflection.
                Field factoriesField = gson.getClass().getDeclaredField("factories");
                factoriesField.setAccessible(true);
                List<TypeAdapterFactory> factories = (List<TypeAdapterFactory>) factoriesField.get(gson);
                // A copy is edited and then set back, because the stored list may be unmodifiable.
                List<TypeAdapterFactory> newFactories = new ArrayList<>(factories);

                // The lookup relies on getFactory returning the instance Gson registered. If none
                // matches, index is -1 and nothing is removed.
                int index = newFactories.indexOf(ObjectTypeAdapter.getFactory(ToNumberPolicy.DOUBLE));
                newFactories.remove(ObjectTypeAdapter.getFactory(ToNumberPolicy.DOUBLE));
                //用 ObjectTypeAdapter2 替换默认的 ObjectTypeAdapter，尽量放在原来的位置
                if (index != -1) {
                    // Gson tries factories in list order, so the same slot keeps the original
                    // priority.
                    newFactories.add(index, ObjectTypeAdapter2.FACTORY);
                } else {
                    // Appended last, it is tried after every other factory.
                    newFactories.add(ObjectTypeAdapter2.FACTORY);
                }
                factoriesField.set(gson, newFactories);
            } catch (Exception e) {
            }
        }

        public static Gson getGson() {

            return gson;
        }
    }

}
