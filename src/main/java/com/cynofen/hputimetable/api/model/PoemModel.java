/*
 * Holds one poem with its text, translation, shangxi and remark strings, its author and dynasty,
 * an optional AuthorModel and an attention flag. type holds a JSON array of strings, which
 * getTypeListVal parses once and caches in typeList.
 */
package com.cynofen.hputimetable.api.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import app.shell.util.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PoemModel implements Serializable {
    public int poemId;
    public String title;
    public String content;
    public String translate;
    public String shangxi;
    public String remark;
    public String author;
    public String dynasty;
    public AuthorModel authorInfo;

    public boolean attention = false;
    public String type;
    public List<String> typeList = null;

    /**
     * Builds typeList lazily on the first call by parsing type as a JSON string array, so
     * ["a","b"] gives two entries. Once the list exists, later changes to type are not seen. With
     * an empty type, or a parse error that is caught, the cached list stays empty.
     */
    public List<String> getTypeListVal() {
        if (typeList == null) {
            typeList = new ArrayList<>();
            try {
                if (!TextUtils.isEmpty(type)) {
                    TypeToken<List<String>> typeToken = new TypeToken<List<String>>() {
                    };
                    typeList.addAll((Collection) GsonUtil.getGson().fromJson(type, typeToken.getType()));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return typeList;
    }

    public static class AuthorModel implements Serializable {
        public int writerId;
        public String name;
        public String simpleIntro;
        public String detailIntro;
    }
}
