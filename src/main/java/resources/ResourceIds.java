/*
 * Holds fixed groups of integer resource identifiers, sorted by kind into public static arrays,
 * with no behavior of their own.
 */
package resources;

public final class ResourceIds {
    public static final int[] attrIdsPair = {2130969125, 2130969655};
    public static final int[] colorIds = {2130968718, 2130968719, 2130968720};
    public static final int[] dimenIds = {2130968694};
    public static final int[] iconIds = {2130969776};
    public static final int[] layoutIds = {2130969132, 2130969174, 2130969208, 2130969411};
    public static final int[] styleIds = {2130968799};
    public static final int[] toolbarIds = {2130969784};
}
