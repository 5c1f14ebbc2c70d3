package unnamed;

/**
 * 请求结果回调接口
 */

public interface RequestCallback {

    /**
     * 成功
     * @param result 成功返回的json
     */
    void onSuccess(String result);

    /**
     * 失败
     * @param msg 失败原因
     */
    void onFailure(String msg);
}
