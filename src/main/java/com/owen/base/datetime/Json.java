package com.owen.base.datetime;

import android.text.TextUtils;
import android.util.Log;

import com.google.b.f;
import com.google.b.g;
import com.google.b.j;
import com.google.b.k;
import com.google.b.l;
import com.google.b.o;
import com.google.b.q;
import com.google.b.r;
import com.google.b.s;
import com.google.b.t;
import com.google.b.v;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * json序列化、反序列化
 */
public class Json {

    private static final String TAG = "a";
    public static f gson;
    private static q parser;

    /**
     * The instance is built once under a lock on f.class, and later calls return it without
     * locking.
     */
    public static f getGson() {
        if (gson == null) {
            synchronized (f.class) {
                if (gson == null) {
                    gson = new g().j();
                }
            }
        }
        return gson;
    }

    public static <T> T fromJson(l json, Class<T> t) {
        if (json == null) {
            return null;
        }
        return getGson().a(json, t);
    }

    /**
     * Null or empty input returns null without reaching the parser.
     */
    public static <T> T fromJson(String json, Class<T> t) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return getGson().a(json, t);
    }

    /**
     * A null object becomes the empty string, not the text "null".
     */
    public static String toJson(Object object) {
        if (object == null) {
            return "";
        } else {
            return getGson().b(object);
        }
    }

    /**
     * Empty input or a null type returns null. A v thrown while parsing is logged together with
     * the input, then rethrown to the caller.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (typeOfT == null) {
            return null;
        }
        try {
            return getGson().a(json, typeOfT);
        } catch (v e) {
            Log.e(TAG, "catch exception when format json str:" + json);
            throw e;
        }
    }

    /**
     * 把对象转换成json对象
     * @param object 首先会转成json 然后再解析成jsonObject
     * @return jsonObject
     */
    public static o toJsonObject(Object object) {
        // The object goes through a string round trip. A null object returns null here rather than
        // parsing the empty string.
        if (object == null) {
            return null;
        }
        return getParser().a(toJson(object)).t();
    }

    //解析json遇到date类型的，以秒为单位
    public static class DateAdapter implements k, t<Date> {

        /**
         * Dates are stored as whole seconds, so milliseconds are lost: 1500 ms is written as 1 and
         * read back as 1000 ms.
         */
        public Date readDate(l json, Type typeOfT,
                j context) {
            // Seconds times 1000L gives the milliseconds Date expects, and the long literal keeps
            // the product out of int range.
            return new Date(json.i() * 1000L);
        }

        @Override
        public Object a(l json, Type typeOfT, j context) {
            return readDate(json, typeOfT, context);
        }

        public l a(Date date, Type typeOfT,
                s context) {
            return new r(date.getTime() / 1000L);
        }
    }

    /**
     * 获取json解析器单例
     * @return parser
     */
    public static q getParser() {
        if (parser == null) {
            synchronized (q.class) {
                if (parser == null) {
                    parser = new q();
                }
            }
        }
        return parser;
    }
}
