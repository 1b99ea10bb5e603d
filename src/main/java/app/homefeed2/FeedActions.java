package app.homefeed2;

/**
 * The actions of a feed card (its links and opinions), which hands itself to the card's click
 * listeners and dialog callbacks (LinkClickListener, OpinionCallbacks).
 */
public class FeedActions {
}
