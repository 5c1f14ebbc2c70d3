/*
 * Single-method callback that hands a piece of text back to its caller.
 */
package unnamed;

/**
 * 返回一段文字的回调
 */
public interface TextCallback {

    void onResult(String data);
}
