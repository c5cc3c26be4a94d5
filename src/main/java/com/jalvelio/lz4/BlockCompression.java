/*
 * Declares a block codec: a bound on worst-case output size, plus compress and decompress over
 * byte arrays or ByteBuffers, each with an offset and length on the first buffer and a start
 * offset on the second.
 */
package com.jalvelio.lz4;

import java.nio.ByteBuffer;

interface BlockCompression {
	public int getMaxCompressedSize(int uncompressedSize);

	public int compress(byte[] uncompressed, int uncompressedOff, int uncompressedLen, byte[] compressed, int compressedOff);
	
	public int decompress(byte[] uncompressed, int uncompressedOff, int uncompressedLen, byte[] compressed, int compressedOff);

	public int compressDirect(ByteBuffer uncompressed, int uncompressedOff, int uncompressedLen, ByteBuffer compressed, int compressedOff);
	
	public int decompressDirect(ByteBuffer uncompressed, int uncompressedOff, int uncompressedLen, ByteBuffer compressed, int compressedOff);
}
