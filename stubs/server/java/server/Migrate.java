package server;

/** Migrate&syncLocalData: old local data stored as the user's spaces, courses and to-dos. */
public class Migrate {
  Migrate(StubServer s) {
  }
}
