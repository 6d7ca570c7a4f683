/*
 * Converts between org.json objects and Java beans through one shared Gson instance that has
 * custom Date adapters registered. Parsing goes through the JSON text of the object, and the make
 * methods return null when Gson's output is not the expected JSON kind.
 */
package com.pellarex.iphome.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON解析的工具类
 */
public class JsonUtils {
    /**
     * Built once at class load and shared by every call.
     */
    private static final Gson gson = create();

    /**
     * 生成一个Gson
     * @return
     */
    public static Gson create() {
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(Date.class, new DateSerializer())
                .setDateFormat(DateFormat.LONG);
        gb.registerTypeAdapter(Date.class, new UtilDateDeserializer())
                .setDateFormat(DateFormat.LONG);
        Gson gson = gb.create();
        return gson;
    }

    /**
     * 将JSON数据转换成对应的Bean
     * @param object
     * @param clazz
     * @param <T>
     * @return
     * @throws Exception
     */
    public static <T> T parseJson2Bean(JSONObject object, Class<T> clazz) throws Exception {
        // Round-trips through the object's text; a malformed or mismatched shape throws to the
        // caller.
        return gson.fromJson(object.toString(), clazz);
    }

    /**
     * 将Bean数据转换成JSON
     * @param obj
     * @return
     */
    public static JSONObject makeJsonObject(Object obj) {
        try {
            // Returns null when obj serializes to something other than a JSON object, e.g. a List
            // becomes an array text that JSONObject rejects.
            return new JSONObject(gson.toJson(obj));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 将Bean转换成JSONArray
     * @param obj
     * @return
     */
    public static JSONArray makeJsonArray(Object obj) {
        try {
            // Likewise null when the serialized form is not a JSON array, such as a plain bean.
            return new JSONArray(gson.toJson(obj));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
