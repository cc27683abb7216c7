package app.input.util;

import app.input.model.EditTextItem;
import app.input.model.InputItem;
import app.input.model.ItemType;

/**
 * Description : 用于判断item类型
 */

public class ItemUtils {

    /**
     * 判断item类型，是否为编辑类型
     *
     * @param inputItem 输入item
     * @return 是否为编辑类型
     */
    public static boolean isEditTextItem(InputItem inputItem) {
        // inputItem must be non-null, and the test uses getType, not the class.
        return inputItem.getType() == ItemType.TYPE_EDIT;
    }


    /**
     * 判断item类型，是否为图片类型
     *
     * @param inputItem 输入item
     * @return 是否为图片类型
     */
    public static boolean isImageItem(InputItem inputItem) {
        return inputItem.getType() == ItemType.TYPE_IMAGE;
    }


    /**
     * 转换为EditTextItem
     *
     * @param inputItem 输入item
     * @return 不是编辑类型，返回null
     */
    public static EditTextItem asEditTextItem(InputItem inputItem) {
        // The cast trusts getType, so an item of another class that reports TYPE_EDIT throws
        // ClassCastException here.
        if (isEditTextItem(inputItem)) {
            return (EditTextItem) inputItem;
        }
        // Also returns null for image items and for plain InputItems with type -1.
        return null;
    }

}
