/*
 * Subclass of PoemFragment that overrides only getCategory and inherits all other behavior.
 */
package app.poem.ui;

import android.annotation.SuppressLint;

@SuppressLint({"NewApi", "ValidFragment"})
public class AllPoemFragment extends PoemFragment{

    // Same poem list as PoemFragment, but requests category "all" instead of "attention".
    @Override
    public String getCategory() {
        return "all";
    }
}
