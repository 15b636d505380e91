/*
 * Stand-in for the obfuscated protocol-buffer runtime (package com.a.a) that the baidu provider's
 * message classes were built against; it can't be had, so only the members those classes call are
 * here, and the coding work is handed on to com.google.protobuf:protobuf-java.
 */
package com.a.a;

/** A message built without its required fields. */
public class g extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public g() {
		super("Message missing required fields");
	}

	public c.a a() {
		return new c.a(getMessage());
	}
}
