/*
 * A serializable pair of a BookModel and a shelf flag; books has a getter but no setter, so only
 * its public field can fill it.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;

/**
 * Reply of Book&getBookDetail: the book and whether it is on the user's shelf.
 */
public class BookDetailModel implements Serializable {
    public BookModel books;
    public boolean inBookShelf;

    public BookModel getBooks() {
        return books;
    }

    public boolean isInBookShelf() {
        return inBookShelf;
    }

    public void setInBookShelf(boolean inBookShelf) {
        this.inBookShelf = inBookShelf;
    }
}
