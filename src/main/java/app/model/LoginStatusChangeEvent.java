/*
 * Event carrying a login-state flag, set from the constructor argument.
 */
package app.model;

/**
 * enabled starts false, but the only constructor always assigns it.
 */
public class LoginStatusChangeEvent {
    public boolean enabled = false;

    public LoginStatusChangeEvent(boolean enabled){
        this.enabled = enabled;
    }
}
