package server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The stand-in's state, in memory: the accounts with their tokens, membership and coins. */
public class Store {
  /** One account. {@code vipUntil} is a time in ms; 0 = never a member. */
  public static class User {
    public final int id;
    public final String name;
    public final String password;
    public String jwtToken;
    /** Tokens issued before the current one; like a real JWT each stays valid. */
    public final List<String> oldTokens = new ArrayList<>();
    public long vipUntil;
    public int coin;
    public String eduPhase = "";
    public String eduSchool = "";

    User(int id, String name, String password) {
      this.id = id;
      this.name = name;
      this.password = password;
    }

    public boolean isVip() {
      return vipUntil > System.currentTimeMillis();
    }
  }

  private final SecureRandom random = new SecureRandom();
  public final Map<String, User> users = new HashMap<>();
  public final List<User> byId = new ArrayList<>();

  public User addUser(String name, String password) {
    User u = new User(byId.size() + 1, name, password);
    users.put(name, u);
    byId.add(u);
    return u;
  }

  /** The user whose jwt token, current or earlier (with or without "Bearer "), is {@code token}. */
  public User userByToken(String token) {
    if (token == null || token.isEmpty()) return null;
    String t = token.startsWith("Bearer ") ? token.substring(7) : token;
    for (User u : byId) {
      if (t.equals(u.jwtToken) || u.oldTokens.contains(t)) return u;
    }
    return null;
  }

  /** Gives the user a fresh token; the old one stays valid. */
  public void issueToken(User u) {
    if (u.jwtToken != null) u.oldTokens.add(u.jwtToken);
    u.jwtToken = newToken();
  }

  private String newToken() {
    byte[] b = new byte[16];
    random.nextBytes(b);
    StringBuilder sb = new StringBuilder();
    for (byte x : b) sb.append(String.format("%02x", x));
    return sb.toString();
  }
}
