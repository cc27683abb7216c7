package com.cynofen.hputimetable.migrate;

import com.cynofen.hputimetable.api.model.AppConfigModel;
import com.cynofen.hputimetable.api.model.TodoModel;

import java.io.Serializable;
import java.util.List;

public class MigrateModel implements Serializable {

    /**
     * Starts at 1 unless a builder calls setVersion, and is sent to the server along with the
     * data.
     */
    public int version=1;
    //耗时
    public long consume=0;
    //课表和配置信息
    public List<MigrateSpaceModel> spaceModels;
    //待办信息
    public List<TodoModel> todoModels;

    public AppConfigModel appConfigModel;


    public int getVersion() {
        return version;
    }

    public long getConsume() {
        return consume;
    }

    public List<MigrateSpaceModel> getSpaceModels() {
        return spaceModels;
    }

    public void setSpaceModels(List<MigrateSpaceModel> spaceModels) {
        this.spaceModels = spaceModels;
    }

    public AppConfigModel getAppConfigModel() {
        return appConfigModel;
    }

    public void setAppConfigModel(AppConfigModel appConfigModel) {
        this.appConfigModel = appConfigModel;
    }

    public List<TodoModel> getTodoModels() {
        return todoModels;
    }

    public void setTodoModels(List<TodoModel> todoModels) {
        this.todoModels = todoModels;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setConsume(long consume) {
        this.consume = consume;
    }
}
