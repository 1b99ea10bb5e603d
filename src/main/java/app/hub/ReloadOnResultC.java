/*
 * Takes one argument only to satisfy Function1, drops it, and makes the held hub view model reload
 * its sections with loadSections.
 */
package app.hub;

public final class ReloadOnResultC extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public final PublicationsHubViewModel viewModel;

   @Override
   public Object invoke(Object o) {
      this.viewModel.loadSections();
      return kotlin.Unit.INSTANCE;
   }

   public ReloadOnResultC(PublicationsHubViewModel viewModel) {
      super(1);
      this.viewModel = viewModel;
   }
}
