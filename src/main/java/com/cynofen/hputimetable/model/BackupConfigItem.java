/*
 * Plain holder for one backup entry, filled through its two setters and read through its public
 * fields.
 */
package com.cynofen.hputimetable.model;

/**
 * One backup: its code (yyyyMMddHHmmss) and when it was made (ms).
 */
public class BackupConfigItem {
    public String backupCode;
    public long backupTimestamp;

    public void setBackupCode(String backupCode) {
        this.backupCode = backupCode;
    }

    public void setBackupTimestamp(long backupTimestamp) {
        this.backupTimestamp = backupTimestamp;
    }
}
