package games.xbox.videos.players;

import app.core.binding.elements.Element;
import app.core.binding.elements.ElementFactory;

/**
 * Whenever PayloadFactory.getInstance().create() is called, a new Payload with cloned data from the template is returned.
 */
public class PayloadFactory implements ElementFactory
{
	/**
	 * The shared factory instance.
	 */
	private static PayloadFactory instance = new PayloadFactory();

	/**
	 * The prototype cloned by create(), if set.
	 */
	private Payload template;

	/**
	 * Returns the shared factory instance.
	 */
	public static PayloadFactory getInstance()
	{
		return instance;
	}

	/* Inheriting Javadoc. */
	public Element create()
	{
		if (template != null)
			return (Payload)template.clone();
		return new Payload();
	}

	/**
	 * Sets the default template to use when creating new instances of the Payload class.
	 * @param payload prototype for a Payload instance
	 */
	public void setTemplate(Payload payload)
	{
		this.template = payload;
	}
}
