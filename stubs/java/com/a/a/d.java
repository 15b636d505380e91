/*
 * Stand-in for the obfuscated protocol-buffer runtime (package com.a.a) that the baidu provider's
 * message classes were built against; it can't be had, so only the members those classes call are
 * here, and the coding work is handed on to com.google.protobuf:protobuf-java.
 */
package com.a.a;

/** The extension registry; the messages declare no extensions. */
public final class d {
}
