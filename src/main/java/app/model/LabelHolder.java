/*
 * Holds a label string that starts as "default" until the constructor replaces it, with a
 * Lombok-generated getter.
 */
package app.model;

import lombok.Getter;

public class LabelHolder {
    @Getter
    public String label="default";

    public LabelHolder(String label){
        this.label=label;
    }
}
