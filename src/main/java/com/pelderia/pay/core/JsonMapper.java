package com.pelderia.pay.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Gson wrapper. getInstance() writes null fields as JSON null; nonDefaultMapper() leaves them out.
 * Both map JSON keys to field names. A null or empty text parses to null; malformed JSON throws
 * Gson's unchecked JsonSyntaxException.
 */
public class JsonMapper {

    private static final JsonMapper INSTANCE = new JsonMapper(new GsonBuilder().serializeNulls().create());
    private static final JsonMapper NON_DEFAULT = new JsonMapper(new Gson());

    private final Gson gson;

    private JsonMapper(Gson gson) {
        this.gson = gson;
    }

    public static JsonMapper getInstance() {
        return INSTANCE;
    }

    /**
     * The mapper that omits null fields.
     */
    public static JsonMapper nonDefaultMapper() {
        return NON_DEFAULT;
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, clazz);
    }

    /**
     * For generic targets, e.g. {@code new TypeToken<List<ForumBean>>(){}.getType()}.
     */
    public <T> T fromJson(String json, Type type) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, type);
    }

    public String toJson(Object o) {
        return gson.toJson(o);
    }

    public String toJson(Object o, Type type) {
        return gson.toJson(o, type);
    }
}
