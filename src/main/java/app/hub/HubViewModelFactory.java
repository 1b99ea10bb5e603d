/*
 * Builds the view model for a hub screen from the application, the screen arguments and a
 * Conductor router. The class is chosen by the modelType given at construction, not by the class
 * that is requested.
 */
package app.hub;

import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class HubViewModelFactory extends androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory {

    public final int modelType;
    public final Application application;
    public final Bundle arguments;
    public final com.bluelinelabs.conductor.Router router;

    public HubViewModelFactory(final Application application, final Bundle arguments, final com.bluelinelabs.conductor.Router router, final int modelType) {
        super(application);
        this.modelType = modelType;
        this.application = application;
        this.arguments = arguments;
        this.router = router;
    }

    @Override
    public androidx.lifecycle.ViewModel create(final Class modelClass) {
        // modelType 0 gives a PublicationDetailsViewModel, and any other value, such as 1 or -1,
        // gives a SearchViewModel. modelClass is only null-checked, so the returned instance need
        // not match it.
        switch (this.modelType) {
            case 0:
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                return new PublicationDetailsViewModel(this.application, this.arguments, this.router);
            default:
                Intrinsics.checkNotNullParameter(modelClass, "modelClass");
                return new SearchViewModel(this.application, this.arguments, this.router);
        }
    }

}
