/*
 * Fetches a URL on a new background thread and passes the body to a Handler, so the caller reads
 * it on that handler's thread. Errors are only logged.
 */
package app.core.shell.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET requests off the main thread. The response body reaches the handler as a message with
 * the caller's what and the text under the bundle key "result".
 */
public class HttpRequester {

    /**
     * A failed request sends no message.
     */
    public static void request(final Handler handler, final String url, final int what) {
        // One new thread per call, with no pooling and no way to cancel it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("GET");
                    // Connecting and each read wait at most 10 s, so a server that does not answer
                    // ends as a logged failure.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // HttpURLConnection throws here for error statuses, so those responses also
                    // send no message.
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    // Copies in 4 KB chunks until read returns -1 at the end of the body.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    in.close();

                    Message msg = handler.obtainMessage(what);
                    Bundle bundle = new Bundle();
                    // Decoded as UTF-8 whatever charset the server states.
                    bundle.putString("result", out.toString("UTF-8"));
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        // Runs on success and failure alike, releasing the connection.
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
