/*
 * Reads coupons.txt, where a key: line sets searchKey and each line holding | is one goods row.
 * Listing and search share page, which counts matches to skip earlier pages; goods ids in links
 * are 1-based row positions, which /coupon/ reads back.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Coupon&*: goods with coupons seeded from data/coupons.txt, 20 a page, searched by title and
 * shop; their coupon, detail and red-packet links are pages of this stand-in (/coupon/...).
 */
public class Coupons {
  public final List<String[]> goods = new ArrayList<>();
  public String searchKey = "";
  private final StubServer s;

  Coupons(StubServer s) {
    this.s = s;
    for (String line : StubServer.data("coupons.txt").split("\n")) {
      if (line.startsWith("key:")) searchKey = line.substring(4).trim();
      if (line.startsWith("#") || !line.contains("|")) continue;
      String[] f = line.split("\\|", -1);
      for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
      goods.add(f);
    }
    s.on("Coupon", "getCoupons", req -> page(req, ""));
    s.on("Coupon", "searchCoupons", req -> page(req, req.get("key").trim().toLowerCase(Locale.ROOT)));
    s.onPath("/coupon/", ex -> {
      String q = ex.getRequestURI().getQuery();
      String title = "外卖红包";
      if (q != null && q.startsWith("id=")) {
        int id = Integer.parseInt(q.substring(3).split("&")[0]);
        if (id >= 1 && id <= goods.size()) title = goods.get(id - 1)[0];
      }
      Page.html(ex, "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>");
    });
  }

  private Map<String, Object> page(StubServer.Request req, String key) {
    req.user();
    int limit = Math.max(1, req.getInt("limit", 20));
    int from = (Math.max(1, req.getInt("page", 1)) - 1) * limit;
    List<Map<String, Object>> list = new ArrayList<>();
    int matched = 0;
    for (int i = 0; i < goods.size() && list.size() < limit; i++) {
      String[] g = goods.get(i);
      if (!key.isEmpty() && !(g[0] + " " + g[3]).toLowerCase(Locale.ROOT).contains(key)) continue;
      if (matched++ < from) continue;
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("title", g[0]);
      m.put("img", "");
      m.put("price", g[1]);
      m.put("couponPrice", g[2]);
      m.put("couponSource", g[3]);
      m.put("couponUrl", g[2].isEmpty() ? "" : s.base() + "/coupon/take?id=" + (i + 1));
      m.put("detailUrl", s.base() + "/coupon/item?id=" + (i + 1));
      list.add(m);
    }
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("goods", list);
    if (key.isEmpty() && from == 0) {
      // the take-away red packets head the coupon home's first page
      Map<String, Object> red = new LinkedHashMap<>();
      red.put("meituanUrl", s.base() + "/coupon/redpacket?from=meituan");
      red.put("elemeUrl", s.base() + "/coupon/redpacket?from=eleme");
      m.put("redPacket", red);
    }
    m.put("searchKey", searchKey);
    return m;
  }
}
