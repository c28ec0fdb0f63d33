package android.support.v4.app;

/**
 * Stand-in for the old support library's Fragment, which is not served: Facebook's LoginManager
 * (5.x) names it in one of its logInWithReadPermissions overloads, and javac must see the class to
 * tell those overloads apart. Nothing in the app makes or uses one.
 */
public class Fragment {
}
