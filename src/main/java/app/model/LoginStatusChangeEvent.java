package app.model;

/**
 * enabled starts false, but the only constructor always assigns it.
 */
public class FlagHolder {
    public boolean enabled = false;

    public FlagHolder(boolean enabled){
        this.enabled = enabled;
    }
}
