package server;

/** Page&getPageData: the home payload computed from the user's state, and the community page. */
public class Page {
  Page(StubServer s) {
  }
}
