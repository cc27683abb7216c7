/*
 * Receives a streamed reply: each piece with the text so far, the end, or an error code.
 */
package app.chat;

public interface ChatCallback {
    void onChunk(String chunk,String accumulated);
    void onFinished();
    void onError(int code, String error);
}
