/*
 * Holds a public title string set by the constructor, which also takes a label argument.
 */
package app.model;

public class TitledText {
    public TitledText(String label,String title){
        this.title = title;
    }

    public String title;

}
