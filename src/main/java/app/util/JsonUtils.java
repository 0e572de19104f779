package app.util;

import d8.e_2;
import d8.f_2;

public abstract class JsonUtils {
    /**
     * Both mappers are built once when the class loads and shared by every call; they differ only
     * in the flag passed to buildMapper.
     */
    private static final e_2 enabledMapper = buildMapper(true);
    private static final e_2 plainMapper = buildMapper(false);

    private static e_2 buildMapper(boolean enabled) {
        f_2 builder = new f_2();
        if (enabled) builder.c();
        return builder.b();
    }

    /**
     * Always parses with the enabled mapper.
     */
    public static Object fromJson(String json, Class type) {
        return enabledMapper.h(json, type);
    }

    public static String toJson(Object value) {
        return serialize(value, true);
    }

    public static String serialize(Object value, boolean enabled) {
        return (enabled ? enabledMapper : plainMapper).r(value);
    }
}
