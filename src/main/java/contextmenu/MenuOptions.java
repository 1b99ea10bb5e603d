package contextmenu;

import com.evsanor.pressreader.android.core.Service;

import app.di2.ServiceLocator;
import deviceid.AppConfig;

/**
 * Which entries an article's context menu offers. By default they follow the app's configuration:
 * comments, saving to collections, listening and voting only where those features are on; editing
 * and deleting are for a reader's own posts and are off.
 */
public class MenuOptions {
    public final Service service;
    public boolean showPageView = true;
    public boolean showTextView = true;
    public boolean showTranslate = true;
    public boolean showComments;
    public boolean showSaveToCollection;
    public boolean showListen;
    public boolean showShare = true;
    public boolean showCopy = true;
    public boolean showEditDelete;
    public boolean showFontSize = true;
    public boolean showVote;

    public MenuOptions(Service service) {
        this.service = service;
        AppConfig config = ServiceLocator.getInstance().getAppConfiguration();
        showComments = config.features.commentsEnabled;
        showSaveToCollection = config.collections.enabled;
        showListen = config.textToSpeech.enabled;
        showVote = config.social.commentsEnabled;
    }
}
