package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * org.json 的 JSONObject 包装：嵌套的对象和数组以包装类型返回，并与原对象共用数据
 */
public class JsonObjectWrapper {

    final JSONObject json;

    public JsonObjectWrapper() {
        json = new JSONObject();
    }

    public JsonObjectWrapper(String text) {
        try {
            json = new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            throw new JsonException(e);
        }
    }

    public JsonObjectWrapper(Map<?, ?> map) {
        json = new JSONObject(map);
    }

    JsonObjectWrapper(JSONObject json) {
        this.json = json;
    }

    static Object wrap(Object value) {
        if (value instanceof JSONObject) return new JsonObjectWrapper((JSONObject) value);
        if (value instanceof JSONArray) return new JsonArray((JSONArray) value);
        return value;
    }

    static Object unwrap(Object value) {
        if (value instanceof JsonObjectWrapper) return ((JsonObjectWrapper) value).json;
        if (value instanceof JsonArray) return ((JsonArray) value).array;
        return value;
    }

    public Object get(String key) {
        try {
            return wrap(json.get(key));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public String getString(String key) {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public int getInt(String key) {
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public double getDouble(String key) {
        try {
            return json.getDouble(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public boolean getBoolean(String key) {
        try {
            return json.getBoolean(key);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public JsonObjectWrapper getJsonObject(String key) {
        try {
            return new JsonObjectWrapper(json.getJSONObject(key));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public JsonObjectWrapper getObject(String key) {
        return getJsonObject(key);
    }

    public JsonArray getJsonArray(String key) {
        try {
            return new JsonArray(json.getJSONArray(key));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public String optString(String key) {
        return json.optString(key);
    }

    public boolean has(String key) {
        return json.has(key);
    }

    public Iterator<String> keys() {
        return json.keys();
    }

    public JsonObjectWrapper put(String key, Object value) {
        try {
            json.put(key, unwrap(value));
            return this;
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public JsonObjectWrapper put(String key, double value) {
        return put(key, (Object) value);
    }

    public JsonObjectWrapper put(String key, int value) {
        return put(key, (Object) value);
    }

    public JsonObjectWrapper put(String key, boolean value) {
        return put(key, (Object) value);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
