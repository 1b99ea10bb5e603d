package app.catalog2;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.lifecycle.LiveData;

import com.evsanor.pressreader.android.core.catalog.Publication;

import app.imageloader.ImageRequest;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The onboarding catalog screen's view of its model: the browse and search lists, the scope the
 * screen is in, the state of the continue button and one-shot navigation events.
 */
public interface CatalogViewModel {

    /** Resource of the browse list. */
    LiveData getPublications();

    /** Resource of the search list. */
    LiveData getSearchResults();

    /** The current {@link PublicationsScope}. */
    LiveData getScope();

    /** The current {@link EditState}. */
    LiveData getEditState();

    /** One-shot {@link NavigationEvent}s, cleared right after they are set. */
    LiveData getNavigation();

    LiveData getError();

    LiveData getSelectedPublication();

    String getQuery();

    /** Handles back; true when the model consumed it. */
    boolean isLoading();

    void refresh();

    void reset();

    void clearSelection();

    void search(String query);

    boolean canSelect(Publication publication);

    void selectPublication(boolean isSelect, Publication publication);

    void loadCover(Activity context, ImageRequest request, Function1<? super Bitmap, Unit> function);

    enum PublicationsScope {
        Publications,
        PublicationsSearch
    }

    /** State of the continue button: hidden at first, then inactive (nothing picked) or active. */
    abstract class EditState {
        /** True when the screen was opened to edit publications or interests. */
        public final boolean editMode;

        EditState(boolean editMode) {
            this.editMode = editMode;
        }

        @Override
        public boolean equals(Object other) {
            return other != null && other.getClass() == getClass() && ((EditState) other).editMode == editMode;
        }

        @Override
        public int hashCode() {
            return Objects.hash(getClass().getName(), editMode);
        }

        public static final class Initial extends EditState {
            public Initial() {
                super(false);
            }
        }

        public static final class Inactive extends EditState {
            public Inactive(boolean editMode) {
                super(editMode);
            }
        }

        public static final class Active extends EditState {
            public Active(boolean editMode) {
                super(editMode);
            }
        }
    }

    abstract class NavigationEvent {
        /** Leaves the screen toward destination; isSkipped is true when nothing was picked. */
        public static final class Finish extends NavigationEvent {
            public final String destination;
            public final boolean isSkipped;

            public Finish(String destination, boolean isSkipped) {
                this.destination = destination;
                this.isSkipped = isSkipped;
            }
        }
    }
}
