package app.request;

/**
 * Thrown when requests can not be answered.
 */
public class RequestException extends Exception
{
    /**
     * When handleRequests throws this, RequestProcessorTest expects every request in the batch
     * answered with null.
     */
    public RequestException(String message)
    {
        super(message);
    }
}
