/*
 * Shows one book's details. It reads the book id and an optional theme colour from the launching
 * intent and wires up the views. It then fills them either from a detail cached by BookNavigator
 * or from a network request whose successful result is cached and then bound. bindBook keeps the
 * model in bookDetail, which later drives the shelf button label, the buy button and the intro
 * dialog. A shelf click asks the server to flip the shelf state. On success it flips the local
 * flag, posts a BookRequest on EventBus and redraws the button. Each request's duration and
 * outcome are reported through EventTracker.
 */
package com.cynofen.hputimetable.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cynofen.hputimetable.R;
import com.cynofen.hputimetable.api.model.BaseResult;
import com.cynofen.hputimetable.api.model.BookDetailModel;
import com.cynofen.hputimetable.api.model.BookModel;
import com.cynofen.hputimetable.api.model.ObjResult;
import com.cynofen.toolkit.widget.view.CornerLinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.input.util.ScreenUtils;
import app.api.BookRequests;
import app.api.ResultCallback;
import app.main.BookNavigator;
import app.main.ActivityStyler;
import app.main.EventTracker;
import app.main.StatusBarHelper;
import app.util.Toaster;
import app.dialog.LoadingDialog;
import app.color.ColorUtils;
import app.model.BookRequest;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as the click listener for the shelf, buy, back and intro views; onClick tells them
 * apart by view id.
 */
public class BookDetailActivity extends AppCompatActivity implements View.OnClickListener{

    public TextView titleText;
    public TextView authorText;

    public TextView introText;
    public LinearLayout introLayout;
    public ImageView expandImage;

    public LinearLayout coverLayout;
    public CornerLinearLayout shelfButton;
    public TextView shelfText;
    public CornerLinearLayout buyButton;

    public LinearLayout headerLayout;
    public ImageView coverImage;
    public TextView noCoverText;
    public ImageView backButton;
    /**
     * Read from the "bid" intent extra; getIntExtra yields 0 when the extra is missing, and that 0
     * is still used for the cache lookup and the request.
     */
    public int bookId;

    /**
     * Null until bindBook receives a non-null model; updateShelfButton and the shelf and intro
     * click branches check it before use.
     */
    public BookDetailModel bookDetail;

    /*******************业务***********************/
    /**
     * 加载封面图片
     * @param book
     */
    public final void loadCover(BookModel book) {
        // With a URL the cover view is shown and the placeholder hidden straight away; if Glide
        // later fails, onLoadFailed swaps them back.
        if (!TextUtils.isEmpty(book.getImgUrl())) {
            noCoverText.setVisibility(View.GONE);
            coverImage.setVisibility(View.VISIBLE);
            // Glide refuses to start a load for a destroyed activity, so the request is skipped
            // here after the visibility change has been made.
            if(isDestroyed()){
                return;
            }
            // asBitmap makes Glide hand a Bitmap to the custom target, so setResource can wrap it
            // before it is displayed.
            Glide.with(this)
                    .load(book.getImgUrl())
                    .asBitmap()
                    .centerCrop()
                    .into(new BitmapImageViewTarget(coverImage) {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            noCoverText.setVisibility(View.VISIBLE);
                            coverImage.setVisibility(View.GONE);
                        }

                        @Override
                        public void setResource(Bitmap resource) {
                            // The bitmap is shown as a rounded rectangle, not a circle, with a 5
                            // dp corner radius converted to pixels for the current screen.
                            RoundedBitmapDrawable rbd = RoundedBitmapDrawableFactory.create(getResources(), resource);
                            rbd.setCircular(false);
                            rbd.setCornerRadius(ScreenUtils.dpToPx(BookDetailActivity.this,5));
                            coverImage.setImageDrawable(rbd);
                        }
                    });
        } else {
            // No URL: only the "no cover" text is visible.
            noCoverText.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化控件，并请求数据
     */
    public final void initViews() {

        Intent intent = getIntent();
        bookId = intent.getIntExtra("bid",0);

        //业务打点
        EventTracker.trackEvent(this,"bookxq.load","bid=?",bookId);

        //标题
        titleText = findViewById(R.id.book_title_text);
        authorText = findViewById(R.id.book_author_text);

        //简介
        introText = findViewById(R.id.book_detail_intro);
        introLayout = findViewById(R.id.book_intro_expand);
        // The intro area, the shelf button, the buy button and the back arrow all route to
        // onClick.
        introLayout.setOnClickListener(this);

        //展开的图标
        expandImage = findViewById(R.id.book_expand_image);

        coverLayout = findViewById(R.id.book_cover_layout);

        //书架按钮
        shelfButton = findViewById(R.id.book_to_bookshelf_btn);
        shelfButton.setOnClickListener(this);

        shelfText = findViewById(R.id.book_shelf_text);

        //购买按钮
        buyButton = findViewById(R.id.book_to_buy_btn);
        buyButton.setOnClickListener(this);

        headerLayout = findViewById(R.id.book_detail_header_layout);

        //封面图
        coverImage = findViewById(R.id.book_cover_image);
        noCoverText = findViewById(R.id.book_no_cover_text);

        //返回键
        backButton = findViewById(R.id.book_back_image);
        backButton.setOnClickListener(this);

        //设置书籍主题色
        String themeColor = getIntent().getStringExtra("themeColor");
        // The intent colour is only a first value: bindBook overwrites the header background when
        // the book carries its own theme colour.
        if (!TextUtils.isEmpty(themeColor)) {
            headerLayout.setBackgroundColor(ColorUtils.withAlpha(Color.parseColor(themeColor), 0.7f));
        }

        StatusBarHelper.applyStatusBarPadding(this,findViewById(R.id.main_base_root));

        //设置封面图的高度：手机高度-50dp
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) coverLayout.getLayoutParams();
        // The cast assumes the cover's parent is a LinearLayout. Null params leave the height as
        // laid out. Example: on a 1920 px screen where 50 dp converts to 150 px, the cover gets
        // 1770 px.
        if (lp!=null){
            lp.height= ScreenUtils.getScreenHeight(BookDetailActivity.this)- ScreenUtils.dpToPx(BookDetailActivity.this,50);
            coverLayout.setLayoutParams(lp);
        }

        // A cached detail is bound at once, with no loading dialog or request; only a successful
        // fetchBookDetail fills that cache.
        if(BookNavigator.getCachedBookDetail(bookId)!=null){
            bindBook(BookNavigator.getCachedBookDetail(bookId));
        }else{
            fetchBookDetail();
        }
    }

    public final void fetchBookDetail() {
        // The dialog stays up until either callback branch hides it.
        final LoadingDialog loadingDialog = new LoadingDialog(BookDetailActivity.this);
        loadingDialog.setLoadingText("请求中..");
        loadingDialog.build();
        loadingDialog.show();

        // Start time for the consume value logged in both callbacks.
        final long start=System.currentTimeMillis();
        BookRequests.getBookDetail(BookDetailActivity.this, bookId, new Callback<ObjResult<BookDetailModel>>() {
            @Override
            public void onResponse(Call<ObjResult<BookDetailModel>> call, Response<ObjResult<BookDetailModel>> response) {
                // Any HTTP response, even an error body or a non-200 code, is logged with
                // success=1; only onFailure logs success=0.
                EventTracker.trackEvent(BookDetailActivity.this,"bookxq.request","bid=?,consume=?,success=?",getBookId(BookDetailActivity.this),System.currentTimeMillis()-start,1);

                loadingDialog.hide();
                // Retrofit leaves body() null for unsuccessful HTTP statuses, so those end in the
                // generic error toast below.
                ObjResult<BookDetailModel> result=response.body();
                if (result!=null){
                    // Only code 200 counts as success. The model is cached before binding, so
                    // reopening the same bid binds it without a request.
                    if (result.getCode()==200){
                        BookDetailModel model = result.getData();
                        BookNavigator.cacheBookDetail(model);
                        showBook(BookDetailActivity.this, model);
                    }else{
                        Toaster.showToast(BookDetailActivity.this,"Error: "+result.getMsg());
                    }
                }else{
                    Toaster.showToast(BookDetailActivity.this,"请求异常！");
                }
            }

            @Override
            public void onFailure(Call<ObjResult<BookDetailModel>> call, Throwable t) {
                loadingDialog.hide();
                Toaster.showToast(BookDetailActivity.this,"Error: "+t.getMessage());
                // The failure event adds the throwable's message as msg.
                EventTracker.trackEvent(BookDetailActivity.this,"bookxq.request","bid=?,consume=?,success=?,msg=?",getBookId(BookDetailActivity.this),System.currentTimeMillis()-start,0,t.getMessage());

            }
        });
    }

    public final void bindBook(BookDetailModel model) {
        // A null model leaves the screen and bookDetail unchanged.
        if (model == null) {
            return;
        }
        // Stored before the books check, so the shelf click can still toggle a model that has no
        // book, though its label is not refreshed here.
        this.bookDetail=model;
        BookModel book = model.getBooks();
        if (book == null) {
            return;
        }
        // Replaces any colour taken from the intent. A theme colour, when present, must be
        // parseable by Color.parseColor.
        if (!TextUtils.isEmpty(book.getThemeColor())) {
            headerLayout.setBackgroundColor(ColorUtils.withAlpha(Color.parseColor(book.getThemeColor()), 0.7f));
        }
        //加载封面
        loadCover(book);
        String title=book.getCleanTitle();
        titleText.setText(title);

        // Publisher and year are appended only when non-empty; e.g. author "A", Chubanshe "B" and
        // an empty year give "A / B".
        StringBuilder sb = new StringBuilder();
        sb.append(book.getAuthor());
        if (!TextUtils.isEmpty(book.getChubanshe())) {
            sb.append(" / ").append(book.getChubanshe());
        }
        if (!TextUtils.isEmpty(book.getYear())) {
            sb.append(" / ").append(book.getYear());
        }
        authorText.setText(sb.toString());

        if (TextUtils.isEmpty(book.getInfo())){
            introLayout.setVisibility(View.GONE);
        }else{
            introLayout.setVisibility(View.VISIBLE);
            String info=book.getInfo();
            // The expand icon shows only for intros of 30 or more characters: 29 characters hide
            // it, 30 show it. The intro area stays clickable either way.
            if (info.length()<30){
                expandImage.setVisibility(View.GONE);
            }else{
                expandImage.setVisibility(View.VISIBLE);
            }
            introText.setText(info);
        }

        // Sets the shelf label to match the model just stored.
        updateShelfButton();

        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no buy
        // URL.
        if (TextUtils.isEmpty(book.getBuyUrl())) {
            buyButton.setVisibility(View.INVISIBLE);
        } else {
            buyButton.setVisibility(View.VISIBLE);
        }
    }



    /**
     * add is true to put the book on the shelf and false to take it off; the server action and the
     * tracked event name follow from it.
     */
    public final void updateBookShelf(boolean add) {
        final LoadingDialog loadingDialog=new LoadingDialog(BookDetailActivity.this);
        loadingDialog.setLoadingText("处理中");
        loadingDialog.build();
        loadingDialog.show();

        String action=add?"addBookShelf":"removeBookShelf";
        final String eventName=add?"bookxq.addshelf.request":"bookxq.delshelf.request";
        final long startTime = System.currentTimeMillis();
        // Each override calls super first, then hides the dialog and logs. The success work
        // happens in onOther, so on failure the local flag and the button stay as they were.
        BookRequests.updateBookStatus(BookDetailActivity.this, String.valueOf(bookId), action, new ResultCallback<BaseResult,Void>(BookDetailActivity.this){

            @Override
            public void onFailureMessage(String msg) {
                super.onFailureMessage(msg);
                loadingDialog.hide();
                EventTracker.trackEvent(BookDetailActivity.this,eventName,"bid=?,consume=?,success=?,msg=?",getBookId(BookDetailActivity.this),System.currentTimeMillis()-startTime,0,msg);
            }

            @Override
            public void onOther(BaseResult result) {
                super.onOther(result);
                EventTracker.trackEvent(BookDetailActivity.this,eventName,"bid=?,consume=?,success=?",getBookId(BookDetailActivity.this),System.currentTimeMillis()-startTime,1);

                loadingDialog.hide();

                // The local model is flipped only after the server accepts the change. The book
                // and its new state are then posted on the default EventBus for any BookRequest
                // subscribers.
                if (add) {
                    getBookDetail(BookDetailActivity.this).setInBookShelf(true);
                    EventBus.getDefault().post(new BookRequest(getBookDetail(BookDetailActivity.this).getBooks(),true));
                } else {
                    getBookDetail(BookDetailActivity.this).setInBookShelf(false);
                    EventBus.getDefault().post(new BookRequest(getBookDetail(BookDetailActivity.this).getBooks(),false));
                }
                refreshShelfButton(BookDetailActivity.this);

                Toaster.showToast(BookDetailActivity.this,add?"添加书架成功":"移除书架成功");
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                super.onFailure(call, t);
                loadingDialog.hide();

                EventTracker.trackEvent(BookDetailActivity.this,eventName,"bid=?,consume=?,success=?,msg=?",getBookId(BookDetailActivity.this),System.currentTimeMillis()-startTime,0,t.getMessage());
            }
        });

    }

    public static void refreshShelfButton(BookDetailActivity activity) {
        activity.updateShelfButton();
    }

    /**
     * Does nothing before a model is bound. Otherwise a book on the shelf gets the remove label in
     * red_light, and any other book gets the add label in accent.
     */
    public final void updateShelfButton(){
        //根据当前状态设置按钮
        if (bookDetail==null){
            return;
        }
        BookDetailModel model=bookDetail;
        if (model.isInBookShelf()) {
            shelfText.setText("从书架移除");
            shelfText.setTextColor(getResources().getColor(R.color.red_light));
        } else {
            shelfText.setText("加入书架");
            shelfText.setTextColor(getResources().getColor(R.color.accent));
        }
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Requests the opposite of the current state, so one button both adds and removes; clicks
        // before the detail is loaded are ignored.
        if(v.getId()==R.id.book_to_bookshelf_btn){
            BookDetailModel model=bookDetail;
            if (model!=null){
                updateBookShelf(!model.isInBookShelf());
            }
        }else if(v.getId()==R.id.book_to_buy_btn){
            // The buy URL is opened with the generic VIEW action, leaving the handler choice to
            // the system.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(bookDetail.getBooks().getBuyUrl()));
            startActivity(intent);
        }else if(v.getId()==R.id.book_back_image){
            finish();
        }else if(v.getId()==R.id.book_intro_expand){
            BookDetailModel model=bookDetail;
            // The dialog shows the full intro, including text cut short in the layout.
            if (model!=null && model.getBooks()!=null){
                AlertDialog.Builder builder = new AlertDialog.Builder(toContext());
                builder.setTitle("图书简介");
                builder.setMessage(bookDetail.getBooks().getInfo());
                builder.setPositiveButton("OK", null);
                builder.create().show();
            }
        }
    }


    /*****************生命周期**********************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and theme must be in place before initViews, which looks views up by id and
        // may bind data at once.
        setContentView(R.layout.book_content_activity);
        ActivityStyler.applyTheme(this);
        initViews();
    }


    public final Context toContext() {
        return this;
    }
    /*********************访问***********************/
    public static ImageView getCoverImage(BookDetailActivity activity) {
        return activity.coverImage;
    }
    public static TextView getNoCoverText(BookDetailActivity activity) {
        return activity.noCoverText;
    }
    public static Context asContext(BookDetailActivity activity) {
        return activity.toContext();
    }
    public static int getBookId(BookDetailActivity activity) {
        return activity.bookId;
    }
    public static void showBook(BookDetailActivity activity, BookDetailModel model) {
        activity.bindBook(model);
    }
    public static BookDetailModel getBookDetail(BookDetailActivity activity) {
        return activity.bookDetail;
    }
}
