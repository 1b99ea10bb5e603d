/*
 * Snaps requested image dimensions to a fixed set of widths and heights.
 */
package app.imageloader;

public final class ImageSizes {
    public static final int[] widthSteps = new int[] {100, 150, 200, 300, 400, 600, 800, 1200};


    public static final int[] heightSteps = new int[] {150, 200, 300, 400, 600, 800, 1200, 1600};


    /**
     * Values at or beyond either end clamp to the first or last step. Otherwise the first step at
     * least as large is compared with the step before it, and ties go to the smaller: 250 is 50
     * from both 200 and 300 and gives 200, while 260 gives 300.
     */
    public static int nearestWidth(int width) {
        
        if (width <= widthSteps[0])
            return widthSteps[0];
        
        if (width >= widthSteps[widthSteps.length - 1])
            return widthSteps[widthSteps.length-1];
        
        for (int i = 0; i < widthSteps.length; ++i) {
            if (widthSteps[i] >= width && i > 0) {
                if (((widthSteps[i] - width) < (width - widthSteps[i - 1])))
                    return widthSteps[i];
                else
                    return widthSteps[i - 1];
            }
        }
        
        return widthSteps[0];
    }

    /**
     * Same rule over heightSteps: 500 is 100 from both 400 and 600 and gives 400, while 520 gives
     * 600.
     */
    public static int nearestHeight(int height) {
        
        if (height <= heightSteps[0])
            return heightSteps[0];
        
        if (height >= heightSteps[heightSteps.length - 1])
            return heightSteps[heightSteps.length-1];
        
        for (int i = 0; i < heightSteps.length; ++i) {
            if (heightSteps[i] >= height && i > 0) {
                if (((heightSteps[i] - height) < (height - heightSteps[i - 1])))
                    return heightSteps[i];
                else
                    return heightSteps[i - 1];
            }
        }
       
        return heightSteps[0];
    }

}
