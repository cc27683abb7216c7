package app.shell;

/**
 * Declares no members; only the implicit public no-argument constructor exists.
 */
public class ReservedStub {
}
