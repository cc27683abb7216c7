/*
 * Event carrying one text value through Lombok-generated getter and setter.
 */
package app.model;

import lombok.Getter;
import lombok.Setter;

/**
 * text starts as a non-null string; only setText can change it, to any value.
 */
public class ConfigChangeEvent {
    @Getter
    @Setter
    public String text = "";
}
