/*
 * Receives scraped book pages or an error message on BookApi's handler thread.
 */
package app.api;

import com.cynofen.hputimetable.api.model.BookModel;

import java.util.List;

public interface BookCallback {
    void onSuccess(List<BookModel> list,int offset,int totalPage);
    void onFail(String msg);
}
