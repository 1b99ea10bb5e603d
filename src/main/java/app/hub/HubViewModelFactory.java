package app.hub;

import android.app.Application;
import android.os.Bundle;

import e7.p_2;

public final class HubViewModelFactory extends androidx.lifecycle.a0_2 {

    public final int modelType;
    public final Application application;
    public final Bundle arguments;
    public final com.bluelinelabs.conductor.i_2 router;

    public HubViewModelFactory(final Application application, final Bundle arguments, final com.bluelinelabs.conductor.i_2 router, final int modelType) {
        super(application);
        this.modelType = modelType;
        this.application = application;
        this.arguments = arguments;
        this.router = router;
    }

    /**
     * Only modelType decides the result: 0 gives PublicationDetailsViewModel, and any other value
     * gives SearchViewModel. modelClass is only checked.
     */
    @Override
    public androidx.lifecycle.z_2 a(final Class modelClass) {
        switch (this.modelType) {
            case 0:
                p_2.e(modelClass, "modelClass");
                return new PublicationDetailsViewModel(this.application, this.arguments, this.router);
            default:
                p_2.e(modelClass, "modelClass");
                return new SearchViewModel(this.application, this.arguments, this.router);
        }
    }

}
