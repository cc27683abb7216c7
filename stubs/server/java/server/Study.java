package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import server.StubServer.Failure;

/**
 * Study&*: study rooms and seats (seeded from study_rooms.txt), sessions taking a seat until they
 * stop; a countdown session also ends when its time is up.
 */
public class Study {
  /** One seat: table {@code number}, seat 1 or 2. */
  public static class Location {
    public int locationId;
    public int roomId;
    public int level;
    public int number;
    public int seatNumber;
  }

  /** One study session; {@code userId} 0 is someone seeded from the data file. */
  public static class Session {
    public int recordId;
    public int userId;
    public String userName;
    public Location location;
    public String text;
    public boolean boy;
    public boolean countdown;
    public int targetDuring;
    public long startTime;
    public long endTime;

    /** Seconds; a countdown ends at its target, a stopped session at its stop. */
    long end() {
      if (endTime > 0) return endTime;
      return countdown ? startTime + targetDuring * 60L : 0;
    }

    public boolean running() {
      long end = end();
      return end == 0 || end > System.currentTimeMillis() / 1000;
    }
  }

  public final List<Integer> roomIds = new ArrayList<>();
  public final List<Location> locations = new ArrayList<>();
  public final List<Session> sessions = new ArrayList<>();
  private int nextRecord = 1;

  Study(StubServer s) {
    for (String line : StubServer.data("study_rooms.txt").split("\n")) {
      String[] f = line.contains(":") ? line.substring(line.indexOf(':') + 1).split("\\|") : new String[0];
      for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
      if (line.startsWith("room:")) {
        int roomId = Integer.parseInt(f[1]);
        roomIds.add(roomId);
        for (int t = 1; t <= Integer.parseInt(f[2]); t++) {
          for (int seat = 1; seat <= 2; seat++) {
            Location l = new Location();
            l.locationId = locations.size() + 1;
            l.roomId = roomId;
            l.level = Integer.parseInt(f[0]);
            l.number = t;
            l.seatNumber = seat;
            locations.add(l);
          }
        }
      } else if (line.startsWith("seat:")) {
        Session se = new Session();
        se.recordId = nextRecord++;
        se.location = location(Integer.parseInt(f[0]), Integer.parseInt(f[1]), Integer.parseInt(f[2]));
        se.userName = f[3];
        se.boy = "1".equals(f[4]);
        se.text = f[5];
        se.startTime = System.currentTimeMillis() / 1000 - 1800;
        sessions.add(se);
      }
    }

    s.on("Study", "getRooms", req -> {
      Store.User u = req.user();
      List<Map<String, Object>> rooms = new ArrayList<>();
      for (int roomId : req.page(roomIds, 80)) {
        Map<String, Object> m = new LinkedHashMap<>();
        int all = 0;
        int users = 0;
        for (Location l : locations) {
          if (l.roomId != roomId) continue;
          m.put("level", l.level);
          all++;
          if (taker(l) != null) users++;
        }
        m.put("roomId", roomId);
        m.put("allCount", all);
        m.put("userCount", users);
        rooms.add(m);
      }
      int studying = 0;
      for (Session se : sessions) if (se.running()) studying++;
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("allCountText", "当前共有" + studying + "人在线自习");
      m.put("rooms", rooms);
      m.put("mySeatInfo", mine(u));
      return m;
    });
    s.on("Study", "getRoomLocations", req -> {
      Store.User u = req.user();
      int roomId = req.getInt("roomId", 0);
      if (!roomIds.contains(roomId)) throw new Failure(404, "教室不存在");
      List<Map<String, Object>> list = new ArrayList<>();
      for (Location l : locations) {
        if (l.roomId != roomId) continue;
        Session se = taker(l);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("number", l.number);
        m.put("locationId", l.locationId);
        m.put("seatNumber", l.seatNumber);
        m.put("seatInfo", se == null ? null : info(se, u));
        list.add(m);
      }
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("allLocations", list);
      m.put("mySeatInfo", mine(u));
      return m;
    });
    s.on("Study", "startStudy", req -> {
      Store.User u = req.user();
      if (mine(u) != null) throw new Failure(400, "你已经在自习中，请先结束当前自习");
      String text = req.get("text").trim();
      if (text.isEmpty()) throw new Failure(400, "请输入学习宣言");
      if (text.length() > 25) throw new Failure(400, "学习宣言最多只允许25个字");
      boolean countdown = "1".equals(req.get("countdown"));
      int during = req.getInt("during", 0);
      if (countdown && during <= 0) throw new Failure(400, "倒计时时长不能为0");
      Location at = null;
      if ("1".equals(req.get("auto"))) {
        for (Location l : locations) {
          if (taker(l) == null) {
            at = l;
            break;
          }
        }
        if (at == null) throw new Failure(400, "暂无空闲座位");
      } else {
        for (Location l : locations) if (l.locationId == req.getInt("locationId", 0)) at = l;
        if (at == null) throw new Failure(404, "座位不存在");
        if (taker(at) != null) throw new Failure(400, "该座位已被占用，请选择其他座位");
      }
      Session se = new Session();
      se.recordId = nextRecord++;
      se.userId = u.id;
      se.userName = u.name;
      se.location = at;
      se.text = text;
      se.boy = !"woman_simple".equals(req.get("fakeUser"));
      se.countdown = countdown;
      se.targetDuring = countdown ? during : 0;
      se.startTime = System.currentTimeMillis() / 1000;
      sessions.add(se);
      return info(se, u);
    });
    s.on("Study", "stopStudy", req -> {
      Store.User u = req.user();
      for (Session se : sessions) {
        if (se.recordId == req.getInt("recordId", 0) && se.userId == u.id) {
          if (se.endTime == 0) se.endTime = se.running() ? System.currentTimeMillis() / 1000 : se.end();
          return info(se, u);
        }
      }
      throw new Failure(404, "自习记录不存在");
    });
  }

  private Location location(int roomId, int number, int seat) {
    for (Location l : locations) {
      if (l.roomId == roomId && l.number == number && l.seatNumber == seat) return l;
    }
    throw new IllegalStateException("study_rooms.txt: no seat " + roomId + "/" + number + "/" + seat);
  }

  /** The running session on a seat, or null when it's free. */
  public Session taker(Location l) {
    for (Session se : sessions) if (se.location == l && se.running()) return se;
    return null;
  }

  /** The user's running session as SeatInfoModel, or null (Page's home payload shows it). */
  public Map<String, Object> seatOf(Store.User u) {
    return mine(u);
  }

  private Map<String, Object> mine(Store.User u) {
    for (Session se : sessions) if (se.userId == u.id && se.running()) return info(se, u);
    return null;
  }

  /** A session as the app's SeatInfoModel reads it. */
  private static Map<String, Object> info(Session se, Store.User u) {
    Location l = se.location;
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("recordId", se.recordId);
    m.put("roomId", l.roomId);
    m.put("number", l.number);
    m.put("seatNumber", l.seatNumber);
    m.put("locationDesc", "教室" + l.roomId + "-" + l.number + "号桌-座位" + l.seatNumber);
    m.put("text", se.text);
    m.put("startTime", se.startTime);
    m.put("endTime", se.running() ? 0 : se.end());
    m.put("targetDuring", se.targetDuring);
    m.put("countdown", se.countdown);
    m.put("mine", se.userId == u.id);
    m.put("boy", se.boy);
    m.put("userName", se.userName);
    return m;
  }
}
