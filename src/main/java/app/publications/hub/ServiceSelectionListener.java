/*
 * Forwards a service picked in a spinner to the view model's selected-service LiveData.
 */
package app.publications.hub;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.evsanor.pressreader.android.core.Service;

import app.hub.HubViewModelContract;

public final class ServiceSelectionListener implements AdapterView.OnItemSelectedListener {

    public final ArrayAdapter adapter;
    public final HubViewModelContract viewModel;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The adapter must hold Service items, or this cast fails.
        Service item = (Service) adapter.getItem(position);
        // postValue delivers on the main thread later, so observers see the value only after this
        // callback returns.
        viewModel.getSelectedService().postValue(item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public ServiceSelectionListener(ArrayAdapter adapter, HubViewModelContract viewModel) {
        this.adapter = adapter;
        this.viewModel = viewModel;
    }
}
