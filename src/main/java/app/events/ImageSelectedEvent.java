package app.events;

/**
 * Posted when a part of an image was selected; selection holds the selected area's coordinates.
 */
public final class ImageSelectedEvent {
    public final String imageId;
    public final int[] selection;

    public ImageSelectedEvent(String imageId, int[] selection) {
        this.imageId = imageId;
        this.selection = selection;
    }
}
