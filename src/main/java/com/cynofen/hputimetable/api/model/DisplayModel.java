/*
 * Three independent visibility flags, all false until set; only setters exist, so readers use the
 * public fields directly.
 */
package com.cynofen.hputimetable.api.model;

/**
 * Whether the market, about and VIP entries are shown.
 */
public class DisplayModel {
    public boolean displayMarket;
    public boolean displayAboutView;
    public boolean displayVip;

    public void setDisplayMarket(boolean displayMarket) {
        this.displayMarket = displayMarket;
    }

    public void setDisplayAboutView(boolean displayAboutView) {
        this.displayAboutView = displayAboutView;
    }

    public void setDisplayVip(boolean displayVip) {
        this.displayVip = displayVip;
    }
}
