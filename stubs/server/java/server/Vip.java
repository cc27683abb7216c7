/*
 * Answers the Vip calls: getWxPayOrder records an Order for a listed plan or a priced market
 * timetable, queryOrderStatus reports the caller's order by prepay_id, and getVipByCode always
 * fails; nothing here sets paid.
 */
package server;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import server.StubServer.Failure;

/**
 * Vip&*: WeChat Pay orders and VIP codes. An order is only made here; it is paid in WeChat, which
 * never happens on this machine, so nothing the app sends makes a user VIP.
 */
public class Vip {
  /** The plans VipActivity offers; a market timetable is bought as "timetable_<ctid>". */
  public static final List<String> PLANS =
      Arrays.asList("test_day", "one_month", "three_month", "one_year", "four_year", "always");

  /** An order waiting for WeChat Pay. */
  public static class Order {
    public String prepayId;
    public String goodName;
    public String outTradeNo;
    public int userId;
    public boolean paid;
  }

  public final List<Order> orders = new ArrayList<>();
  private final SecureRandom random = new SecureRandom();

  Vip(StubServer s) {
    s.on("Vip", "getWxPayOrder", req -> {
      Store.User u = req.user();
      String good = req.get("goodName");
      if (!PLANS.contains(good) && !(good.matches("timetable_\\d+") && priced(s, good.substring(10)))) {
        throw new Failure(400, "商品不存在");
      }
      Order o = new Order();
      o.prepayId = "wx" + hex(14);
      o.goodName = good;
      o.outTradeNo = System.currentTimeMillis() + hex(4);
      o.userId = u.id;
      orders.add(o);
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("success", true);
      m.put("appid", "wx_stand_in");
      m.put("mch_id", "1900000000");
      m.put("prepay_id", o.prepayId);
      m.put("nonce_str", hex(16));
      m.put("timeStamp", System.currentTimeMillis() / 1000);
      // No merchant key is hashed, unlike WeChat Pay signing, which appends &key= before taking
      // the MD5.
      m.put("sign", md5("appid=wx_stand_in&noncestr=" + m.get("nonce_str") + "&package=Sign=WXPay&partnerid=1900000000"
          + "&prepayid=" + o.prepayId + "&timestamp=" + m.get("timeStamp")));
      return m;
    });
    s.on("Vip", "queryOrderStatus", req -> {
      Store.User u = req.user();
      for (Order o : orders) {
        if (o.userId == u.id && o.prepayId.equals(req.get("prepay_id"))) {
          Map<String, Object> m = new LinkedHashMap<>();
          m.put("handle", o.paid);
          m.put("good_type", o.goodName);
          m.put("out_trade_no", o.outTradeNo);
          m.put("nowExpireTime", String.valueOf(u.vipUntil / 1000));
          m.put("timetable", null);
          m.put("nowCoin", u.coin);
          return m;
        }
      }
      throw new Failure(404, "订单不存在");
    });
    // no codes are issued by this stand-in
    s.on("Vip", "getVipByCode", req -> {
      req.user();
      if (req.get("code").trim().isEmpty()) throw new Failure(400, "请输入兑换码");
      throw new Failure(400, "兑换码无效或已被使用");
    });
  }

  /** A market timetable that exists and has a price. */
  private static boolean priced(StubServer s, String ctid) {
    for (Market.Entry e : s.market.entries) if (String.valueOf(e.ctid).equals(ctid)) return e.money > 0;
    return false;
  }

  private String hex(int bytes) {
    byte[] b = new byte[bytes];
    random.nextBytes(b);
    StringBuilder sb = new StringBuilder();
    for (byte x : b) sb.append(String.format("%02x", x));
    return sb.toString();
  }

  private static String md5(String text) {
    try {
      StringBuilder sb = new StringBuilder();
      for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) sb.append(String.format("%02X", x));
      return sb.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }
}
