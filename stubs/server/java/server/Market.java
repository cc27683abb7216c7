package server;

/** NewCustomTimetable&*: the timetable market (publish, list, detail, unpublish). */
public class Market {
  Market(StubServer s) {
  }
}
