package server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Page&getPageData: the home payload (HomePageDataModel) computed from the user's state in the
 * other modules; the pages it links (a message) and the community page (/vueApp/dist/), which
 * calls the app's JS bridge GsBridge.
 */
public class Page {
  /** The home banner from atmosphere.txt: image, theme colour, action; a test may set it to null. */
  public String[] atmosphere;

  Page(StubServer s) {
    for (String line : StubServer.data("atmosphere.txt").split("\n")) {
      if (!line.startsWith("#") && !line.isBlank()) atmosphere = line.split(" \\| ");
    }
    s.on("Page", "getPageData", req -> {
      if (!"homepage".equals(req.get("sceneCode"))) throw new StubServer.Failure(400, "不支持的场景");
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("homepage", home(s, req.user()));
      return m;
    });
    s.onPath("/page/message", ex -> {
      String q = ex.getRequestURI().getQuery();
      String text = "消息不存在";
      for (List<Messages.Message> list : s.messages.byUser.values()) {
        for (Messages.Message msg : list) {
          if (("id=" + msg.id).equals(q)) text = (String) StubServer.GSON.fromJson(msg.content, Map.class).get("content");
        }
      }
      html(ex, "<html><head><title>消息</title></head><body><p>" + text + "</p></body></html>");
    });
    s.onPath("/vueApp/dist/", ex -> html(ex, StubServer.data("community.html")));
    s.onPath("/page/", ex -> {
      String path = ex.getRequestURI().getPath();
      try (var in = Page.class.getResourceAsStream("/server/" + path.substring(path.lastIndexOf('/') + 1))) {
        if (in == null || !path.endsWith(".png")) {
          ex.sendResponseHeaders(404, -1);
          ex.close();
          return;
        }
        StubServer.send(ex, 200, "image/png", in.readAllBytes());
      }
    });
  }

  static Map<String, Object> home(StubServer s, Store.User u) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("timetableInfo", s.timetables.info(u));
    m.put("qinglvTimetableInfo", couple(s, u));
    m.put("mySeatInfo", s.study.seatOf(u));
    int studying = 0;
    for (Study.Session se : s.study.sessions) if (se.running()) studying++;
    m.put("allCountText", "当前共有" + studying + "人在线自习");
    if (s.page.atmosphere != null) {
      Map<String, Object> banner = new LinkedHashMap<>();
      banner.put("imageUrl", s.base() + "/page/" + s.page.atmosphere[0]);
      banner.put("themeColor", s.page.atmosphere[1]);
      banner.put("actionUrl", s.page.atmosphere[2]);
      m.put("atmosphereData", banner);
    }
    Map<String, Object> red = new LinkedHashMap<>();
    red.put("meituanUrl", s.base() + "/coupon/redpacket?from=meituan");
    red.put("elemeUrl", s.base() + "/coupon/redpacket?from=eleme");
    m.put("couponData", red);
    if (!s.poems.poems.isEmpty()) {
      // the poem of the day is the search box's suggestion
      int day = (int) (System.currentTimeMillis() / 86400000L);
      String title = s.poems.poems.get(day % s.poems.poems.size()).get("title");
      Map<String, Object> search = new LinkedHashMap<>();
      search.put("displayText", "今日推荐：" + title);
      search.put("searchValue", title);
      m.put("searchInfo", search);
    }
    m.put("magneticCardData", null);
    Messages.Message latest = null;
    for (Messages.Message msg : s.messages.messages(u)) if (!msg.isread) latest = msg;
    if (latest != null) {
      Map<String, Object> card = new LinkedHashMap<>();
      card.put("title", StubServer.GSON.fromJson(latest.content, Map.class).get("content"));
      card.put("url", s.base() + "/page/message?id=" + latest.id);
      card.put("ut", new SimpleDateFormat("MM-dd HH:mm").format(new Date(Long.parseLong(latest.time) * 1000)));
      m.put("messageCardData", card);
    }
    return m;
  }

  /** QinglvTimetableInfoModel: the bound partner's current timetable and the linked local one. */
  static Map<String, Object> couple(StubServer s, Store.User u) {
    Map<String, Object> m = new LinkedHashMap<>();
    Couples.Space cs = s.couples.spaceOf(u);
    m.put("connRemote", cs != null);
    m.put("hasPermission", u.isVip() || cs != null && (cs.user1.isVip() || cs.user2.isVip()));
    if (cs != null) {
      Store.User other = cs.user1 == u ? cs.user2 : cs.user1;
      Map<String, Object> info = s.timetables.info(other);
      Map<String, Object> user = new LinkedHashMap<>();
      user.put("userId", other.id);
      user.put("userName", other.name);
      m.put("remoteUser", user);
      m.put("remoteConfigModel", info.get("spaceConfigModel"));
      m.put("remoteTimetables", info.get("timetableModels"));
    }
    String conn = s.timetables.globalConfig.getOrDefault(u.id, new LinkedHashMap<>()).get("config_conn_space");
    for (Timetables.Space sp : s.timetables.spaces(u)) {
      if (String.valueOf(sp.spaceId).equals(conn)) {
        m.put("connLocal", true);
        m.put("localSpaceModel", sp);
        m.put("localTimetables", s.timetables.courses(sp));
        Map<String, Object> config = new LinkedHashMap<>(sp.config);
        m.put("localConfigModel", config);
      }
    }
    return m;
  }

  static void html(com.sun.net.httpserver.HttpExchange ex, String page) throws java.io.IOException {
    StubServer.send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
  }
}
