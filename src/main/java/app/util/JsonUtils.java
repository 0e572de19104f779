/*
 * Holds two shared Gson instances: one writes null fields and the other omits them. fromJson and
 * toJson both use the null-writing instance, while serialize lets the caller choose by flag.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class JsonUtils {
    private static final Gson enabledMapper = buildMapper(true);
    private static final Gson plainMapper = buildMapper(false);

    private static Gson buildMapper(boolean enabled) {
        GsonBuilder builder = new GsonBuilder();
        if (enabled) builder.serializeNulls();
        return builder.create();
    }

    /**
     * The raw Class parameter means the caller must cast the result.
     */
    public static Object fromJson(String json, Class type) {
        return enabledMapper.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return serialize(value, true);
    }

    public static String serialize(Object value, boolean enabled) {
        return (enabled ? enabledMapper : plainMapper).toJson(value);
    }
}
