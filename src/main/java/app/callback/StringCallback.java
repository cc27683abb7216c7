package app.callback;

/**
 * 字符串结果回调接口
 */
public interface StringCallback {
    /**
     * 回调字符串结果
     *
     * @param result 回调的字符串结果
     */
    void onResult(String result);
}
