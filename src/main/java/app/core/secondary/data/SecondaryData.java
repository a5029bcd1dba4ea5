package app.core.secondary.data;

import app.core.binding.elements.Element;

/**
 * The secondary part that a caller hands a payload.
 */
public interface SecondaryData extends Element
{
    /**
     * Returns the value this part holds.
     */
    public Object getValue();
}
