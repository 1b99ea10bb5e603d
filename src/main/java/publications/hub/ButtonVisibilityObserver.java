package publications.hub;

import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonVisibilityObserver implements Observer {
    public final PublicationDetailsController controller;

    public ButtonVisibilityObserver(PublicationDetailsController publicationDetailsController) {
        this.controller = publicationDetailsController;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        Button button = this.controller.followButton;
        if (button != null) {
            Intrinsics.checkNotNullExpressionValue(bool, "isVisible");
            // A hidden button keeps its layout space. A null value throws, but only when the button exists.
            button.setVisibility(bool.booleanValue() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
