/*
 * Consumer that opens the social account menu at an anchor view once a link request finishes. Kind
 * 0 reads a JSON response and uses params.url as the link. Its title is the response's title field
 * when that is a JSON primitive, otherwise the localized manage string. Any other kind treats the
 * payload as an error, prints it, and shows the menu with no title and no link.
 */
package accounts;

import android.view.View;

import com.google.gson.JsonObject;
import com.thanthi.dtnext.dtnextapplication.R;

import app.auth.AuthProvider;
import social.SocialNetwork;
import io.reactivex.rxjava3.functions.Consumer;

public final class LinkOpenHandler implements Consumer {

    public final int kind;
    public final AccountDetailsController fReference;
    public final View anchorView;
    public final AuthProvider authProvider;

    public LinkOpenHandler(AccountDetailsController reference, View anchorView, AuthProvider authProvider, int kind) {
        this.kind = kind;
        fReference = reference;
        this.anchorView = anchorView;
        this.authProvider = authProvider;
    }

    @Override
    public final void accept(Object payload) {
        switch (kind) {
            case 0:
                showWithLink(payload);
                break;
            default:
                showWithoutLink(payload);
                break;
        }
    }

    private void showWithoutLink(Object var) {
        Throwable e = (Throwable) var;
        e.printStackTrace();
        fReference.showSocialAccountMenu(anchorView, new SocialNetwork(authProvider), null, null);
    }

    private void showWithLink(Object var) {
        // The response must contain a params object with url, plus a title member, for these
        // lookups to succeed.
        JsonObject params = ((JsonObject) var).getAsJsonObject("params");
        String linkUrl = params.get("url").getAsString();
        String linkTitle = fReference.getString(R.string.manage);
        if (((JsonObject) var).get("title").isJsonPrimitive()) {
            linkTitle = ((JsonObject) var).get("title").getAsString();
        }
        fReference.showSocialAccountMenu(anchorView, new SocialNetwork(authProvider), linkTitle, linkUrl);
    }
}
