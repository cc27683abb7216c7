/*
 * Base input item, with type -1 and empty text unless a subclass overrides them.
 */
package app.input.model;

/**
 * 输入项基类
 */

public class InputItem {


    public int type = -1;


    public int getType() {
        return type;
    }


    public String getText() {
        return "";
    }

}
