package app.migrate;

import com.cynofen.hputimetable.migrate.MigrateModel;

/**
 * 迁移数据回调接口
 */
public interface MigrateCallback {
    /**
     * 当迁移数据成功时回调
     *
     * @param model 迁移数据的模型
     */
    void onSuccess(MigrateModel model);

    /**
     * 当迁移数据失败时回调
     *
     * @param message 错误信息
     */
    void onError(String message);
}
