package com.cynofen.hputimetable.api.model;

import java.io.Serializable;

public class MigrateResultModel implements Serializable {
    public boolean migrateTimetables;
    public boolean migrateGlobalConfig;
    public boolean migrateTodos;

    public boolean isMigrateGlobalConfig() {
        return migrateGlobalConfig;
    }

    public boolean isMigrateTimetables() {
        return migrateTimetables;
    }

    public boolean isMigrateTodos() {
        return migrateTodos;
    }

    public void setMigrateGlobalConfig(boolean migrateGlobalConfig) {
        this.migrateGlobalConfig = migrateGlobalConfig;
    }

    public void setMigrateTimetables(boolean migrateTimetables) {
        this.migrateTimetables = migrateTimetables;
    }

    public void setMigrateTodos(boolean migrateTodos) {
        this.migrateTodos = migrateTodos;
    }
}
