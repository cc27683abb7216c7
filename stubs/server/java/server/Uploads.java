package server;

/** Common&uploadImageMulti, AdapterV2&*: stored uploads served back, photo recognition. */
public class Uploads {
  Uploads(StubServer s) {
  }
}
