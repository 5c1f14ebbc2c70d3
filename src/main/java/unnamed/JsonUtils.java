package unnamed;

import com.alibaba.fastjson.JSON;

public class JsonUtils {

    public static String toJson2(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }
}
