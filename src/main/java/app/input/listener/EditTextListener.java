/*
 * Callback that receives the EditText of a text input item once it is ready.
 */
package app.input.listener;

import android.widget.EditText;

public interface EditTextListener {

    /**
     * 绑定item监听
     *
     * @param editText 输入item内部的editText
     */
    void onEditTextReady(EditText editText);

}
