/*
 * Declares a request type whose constructor takes a book model and a paging flag.
 */
package app.model;

import com.cynofen.hputimetable.api.model.BookModel;

public class BookRequest {
    public BookRequest(BookModel bookModel,boolean paging){
    }
}
