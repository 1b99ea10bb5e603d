/*
 * Zero-argument function that marks the details view model visible and posts the held items to
 * issuesResult as a Success resource; postValue lets it run off the main thread.
 */
package app.hub;

import app.core.Resource;

import java.util.List;

public final class PostResultsAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final PublicationDetailsViewModel viewModel;
   public final List items;

   @Override
   public Object invoke() {
      this.viewModel.isVisible.set(true);
      this.viewModel.issuesResult.postValue(new Resource.Success<>(this.items, false));
      return kotlin.Unit.INSTANCE;
   }

   public PostResultsAction(PublicationDetailsViewModel viewModel, List items) {
      super(0);
      this.viewModel = viewModel;
      this.items = items;
   }
}
