// Stand-in for the old support library's FragmentActivity (not served by the registry): Glide
// 3.7.0's Glide.with overloads name it, so javac needs the class to choose an overload. The app
// uses androidx; nothing creates this class, so Glide's instanceof checks on it are false.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
