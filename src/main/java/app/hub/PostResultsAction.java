package app.hub;

import app.core.Resource;

import java.util.List;

/**
 * Marks the details view visible before posting the items as a successful result.
 */
public final class PostResultsAction extends in.j_2 implements hn.a_2 {
   public final PublicationDetailsViewModel viewModel;
   public final List items;

   @Override
   public Object invoke() {
      this.viewModel.isVisible.set(true);
      this.viewModel.issuesResult.i(new Resource.Success<>(this.items, false, 2));
      return vm.m_2.a;
   }

   public PostResultsAction(PublicationDetailsViewModel viewModel, List items) {
      super(0);
      this.viewModel = viewModel;
      this.items = items;
   }
}
