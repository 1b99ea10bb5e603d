package twitter;

/**
 * Stand-in for the Twitter Kit SDK's Result: the data a call returned with its HTTP response
 * (null when there is none).
 */
public class Result<T> {
    public final T data;
    public final Object response;

    public Result(T data, Object response) {
        this.data = data;
        this.response = response;
    }
}
