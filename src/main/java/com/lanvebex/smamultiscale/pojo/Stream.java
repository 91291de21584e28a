package com.lanvebex.smamultiscale.pojo;

/** Names the file of an object that a service works on: its format and its file name. Each step answers a new stream. */
public final class Stream {
	private final String format;
	private final String fileName;

	private Stream(String format, String fileName) {
		this.format = format;
		this.fileName = fileName;
	}

	public static Stream main() {
		return new Stream("generic", "main");
	}

	public Stream format1() {
		return new Stream("format1", fileName);
	}

	public Stream documentImage() {
		return new Stream(format, fileName + "DocumentImage");
	}

	public Stream png() {
		return new Stream(format, fileName + ".png");
	}

	public String getFormat() {
		return format;
	}

	public String getFileName() {
		return fileName;
	}
}
