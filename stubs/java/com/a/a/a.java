/*
 * Stand-in for the obfuscated protocol-buffer runtime (package com.a.a) that the baidu provider's
 * message classes were built against; it can't be had, so only the members those classes call are
 * here, and the coding work is handed on to com.google.protobuf:protobuf-java.
 */
package com.a.a;

import java.io.IOException;
import java.io.InputStream;

/** A message builder that merges a message from coded input. */
public abstract class a implements f.a {
	public abstract a a(b input, d extensionRegistry) throws IOException;

	/** Merges a whole message from the stream. */
	public a a(InputStream input) throws IOException {
		return a(new b(input), new d());
	}
}
