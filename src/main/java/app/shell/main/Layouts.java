/*
 * Holds the R.layout id for fragment_auto_import2 under the same name.
 */
package app.shell.main;

import com.cynofen.hputimetable.R;

/**
 * Layouts of the import tab.
 */
public final class Layouts {
    public static final int fragment_auto_import2 = R.layout.fragment_auto_import2;
}
