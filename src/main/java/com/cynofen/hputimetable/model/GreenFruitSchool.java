/*
 * Serializable holder of one school name field with its getter.
 */
package com.cynofen.hputimetable.model;

import java.io.Serializable;

/**
 * A school from the bundled schools.txt list; xxmc is the school name (学校名称).
 */
public class GreenFruitSchool implements Serializable {
    public String xxmc;

    public String getXxmc() {
        return xxmc;
    }
}
