/*
 * Keeps two in-memory caches for the whole process, one from ISBN to bid and one from bid to book
 * detail, and starts the book detail screen, which always receives only the integer "bid" extra.
 * fetchAndOpenBook handles a book whose bid is not yet known. It submits the book through
 * BookRequests.addBook, and once the callback returns a positive bid it records that bid under the
 * original ISBN and opens the detail screen. Both caches are plain HashMaps with no locking and no
 * eviction, so entries stay for the life of the process.
 */
package app.main;

import android.content.Context;
import android.content.Intent;

import app.api.BookRequests;
import app.api.ResultCallback;

import com.cynofen.hputimetable.activity.BookDetailActivity;
import com.cynofen.hputimetable.api.model.BookDetailModel;
import com.cynofen.hputimetable.api.model.BookModel;
import com.cynofen.hputimetable.api.model.ObjResult;

import java.util.HashMap;
import java.util.Map;

public class BookNavigator  {
    /**
     * Maps ISBN to bid. A missing entry reads back as 0 through getCachedBid.
     */
    public static Map<String, Integer> isbnBidMap = new HashMap<>();

    /**
     * Keyed by the bid taken from each detail's getBooks(). A lookup miss returns null.
     */
    public static Map<Integer, BookDetailModel> bookDetailCache = new HashMap<>();

    /**
     * Returns 0 when the ISBN was never cached, so callers can treat 0 as "no bid".
     */
    public static int getCachedBid(String isbn) {
        if (isbnBidMap == null) {
            return 0;
        }
        Integer temp = isbnBidMap.get(isbn);
        if (temp != null) {
            return temp;
        }
        return 0;
    }

    public static void cacheBid(String isbn, int bid) {
        if (isbnBidMap == null) {
            return;
        }
        isbnBidMap.put(isbn, bid);
    }

    public static BookDetailModel getCachedBookDetail(int bid) {
        if (bookDetailCache.containsKey(bid)) {
            return bookDetailCache.get(bid);
        }
        return null;
    }

    public static void cacheBookDetail(BookDetailModel detailModel) {
        if (detailModel == null || detailModel.getBooks() == null) {
            return;
        }
        // A later detail with the same bid replaces the earlier one.
        bookDetailCache.put(detailModel.getBooks().getBid(), detailModel);
    }

    public static void openBookDetailByBid(Context context,int bid){
        Intent it = new Intent(context, BookDetailActivity.class);
        it.putExtra("bid",bid);
        context.startActivity(it);
    }

    public static void openBookDetail(Context context, BookModel book) {
        Intent it = new Intent(context, BookDetailActivity.class);
        it.putExtra("bid", book.getBid());
        context.startActivity(it);
    }

    public static void fetchAndOpenBook(final Context context, final BookModel model) {
        BookRequests.addBook(context, model,
                new ResultCallback<ObjResult<BookModel>, BookModel>(context) {
                    @Override
                    public void onObject(ObjResult<BookModel> response) {
                        super.onObject(response);
                        BookModel temp = response.getData();
                        // A null payload, or a bid of 0 or less, caches nothing and opens nothing.
                        if (temp != null && temp.getBid() > 0) {
                            // Cached under the ISBN of the model that was passed in rather than
                            // the returned one, so a later getCachedBid with that ISBN finds the
                            // new bid.
                            BookNavigator.cacheBid(model.getIsbn(), temp.getBid());
                            openBookDetail(context, temp);
                        }
                    }
                });
    }
}
