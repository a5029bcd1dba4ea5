package app.core.binding.results;

/**
 * The values that a payload binds together.
 */
public interface Result
{
    /**
     * The values of the payload's primary and secondary parts, in order.
     */
    public Object getPrimary();

    public Object getSecondary();

    public String getLabel();
}
