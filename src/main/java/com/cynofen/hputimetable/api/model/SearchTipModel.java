/*
 * Pairs a searchWord with a displayWord, so the shown text can differ from the searched text.
 */
package com.cynofen.hputimetable.api.model;

import java.io.Serializable;

public class SearchTipModel implements Serializable {
    public String searchWord;
    public String displayWord;
}
