package app.callback;

/**
 * 字符串和整数结果回调接口
 */
public interface StringIntCallback {
    /**
     * 回调结果
     *
     * @param name  返回的字符串结果
     * @param index 返回的整数结果
     */
    void onSelected(String name, int index);
}
