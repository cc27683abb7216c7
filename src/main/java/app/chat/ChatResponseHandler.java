/*
 * Turns the streamed body of a chat request into ChatCallback calls made through MainThreadHandler
 * rather than on the network thread. onResponse reads the body as a run of JSON objects, each
 * holding a status code and a data piece whose result text is appended to one StringBuilder. Each
 * outcome is wrapped in a small Runnable and posted. Reading stops at the first bad message,
 * reporting -1 for missing data, -2 for a failed request or read, -3 for an unparsable or empty
 * message, or else the server's own code.
 */
package app.chat;

import com.cynofen.hputimetable.api.model.ChatResultModel;
import com.cynofen.hputimetable.api.model.OriginChatResultModel;

import app.shell.util.GsonUtil;
import app.main.MainThreadHandler;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ChatResponseHandler implements Callback {
    private final ChatCallback callback;

    public ChatResponseHandler(ChatApi chatApi, ChatCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // No response arrived at all, so the callback gets onError(-2, "request error").
        MainThreadHandler.post(new NetworkErrorNotifier(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // With no body, nothing is read and the callback gets no call at all.
        ResponseBody body = response.body();
        // Holds all result text so far; each ChunkNotifier gets a toString copy, so later appends
        // don't change what an earlier post delivers.
        final StringBuilder builder = new StringBuilder();
        if(body!=null){
            // The reply is a run of JSON messages, one after another, read whole whatever the
            // network's pieces.
            try (JsonReader reader = new JsonReader(new InputStreamReader(body.byteStream(), StandardCharsets.UTF_8))) {
                // Lenient mode lets the reader accept several top-level JSON values in one stream,
                // which the loop below relies on.
                reader.setLenient(true);
                // 循环读取响应输入流
                while (reader.peek() != JsonToken.END_DOCUMENT) {
                    // 处理接收到的数据块
                    OriginChatResultModel original = null;
                    try{
                        // Reads exactly one JSON value. Any parse error is printed and leaves
                        // original null, which is then handled like an empty message.
                        original = GsonUtil.getGson().fromJson(reader,OriginChatResultModel.class);
                    }catch (Throwable throwable){
                        throwable.printStackTrace();
                    }
                    // A stop cancels the call on purpose and is not an error.
                    if(original==null){
                        if(!call.isCanceled()){
                            MainThreadHandler.post(new EmptyBodyNotifier(this));
                        }
                        // After a failed parse the reader may be partway through a value, so
                        // reading stops here.
                        break;
                    }

                    if(original.code!=200){
                        MainThreadHandler.post(new ServerErrorNotifier(this,original));
                        // A non-200 code passes the server's code and msg to onError and ends
                        // reading, so later messages are never delivered.
                        break;
                    }

                    final ChatResultModel chat = original.data;
                    if(chat==null){
                        MainThreadHandler.post(new NullDataNotifier(this));
                        break;
                    }

                    // A null result is appended as the text "null".
                    final String str = chat.result;
                    builder.append(str);
                    final boolean is_end = chat.is_end;

                    // For results "Hel" then "lo", the posts deliver onChunk("Hel", "Hel") and
                    // then onChunk("lo", "Hello"). is_end doesn't stop the loop; reading ends only
                    // at the end of the document or on an error.
                    MainThreadHandler.post(new ChunkNotifier(this,str,builder.toString(),is_end));
                }
            } catch (IOException e) {
                // Comes from peek while waiting for the next message, because parse errors are
                // caught above. The try block has already closed the reader by the time this runs.
                e.printStackTrace();
                if(!call.isCanceled()){
                    MainThreadHandler.post(new NetworkErrorNotifier(this));
                }
            }
        }
    }

    /**
     * Delivers one piece on the main thread; when is_end is set, onFinished follows onChunk, so
     * the full text arrives before the finish.
     */
    private static class ChunkNotifier implements Runnable{

        private final ChatResponseHandler chatResponseHandler;
        private final String chunk;
        private final String accumulated;
        private final boolean is_end;

        public ChunkNotifier(ChatResponseHandler chatResponseHandler, String chunk, String accumulated, boolean is_end) {
            this.chatResponseHandler = chatResponseHandler;
            this.chunk = chunk;
            this.accumulated = accumulated;
            this.is_end = is_end;
        }

        @Override
        public void run() {
            // Every notifier skips the call when the handler was built with a null callback.
            if(chatResponseHandler.callback!=null){
                chatResponseHandler.callback.onChunk(chunk, accumulated);
            }

            if(is_end){
                if(chatResponseHandler.callback!=null){
                    chatResponseHandler.callback.onFinished();
                }
            }
        }
    }

    /**
     * Code -1: a message with status 200 but no data object.
     */
    private static class NullDataNotifier implements Runnable {
        private final ChatResponseHandler chatResponseHandler;

        private NullDataNotifier(ChatResponseHandler chatResponseHandler) {
            this.chatResponseHandler = chatResponseHandler;
        }
        @Override
        public void run() {
            if(chatResponseHandler.callback!=null){
                chatResponseHandler.callback.onError(-1,"data is null");
            }
        }
    }

    /**
     * Passes the server's status code and message unchanged.
     */
    private static class ServerErrorNotifier implements Runnable {
        private final ChatResponseHandler chatResponseHandler;
        private final OriginChatResultModel original;

        private ServerErrorNotifier(ChatResponseHandler chatResponseHandler, OriginChatResultModel original) {
            this.chatResponseHandler = chatResponseHandler;
            this.original = original;
        }
        @Override
        public void run() {
            if(chatResponseHandler.callback!=null){
                chatResponseHandler.callback.onError(original.code,original.msg);
            }
        }
    }

    /**
     * Code -3: nothing parsable was read and the call was not cancelled.
     */
    private static class EmptyBodyNotifier implements Runnable {
        private final ChatResponseHandler chatResponseHandler;
        private EmptyBodyNotifier(ChatResponseHandler chatResponseHandler) {
            this.chatResponseHandler = chatResponseHandler;
        }
        @Override
        public void run() {
            if(chatResponseHandler.callback!=null){
                chatResponseHandler.callback.onError(-3,"data is null");
            }
        }
    }

    /**
     * Code -2, used both by onFailure and for a read error on a call that was not cancelled.
     */
    private static class NetworkErrorNotifier implements Runnable {
        private final ChatResponseHandler chatResponseHandler;
        private NetworkErrorNotifier(ChatResponseHandler chatResponseHandler) {
            this.chatResponseHandler = chatResponseHandler;
        }
        @Override
        public void run() {
            if(chatResponseHandler.callback!=null){
                chatResponseHandler.callback.onError(-2,"request error");
            }
        }
    }
}
