package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import server.StubServer.Failure;

/** Todo&*: each user's to-dos. A user who isn't VIP may keep {@link #FREE_LIMIT} at most. */
public class Todos {
  /** The to-dos a non-VIP user may keep: one page of the app's list. */
  public static final int FREE_LIMIT = 20;

  /** A to-do as the app's NewTodoModel reads it. */
  public static class Todo {
    public int todoId;
    public String title;
    public String desc;
    public boolean finish;
    public long createTime = System.currentTimeMillis();
  }

  public final Map<Integer, List<Todo>> byUser = new LinkedHashMap<>();
  private int nextId = 1;

  Todos(StubServer s) {
    s.on("Todo", "getList", req -> {
      List<Todo> all = todos(req.user());
      // status "1" lists the finished ones only; anything else lists all, unfinished first
      boolean onlyFinished = "1".equals(req.get("status"));
      List<Todo> list = new ArrayList<>();
      for (boolean done : new boolean[] {false, true}) {
        for (int i = all.size() - 1; i >= 0; i--) {
          Todo t = all.get(i);
          if (t.finish == done && (!onlyFinished || t.finish)) list.add(t);
        }
      }
      return req.page(list, 20);
    });
    s.on("Todo", "insert", req -> {
      Store.User u = req.user();
      String title = req.get("title").trim();
      if (title.isEmpty()) throw new Failure(400, "标题不可以为空");
      List<Todo> all = todos(u);
      if (!u.isVip() && all.size() >= FREE_LIMIT) {
        throw new Failure(375, "非会员最多保存" + FREE_LIMIT + "条待办事项，开通会员解锁完整待办事项功能");
      }
      Todo t = new Todo();
      t.todoId = nextId++;
      t.title = title;
      t.desc = req.get("desc");
      all.add(t);
      return t;
    });
    s.on("Todo", "update", req -> {
      todo(req.user(), req.getInt("id", 0)).finish = "1".equals(req.get("status"));
      return null;
    });
    s.on("Todo", "delete", req -> {
      Store.User u = req.user();
      todos(u).remove(todo(u, req.getInt("id", 0)));
      return null;
    });
  }

  public List<Todo> todos(Store.User u) {
    return byUser.computeIfAbsent(u.id, k -> new ArrayList<>());
  }

  /** Adds a to-do for the user (Migrate stores old local to-dos with it). */
  public Todo add(Store.User u, String title, String desc) {
    Todo t = new Todo();
    t.todoId = nextId++;
    t.title = title;
    t.desc = desc;
    todos(u).add(t);
    return t;
  }

  private Todo todo(Store.User u, int id) {
    for (Todo t : todos(u)) if (t.todoId == id) return t;
    throw new Failure(404, "待办不存在");
  }
}
