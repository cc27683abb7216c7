package server;

/** Timetable&*, GlobalConfig&*: each user's spaces (schedules), courses and settings. */
public class Timetables {
  Timetables(StubServer s) {
  }
}
