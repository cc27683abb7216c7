package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import server.StubServer.Failure;

/** Message&*: each user's messages and read flags; a new account gets the ones in messages.txt. */
public class Messages {
  /** A message as the app's MessageModel2 reads it: time in seconds, content a JSON object. */
  public static class Message {
    public int id;
    public String content;
    public String time;
    public boolean isread;
  }

  public final Map<Integer, List<Message>> byUser = new HashMap<>();
  private int nextId = 1;

  Messages(StubServer s) {
    s.on("Message", "getList", req -> {
      List<Message> all = new ArrayList<>(messages(req.user()));
      Collections.reverse(all);
      return req.page(all, 20);
    });
    s.on("Message", "updateReadStatus", req -> {
      List<Message> all = messages(req.user());
      if ("all".equals(req.get("type"))) {
        for (Message m : all) m.isread = true;
        return null;
      }
      int id = req.getInt("id", 0);
      for (Message m : all) {
        if (m.id == id) {
          m.isread = true;
          return null;
        }
      }
      throw new Failure(404, "消息不存在");
    });
    s.on("Message", "getUnreadCount", req -> Account.personInfo(s, req.user()));
  }

  /** The user's messages, oldest first; the first look seeds them from messages.txt. */
  public List<Message> messages(Store.User u) {
    List<Message> list = byUser.get(u.id);
    if (list != null) return list;
    list = new ArrayList<>();
    long now = System.currentTimeMillis() / 1000;
    String[] lines = StubServer.data("messages.txt").split("\n");
    for (String line : lines) {
      if (line.trim().isEmpty() || line.startsWith("#")) continue;
      add(list, line.trim(), now - 3600L * (lines.length - list.size()));
    }
    byUser.put(u.id, list);
    return list;
  }

  public int unread(Store.User u) {
    int n = 0;
    for (Message m : messages(u)) if (!m.isread) n++;
    return n;
  }

  private Message add(List<Message> list, String text, long time) {
    Message m = new Message();
    m.id = nextId++;
    Map<String, Object> c = new LinkedHashMap<>();
    c.put("content", text);
    m.content = StubServer.GSON.toJson(c);
    m.time = String.valueOf(time);
    list.add(m);
    return m;
  }
}
