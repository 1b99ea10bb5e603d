package items;

import com.evsanor.pressreader.android.core.catalog.Publication;

/**
 * One entry of the onboarding grid: a section header card or a publication. The value is what
 * the entry shows.
 */
public abstract class OemOnboardingItem<T> {
    public final T value;

    protected OemOnboardingItem(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    /** Size of a card: Top heads the whole list, Big heads the first section, Normal the rest. */
    public enum Size {
        Top,
        Big,
        Normal
    }

    /** An entry drawn as a full-width card of the given size. */
    public abstract static class Card<T> extends OemOnboardingItem<T> {
        public final Size size;

        protected Card(T value, Size size) {
            super(value);
            this.size = size;
        }

        public Size getSize() {
            return size;
        }
    }

    /** A section header: its title (the value) and a description line, empty when there is none. */
    public static final class Header extends Card<String> {
        public final String description;

        public Header(String title, String description, Size size) {
            super(title, size);
            this.description = description;
        }

        public String getTitle() {
            return value;
        }

        public String getDescription() {
            return description;
        }
    }

    public static final class PublicationItem extends OemOnboardingItem<Publication> {
        public PublicationItem(Publication publication) {
            super(publication);
        }
    }
}
