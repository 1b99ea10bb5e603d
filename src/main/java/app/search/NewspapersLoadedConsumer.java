/*
 * Handles a newspaper list loaded for one filter. It caches a Resource for that filter in the view
 * model and emits it, then starts a fresh load if the filter was flagged in loadingFilters while
 * this load ran.
 */
package app.search;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;

import app.core.Resource;
import kotlin.jvm.functions.Function1;
import io.reactivex.rxjava3.functions.Consumer;

public final class NewspapersLoadedConsumer<T> implements Consumer {
    public final FilterCatalog viewModel;
    public final NewspaperFilter filter;
    public final List originalItems;
    public final Resource resultTemplate;
    public final boolean showLoading;
    public final Function1 resultSubject;

    public NewspapersLoadedConsumer(FilterCatalog viewModel, NewspaperFilter filter, List originalItems, Resource resultTemplate, boolean showLoading, Function1 resultSubject) {
        this.viewModel = viewModel;
        this.filter = filter;
        this.originalItems = originalItems;
        this.resultTemplate = resultTemplate;
        this.showLoading = showLoading;
        this.resultSubject = resultSubject;
    }

    @Override
    public void accept(Object t) {
        List items = (List) t;

        // A filter with no loadingFilters entry counts as having no pending reload.
        boolean doReload = viewModel.loadingFilters.get(filter) !=null ? viewModel.loadingFilters.get(filter) : false;
       // Identity comparison: getting back the very list instance given at the start means nothing
       // new arrived. In that case the template is cached as is, and an error form of it is
       // emitted only when showLoading is set.
       if(items == originalItems) {
            viewModel.newspapers.put(filter, resultTemplate);
            if(showLoading)
                resultSubject.invoke(resultTemplate.toError("", true));
            
        } else {
            Resource result = resultTemplate.toSuccess(items);

            viewModel.newspapers.put(filter, result);
            resultSubject.invoke(result);
        }
        
        // The flag is removed before reloading; if it stayed, the reload's own consumer would read
        // it again and start yet another load.
        if(doReload) { 
            viewModel.loadingFilters.remove(filter);
            viewModel.loadNewspapers(filter, resultSubject);
        }
    }
}
