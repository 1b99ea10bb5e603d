package app.viewstate;

/**
 * What a screen shows at the moment: its data, which the screen's loaders fill in.
 */
public class ViewState {
    public Object data;
}
