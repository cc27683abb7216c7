/*
 * Registers the Qinglv handlers over shared state: codes holds each user's invite code, spaces
 * every space ever made. A code exists only once codeOf has run for its owner, here through
 * getTrends; binding looks the owner up in the store's byId with id − 1. Unbinding only clears the
 * bound flag, which is why an old space can be found again. The feed is paged from the newest post
 * back, so page 1 with limit 20 starts at the last post.
 */
package server;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Qinglv&*: invite codes, bound couples, their anniversary and posts. Every user has an invite
 * code; binding with another's code opens a space the two share (a pair that binds again gets
 * its old space back). Binding, the feed and posting need either of the pair to be VIP (377).
 */
public class Couples {
  /** A couple's space: its two users, anniversary (seconds, local midnight) and posts. */
  public static class Space {
    public final int id;
    public final Store.User user1;
    public final Store.User user2;
    public long memoryTime;
    public boolean bound = true;
    public final List<Map<String, Object>> trends = new ArrayList<>();

    Space(int id, Store.User user1, Store.User user2) {
      this.id = id;
      this.user1 = user1;
      this.user2 = user2;
    }

    public boolean has(Store.User u) {
      return user1 == u || user2 == u;
    }
  }

  private final SecureRandom random = new SecureRandom();
  public final Map<Integer, String> codes = new HashMap<>();
  public final List<Space> spaces = new ArrayList<>();

  Couples(StubServer s) {
    s.on("Qinglv", "getTrends", req -> {
      Store.User u = req.user();
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("code", codeOf(u));
      Space sp = spaceOf(u);
      m.put("bind", sp != null);
      if (sp == null) return m;
      needVip(sp.user1, sp.user2);
      m.put("spaceId", sp.id);
      m.put("memoryTime", sp.memoryTime);
      m.put("header", header(sp));
      int limit = Math.max(1, req.getInt("limit", 20));
      int from = (Math.max(1, req.getInt("page", 1)) - 1) * limit;
      List<Map<String, Object>> page = new ArrayList<>();
      for (int i = sp.trends.size() - 1 - from; i >= 0 && page.size() < limit; i--) {
        Map<String, Object> t = new LinkedHashMap<>(sp.trends.get(i));
        t.put("self", t.get("sendId").equals(u.id));
        page.add(t);
      }
      m.put("trends", page);
      return m;
    });
    s.on("Qinglv", "bindQinglvCode", req -> {
      Store.User u = req.user();
      Store.User owner = null;
      for (Map.Entry<Integer, String> e : codes.entrySet()) {
        if (e.getValue().equalsIgnoreCase(req.get("code").trim())) owner = s.store.byId.get(e.getKey() - 1);
      }
      if (owner == null) throw new StubServer.Failure(400, "邀请码不存在，请确认后重试");
      if (spaceOf(u) != null) throw new StubServer.Failure(400, "你已绑定情侣，请先解绑");
      if (spaceOf(owner) != null) throw new StubServer.Failure(400, "对方已绑定情侣");
      needVip(u, owner);
      Space sp = null;
      for (Space old : spaces) {
        if (old.has(u) && old.has(owner)) sp = old;
      }
      if (sp == null) {
        sp = new Space(spaces.size() + 1, owner, u);
        sp.memoryTime = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        spaces.add(sp);
      }
      sp.bound = true;
      return null;
    });
    s.on("Qinglv", "unbind", req -> {
      Space sp = mine(req);
      sp.bound = false;
      return null;
    });
    s.on("Qinglv", "updateMemoryDay", req -> {
      Space sp = mine(req);
      long t;
      try {
        t = Long.parseLong(req.get("memoryTime").trim());
      } catch (NumberFormatException e) {
        throw new StubServer.Failure(400, "纪念日无效");
      }
      if (t > System.currentTimeMillis() / 1000) throw new StubServer.Failure(400, "恋爱纪念日的日期不可晚于今日");
      sp.memoryTime = t;
      return header(sp);
    });
    s.on("Qinglv", "publishTrend", req -> {
      Store.User u = req.user();
      Space sp = spaceOf(u);
      if (sp == null) throw new StubServer.Failure(400, "请先绑定情侣");
      needVip(sp.user1, sp.user2);
      if (req.get("content").isEmpty()) throw new StubServer.Failure(400, "内容不允许为空");
      String[] imgs = req.get("imgs").isEmpty() ? new String[0] : req.get("imgs").split(",");
      if (imgs.length > 6) throw new StubServer.Failure(400, "最多只能发布6张图片");
      Map<String, Object> t = new LinkedHashMap<>();
      t.put("id", sp.trends.size() + 1);
      t.put("content", req.get("content"));
      t.put("createTime", String.valueOf(System.currentTimeMillis() / 1000));
      t.put("imgs", req.get("imgs"));
      t.put("sendId", u.id);
      t.put("userBean", user(u));
      sp.trends.add(t);
      Map<String, Object> reply = new LinkedHashMap<>(t);
      reply.put("self", true);
      return reply;
    });
  }

  /** The user's invite code, made on first use. */
  public String codeOf(Store.User u) {
    String c = codes.get(u.id);
    if (c != null) return c;
    do {
      c = String.format("%06d", random.nextInt(1000000));
    } while (codes.containsValue(c));
    codes.put(u.id, c);
    return c;
  }

  /** The space the user is bound in now, or null. */
  public Space spaceOf(Store.User u) {
    for (Space sp : spaces) {
      if (sp.bound && sp.has(u)) return sp;
    }
    return null;
  }

  private Space mine(StubServer.Request req) {
    Space sp = spaceOf(req.user());
    if (sp == null || sp.id != req.getInt("spaceId", 0)) throw new StubServer.Failure(400, "情侣空间不存在");
    return sp;
  }

  private static void needVip(Store.User a, Store.User b) {
    if (!a.isVip() && !b.isVip()) throw new StubServer.Failure(377, "情侣空间为会员功能，开通会员后即可使用");
  }

  private static Map<String, Object> header(Space sp) {
    Map<String, Object> h = new LinkedHashMap<>();
    h.put("user1", user(sp.user1));
    h.put("user2", user(sp.user2));
    h.put("memoryTime", sp.memoryTime);
    LocalDate from = Instant.ofEpochSecond(sp.memoryTime).atZone(ZoneId.systemDefault()).toLocalDate();
    h.put("day", ChronoUnit.DAYS.between(from, LocalDate.now()));
    h.put("spaceId", sp.id);
    return h;
  }

  private static Map<String, Object> user(Store.User u) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("userId", u.id);
    m.put("userName", u.name);
    m.put("userImage", "");
    m.put("success", true);
    return m;
  }
}
