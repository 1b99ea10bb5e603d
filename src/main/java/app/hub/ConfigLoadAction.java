/*
 * Action that, when a service is found, fetches the thumbnail and images URLs and stores them in
 * SearchViewModel's configTerm and baseUrl; blockingGet blocks, so SearchViewModel runs it on a
 * computation thread.
 */
package app.hub;

import app.catalog.ImageUrlApi;
import app.issues.ServiceHelper;
import com.evsanor.pressreader.android.core.Service;
import io.reactivex.rxjava3.functions.Action;

public final class ConfigLoadAction implements Action {
   public final SearchViewModel viewModel;

   @Override
   public final void run() {
      Service service = ServiceHelper.getService("ServiceLocator.getInstance()");
      if (service != null) {
         this.viewModel.configTerm = ImageUrlApi.getThumbnailUrl(service).blockingGet();
         this.viewModel.baseUrl = ImageUrlApi.getImagesUrl(service).blockingGet();
      }
   }

   public ConfigLoadAction(SearchViewModel viewModel) {
      this.viewModel = viewModel;
   }
}
