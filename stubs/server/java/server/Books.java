package server;

/** Book&* and the book catalogue site's search and detail pages. */
public class Books {
  Books(StubServer s) {
  }
}
