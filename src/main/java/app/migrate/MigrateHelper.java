package app.migrate;

import android.content.Context;

import com.cynofen.hputimetable.api.model.AppConfigModel;
import com.cynofen.hputimetable.api.model.ScheduleName;
import com.cynofen.hputimetable.api.model.SpaceConfigModel;
import com.cynofen.hputimetable.api.model.TimetableModel;
import com.cynofen.hputimetable.api.model.TodoModel;
import com.cynofen.hputimetable.migrate.MigrateModel;
import com.cynofen.hputimetable.migrate.MigrateSpaceModel;
import com.cynofen.hputimetable.model.ScheduleDao;

import app.util.IntStringPrefs;
import app.main.ConfigHelper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MigrateHelper {

    /**
     * 构建迁移数据
     *
     * @param context 上下文
     * @param callback 回调接口
     */
    public static void buildModel(Context context, MigrateCallback callback) {
        try {
            MigrateModel result = new MigrateModel();
            long startTime = System.currentTimeMillis(); // 构建迁移数据开始时间

            result.setSpaceModels(new ArrayList<>());
            // Both ids use 0 for none, so a 0 here never marks any schedule.
            int allConnSpaceId = IntStringPrefs.getInt(context, "key_guanlian", 0);
            int applySpaceId = ScheduleDao.getApplyScheduleId(context);
            AppConfigModel appConfigModel = ConfigHelper.getAppConfig(context);
            SpaceConfigModel spaceConfigModel = ConfigHelper.getSpaceConfig(context);

            result.setAppConfigModel(appConfigModel);

            List<ScheduleName> dbSpaces = DataSupport.order("time desc").find(ScheduleName.class);
            if (dbSpaces != null) {
                for (ScheduleName model : dbSpaces) {
                    MigrateSpaceModel spaceModel = new MigrateSpaceModel();
                    List<TimetableModel> tmpModels = model.getModels();

                    spaceModel.setSpaceModel(model);
                    spaceModel.setTimetableModels(tmpModels);
                    // Example: with applySpaceId 3, only the schedule whose id is 3 gets apply
                    // true; every schedule gets the same spaceConfigModel object.
                    spaceModel.setApply(applySpaceId != 0 && applySpaceId == model.getId());
                    spaceModel.setConn(allConnSpaceId != 0 && allConnSpaceId == model.getId());
                    spaceModel.setSpaceConfigModel(spaceConfigModel);

                    result.getSpaceModels().add(spaceModel);
                }
            }

            List<TodoModel> todoModels = DataSupport.where("finish = ?", "0").find(TodoModel.class);
            if (todoModels == null) {
                result.setTodoModels(new ArrayList<>());
            } else {
                result.setTodoModels(todoModels);
            }

            // With a null callback the model is built and then dropped, and its consume time is
            // never set.
            if (callback != null) {
                long elapsedTime = System.currentTimeMillis() - startTime; // 构建迁移数据耗时

                result.setConsume(elapsedTime);
                callback.onSuccess(result);
            }
        } catch (Throwable e) {
            if (callback != null) callback.onError(e.getMessage());
        }
    }
}
