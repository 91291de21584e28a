/*
 * Holds a file name and format, read from object_file.
 */
package com.lanvebex.smamultiscale.pojo;

/** A file held by an object. */
public class File {
	/**
	 * For behavior files, this is the fixed name given at check-in, such as behavior.cgr.
	 */
	private final String filename;
	private final String format;

	public File(String filename, String format) {
		this.filename = filename;
		this.format = format;
	}

	public String getFilename() {
		return filename;
	}

	public String getFormat() {
		return format;
	}
}
