// Stand-in for the old support library's Fragment (not served by the registry): Glide 3.7.0's
// Glide.with overloads name it, so javac needs the class to choose an overload. The app uses
// androidx; nothing creates this class.
package android.support.v4.app;

public class Fragment {
}
