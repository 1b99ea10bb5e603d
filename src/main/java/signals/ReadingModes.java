package signals;

/**
 * The ways the reading flow shows an issue, as its toolbar's buttons and menu switch between them
 * (FlowBlockListView.setViewMode).
 */
public final class ReadingModes {

    public enum ViewMode {
        /** The pages, one at a time. */
        PageView,
        /** The strip of the page thumbnails. */
        PageSlider,
        /** The issue read aloud. */
        Radio
    }
}
