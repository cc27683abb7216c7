/*
 * Loads prompts.txt, then answers getPrompts and /chat. The chat handler reads the form body, then
 * under the store's lock finds the user by the Gsauthorization header, charges the cost and counts
 * the question in asked, so the coin check and the charge happen together. It always answers HTTP
 * 200: a failure goes out as one JSON object with its own code, an answer as pieces 120 ms apart.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * AIChat&getPrompts: prompts seeded from prompts.txt, paged and filtered by type. The chat server's
 * POST /chat: no model answers here, so the reply is built from the question and streamed in
 * several JSON pieces {code,msg,data:{result,is_end}}, is_end on the last. A prompt that costs
 * coins takes them from the user's stored coins (free for a VIP when the prompt says so); a user
 * with too few gets code 410.
 */
public class Chat {
  public final List<Map<String, Object>> prompts = new ArrayList<>();
  /** user id → questions asked, for each answer */
  public final Map<Integer, Integer> asked = new LinkedHashMap<>();

  Chat(StubServer s) {
    for (String line : StubServer.data("prompts.txt").split("\n")) {
      if (line.startsWith("#") || line.isBlank()) continue;
      String[] f = line.split(" \\| ");
      Map<String, Object> p = new LinkedHashMap<>();
      p.put("id", Integer.parseInt(f[0].trim()));
      p.put("type", f[1]);
      p.put("title", f[2]);
      p.put("desc", f[3]);
      p.put("bgColor", f[4]);
      p.put("hintText", f[5]);
      p.put("needCoin", Integer.parseInt(f[6].trim()));
      p.put("vipFree", f[7].trim().equals("1"));
      p.put("welcomeText", f[8]);
      p.put("welcomeDemo", f[9].trim());
      prompts.add(p);
    }

    s.on("AIChat", "getPrompts", req -> {
      req.user();
      String type = req.get("type");
      List<Object> found = new ArrayList<>();
      List<String> types = new ArrayList<>(List.of("全部"));
      for (Map<String, Object> p : prompts) {
        if (!types.contains(p.get("type"))) types.add((String) p.get("type"));
        if (type.isEmpty() || type.equals("全部") || type.equals(p.get("type"))) found.add(p);
      }
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("prompts", req.page(found, 20));
      m.put("types", req.get("returnTypes").equals("true") ? types : null);
      return m;
    });

    s.onPath("/chat", ex -> {
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      ex.getRequestBody().transferTo(body);
      Map<String, String> form = StubServer.parse(body.toString(StandardCharsets.UTF_8));
      List<String> pieces = new ArrayList<>();
      int code = 200;
      String msg = "ok";
      synchronized (s.store) {
        Store.User u = s.store.userByToken(ex.getRequestHeaders().getFirst("Gsauthorization"));
        Map<String, Object> p = prompts.stream().filter(x -> String.valueOf(x.get("id")).equals(form.get("id"))).findFirst().orElse(null);
        String q = form.getOrDefault("content", "").trim();
        if (u == null) {
          code = 367;
          msg = "登录已过期，请重新登录";
        } else if (p == null) {
          code = 404;
          msg = "没有这个助手";
        } else {
          int cost = (boolean) p.get("vipFree") && u.isVip() ? 0 : (int) p.get("needCoin");
          if (cost > u.coin) {
            code = 410;
            msg = "金币不足，本次提问需要" + cost + "金币，请先充值";
          } else {
            u.coin -= cost;
            int n = asked.merge(u.id, 1, Integer::sum);
            pieces.add("关于「" + q + "」");
            pieces.add("，这是**" + p.get("title") + "**的回答：\n\n");
            pieces.add("- 你的问题有 " + q.codePointCount(0, q.length()) + " 个字\n");
            pieces.add("- 这是你的第 " + n + " 个问题\n");
            pieces.add("- 本次花费 " + cost + " 金币，剩余 " + u.coin + " 金币\n\n");
            pieces.add("（本地替身的演示回答，没有真正的模型。）");
          }
        }
      }
      ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
      ex.sendResponseHeaders(200, 0);
      try (OutputStream out = ex.getResponseBody()) {
        if (code != 200) {
          send(out, StubServer.result(code, msg, null));
          return;
        }
        for (int i = 0; i < pieces.size(); i++) {
          Map<String, Object> d = new LinkedHashMap<>();
          d.put("result", pieces.get(i));
          d.put("is_end", i == pieces.size() - 1);
          send(out, StubServer.result(200, "ok", d));
          try {
            Thread.sleep(120);
          } catch (InterruptedException e) {
            return;
          }
        }
      }
    });
  }

  /** One piece, flushed on its own so the app reads it as one JSON object. */
  private static void send(OutputStream out, Object piece) throws IOException {
    out.write(StubServer.GSON.toJson(piece).getBytes(StandardCharsets.UTF_8));
    out.flush();
  }
}
