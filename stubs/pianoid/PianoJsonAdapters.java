package pianoid;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

/**
 * Stand-in for the Piano ID SDK's JSON adapters. The app reads none of its models here, so the factory
 * adds none and leaves every type to Moshi's own adapters.
 */
public final class PianoJsonAdapters {

    public static final JsonAdapter.Factory Factory = new JsonAdapter.Factory() {
        @Override
        public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
            return null;
        }
    };

    private PianoJsonAdapters() {
    }
}
