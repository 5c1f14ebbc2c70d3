/*
 * Converts objects to and from JSON strings through fastjson.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }
}
