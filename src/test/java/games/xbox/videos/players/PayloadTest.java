/*
 * Tests Payload with Part, an Attribute that is both primary and secondary data and whose value is
 * its name. It checks the byte layout of secondary part, then primary part, then data. It also
 * checks that createBinding carries the part values and label, that PayloadFactory copies its
 * template with copies of the parts, and that buffers shorter than the size throw CodecException.
 */
package games.xbox.videos.players;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import app.core.binding.results.Result;
import app.core.codec.CodecException;
import app.core.primary.data.PrimaryData;
import app.core.secondary.data.SecondaryData;
import games.xbox.videos.reviews.Attribute;
import org.junit.Test;

public class PayloadTest
{
	/** A part of a payload: an attribute of the given size whose value is its name. */
	static class Part extends Attribute implements PrimaryData, SecondaryData
	{
		Part(String name, int size)
		{
			super(name, name, 0);
			setSize(size);
		}

		public Object clone()
		{
			// Element's clone declares no checked exception, so CloneNotSupportedException is
			// wrapped in an unchecked error.
			try
			{
				return super.clone();
			}
			catch (CloneNotSupportedException e)
			{
				throw new AssertionError(e);
			}
		}
	}

	private static Payload payload(int dataLength)
	{
		Payload payload = new Payload(new Part("primary", 2), new Part("secondary", 1), "label");
		payload.setDataLength(dataLength);
		return payload;
	}

	@Test
	public void readsSecondaryPrimaryThenDataAndWritesThemBack() throws Exception
	{
		Payload payload = payload(3);

		// Offset 1 skips the first 9. The secondary part (size 1) reads 1, the primary part (size
		// 2) reads {2, 3} and the data (length 3) reads {4, 5, 6}. That is 1 + 2 + 3 = 6 bytes,
		// and the last 9 is left unread.
		assertEquals(6, payload.readFrom(new byte[] {9, 1, 2, 3, 4, 5, 6, 9}, 1));
		assertEquals(6, payload.getSize());
		assertArrayEquals(new byte[] {2, 3}, payload.getPrimary().toBytes());
		assertArrayEquals(new byte[] {1}, payload.getSecondary().toBytes());
		// toBytes writes the same order back, so the six bytes return as they were read.
		assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6}, payload.toBytes());

		Result binding = payload.createBinding();
		assertEquals("primary", binding.getPrimary());
		assertEquals("secondary", binding.getSecondary());
		assertEquals("label", binding.getLabel());
	}

	@Test
	public void factoryCopiesTheTemplateWithItsOwnParts()
	{
		PayloadFactory factory = PayloadFactory.getInstance();
		// With no template, create gives an empty Payload with a null label and size 0.
		Payload empty = (Payload)factory.create();
		assertNull(empty.getLabel());
		assertEquals(0, empty.getSize());

		Payload template = payload(3);
		factory.setTemplate(template);
		try
		{
			Payload copy = (Payload)factory.create();
			assertEquals("label", copy.getLabel());
			assertEquals(6, copy.getSize());
			// The copy holds its own part objects, so changing its primary value or label below
			// must leave the template's unchanged.
			assertNotSame(template.getPrimary(), copy.getPrimary());
			assertNotSame(template.getSecondary(), copy.getSecondary());
			((Part)copy.getPrimary()).setValue("changed");
			copy.setLabel("changed");
			assertEquals("primary", ((Part)template.getPrimary()).getValue());
			assertEquals("label", template.getLabel());
		}
		finally
		{
			// The factory is shared, so the template is cleared so that other tests again get
			// empty payloads.
			factory.setTemplate(null);
		}
	}

	@Test
	public void shortBuffersFail() throws Exception
	{
		Attribute attribute = new Attribute("name", "value", 1);
		attribute.setSize(3);
		// Offset 2 in a 4-byte array leaves 2 bytes, one fewer than size 3. A 3-byte array at
		// offset 0 fits exactly.
		assertThrows(CodecException.class, () -> attribute.readFrom(new byte[4], 2));
		attribute.readFrom(new byte[3]);
		assertThrows(CodecException.class, () -> attribute.writeTo(new byte[3], 1));

		Payload payload = payload(3);
		// The payload needs 1 + 2 + 3 = 6 bytes, so 5 fail and 6 fit, on both reading and writing.
		assertThrows(CodecException.class, () -> payload.readFrom(new byte[5]));
		payload.readFrom(new byte[6]);
		assertThrows(CodecException.class, () -> payload.writeTo(new byte[5]));
	}
}
