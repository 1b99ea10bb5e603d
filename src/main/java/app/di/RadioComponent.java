package app.di;

/**
 * The radio screen's component: it supplies the factory for RadioViewModel. Holder keeps the one
 * instance the screen reads.
 */
public interface RadioComponent {
    final class Holder {
        public static RadioComponent component = DaggerRadioComponent.create();

        private Holder() {
        }
    }
}
