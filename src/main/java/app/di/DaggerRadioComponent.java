/*
 * Builds the radio screen's ViewModelProvider.Factory from a chain of providers: the source,
 * repository and tracker providers feed one RadioViewModel provider, which is the only entry of
 * the map a ViewModelFactory wraps.
 */
package app.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import app.core.ServiceFactory;
import app.di2.ContextProvider;
import app.di2.ServiceLocator;
import app.di2.ViewModelFactory;
import app.radio.source.RadioSource;
import app.viewmodel.RadioViewModel;
import dagger.internal.DoubleCheck;
import radio.RadioModule;

/**
 * RadioComponent wired by hand the way Dagger lays it out: every RadioViewModel gets a new
 * RadioSource, the app's ServiceRepository and a ReadingTracker with a fresh Radio session.
 */
public final class DaggerRadioComponent implements RadioComponent {
    /**
     * DoubleCheck memoizes it, so every get on one component returns the factory created by the
     * first call.
     */
    public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    private DaggerRadioComponent() {
        Provider<RadioSource> radioSourceProvider = RadioSource::new;
        // The repository is looked up in ServiceLocator each time a view model is built, not when
        // the component is constructed.
        Provider<Object> serviceRepositoryProvider = () -> ServiceLocator.getInstance().getServiceRepository();
        Provider<Object> readingTrackerProvider = new ContextProvider(new RadioModule());
        Provider<ViewModel> radioViewModelProvider = new ServiceFactory(radioSourceProvider, serviceRepositoryProvider, readingTrackerProvider, 5);
        // Only RadioViewModel or one of its supertypes can be asked for; any other class makes
        // ViewModelFactory throw IllegalArgumentException.
        Map<Class<? extends ViewModel>, Provider<ViewModel>> creators = Collections.singletonMap(RadioViewModel.class, radioViewModelProvider);
        Provider<ViewModelProvider.Factory> factoryProvider = () -> new ViewModelFactory(creators);
        viewModelFactoryProvider = DoubleCheck.provider(factoryProvider);
    }

    public static RadioComponent create() {
        return new DaggerRadioComponent();
    }
}
