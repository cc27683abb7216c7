/*
 * Carries one school name; SchoolStore saves it as JSON keyed by the field name, so renaming
 * schoolName breaks reading old saves.
 */
package com.cynofen.adapterlib.apis.model;

import java.io.Serializable;

/**
 * The school picked for importing.
 */
public class School implements Serializable {
    public String schoolName;

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
