/*
 * Text input item that reads its content live from a wrapped EditText and reports itself as
 * ItemType.TYPE_EDIT.
 */
package app.input.model;

import android.widget.EditText;

/**
 * 内部是editText，文本item
 */

public class EditTextItem extends InputItem {

    public EditText editText;

    public EditTextItem(EditText editText) {
        this.editText = editText;
    }

    @Override
    public String getText() {
        // A null editText reads as empty text instead of failing; setText has no such guard.
        if (editText == null) return "";
        return editText.getText().toString();
    }

    @Override
    public int getType() {
        return ItemType.TYPE_EDIT;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setText(String text) {
        getEditText().setText(text);
    }
}
