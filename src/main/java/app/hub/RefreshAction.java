package app.hub;

/**
 * No-argument callback that reloads the hub sections.
 */
public final class RefreshAction extends in.j_2 implements hn.a_2 {
   public final PublicationsHubViewModel viewModel;

   @Override
   public Object invoke() {
      this.viewModel.loadSections();
      return vm.m_2.a;
   }

   public RefreshAction(PublicationsHubViewModel viewModel) {
      super(0);
      this.viewModel = viewModel;
   }
}
