package app.core.primary.data;

import app.core.binding.elements.Element;
import app.core.primary.PrimaryException;

/**
 * The primary part that a caller hands a payload.
 */
public interface PrimaryData extends Element
{
    /**
     * Returns the value this part holds.
     * @throws PrimaryException if it has no value
     */
    public Object getValue() throws PrimaryException;
}
