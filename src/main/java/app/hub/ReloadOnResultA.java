package app.hub;

/**
 * One-argument callback that ignores its input and reloads the hub sections.
 */
public final class ReloadOnResultA extends in.j_2 implements hn.l_2 {
   public final PublicationsHubViewModel viewModel;

   @Override
   public Object h(Object o) {
      this.viewModel.loadSections();
      return vm.m_2.a;
   }

   public ReloadOnResultA(PublicationsHubViewModel viewModel) {
      super(1);
      this.viewModel = viewModel;
   }
}
