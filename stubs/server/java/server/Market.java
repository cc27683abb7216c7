package server;

import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import server.StubServer.Failure;

/** NewCustomTimetable&*: the timetable market (publish, list, detail, unpublish). */
public class Market {
  /** A published timetable as the app's CustomTimetableModel reads it. */
  public static class Entry {
    public int ctid;
    public String school;
    public String major;
    public String phase;
    public String phase2;
    public String memo;
    public float money;
    public int timetableCount;
    public String timetable;
    public String imgs;
    public int buyCount;
    public long updateTime;
    public boolean guanfang;
    public transient int owner;
  }

  /** Published timetables, oldest first. */
  public final List<Entry> entries = new ArrayList<>();
  /** ctids each user may import (bought, or free and taken): user id → ctids. */
  public final Map<Integer, List<Integer>> taken = new LinkedHashMap<>();
  private int nextCtid = 1;

  Market(StubServer s) {
    s.on("NewCustomTimetable", "getTimetables", req -> {
      Store.User u = req.user();
      boolean mine = "true".equals(req.get("mine"));
      String school = req.get("school");
      List<Entry> list = new ArrayList<>();
      for (Entry e : entries) {
        if (mine ? e.owner == u.id : school.isEmpty() || "all".equals(school) || school.equals(e.school)) list.add(e);
      }
      Comparator<Entry> order = "hot".equals(req.get("sort"))
          ? Comparator.comparingInt((Entry e) -> e.buyCount)
          : Comparator.comparingLong((Entry e) -> e.updateTime).thenComparingInt(e -> e.ctid);
      list.sort(order.reversed());
      int page = Math.max(1, req.getInt("page", 1));
      List<Entry> rows = new ArrayList<>();
      for (int i = (page - 1) * 20; i < Math.min(list.size(), page * 20); i++) rows.add(listed(list.get(i)));
      return rows;
    });
    s.on("NewCustomTimetable", "publish", req -> {
      Store.User u = req.user();
      List<Object> courses;
      try {
        courses = StubServer.GSON.fromJson(req.get("timetable"), new TypeToken<List<Object>>() {}.getType());
      } catch (RuntimeException e) {
        courses = null;
      }
      if (courses == null || courses.isEmpty()) throw new Failure(400, "课表没有课程");
      if (req.get("school").isEmpty()) throw new Failure(400, "未选择适用学校");
      if (req.get("major").isEmpty()) throw new Failure(400, "请输入适用专业");
      float money;
      try {
        money = Float.parseFloat(req.get("money"));
      } catch (NumberFormatException e) {
        throw new Failure(400, "金额格式错误");
      }
      if (money < 0 || money > 10) throw new Failure(400, "金额只能在0到10元之间");
      Entry e = new Entry();
      e.ctid = nextCtid++;
      e.owner = u.id;
      e.school = req.get("school");
      e.major = req.get("major");
      e.phase = req.get("phase");
      e.phase2 = req.get("phase2");
      e.memo = req.get("memo");
      e.money = money;
      e.timetableCount = courses.size();
      e.timetable = req.get("timetable");
      e.imgs = req.get("imgs");
      e.updateTime = System.currentTimeMillis() / 1000;
      entries.add(e);
      return null;
    });
    s.on("NewCustomTimetable", "unpublish", req -> {
      Entry e = entry(req.getInt("ctid", 0));
      if (e.owner != req.user().id) throw new Failure(403, "只能下线自己发布的课表");
      entries.remove(e);
      return null;
    });
    s.on("NewCustomTimetable", "getTimetableData", req -> {
      Store.User u = req.user();
      Entry e = entry(req.getInt("ctid", 0));
      List<Integer> mine = taken.computeIfAbsent(u.id, k -> new ArrayList<>());
      if (e.owner != u.id && !mine.contains(e.ctid)) {
        if (e.money > 0) throw new Failure(402, "请先购买该课表");
        mine.add(e.ctid);
        e.buyCount++;
      }
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("timetable", e.timetable);
      return m;
    });
  }

  private Entry entry(int ctid) {
    for (Entry e : entries) if (e.ctid == ctid) return e;
    throw new Failure(404, "课表不存在或已下线");
  }

  /** A list row: everything but the courses, which only getTimetableData hands out. */
  private static Entry listed(Entry e) {
    Entry r = StubServer.GSON.fromJson(StubServer.GSON.toJson(e), Entry.class);
    r.timetable = null;
    return r;
  }
}
