package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * org.json 的 JSONArray 包装，元素规则同 JsonObjectWrapper
 */
public class JsonArray {

    final JSONArray array;

    public JsonArray() {
        array = new JSONArray();
    }

    JsonArray(JSONArray array) {
        this.array = array;
    }

    public int length() {
        return array.length();
    }

    public Object get(int index) {
        try {
            return JsonObjectWrapper.wrap(array.get(index));
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    public JsonArray put(Object value) {
        array.put(JsonObjectWrapper.unwrap(value));
        return this;
    }

    public JsonArray put(double value) {
        try {
            array.put(value);
            return this;
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    @Override
    public String toString() {
        return array.toString();
    }
}
