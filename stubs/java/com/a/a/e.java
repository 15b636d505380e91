/*
 * Stand-in for the obfuscated protocol-buffer runtime (package com.a.a) that the baidu provider's
 * message classes were built against; it can't be had, so only the members those classes call are
 * here, and the coding work is handed on to com.google.protobuf:protobuf-java.
 */
package com.a.a;

import java.io.IOException;

/** A generated message: writes itself and knows its size. */
public abstract class e implements f {
	public abstract void a(c output) throws IOException;

	public abstract int a();

	/** A generated message's builder. */
	public abstract static class a extends com.a.a.a {
		/** A copy of this builder. */
		public abstract e.a b();
	}
}
