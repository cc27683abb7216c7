// Stand-in for LitePal 1.x (org.litepal.android:core), which the package registry does not serve.
package org.litepal.crud.callback;

import java.util.List;

/** Receives the rows of an asynchronous query, on the main thread. */
public interface FindMultiCallback {
    <T> void onFinish(List<T> t);
}
