/*
 * Loads the lz4 native library from the working directory during class initialization and records
 * whether it succeeded. CheckNativeLibrary then throws with the recorded details whenever that
 * load failed.
 */
package com.jalvelio.lz4;

import java.io.File;

import org.apache.log4j.Logger;

class NativeLoader 
{
	private static final Logger log = Logger.getLogger(NativeLoader.class);
	private static boolean nativeCompressionLibraryLoaded = false;
	private static String errorMessage = "";

	static 
	{
		String arch = System.getProperty("os.arch").toLowerCase();
		// These architectures get the suffix "64", so on 64-bit Linux the file becomes
		// liblz464.so; others use liblz4.so.
		if (arch.contains("amd64") || arch.contains("x86_64") || arch.contains("sparc"))
			arch = "64";
		else
			arch = "";
		String libraryName = "lz4" + arch;
		String systemLibraryName = System.mapLibraryName(libraryName);
		// System.load needs an absolute path, built here from user.dir.
		String nativeLibPath = System.getProperty("user.dir") + File.separator + systemLibraryName;
		try {
			System.load(nativeLibPath);
			nativeCompressionLibraryLoaded = true;
		} 
		catch (Throwable e) {
			log.error("Failed to load native library: '" + nativeLibPath, e);
		}
		
		if (!nativeCompressionLibraryLoaded)
		{
			errorMessage = String.format("load native compressions library failed: os.name=%s os.arch=%s nativeLibPath=%s",
							System.getProperty("os.name"), System.getProperty("os.arch"), nativeLibPath);
		}
	}
	
	public static void CheckNativeLibrary()
	{
		if (!nativeCompressionLibraryLoaded)
		{
			 throw new RuntimeException(errorMessage);
		}
	}
}
