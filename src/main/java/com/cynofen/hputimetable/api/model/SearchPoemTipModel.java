/*
 * Groups four lists of search tips, each entry a SearchTipModel; any list may be null, since none
 * has a default.
 */
package com.cynofen.hputimetable.api.model;

import java.util.List;

public class SearchPoemTipModel{

    public List<SearchTipModel> authors;
    public List<SearchTipModel> poemTypes;
    public List<SearchTipModel> poemAllTypes;
    public List<SearchTipModel> poemDayTypes;
}
