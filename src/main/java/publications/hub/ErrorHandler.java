package publications.hub;

import android.widget.TextView;

import com.evsanor.pressreader.android.core.catalog.Publication;

import app.publications.listeners.TextViewUtils;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Receives the URL of a publication's masthead image and shows it, with the publication's title,
 * on the details screen's masthead. A masthead already gone with the view is skipped; a failed
 * image load falls back to the plain title (TextViewUtils.setIconText).
 */
public final class ErrorHandler implements Consumer {
    public final PublicationDetailsController owner;
    public final Publication publication;

    public ErrorHandler(PublicationDetailsController owner, Publication publication) {
        this.owner = owner;
        this.publication = publication;
    }

    @Override
    public final void accept(Object obj) {
        String imageUrl = (String) obj;
        TextView masthead = this.owner.masthead;
        if (masthead != null) {
            TextViewUtils.setIconText(masthead, imageUrl, this.publication.title);
        }
    }
}
