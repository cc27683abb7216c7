// Stand-in for LitePal 1.x (org.litepal.android:core), which the package registry does not serve.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.FindMultiCallback;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs a query on a worker thread once a callback is given, and hands the rows to the callback on
 * the main thread.
 */
public class FindMultiExecutor {

    private final Callable<List<?>> mQuery;

    public FindMultiExecutor(Callable<List<?>> query) {
        mQuery = query;
    }

    public void listen(final FindMultiCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<?> rows;
                try {
                    rows = mQuery.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish(rows);
                        }
                    });
                }
            }
        }, "litepal-find").start();
    }
}
