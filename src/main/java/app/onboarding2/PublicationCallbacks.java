/*
 * Adapts the onboarding view model to the publication selector's selection-listener interface.
 * Each call casts the IssueDetails to Publication and forwards it to the fragment's view model.
 * The openInNewTab flag fixed at construction is passed along on every selection.
 */
package app.onboarding2;

import android.app.Activity;
import android.graphics.Bitmap;

import com.evsanor.pressreader.android.core.catalog.Publication;
import app.core.IssueDetails;
import kotlin.jvm.functions.Function1;
import app.imageloader.ImageRequest;
import app.onboarding5.PublicationSelector;
import kotlin.Unit;

public final class PublicationCallbacks implements PublicationSelector.SelectionListener {
    public final OnboardingFragment fragment;
    public final boolean openInNewTab;

    public PublicationCallbacks(OnboardingFragment onboardingFragment, boolean z) {
        this.fragment = onboardingFragment;
        this.openInNewTab = z;
    }

    @Override
    public boolean canSelect(IssueDetails issueDetails) {
        // The cast to Publication throws ClassCastException for any other IssueDetails type.
        return OnboardingFragment.access$getViewModel(this.fragment).canSelect((Publication) issueDetails);
    }

    @Override
    public void loadCover(ImageRequest imageRequest, Function1<? super Bitmap, Unit> function) {
        Activity activity = this.fragment.getActivity();
        // Cover loading is skipped, and the callback never invoked, when the fragment has no
        // activity.
        if (activity != null) {
            OnboardingFragment.access$getViewModel(this.fragment).loadCover(activity, imageRequest, function);
        }
    }

    @Override
    public void onPublicationSelected(IssueDetails issueDetails) {
        OnboardingFragment.access$getViewModel(this.fragment).selectPublication(this.openInNewTab, (Publication) issueDetails);
    }

    @Override
    public boolean isSelected(IssueDetails issueDetails) {
        // isSelected reports the same answer as canSelect for every publication.
        return canSelect(issueDetails);
    }

    @Override
    public void onSelect(IssueDetails issueDetails) {
        // onSelect and loadBitmap delegate to onPublicationSelected and loadCover, so they share
        // the same casts and activity check.
        onPublicationSelected(issueDetails);
    }

    @Override
    public void loadBitmap(ImageRequest imageRequest, Function1<? super Bitmap, Unit> function) {
        loadCover(imageRequest, function);
    }
}
