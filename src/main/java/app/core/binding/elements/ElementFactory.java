package app.core.binding.elements;

/**
 * Makes new Elements.
 */
public interface ElementFactory
{
    /**
     * Returns a new Element.
     */
    public Element create();
}
