/*
 * Stand-in for the obfuscated protocol-buffer runtime (package com.a.a) that the baidu provider's
 * message classes were built against; it can't be had, so only the members those classes call are
 * here, and the coding work is handed on to com.google.protobuf:protobuf-java.
 */
package com.a.a;

import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.io.InputStream;

/** Coded input: tags, scalar fields, limits and nested messages. */
public final class b {
	private final CodedInputStream in;

	public b(InputStream input) {
		in = CodedInputStream.newInstance(input);
	}

	/** The next tag, or 0 at the end of the input or of the current limit. */
	public int a() throws IOException {
		return in.readTag();
	}

	/** Skips the field with this tag; false for an end-group tag. */
	public boolean b(int tag) throws IOException {
		return in.skipField(tag);
	}

	public long b() throws IOException {
		return in.readInt64();
	}

	public String c() throws IOException {
		return in.readString();
	}

	/** Limits reading to the next length bytes; gives the limit to restore with d(int). */
	public int c(int length) throws IOException {
		return in.pushLimit(length);
	}

	public int d() throws IOException {
		return in.readInt32();
	}

	public void d(int oldLimit) {
		in.popLimit(oldLimit);
	}

	public int e() throws IOException {
		return in.readEnum();
	}

	public int f() throws IOException {
		return in.readRawVarint32();
	}

	/** The bytes left before the current limit. */
	public int g() {
		return in.getBytesUntilLimit();
	}

	/** Merges a length-delimited nested message into the builder. */
	public void a(a builder, d extensionRegistry) throws IOException {
		int oldLimit = in.pushLimit(in.readRawVarint32());
		builder.a(this, extensionRegistry);
		in.checkLastTagWas(0);
		in.popLimit(oldLimit);
	}
}
