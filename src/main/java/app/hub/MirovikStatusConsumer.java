package app.hub;

import app.di2.ServiceLocator;
import app.mirovik.Mirovik;
import mirovik.MirovikController;
import app.mirovik.MirovikStatus;
import io.reactivex.rxjava3.functions.Consumer;

public final class MirovikStatusConsumer<T> implements Consumer {
   public final PublicationDetailsViewModel.MirovikObserver source;

   /**
    * busy is true only when a mirovik is present and the last status shows a primary sponsor with
    * notifications enabled. hasNewIssues is set to true either way.
    */
   @Override
   public void accept(Object o) {
      Mirovik mirovik = (Mirovik) o;
      MirovikController mirovikController = ServiceLocator.getInstance().getMirovikController();
      MirovikStatus lastMirovikStatus = mirovikController.lastMirovikStatus;
      PublicationDetailsViewModel viewModel = this.source.viewModel;
      boolean active;
      if (mirovik != null) {
         active = lastMirovikStatus.isPrimarySponsor() && lastMirovikStatus.notificationEnabled;
      } else {
         active = false;
      }
      viewModel.busy = active;
      this.source.viewModel.hasNewIssues.postValue(Boolean.TRUE);
   }

   public MirovikStatusConsumer(PublicationDetailsViewModel.MirovikObserver source) {
      this.source = source;
   }
}
