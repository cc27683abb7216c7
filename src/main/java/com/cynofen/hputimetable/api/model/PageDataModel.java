/*
 * Wrapper holding a single HomePageDataModel in the field homepage.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;

public class PageDataModel implements Serializable {
    public HomePageDataModel homepage;
}
