/*
 * Holds the book page settings and the display settings. It has setters only, and the fields are
 * public, so readers use them directly.
 */
package com.cynofen.hputimetable.api.model;

/**
 * Store-flavour settings: the book page and which entries are shown.
 */
public class AppConfig {
    public BookPageModel bookPage;
    public DisplayModel displayModel;

    public void setBookPage(BookPageModel bookPage) {
        this.bookPage = bookPage;
    }

    public void setDisplayModel(DisplayModel displayModel) {
        this.displayModel = displayModel;
    }
}
