/*
 * Wraps one public string value that the constructor sets.
 */
package app.model;

public class NamedValue {
    public String value;
    public NamedValue(String value){
        this.value = value;
    }
}
