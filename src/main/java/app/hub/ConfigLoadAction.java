package app.hub;

import app.catalog.ClientConfigService;
import app.issues.ServiceHelper;
import com.evsanor.pressreader.android.core.Service;

/**
 * Copies the current service's thumbnail and images URLs into the view model. Without a service,
 * both fields keep their previous values.
 */
public final class ConfigLoadAction implements yl.a_2 {
   public final SearchViewModel viewModel;

   @Override
   public final void run() {
      Service service = ServiceHelper.getService("ServiceLocator.getInstance()");
      if (service != null) {
         this.viewModel.configTerm = (String) ClientConfigService.getThumbnailUrl(service).e();
         this.viewModel.baseUrl = (String) ClientConfigService.getImagesUrl(service).e();
      }
   }

   public ConfigLoadAction(SearchViewModel viewModel) {
      this.viewModel = viewModel;
   }
}
