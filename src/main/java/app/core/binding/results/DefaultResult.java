/*
 * Holds the primary value, secondary value and label given to its constructor and returns them
 * unchanged. There are no setters, so the values stay fixed after construction, and any of them
 * may be null.
 */
package app.core.binding.results;

/**
 * A Result that keeps the values it is given.
 */
public class DefaultResult implements Result
{
    private Object primary = null;

    private Object secondary = null;

    private String label = null;

    public DefaultResult(Object primary, Object secondary, String label)
    {
        this.primary = primary;
        this.secondary = secondary;
        this.label = label;
    }

    public Object getPrimary()
    {
        return this.primary;
    }

    public Object getSecondary()
    {
        return this.secondary;
    }

    public String getLabel()
    {
        return this.label;
    }
}
