/*
 * Callback the major picker calls back; every field an implementation holds must serialize too.
 */
package app.core.shell.callback;

import java.io.Serializable;

/**
 * Receives the major picked on SelectMajorActivity. It travels in the intent's DataModel, so it
 * is Serializable.
 */
public interface MajorCallback extends Serializable {
    void onMajorSelected(String major);
}
