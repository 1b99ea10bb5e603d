/*
 * A single shared static int array holding one id.
 */
package app.res;

public final class ResourceIds {

    public static final int[] ids = new int[] {
        2130969612
    };
}
