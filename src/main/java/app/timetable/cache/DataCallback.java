/*
 * Passes a result to its caller, with flags for success and for whether it came from cache.
 */
package app.timetable.cache;

public interface DataCallback<T> {

    void onResult(boolean isSuccess,boolean isCache, T data);
}
