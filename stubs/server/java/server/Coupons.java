package server;

/** Coupon&*: coupons seeded from a data file, searched for real. */
public class Coupons {
  Coupons(StubServer s) {
  }
}
