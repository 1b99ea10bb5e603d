package twitter;

/**
 * Stand-in for the Twitter Kit SDK's Callback: told the result of a successful call.
 */
public abstract class ResultCallback<T> {
    public abstract void success(Result<T> result);
}
