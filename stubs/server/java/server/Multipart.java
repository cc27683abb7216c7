package server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/** Splits a multipart/form-data body into its text fields and its files. */
final class Multipart {
  private Multipart() {}

  static void parse(byte[] body, String boundary, Map<String, String> fields, Map<String, byte[]> files) {
    byte[] delim = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
    int pos = indexOf(body, delim, 0);
    while (pos >= 0) {
      int start = pos + delim.length + 2;
      int next = indexOf(body, delim, start);
      if (next < 0 || start >= body.length) break;
      int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
      String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
      byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
      String name = attr(headers, "name");
      String filename = attr(headers, "filename");
      if (filename != null) {
        files.put(name + ":" + filename, content);
      } else if (name != null) {
        fields.put(name, new String(content, StandardCharsets.UTF_8));
      }
      pos = next;
    }
  }

  private static String attr(String headers, String key) {
    int i = headers.indexOf(" " + key + "=\"");
    if (i < 0) i = headers.indexOf(";" + key + "=\"");
    if (i < 0) return null;
    int s = headers.indexOf('"', i) + 1;
    return headers.substring(s, headers.indexOf('"', s));
  }

  private static int indexOf(byte[] a, byte[] b, int from) {
    outer:
    for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
      for (int j = 0; j < b.length; j++) {
        if (a[i + j] != b[j]) continue outer;
      }
      return i;
    }
    return -1;
  }
}
