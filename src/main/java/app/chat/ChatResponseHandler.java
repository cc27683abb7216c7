package app.chat;

import android.util.Log;

import com.cynofen.hputimetable.api.model.ChatResultModel;
import com.cynofen.hputimetable.api.model.OriginChatResultModel;

import app.shell.util.GsonUtil;
import app.main.MainThreadHandler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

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
        MainThreadHandler.post(new NetworkErrorNotifier(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        final StringBuilder builder = new StringBuilder();
        if(body!=null){
            try (InputStream reader = body.byteStream()) {
                // 读取数据缓冲区
                byte[] buffer = new byte[1024];
                // 记录读取的字节数
                int bytesRead;
                // 循环读取响应输入流
                while ((bytesRead = reader.read(buffer)) != -1) {
                    // 处理接收到的数据块
                    String data = new String(buffer, 0, bytesRead, Charset.defaultCharset());
                    Log.d("DEVLOG66",data);
                    OriginChatResultModel original = null;
                    try{
                        original = GsonUtil.getGson().fromJson(data,OriginChatResultModel.class);
                    }catch (Throwable throwable){
                        throwable.printStackTrace();
                    }
                    if(original==null){
                        MainThreadHandler.post(new EmptyBodyNotifier(this));
                        break;
                    }

                    if(original.code!=200){
                        MainThreadHandler.post(new ServerErrorNotifier(this,original));
                        break;
                    }

                    final ChatResultModel chat = original.data;
                    if(chat==null){
                        MainThreadHandler.post(new NullDataNotifier(this));
                        break;
                    }

                    final String str = chat.result;
                    builder.append(str);
                    final boolean is_end = chat.is_end;

                    MainThreadHandler.post(new ChunkNotifier(this,str,builder,is_end));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static class ChunkNotifier implements Runnable{

        private final ChatResponseHandler chatResponseHandler;
        private final String str;
        private final StringBuilder builder;
        private final boolean is_end;

        public ChunkNotifier(ChatResponseHandler chatResponseHandler, String str, StringBuilder builder, boolean is_end) {
            this.chatResponseHandler = chatResponseHandler;
            this.str = str;
            this.builder = builder;
            this.is_end = is_end;
        }

        @Override
        public void run() {
            if(chatResponseHandler.callback!=null){
                chatResponseHandler.callback.onChunk(str, builder.toString());
            }

            if(is_end){
                if(chatResponseHandler.callback!=null){
                    chatResponseHandler.callback.onFinished();
                }
            }
        }
    }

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
