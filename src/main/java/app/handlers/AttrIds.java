/*
 * Holds fixed groups of integer attribute ids as public static arrays for other code to read;
 * nothing here computes or changes them.
 */
package app.handlers;

public final class AttrIds {

    /**
     * The fields are final but the arrays are not, so only the reference is fixed and the elements
     * could still be written by any caller.
     */
    public static final int[] attrGroupA = { 2130969451 };
    public static final int[] attrGroupB = { 2130968697, 2130968975, 2130969313 };
    public static final int[] attrGroupC = { 2130969173 };
    public static final int[] attrGroupD = { 2130969407, 2130969655 };
    public static final int[] attrGroupE = { 2130969547 };
    public static final int[] attrGroupF = { 2130968696, 2130968700, 2130968936, 2130969509 };
    public static final int[] attrGroupG = { 2130968625, 2130968633, 2130968658, 2130968660, 2130968662, 2130968663, 2130968664, 2130968674, 2130969109, 2130969126, 2130969133, 2130969135, 2130969154, 2130969562, 2130969597, 2130969656, 2130969685 };
    public static final int[] attrGroupH = { 2130968885, 2130968886, 2130969423 };
    public static final int[] attrGroupI = { 2130969142, 2130969291, 2130969349, 2130969406, 2130969648, 2130969649, 2130969650, 2130969787 };
    /**
     * These two share the array objects from the application's R.styleable class rather than
     * copying them.
     */
    public static final int[] simpleGridLayout = com.thanthi.dtnext.dtnextapplication.R.styleable.SimpleGridLayout;
    public static final int[] roundedCorners = com.thanthi.dtnext.dtnextapplication.R.styleable.RoundedCorners;

}
