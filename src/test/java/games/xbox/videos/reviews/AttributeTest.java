/*
 * Tests that an Attribute of size 3 reads its bytes from an offset and writes them back at another
 * offset. It also checks that the Attribute is unequal to one whose value or third constructor
 * argument differs.
 */
package games.xbox.videos.reviews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class AttributeTest
{
	@Test
	public void readsItsSizeFromTheOffsetAndWritesItBack() throws Exception
	{
		Attribute attribute = new Attribute("name", "value", 1);
		attribute.setSize(3);

		assertEquals(3, attribute.readFrom(new byte[] {9, 9, 1, 2, 3, 9}, 2));
		assertArrayEquals(new byte[] {1, 2, 3}, attribute.toBytes());
		byte[] out = new byte[4];
		assertEquals(3, attribute.writeTo(out, 1));
		// Writing at offset 1 fills out[1] to out[3] and leaves out[0] at its initial zero.
		assertArrayEquals(new byte[] {0, 1, 2, 3}, out);

		assertEquals(new Attribute("name", "value", 1), attribute);
		assertNotEquals(new Attribute("name", "value", 2), attribute);
		assertNotEquals(new Attribute("name", "other", 1), attribute);
	}
}
