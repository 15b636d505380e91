/*
 * Stand-in for the obfuscated protocol-buffer runtime (package com.a.a) that the baidu provider's
 * message classes were built against; it can't be had, so only the members those classes call are
 * here, and the coding work is handed on to com.google.protobuf:protobuf-java.
 */
package com.a.a;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.OutputStream;

/** Coded output: fields by number, and the static size helpers. */
public final class c {
	/** A message that could not be read. */
	public static class a extends IOException {
		private static final long serialVersionUID = 1L;

		public a(String message) {
			super(message);
		}
	}

	private final CodedOutputStream out;

	public c(OutputStream output) {
		out = CodedOutputStream.newInstance(output);
	}

	/** Writes out what is buffered. */
	public void a() throws IOException {
		out.flush();
	}

	public void a(int field, String value) throws IOException {
		out.writeString(field, value);
	}

	public void a(int field, int value) throws IOException {
		out.writeInt32(field, value);
	}

	public void a(int field, long value) throws IOException {
		out.writeInt64(field, value);
	}

	public void a(int field, e message) throws IOException {
		out.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
		out.writeUInt32NoTag(message.a());
		message.a(this);
	}

	/** Writes an enum field. */
	public void b(int field, int value) throws IOException {
		out.writeEnum(field, value);
	}

	public static int b(int field, String value) {
		return CodedOutputStream.computeStringSize(field, value);
	}

	public static int b(int field, long value) {
		return CodedOutputStream.computeInt64Size(field, value);
	}

	public static int b(int field, e message) {
		int size = message.a();
		return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeUInt32SizeNoTag(size) + size;
	}

	public static int c(int field, int value) {
		return CodedOutputStream.computeInt32Size(field, value);
	}

	/** The size of an enum field. */
	public static int d(int field, int value) {
		return CodedOutputStream.computeEnumSize(field, value);
	}

	/** The size of an int or enum value without its tag. */
	public static int a(int value) {
		return CodedOutputStream.computeInt32SizeNoTag(value);
	}

	public static int a(String value) {
		return CodedOutputStream.computeStringSizeNoTag(value);
	}
}
