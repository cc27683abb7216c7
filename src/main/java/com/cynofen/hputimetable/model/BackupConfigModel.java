/*
 * Collects backup entries in the order addItem is called.
 */
package com.cynofen.hputimetable.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Contents of config.json: every backup made so far.
 */
public class BackupConfigModel {
    public List<BackupConfigItem> items = new ArrayList<>();

    public void addItem(BackupConfigItem item) {
        // Recreates the list if it was set to null, so addItem always has a list to append to.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
    }
}
