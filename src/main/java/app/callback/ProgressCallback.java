/*
 * Reports progress as current out of total, or an error message.
 */
package app.callback;

public interface ProgressCallback {
    void onProgress(int current, int total);

    void onError(String message);
}
