package server;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Timetable&*, GlobalConfig&*: each user's spaces (schedules), courses and settings. A new user
 * gets one space, "默认课表", applied. Other modules read {@link #info}, {@link #current},
 * {@link #spaces} and add through {@link #addSpace} / {@link #addCourse}.
 */
public class Timetables {
  /** A space as the app's ScheduleName reads it; config is its SpaceConfigModel. */
  public static class Space {
    public int id;
    public int spaceId;
    public String name;
    public long time = System.currentTimeMillis();
    public int fromType = 1;
    public boolean apply;
    transient int owner;
    transient final List<Course> courses = new ArrayList<>();
    public transient final Map<String, Object> config = new LinkedHashMap<>();
  }

  /** A course as the app's TimetableModel reads it. */
  public static class Course {
    public int id;
    public String name = "";
    public String room = "";
    public String teacher = "";
    public String weeks = "";
    public List<Integer> weekList = new ArrayList<>();
    public int day;
    public int start;
    public int step;
    public String major;
    public String term;
  }

  public final Map<Integer, List<Space>> spacesByUser = new HashMap<>();
  /** GlobalConfig&putGlobalConfig values by user: type → value. */
  public final Map<Integer, Map<String, String>> globalConfig = new HashMap<>();
  private int nextSpaceId = 1;
  private int nextCourseId = 1;

  Timetables(StubServer s) {
    s.on("Timetable", "getCurTimetableInfo", req -> info(req.user()));
    s.on("Timetable", "getSpaces", req -> spaces(req.user()));
    s.on("Timetable", "insertSpace", req -> {
      String name = req.get("name").trim();
      if (name.isEmpty()) throw new StubServer.Failure(400, "课表名称不能为空");
      Space sp = addSpace(req.user(), name, "true".equals(req.get("apply")));
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("sql", null);
      m.put("timetableId", 0);
      m.put("spaceId", sp.spaceId);
      return m;
    });
    s.on("Timetable", "modifySpace", req -> {
      String name = req.get("name").trim();
      if (name.isEmpty()) throw new StubServer.Failure(400, "课表名称不能为空");
      space(req.user(), req.getInt("id", 0)).name = name;
      return null;
    });
    s.on("Timetable", "deleteSpace", req -> {
      Space sp = space(req.user(), req.getInt("id", 0));
      if (sp.apply) throw new StubServer.Failure(400, "不能删除当前课表");
      spaces(req.user()).remove(sp);
      return null;
    });
    s.on("Timetable", "applySpace", req -> {
      Space sp = space(req.user(), req.getInt("spaceId", 0));
      for (Space o : spaces(req.user())) o.apply = o == sp;
      return null;
    });
    s.on("Timetable", "getTimetables", req -> space(req.user(), req.getInt("spaceId", 0)).courses);
    s.on("Timetable", "insertTimetable", req -> {
      Space sp = space(req.user(), req.getInt("spaceId", 0));
      List<Course> list;
      try {
        list = StubServer.GSON.fromJson(req.get("timetables"), new TypeToken<List<Course>>() {}.getType());
      } catch (RuntimeException e) {
        list = null;
      }
      if (list == null || list.isEmpty()) throw new StubServer.Failure(400, "没有要添加的课程");
      List<Course> added = new ArrayList<>();
      for (Course c : list) added.add(addCourse(sp, check(c)));
      return result("insert", 0, null, added);
    });
    s.on("Timetable", "modifyTimetable", req -> {
      Course c = course(req.user(), req.getInt("id", 0));
      Course n = new Course();
      n.name = req.get("name");
      n.room = req.get("room");
      n.teacher = req.get("teacher");
      n.weeks = req.get("weeks");
      n.day = req.getInt("day", 0);
      n.start = req.getInt("start", 0);
      n.step = req.getInt("step", 0);
      check(n);
      c.name = n.name;
      c.room = n.room;
      c.teacher = n.teacher;
      c.weeks = n.weeks;
      c.weekList = n.weekList;
      c.day = n.day;
      c.start = n.start;
      c.step = n.step;
      return result("update", 0, c, null);
    });
    s.on("Timetable", "deleteTimetable", req -> {
      Store.User u = req.user();
      Course c = course(u, req.getInt("id", 0));
      for (Space sp : spaces(u)) sp.courses.remove(c);
      return result("delete", c.id, null, null);
    });
    s.on("Timetable", "modifySpaceConfig", req -> {
      Space sp = space(req.user(), req.getInt("spaceId", 0));
      Map<String, Object> config;
      try {
        config = StubServer.GSON.fromJson(req.get("config"), new TypeToken<Map<String, Object>>() {}.getType());
      } catch (RuntimeException e) {
        config = null;
      }
      if (config == null) throw new StubServer.Failure(400, "配置格式错误");
      if ("true".equals(req.get("overrideFull"))) sp.config.clear();
      sp.config.putAll(config);
      return null;
    });
    s.on("GlobalConfig", "putGlobalConfig", req -> {
      if (req.get("type").isEmpty()) throw new StubServer.Failure(400, "缺少配置项");
      globalConfig.computeIfAbsent(req.user().id, k -> new LinkedHashMap<>()).put(req.get("type"), req.get("value"));
      return null;
    });
  }

  /** The user's spaces; a user without any gets "默认课表", applied. */
  public List<Space> spaces(Store.User u) {
    List<Space> list = spacesByUser.computeIfAbsent(u.id, k -> new ArrayList<>());
    if (list.isEmpty()) addSpace(u, "默认课表", true);
    return list;
  }

  /** The applied space. */
  public Space current(Store.User u) {
    for (Space sp : spaces(u)) if (sp.apply) return sp;
    Space first = spaces(u).get(0);
    first.apply = true;
    return first;
  }

  public List<Course> courses(Space sp) {
    return sp.courses;
  }

  public Space addSpace(Store.User u, String name, boolean apply) {
    List<Space> list = spacesByUser.computeIfAbsent(u.id, k -> new ArrayList<>());
    Space sp = new Space();
    sp.id = sp.spaceId = nextSpaceId++;
    sp.name = name;
    sp.owner = u.id;
    if (apply || list.isEmpty()) {
      for (Space o : list) o.apply = false;
      sp.apply = true;
    }
    list.add(sp);
    return sp;
  }

  public Course addCourse(Space sp, Course c) {
    c.id = nextCourseId++;
    if (c.weekList == null || c.weekList.isEmpty()) c.weekList = parseWeeks(c.weeks);
    sp.courses.add(c);
    return c;
  }

  /** The app's TimetableInfoModel for the user's current space. */
  public Map<String, Object> info(Store.User u) {
    Space sp = current(u);
    Map<String, String> g = globalConfig.getOrDefault(u.id, new HashMap<>());
    Map<String, Object> app = new LinkedHashMap<>();
    app.put("defaultTabIndex", toInt(g.get("default_tab"), 0));
    app.put("hideweekends", "1".equals(g.get("hide_weekends")));
    app.put("hideNotCur", "1".equals(g.get("hide_notcur")));
    app.put("connTimetableId", toInt(g.get("config_conn_space"), 0));
    Map<String, Object> config = new LinkedHashMap<>();
    config.put("startTime", sp.config.get("startTime"));
    config.put("maxCount", toInt(sp.config.get("maxCount"), 12));
    config.put("scheduleTime", sp.config.get("scheduleTime"));
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("spaceModel", sp);
    m.put("timetableModels", sp.courses);
    m.put("appConfigModel", app);
    m.put("spaceConfigModel", config);
    return m;
  }

  private Space space(Store.User u, int spaceId) {
    for (Space sp : spaces(u)) if (sp.spaceId == spaceId) return sp;
    throw new StubServer.Failure(404, "课表不存在");
  }

  private Course course(Store.User u, int id) {
    for (Space sp : spaces(u)) for (Course c : sp.courses) if (c.id == id) return c;
    throw new StubServer.Failure(404, "课程不存在");
  }

  private static Course check(Course c) {
    if (c.name == null || c.name.trim().isEmpty()) throw new StubServer.Failure(400, "课程名称不能为空");
    if (c.day < 1 || c.day > 7 || c.start < 1 || c.step < 1) throw new StubServer.Failure(400, "上课时间错误");
    c.weekList = parseWeeks(c.weeks);
    if (c.weekList.isEmpty()) throw new StubServer.Failure(400, "请选择上课周数");
    return c;
  }

  private static Map<String, Object> result(String type, int deleteId, Course update, List<Course> inserted) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("type", type);
    m.put("deleteId", deleteId);
    m.put("updateTimetable", update);
    m.put("insertTimetables", inserted);
    return m;
  }

  /** "1-16周(单)", "1,3,5-7": the week numbers, odd or even only when the text says 单 / 双. */
  public static List<Integer> parseWeeks(String weeks) {
    List<Integer> list = new ArrayList<>();
    if (weeks == null) return list;
    int parity = weeks.contains("单") ? 1 : weeks.contains("双") ? 2 : 0;
    for (String part : weeks.replaceAll("[^0-9,-]", "").split(",")) {
      String[] ends = part.split("-");
      int a = toInt(ends[0], 0), b = ends.length > 1 ? toInt(ends[1], a) : a;
      for (int w = a; w >= 1 && w <= b; w++) {
        if (parity == 0 || w % 2 == parity % 2) list.add(w);
      }
    }
    return list;
  }

  private static int toInt(Object v, int fallback) {
    if (v instanceof Number) return ((Number) v).intValue();
    try {
      return Integer.parseInt(String.valueOf(v).trim());
    } catch (NumberFormatException e) {
      return fallback;
    }
  }
}
