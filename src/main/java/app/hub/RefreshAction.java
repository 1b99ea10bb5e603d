/*
 * Zero-argument function that reloads the hub by calling loadSections on the held
 * PublicationsHubViewModel, then returns Unit.
 */
package app.hub;

public final class RefreshAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
   public final PublicationsHubViewModel viewModel;

   @Override
   public Object invoke() {
      this.viewModel.loadSections();
      return kotlin.Unit.INSTANCE;
   }

   public RefreshAction(PublicationsHubViewModel viewModel) {
      super(0);
      this.viewModel = viewModel;
   }
}
