package app.di;

/**
 * The part of the graph that the account screens read (the profile repository). It is built
 * with app.di.AppComponent, which puts it in Holder.
 */
public interface AccountsComponent {

    /** The accounts component the app built last; null until AppComponent is built. */
    final class Holder {
        public static AccountsComponent component;

        private Holder() {
        }
    }
}
