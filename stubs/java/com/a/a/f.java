/*
 * Stand-in for the obfuscated protocol-buffer runtime (package com.a.a) that the baidu provider's
 * message classes were built against; it can't be had, so only the members those classes call are
 * here, and the coding work is handed on to com.google.protobuf:protobuf-java.
 */
package com.a.a;

import java.io.IOException;

/** A message. */
public interface f {
	void a(c output) throws IOException;

	int a();

	/** A message's builder. */
	interface a {
		f.a b(b input, d extensionRegistry) throws IOException;
	}
}
