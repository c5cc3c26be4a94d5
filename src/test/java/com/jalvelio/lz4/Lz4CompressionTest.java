/*
 * Tests for Lz4Compression covering heap-array and direct-buffer round trips at nonzero offsets,
 * the maximum compressed size for random input, a negative result for a malformed block, and
 * construction failing when the library cannot be found. Each test shares one instance and the
 * text fixture.
 */
package com.jalvelio.lz4;

import static org.junit.Assert.*;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.apache.log4j.Logger;
import org.junit.Test;

public class Lz4CompressionTest {
	private final Lz4Compression lz4 = new Lz4Compression();
	/**
	 * The fixture is 802 bytes: two dashes, then a repeated 8-byte pattern, so the 800 bytes from
	 * offset 2 compress well.
	 */
	private final byte[] text = ("--" + "abcdefgh".repeat(100)).getBytes();

	@Test
	public void roundTripsHeapArraysAtOffsets() {
		byte[] block = new byte[900], out = new byte[807];
		int n = lz4.compress(text, 2, 800, block, 5);
		assertTrue(n > 0 && n < 800);
		// Decompress takes the destination first and the original length, and returns the count of
		// compressed bytes it read, which must equal n.
		assertEquals(n, lz4.decompress(out, 7, 800, block, 5));
		assertArrayEquals(Arrays.copyOfRange(text, 2, 802), Arrays.copyOfRange(out, 7, 807));
	}

	@Test
	public void roundTripsDirectBuffersAtOffsets() {
		ByteBuffer in = ByteBuffer.allocateDirect(802).put(text), block = ByteBuffer.allocateDirect(900);
		ByteBuffer out = ByteBuffer.allocateDirect(807);
		int n = lz4.compressDirect(in, 2, 800, block, 5);
		assertTrue(n > 0 && n < 800);
		assertEquals(n, lz4.decompressDirect(out, 7, 800, block, 5));
		// ByteBuffer equality compares the remaining bytes, so these positions compare the two
		// 800-byte spans.
		assertEquals(in.position(2), out.position(7));
	}

	@Test
	public void incompressibleBytesFitTheMaximumSize() {
		assertEquals(112, lz4.getMaxCompressedSize(100));
		assertEquals(10054, lz4.getMaxCompressedSize(10000));
		for (int size : new int[] {100, 10000}) {
			byte[] noise = new byte[size];
			new Random(size).nextBytes(noise);
			// Seeded random bytes barely compress, so the output grows past the input but still
			// fits the stated bound.
			assertTrue(lz4.compress(noise, 0, size, new byte[lz4.getMaxCompressedSize(size)], 0) > size);
		}
	}

	@Test
	public void malformedBlockGivesNegativeResult() {
		assertTrue(lz4.decompress(new byte[16], 0, 16, new byte[] {0, -1, -1, 0, 0, 0, 0, 0}, 0) < 0);
	}

	@Test
	public void failsFastWithoutTheLibrary() throws Exception {
		URL[] jars = {Lz4Compression.class.getProtectionDomain().getCodeSource().getLocation(),
				Logger.class.getProtectionDomain().getCodeSource().getLocation()};
		String dir = System.getProperty("user.dir");
		System.setProperty("user.dir", Files.createTempDirectory("empty").toString());
		// With the platform loader as parent, the class is loaded fresh, and user.dir points at an
		// empty directory.
		try (URLClassLoader fresh = new URLClassLoader(jars, ClassLoader.getPlatformClassLoader())) {
			Class<?> c = fresh.loadClass(Lz4Compression.class.getName());
			// Reflection wraps the constructor's exception, so its cause is checked.
			Throwable e = assertThrows(InvocationTargetException.class, () -> c.getConstructor().newInstance());
			assertEquals(RuntimeException.class, e.getCause().getClass());
		} finally {
			System.setProperty("user.dir", dir);
		}
	}
}
