/*
 * Serializable record of one book with public fields and accessors; bid, theme, themeColor and
 * buyUrl have getters but no setters, so only their public fields can fill them, and every field
 * except bid is plain text.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;

/**
 * A book: read from the catalogue site (title .. detailUrl) and completed by the server (bid,
 * theme, themeColor, buyUrl).
 */
public class BookModel implements Serializable {
    /**
     * An int, so it reads 0 when never assigned, and nothing here tells that apart from a real id.
     */
    public int bid;
    public String title;
    public String author;
    public String chubanshe;
    public String info;
    public String isbn;
    public String imgUrl;
    /**
     * Kept as text, so no date parsing or validation happens here.
     */
    public String year;
    public String detailUrl;
    public String theme;
    public String themeColor;
    public String buyUrl;

    public int getBid() {
        return bid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The title without surrounding blanks; "" for none.
     */
    public String getCleanTitle() {
        // A null title becomes "" so callers can display or compare it without a null check; e.g.
        // "  Java  " gives "Java".
        return title == null ? "" : title.trim();
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getChubanshe() {
        return chubanshe;
    }

    public void setChubanshe(String chubanshe) {
        this.chubanshe = chubanshe;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getIsbn() {
        return isbn;
    }

    public void setIsbn(String isbn) {
        this.isbn = isbn;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getTheme() {
        return theme;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public String getBuyUrl() {
        return buyUrl;
    }
}
