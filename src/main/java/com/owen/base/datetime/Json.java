/*
 * Static JSON helpers around one lazily built Gson and JsonParser. The fromJson overloads return
 * null for null or empty input without calling Gson, toJson turns null into an empty string, and
 * toJsonObject serializes then reparses. DateAdapter converts dates to and from epoch seconds, but
 * the GsonBuilder here does not register it.
 */
package com.owen.base.datetime;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * json序列化、反序列化
 */
public class Json {

    private static final String TAG = "Json";
    /**
     * Public, so a caller can assign its own instance; getGson builds one only while this is null.
     */
    public static Gson gson;
    private static JsonParser parser;

    /**
     * The instance is built once under a lock on Gson.class, and later calls return it without
     * locking.
     */
    public static Gson getGson() {
        if (gson == null) {
            synchronized (Gson.class) {
                if (gson == null) {
                    gson = new GsonBuilder().create();
                }
            }
        }
        return gson;
    }

    /**
     * A null element returns null; other elements go straight to Gson.
     */
    public static <T> T fromJson(JsonElement json, Class<T> t) {
        if (json == null) {
            return null;
        }
        return getGson().fromJson(json, t);
    }

    /**
     * Unlike the Type overload, parse errors here propagate without being logged.
     */
    public static <T> T fromJson(String json, Class<T> t) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return getGson().fromJson(json, t);
    }

    public static String toJson(Object object) {
        if (object == null) {
            // Null becomes an empty string, not the JSON literal null.
            return "";
        } else {
            return getGson().toJson(object);
        }
    }

    /**
     * Empty input or a null type returns null. A JsonParseException thrown while parsing is logged
     * together with the input, then rethrown to the caller.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (typeOfT == null) {
            return null;
        }
        try {
            return getGson().fromJson(json, typeOfT);
        } catch (JsonParseException e) {
            Log.e(TAG, "catch exception when format json str:" + json);
            throw e;
        }
    }

    /**
     * 把对象转换成json对象
     * @param object 首先会转成json 然后再解析成jsonObject
     * @return jsonObject
     */
    public static JsonObject toJsonObject(Object object) {
        if (object == null) {
            return null;
        }
        // The parsed value must be a JSON object; a String argument serializes to a JSON string
        // and getAsJsonObject then throws IllegalStateException.
        return getParser().parse(toJson(object)).getAsJsonObject();
    }

    //解析json遇到date类型的，以秒为单位
    public static class DateAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {

        @Override
        public Date deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) {
            // Seconds to milliseconds: 90 becomes 90000 ms after the epoch.
            return new Date(json.getAsLong() * 1000L);
        }

        public JsonElement serialize(Date date, Type typeOfT,
                JsonSerializationContext context) {
            // Integer division drops the sub-second part, so 1999 ms writes 1.
            return new JsonPrimitive(date.getTime() / 1000L);
        }
    }

    /**
     * 获取json解析器单例
     * @return parser
     */
    public static JsonParser getParser() {
        // Built once with the same double-checked pattern as getGson.
        if (parser == null) {
            synchronized (JsonParser.class) {
                if (parser == null) {
                    parser = new JsonParser();
                }
            }
        }
        return parser;
    }
}
