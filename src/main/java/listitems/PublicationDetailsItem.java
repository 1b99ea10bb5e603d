package listitems;

import android.content.Context;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import java.util.List;

import app.handlers.IdleTimeoutActivity;
import app.hub.HubViewModelContract;
import app.thumbnail.model.ItemModel;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import requests.RequestBuilder;
import requests.RequestExecutor;

/**
 * An issue, supplement or edition on a page of the publication details screen, as its thumbnail
 * cell shows it. Unlike a catalogue cell, a tap opens this very issue, from the service picked on
 * the screen (the publication's own service when none is picked).
 */
public class PublicationDetailsItem extends ItemModel {
    public final boolean showHeaders;
    public final HubViewModelContract viewModel;
    public final Context context;
    /** The rows of the page the item is one of. */
    public final List<HubItemView<?>> rows;
    public final boolean showCovers;

    public PublicationDetailsItem(boolean showHeaders, HubViewModelContract viewModel, Publication publication, Context context,
                                  String baseUrl, int width, int height, NewspaperFilter.Mode mode, List<HubItemView<?>> rows, boolean showCovers) {
        super(publication, new CompositeDisposable(), baseUrl, width, height, mode);
        this.showHeaders = showHeaders;
        this.viewModel = viewModel;
        this.context = context;
        this.rows = rows;
        this.showCovers = showCovers;
    }

    @Override
    public void openItem(Context context, boolean directOpen) {
        NewspaperInfo info = new NewspaperInfo();
        info.cid = publication.getCid();
        info.issueDate = publication.issueDate;
        Service selected = viewModel.getSelectedService().getValue();
        info.serviceName = selected != null && selected.getName() != null ? selected.getName() : publication.getServiceName();
        RequestExecutor.execute((IdleTimeoutActivity) context, new RequestBuilder.NewspaperRequest(info), null);
    }
}
