package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.LinkedHashMap;
import java.util.Map;
import server.StubServer.Failure;

/**
 * Migrate&syncLocalData: an old version's local data (the app's MigrateModel as JSON) stored as
 * the user's spaces with their courses and settings (Timetables), and to-dos (Todos).
 */
public class Migrate {
  Migrate(StubServer s) {
    s.on("Migrate", "syncLocalData", req -> {
      Store.User u = req.user();
      JsonObject data;
      try {
        data = JsonParser.parseString(req.get("data")).getAsJsonObject();
      } catch (RuntimeException e) {
        throw new Failure(400, "迁移数据格式错误");
      }
      Map<String, Object> result = new LinkedHashMap<>();
      int connSpaceId = 0;
      JsonArray spaces = array(data, "spaceModels");
      for (JsonElement e : spaces) {
        JsonObject m = e.getAsJsonObject();
        JsonObject old = m.has("spaceModel") && m.get("spaceModel").isJsonObject() ? m.getAsJsonObject("spaceModel") : new JsonObject();
        String name = old.has("name") && !old.get("name").isJsonNull() ? old.get("name").getAsString() : "我的课表";
        Timetables.Space sp = s.timetables.addSpace(u, name, bool(m, "apply"));
        if (old.has("time")) sp.time = old.get("time").getAsLong();
        for (JsonElement c : array(m, "timetableModels")) {
          s.timetables.addCourse(sp, StubServer.GSON.fromJson(c, Timetables.Course.class));
        }
        if (m.has("spaceConfigModel") && m.get("spaceConfigModel").isJsonObject()) {
          sp.config.putAll(StubServer.GSON.fromJson(m.get("spaceConfigModel"), Map.class));
        }
        if (bool(m, "conn")) connSpaceId = sp.spaceId;
      }
      result.put("migrateTimetables", true);
      if (data.has("appConfigModel") && data.get("appConfigModel").isJsonObject()) {
        JsonObject app = data.getAsJsonObject("appConfigModel");
        Map<String, String> g = s.timetables.globalConfig.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
        if (app.has("defaultTabIndex")) g.put("default_tab", app.get("defaultTabIndex").getAsString());
        g.put("hide_weekends", bool(app, "hideweekends") ? "1" : "0");
        g.put("hide_notcur", bool(app, "hideNotCur") ? "1" : "0");
        if (connSpaceId != 0) g.put("config_conn_space", String.valueOf(connSpaceId));
        result.put("migrateGlobalConfig", true);
      } else {
        result.put("migrateGlobalConfig", false);
      }
      JsonArray todos = array(data, "todoModels");
      for (JsonElement e : todos) {
        JsonObject t = e.getAsJsonObject();
        if (!t.has("title") || t.get("title").isJsonNull()) continue;
        s.todos.add(u, t.get("title").getAsString(), "").finish = bool(t, "finish");
      }
      result.put("migrateTodos", true);
      return result;
    });
  }

  private static JsonArray array(JsonObject o, String name) {
    return o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
  }

  private static boolean bool(JsonObject o, String name) {
    return o.has(name) && o.get(name).isJsonPrimitive() && o.get(name).getAsBoolean();
  }
}
