package app.chat;

public interface ChatCallback {
    void onChunk(String chunk,String last);
    void onFinished();
    void onError(int code, String error);
}
