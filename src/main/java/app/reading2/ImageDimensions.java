package app.reading2;

import android.graphics.Rect;

/**
 * A rectangle on a page or image: left x, top y, width and height, in page units. The service
 * writes it as four numbers, e.g. "0 0 800 600".
 */
public class ImageDimensions {
    public int x;
    public int y;
    public int width;
    public int height;

    public ImageDimensions(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads "x y width height", separated by spaces or commas; numbers with a fraction are
     * truncated. Returns null for null text or anything that isn't four numbers.
     */
    public static ImageDimensions parse(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.trim().split("[\\s,]+");
        if (parts.length != 4) {
            return null;
        }
        try {
            return new ImageDimensions(
                    (int) Double.parseDouble(parts[0]),
                    (int) Double.parseDouble(parts[1]),
                    (int) Double.parseDouble(parts[2]),
                    (int) Double.parseDouble(parts[3]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Rect toRect() {
        return new Rect(x, y, x + width, y + height);
    }
}
