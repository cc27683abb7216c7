/*
 * Registers Account handlers that keep users in the server's store. Register adds a user; login,
 * type "1" only, checks the password and issues a token, and the other calls act on the request's
 * user. updateInfo and updateToken change that user in place.
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;
import server.StubServer.Failure;

/** Account&*: register, log in (name and password), user info, token refresh, permissions, profile. */
final class Account {
  private Account() {}

  static void register(StubServer s) {
    Store store = s.store;
    s.on("Account", "register", req -> {
      String name = req.get("name").trim();
      String password = req.get("password");
      if (name.isEmpty() || password.isEmpty()) throw new Failure(400, "用户名和密码不能为空");
      if (store.users.containsKey(name)) throw new Failure(400, "用户名已存在");
      store.addUser(name, password);
      return null;
    });
    s.on("Account", "login", req -> {
      // type 1 is name + password; QQ (2) and WeChat (3) need their apps, which this device lacks
      if (!"1".equals(req.get("type"))) throw new Failure(400, "不支持的登录方式");
      Store.User u = store.users.get(req.get("name").trim());
      if (u == null || !u.password.equals(req.get("password"))) throw new Failure(401, "用户名或密码错误");
      store.issueToken(u);
      return userInfo(u);
    });
    s.on("Account", "getUserInfo", req -> personInfo(s, req.user()));
    s.on("Account", "updateInfo", req -> {
      Store.User u = req.user();
      u.eduPhase = req.get("edu_phase");
      u.eduSchool = req.get("edu_school");
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("eduPhase", u.eduPhase);
      m.put("eduSchool", u.eduSchool);
      return m;
    });
    s.on("Account", "updateToken", req -> {
      Store.User u = req.user();
      store.issueToken(u);
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("newToken", true);
      m.put("jwtToken", u.jwtToken);
      return m;
    });
    s.on("Account", "checkPermission", req -> {
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("vip", req.user().isVip());
      return m;
    });
  }

  /** What login answers: the stored user the app keeps (TinyUserInfo). */
  static Map<String, Object> userInfo(Store.User u) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("name", u.name);
    m.put("imgUrl", "");
    m.put("type", 1);
    m.put("jwtToken", u.jwtToken);
    m.put("eduPhase", u.eduPhase);
    m.put("eduSchool", u.eduSchool);
    return m;
  }

  /** The mine tab's person info (SchoolPersonModel). */
  static Map<String, Object> personInfo(StubServer s, Store.User u) {
    Map<String, Object> m = new LinkedHashMap<>();
    m.put("vip", u.isVip());
    // the app reads expire as seconds
    m.put("expire", String.valueOf(u.vipUntil / 1000));
    m.put("always", false);
    m.put("coin", u.coin);
    m.put("school", u.eduSchool);
    m.put("unReadCount", s.messages.unread(u));
    return m;
  }
}
