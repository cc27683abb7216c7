package com.cynofen.hputimetable.api.model;

import org.litepal.crud.DataSupport;

public class NewTodoModel extends DataSupport {
    public String title;
    public String desc;
    public boolean finish;
    public long createTime;
    public int todoId;

    public long getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public int getTodoId() {
        return todoId;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTodoId(int todoId) {
        this.todoId = todoId;
    }
}
