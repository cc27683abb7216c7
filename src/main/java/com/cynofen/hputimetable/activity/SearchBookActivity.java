/*
 * Searches books by keyword, page by page, and lets the user open one. search reads the edit box
 * and calls searchBooks for page 1, which replaces the list and stores the page counters. Pulling
 * to load calls loadMore, which appends the next page until currentPage reaches totalPages.
 * Tapping an item opens the cached bid for its ISBN when there is one. Otherwise it fetches the
 * book's detail, saves the first result through onBookSelected, caches the returned bid under the
 * ISBN and opens BookDetailActivity. Each network step logs a tracking event with its outcome and
 * the time taken since that step began.
 */
package com.cynofen.hputimetable.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.R2;
import com.cynofen.hputimetable.adapter.MySwipeRefreshLayout;
import com.cynofen.hputimetable.api.model.BookModel;
import com.cynofen.hputimetable.api.model.ObjResult;

import app.core.shell.util.KeyboardHelper;
import app.timetable.adapter.BookAdapter;
import app.api.BookApi;
import app.api.BookCallback;
import app.api.BookRequests;
import app.api.ResultCallback;
import app.main.ActivityStyler;
import app.main.BookNavigator;
import app.main.EventTracker;
import app.main.StatusBarHelper;
import app.main.ThemeHelper;
import app.util.Toaster;
import app.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SearchBookActivity extends AppCompatActivity {
    /**
     * The bound fields below are filled by ButterKnife.bind in onCreate and are null before it.
     */
    @BindView(R2.id.school_edit)
    EditText schoolEdit;
    @BindView(R2.id.list_view)
    ListView listView;
    @BindView(R2.id.ll_empty)
    LinearLayout llEmpty;

    @BindView(R2.id.ll_load)
    LinearLayout loadLayout;
    @BindView(R2.id.tv_loading)
    TextView tvLoading;

    @BindView(R2.id.swipeRefreshLayout)
    MySwipeRefreshLayout swipeRefreshLayout;

    /**
     * The same list object is shared with bookAdapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    public List<BookModel> books;
    public BookAdapter bookAdapter;

    /**
     * Set by searchBooks and reused by loadMore, so later pages always follow the last submitted
     * keyword, not the current text of the edit box.
     */
    private String currentKeyword = null;

    /**
     * Both are 0 until a search succeeds, so loadMore before any search sees 0 >= 0 and only shows
     * the no-more-data toast.
     */
    private int currentPage;
    private int totalPages;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views use
        // it.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_book);
        // Binding looks up views in the content set just above, so it must come after
        // setContentView.
        ButterKnife.bind(this);

        StatusBarHelper.applyStatusBarStyle(this);
        ActivityStyler.applyBaseStyle(this);
        ActivityStyler.applyExtraStyle(this);

        EventTracker.trackCount(this, "qwss.load");

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh only stops the spinner; no request is made.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        swipeRefreshLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                loadMore();
            }
        });

        books = new ArrayList<>();
        bookAdapter = new BookAdapter(this, books);

        listView.setAdapter(bookAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // Positions outside the list fall through to the error toast at the end of this
                // handler.
                if (books != null && position < books.size()) {
                    final BookModel book = books.get(position);

                    // A positive cached bid means a book with this ISBN was saved before, so the
                    // detail fetch and save are skipped.
                    if (BookNavigator.getCachedBid(book.getIsbn()) > 0) {
                        EventTracker.trackEvent(asContext(), "qwss.item.cache", "index=?," +
                                "title=?", (position + 1), book.getTitle());
                        BookNavigator.openBookDetailByBid(asContext(), BookNavigator.getCachedBid(book.getIsbn()));
                        return;
                    }

                    // Hidden in both callbacks below, whatever the outcome.
                    final LoadingDialog loadingDialog = new LoadingDialog(SearchBookActivity.this);
                    loadingDialog.build();
                    loadingDialog.show();

                    // Start time for the consume value reported in the tracking events below.
                    final long start = System.currentTimeMillis();
                    BookApi.fetchBookDetail(book.getDetailUrl(), book, new BookCallback() {
                        @Override
                        public void onFail(String msg) {
                            EventTracker.trackEvent(asContext(), "qwss.item.ssxq", "index=?," +
                                            "title=?," +
                                            "success=?," +
                                            "consume=?," +
                                            "msg=?",
                                    (position + 1),
                                    book.getTitle(),
                                    0,
                                    System.currentTimeMillis() - start,
                                    msg);
                            loadingDialog.hide();
                            Toaster.showToast(SearchBookActivity.this, msg);
                        }

                        @Override
                        public void onSuccess(List<BookModel> currentBooks, int page, int pages) {
                            loadingDialog.hide();

                            // Only the first returned book is used. An empty result closes the
                            // dialog with no message and no navigation.
                            if (currentBooks.size() > 0) {
                                EventTracker.trackEvent(asContext(), "qwss.item.ssxq", "index=?," +
                                        "title=?," +
                                        "success=?," +
                                        "consume=?", (position + 1),
                                        book.getTitle(),
                                        1,
                                        System.currentTimeMillis() - start);
                                BookModel currentBook = currentBooks.get(0);
                                onBookSelected(currentBook);
                            }
                        }
                    });
                    return;
                }
                Toaster.showToast(SearchBookActivity.this, "Error, 请重新打开app尝试");
            }
        });

        schoolEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String s = charSequence.toString();
                // Emptying the box clears the shown results at once, without a request.
                if (TextUtils.isEmpty(s)) {
                    books.clear();
                    bookAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Bound to the OK button. Empty text hands the adapter a new empty list and makes no request.
     * Otherwise the old results and the empty view are cleared before the page 1 search starts.
     */
    @OnClick(R2.id.btn_ok)
    public void search() {
        KeyboardHelper.hideKeyboard(this);

        if (TextUtils.isEmpty(schoolEdit.getText().toString())) {
            bookAdapter.setBooks(new ArrayList<BookModel>());
            return;
        }

        books.clear();
        bookAdapter.notifyDataSetChanged();
        tvLoading.setText("加载中..");
        llEmpty.setVisibility(View.GONE);
        searchBooks(schoolEdit.getText().toString());
    }

    /**
     * Always asks for page 1. On success the reply replaces books, page and pages are stored for
     * loadMore, and the empty view shows when nothing came back. On failure only the loading view
     * is hidden and the message shown.
     */
    public void searchBooks(final String keyword) {
        this.currentKeyword = keyword;
        loadLayout.setVisibility(View.VISIBLE);
        tvLoading.setText("加载中..");

        final long start = System.currentTimeMillis();

        BookApi.searchBooks(keyword, 1, new BookCallback() {
            @Override
            public void onFail(String msg) {
                EventTracker.trackEvent(asContext(), "qwss.qwss", "key=?," +
                                "success=?," +
                                "consume=?," +
                                "msg=?",
                        keyword,
                        0,
                        System.currentTimeMillis() - start,
                        msg);
                loadLayout.setVisibility(View.GONE);
                Toaster.showToast(SearchBookActivity.this, msg);
            }

            @Override
            public void onSuccess(List<BookModel> currentBooks, int page, int pages) {
                currentPage = page;
                totalPages = pages;

                EventTracker.trackEvent(asContext(), "qwss.qwss", "key=?," +
                                "success=?," +
                                "consume=?",
                        keyword,
                        1,
                        System.currentTimeMillis() - start);
                loadLayout.setVisibility(View.GONE);

                books.clear();
                books.addAll(currentBooks);
                bookAdapter.notifyDataSetChanged();

                if (currentBooks.isEmpty()) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadMore() {
        // Example: after page 2 of 3, loadMore asks for page 3; once currentPage is 3, the next
        // pull stops here.
        if (currentPage >= totalPages) {
            swipeRefreshLayout.setLoading(false);
            Toaster.showToast(this, "没有更多数据啦");
            return;
        }

        // Incremented before the request; onFail steps it back, so the same page is asked for
        // again on the next pull.
        currentPage++;

        BookApi.searchBooks(currentKeyword, currentPage, new BookCallback() {
            @Override
            public void onFail(String msg) {
                currentPage--;
                swipeRefreshLayout.setLoading(false);
                Toaster.showToast(SearchBookActivity.this, msg);
            }

            @Override
            public void onSuccess(List<BookModel> currentBooks, int page, int pages) {
                swipeRefreshLayout.setLoading(false);
                // Appended, unlike searchBooks, which replaces the list. Page and pages from this
                // reply are not stored, so totalPages stays as the first search set it.
                books.addAll(currentBooks);
                bookAdapter.notifyDataSetChanged();
                if (currentBooks.isEmpty()) {
                    Toaster.showToast(SearchBookActivity.this, "没有更多数据啦");
                }
            }
        });
    }

    /**
     * Saves the book through BookRequests. The returned book carries the bid used both for the
     * ISBN cache and for opening the detail screen. A null saved book still logs success but opens
     * nothing.
     */
    private void onBookSelected(final BookModel book) {
        final long start = System.currentTimeMillis();
        BookRequests.addBook(this, book, new ResultCallback<ObjResult<BookModel>, BookModel>(this) {
            @Override
            public void onObject(ObjResult<BookModel> data) {
                super.onObject(data);
                EventTracker.trackEvent(asContext(), "qwss.upload", "bid=?," +
                                "success=?," +
                                "consume=?",
                        book.getBid(),
                        1,
                        System.currentTimeMillis() - start);
                BookModel savedBook = data.getData();
                if (savedBook != null) {
                    // 缓存查询
                    BookNavigator.cacheBid(book.getIsbn(), savedBook.getBid());
                    // The cache written above lets the next tap on a book with this ISBN go
                    // straight to openBookDetailByBid.
                    Intent intent = new Intent(SearchBookActivity.this, BookDetailActivity.class);
                    intent.putExtra("bid", savedBook.getBid());
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<ObjResult<BookModel>> call, Throwable t) {
                // Both failure paths call the base callback first, then log a failed upload event
                // with the message.
                super.onFailure(call, t);
                EventTracker.trackEvent(asContext(), "qwss.upload", "bid=?," +
                                "success=?," +
                                "consume=?," +
                                "msg=?",
                        book.getBid(),
                        0,
                        System.currentTimeMillis() - start,
                        t.getMessage());
            }

            @Override
            public void onFailureMessage(String msg) {
                super.onFailureMessage(msg);
                EventTracker.trackEvent(asContext(), "qwss.upload", "bid=?," +
                                "success=?," +
                                "consume=?," +
                                "msg=?",
                        book.getBid(),
                        0,
                        System.currentTimeMillis() - start,
                        msg);
            }
        });
    }

    private Context asContext() {
        return this;
    }
}
