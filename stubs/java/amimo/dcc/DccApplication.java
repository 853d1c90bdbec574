/*
 * Stand-in for the dex-to-native runtime's loader, which is not served here. The app's code is plain Java in this
 * build, so there is nothing to load.
 */
package amimo.dcc;

public final class DccApplication {

    private DccApplication() {
    }

    public static void initDcc() {
    }
}
