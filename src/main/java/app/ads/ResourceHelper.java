package app.ads;

import android.content.Context;
import android.text.TextUtils;

import com.thanthi.dtnext.dtnextapplication.R;

import app.core.Resource;

/**
 * Checks on Resource states, and the combining of two states into one: Idle wins over Loading,
 * Loading over Error, Error over Success.
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static boolean isLoading(Resource resource) {
        return resource instanceof Resource.Loading;
    }

    public static boolean isError(Resource resource) {
        return resource instanceof Resource.Error;
    }

    public static boolean isSuccess(Resource resource) {
        return resource instanceof Resource.Success;
    }

    /** True when the state carries a value, whatever the state is. */
    public static boolean hasData(Resource resource) {
        return resource != null && resource.getData() != null;
    }

    /** The state's value, or null for a null state or one without a value. */
    public static Object getDataOrNull(Resource resource) {
        return resource != null ? resource.getData() : null;
    }

    /** The messages of whichever of the two states are errors, one per line. */
    public static String combinedMessage(Resource first, Resource second) {
        StringBuilder message = new StringBuilder();
        for (Resource resource : new Resource[]{first, second}) {
            if (resource instanceof Resource.Error) {
                String text = ((Resource.Error) resource).getMessage();
                if (!TextUtils.isEmpty(text)) {
                    if (message.length() > 0) {
                        message.append('\n');
                    }
                    message.append(text);
                }
            }
        }
        return message.toString();
    }

    /** True when either state is an error with its flag set. */
    public static boolean combinedFlag(Resource first, Resource second) {
        return first instanceof Resource.Error && ((Resource.Error) first).getFlag()
                || second instanceof Resource.Error && ((Resource.Error) second).getFlag();
    }

    /**
     * The error state for a failed request: the failure's message, or the generic connection error
     * text when it has none; the flag is set so the screen offers a retry.
     */
    public static Resource.Error errorFrom(Throwable error, Context context) {
        String message = error != null ? error.getMessage() : null;
        if (TextUtils.isEmpty(message)) {
            message = context.getString(R.string.error_connection, error != null ? error.getClass().getSimpleName() : "");
        }
        return new Resource.Error<>(message, true, null, false);
    }

    /**
     * One state for two: the pair of both values, in the state the two reach together (Idle if
     * either is Idle, then Loading, then Error, else Success).
     */
    public static Resource combineStates(Resource first, Resource second) {
        if (first instanceof Resource.Idle || second instanceof Resource.Idle) {
            return new Resource.Idle<>();
        }
        kotlin.Pair values = new kotlin.Pair<>(first.getData(), second.getData());
        if (isLoading(first) || isLoading(second)) {
            return new Resource.Loading<>(values, false);
        }
        if (isError(first) || isError(second)) {
            return new Resource.Error<>(combinedMessage(first, second), combinedFlag(first, second), values, false);
        }
        return new Resource.Success<>(values, false);
    }
}
