/*
 * Declares a holder type whose constructor takes a school model.
 */
package app.model;

import com.cynofen.hputimetable.model.GreenFruitSchool;

public class SchoolHolder {
    public SchoolHolder(GreenFruitSchool school){

    }
}
