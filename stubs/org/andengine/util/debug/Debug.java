// Stand-in for AndEngine's Debug.
package org.andengine.util.debug;

public class Debug {
    public static void e(Throwable throwable) { android.util.Log.e("AndEngine", "", throwable); }
}
