/*
 * createScrollView inflates the body with the given inflater and returns its root, which must
 * contain the eight panels.
 */
package app.timetable.view;

import android.view.LayoutInflater;
import android.view.View;

/**
 * Supplies the body of the grid. The view must hold weekPanel_0 (section column) and weekPanel_1
 * to weekPanel_7 (Monday to Sunday).
 */
public interface ScrollViewBuilder {

    View createScrollView(LayoutInflater inflater);
}
