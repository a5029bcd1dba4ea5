package app.core.data.result;

/**
 * Gets the result of a request.
 */
public interface Callback
{
    /**
     * Called with the result of the request, or null if it has none.
     */
    public void onResult(Result result);
}
