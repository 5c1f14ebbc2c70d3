package unnamed;

/**
 * JSON 解析异常（非受检，调用方不必声明）
 */
public class JsonException extends RuntimeException {

    public JsonException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
