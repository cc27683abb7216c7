/*
 * Holds one address, set by setBookUrl; there is no getter, so readers use the public field.
 */
package com.cynofen.hputimetable.api.model;

/**
 * Address of the book page.
 */
public class BookPageModel {
    public String bookUrl;

    public void setBookUrl(String bookUrl) {
        this.bookUrl = bookUrl;
    }
}
