package forms;

import android.content.Context;

/**
 * Drives a form screen: view is the form, which shows progress while a request runs.
 */
public class FormPresenter {

    public interface FormView {
        Context getContext();

        void hideProgress();
    }

    public final FormView view;

    public FormPresenter(FormView view) {
        this.view = view;
    }
}
