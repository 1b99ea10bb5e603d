package viewmodels;

import androidx.lifecycle.AndroidViewModel;

/** The application's resources as a view model reads them. */
public final class ViewModelResources {
    private ViewModelResources() {
    }

    public static String getString(AndroidViewModel viewModel, int id) {
        return viewModel.getApplication().getString(id);
    }
}
