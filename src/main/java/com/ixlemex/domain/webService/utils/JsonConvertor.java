/*
 * Converts between JSON text, Gson-mapped objects and org.json JSONObject values.
 */
package com.ixlemex.domain.webService.utils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonConvertor {
    /**
     * Any Gson parse or type error is rethrown wrapped in a checked Exception.
     */
    @SuppressWarnings("rawtypes")
    public static Object fromJson(String Jsonstr, Class clazz) throws Exception {
        Object obj = null;
        try {
            Gson gson = new Gson();
            obj = gson.fromJson(Jsonstr, clazz);
        } catch (Exception e) {
            throw new Exception(e);
        }
        return obj;
    }

    /**
     * Round-trips through Gson text and returns null when the result is not a JSON object, such as
     * a serialized list.
     */
    public static JSONObject toJson(Object obj) {
        JSONObject tmp = null;
        try {
            Gson gson = new Gson();
            tmp = new JSONObject(gson.toJson(obj));
        } catch (Exception e) {
            tmp = null;
        }
        return tmp;
    }

    /**
     * Malformed input is logged and yields null.
     */
    public static JSONObject stringToJsonObject(String str) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
