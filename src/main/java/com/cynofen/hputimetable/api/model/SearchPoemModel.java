/*
 * Holds poem and author search results, and its two getters never return null. Each getter
 * replaces a null list with a new empty ArrayList and stores it, so later calls return that same
 * list.
 */
package com.cynofen.hputimetable.api.model;

import java.util.ArrayList;
import java.util.List;

public class SearchPoemModel {
    public List<PoemModel> poems;
    public List<AuthorsBean> authors;

    public List<AuthorsBean> getAuthors() {
        // The created list is stored, so whatever a caller adds to the returned list stays in this
        // object.
        if(authors==null){
            authors=new ArrayList<>();
        }
        return authors;
    }

    public List<PoemModel> getPoems() {
        if(poems==null){
            poems=new ArrayList<>();
        }
        return poems;
    }

    /**
     * Setters store the list as given, including null, and the matching getter swaps a null for a
     * fresh empty list on its next call.
     */
    public void setAuthors(List<AuthorsBean> authors) {
        this.authors = authors;
    }

    public void setPoems(List<PoemModel> poems) {
        this.poems = poems;
    }

    /**
     * Holds one author hit as a name, a short intro and a writer id, with plain accessors.
     */
    public static class AuthorsBean {
        public String name;
        public String simpleIntro;
        public int writerId;

        public String getName() {
            return name;
        }

        public String getSimpleIntro() {
            return simpleIntro;
        }

        public int getWriterId() {
            return writerId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSimpleIntro(String simpleIntro) {
            this.simpleIntro = simpleIntro;
        }

        public void setWriterId(int writerId) {
            this.writerId = writerId;
        }
    }


}
