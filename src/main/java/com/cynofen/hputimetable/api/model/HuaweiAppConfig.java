/*
 * Preset AppConfig whose constructor installs a book page with an empty book URL and a display
 * model with the market, the about view and VIP all turned off.
 */
package com.cynofen.hputimetable.api.model;

public class HuaweiAppConfig extends AppConfig {

    public HuaweiAppConfig(){
        BookPageModel pageModel = new BookPageModel();
        pageModel.setBookUrl("");
        setBookPage(pageModel);

        DisplayModel displayModel = new DisplayModel();
        displayModel.setDisplayMarket(false);
        displayModel.setDisplayAboutView(false);
        displayModel.setDisplayVip(false);
        setDisplayModel(displayModel);
    }
}
