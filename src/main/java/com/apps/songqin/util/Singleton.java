package com.apps.songqin.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the subject choices shared by the screens: the titles of the first grid, the category the
 * user studies for, and the chosen third-level subject.
 */
public class Singleton {
    private static final Singleton instance = new Singleton();
    private final List<String> titList = new ArrayList<>();
    private String category = "";
    private Map sanji;

    public static Singleton getInstance() {
        return instance;
    }

    public List<String> getTitList() {
        return titList;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Map getSanji() {
        return sanji;
    }

    public void setSanji(Map sanji) {
        this.sanji = sanji;
    }
}
