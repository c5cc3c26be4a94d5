/*
 * Implements the block codec with native methods. The constructor checks that the native library
 * loaded, so a failed load throws before any native call can be made.
 */
package com.jalvelio.lz4;

import java.nio.ByteBuffer;

public class Lz4Compression implements BlockCompression {

	public Lz4Compression() {
		// Calling a static method of NativeLoader triggers its class initialization, which
		// attempts the library load at most once per class loader.
		NativeLoader.CheckNativeLibrary();
	}

	/**
	 * The int cast truncates: 1000 gives 5, raised to 8, so 1000 + 8 + 4 = 1012; 100000 gives 500
	 * + 100000 + 4 = 100504.
	 */
	@Override
	public int getMaxCompressedSize(int uncompressedSize) {
		// Worst-case output size: input plus 0.5% (at least 8 bytes) plus 4 bytes.
		return Math.max((int) (uncompressedSize * 0.005), 8) + uncompressedSize + 4;
	}

	@Override
	public native int compress(byte[] uncompressed, int uncompressedOff, int uncompressedLen, byte[] compressed, int compressedOff);

	@Override
	public native int decompress(byte[] uncompressed, int uncompressedOff, int uncompressedLen, byte[] compressed, int compressedOff);

	@Override
	public native int compressDirect(ByteBuffer uncompressed, int uncompressedOff, int uncompressedLen, ByteBuffer compressed, int compressedOff);

	@Override
	public native int decompressDirect(ByteBuffer uncompressed, int uncompressedOff, int uncompressedLen, ByteBuffer compressed, int compressedOff);
}
