package app.books.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.articleview.BaseController;
import app.common.SerializablePlaceholder;
import library.BookLicenseViewModel;
import loading.LoadingStatusBinder;

/**
 * The reader of a licensed book. It gets the licence under "LICENSE" and opens the stored book
 * through BookLicenseViewModel, showing the load's state until the book is read.
 */
public final class BookReaderFragment extends BaseController {

    public BookLicenseViewModel viewModel;

    public BookReaderFragment(Bundle args) {
        super(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        Activity activity = getActivity();
        SerializablePlaceholder license = (SerializablePlaceholder) getArgs().getSerializable("LICENSE");
        if (viewModel == null) {
            viewModel = new BookLicenseViewModel(activity.getApplication(), license);
        }
        LoadingStatusView status = new LoadingStatusView(inflater.getContext());
        viewModel.bookResult.observe(getViewLifecycleOwner(), result -> LoadingStatusBinder.bind(result, status, null));
        return status;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.disposables.clear();
        }
    }
}
