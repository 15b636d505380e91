/*
 * Holds a message with a required name, a list of AdInfo entries and an optional timestamp, and
 * outside the package it is obtained by parsing. parseFrom(InputStream) creates a Builder and
 * passes the stream to its inherited a(InputStream). It then calls buildParsed, which freezes the
 * entries list, clears the builder's result and returns the filled message. Writing to output
 * walks the fields in number order after a() has cached the encoded size.
 */
package com.galrovel.android.sdk.mutiapi.third.baidu;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdBatch extends com.a.a.e {

	public static final class Builder extends com.a.a.e.a {

		@Override
		public final com.a.a.a a(final com.a.a.b input,
				final com.a.a.d extensionRegistry)
				throws IOException {
			return parseFrom(input, extensionRegistry);
		}

		/**
		 * The one mutable message that every setter and parse step writes into; buildParsed nulls
		 * it, so each builder yields a single message.
		 */
		private AdBatch result;

		// Construct using AdBatch.parseFrom()
		private Builder() {}

		private static Builder create() {
			Builder builder = new Builder();
			builder.result = new AdBatch('\0');
			return builder;
		}

		// Returns a new builder holding a merged copy of this builder's message
		@Override
		public final com.a.a.e.a b() {
			final Builder builder = create();
			final AdBatch other = result;
			if (other != AdBatch.getDefaultInstance()) {
				if (other.hasName()) {
					builder.setName(other.getName());
				}
				if (!other.entries.isEmpty()) {
					// The copy may still hold the immutable Collections.emptyList(), so it gets
					// its own ArrayList before addAll; with two source entries the copy's new list
					// holds those same two AdInfo objects.
					if (builder.result.entries.isEmpty()) {
						builder.result.entries =
							new ArrayList<com.galrovel.android.sdk.mutiapi.third.baidu.AdInfo>();
					}
					builder.result.entries.addAll(other.entries);
				}
				if (other.hasTimestamp()) {
					builder.setTimestamp(other.getTimestamp());
				}
			}
			return builder;
		}

		@Override
		public final com.a.a.f.a b(final com.a.a.b input,
				final com.a.a.d extensionRegistry)
				throws IOException {
			return parseFrom(input, extensionRegistry);
		}

		/**
		 * Succeeds only when name is set and every entry passes hasRequiredFields; otherwise it
		 * throws what com.a.a.g's a() returns.
		 */
		private AdBatch buildParsed() throws com.a.a.c.a {
			if (!result.isInitialized()) {
				throw new com.a.a.g().a();
			}
			if (result == null) {
				throw new IllegalStateException("build() has already been called on this Builder.");
			}
			// Only a list created while parsing is wrapped read-only; the shared empty list is
			// already immutable and is kept.
			if (result.entries != Collections.<AdInfo>emptyList()) {
				result.entries =
                                Collections.unmodifiableList(result.entries);
			}
			final AdBatch returnMe = result;
			result = null;
			return returnMe;
		}

		private Builder parseFrom(final com.a.a.b input,
													final com.a.a.d extensionRegistry)
													throws IOException {
			// Case values are field number times 8 plus wire type: 10 = 1*8+2 for name, 18 = 2*8+2
			// for an entry, 24 = 3*8+0 for timestamp. Tag 0, or a false result from input.b on any
			// other tag, ends the loop.
			while (true) {
				final int tag = input.a();
				switch (tag) {
				case 0: return this;
				default:
					if (!input.b(tag)) {
						return this;
					}
					break;
				case 10: {
					setName(input.c());
					break;
				}
				case 18: {
					// Each entry gets a fresh AdInfo builder and is appended, so entries keep
					// arrival order and repeated tags add rather than replace.
					final com.galrovel.android.sdk.mutiapi.third.baidu.AdInfo.AdInfoBuilder subBuilder = com.galrovel.android.sdk.mutiapi.third.baidu.AdInfo.newBuilder();

					input.a(subBuilder, extensionRegistry);
					final com.galrovel.android.sdk.mutiapi.third.baidu.AdInfo value = subBuilder.build();
					if (value == null) {
						throw new NullPointerException();
					}
					if (result.entries.isEmpty()) {
						result.entries =
							new ArrayList<com.galrovel.android.sdk.mutiapi.third.baidu.AdInfo>();
					}
					result.entries.add(value);
					break;
				}
				case 24: {
					setTimestamp(input.b());
					break;
				}
				}
			}
		}


		// required string name = 1;
		private Builder setName(final String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			result.hasName = true;
			result.name = value;
			return this;
		}

		// optional long timestamp = 3;
		private Builder setTimestamp(final long value) {
			// The flag lets a timestamp of 0 count as present, so it is still written on output.
			result.hasTimestamp = true;
			result.timestamp = value;
			return this;
		}
	}

	@SuppressWarnings("unused")
	AdBatch(final char unused) {
		this();
	}

	private AdBatch(final byte unused) {}

	private AdBatch() {
	}

	private static final AdBatch defaultInstance =
			new AdBatch((byte) 0);

	public static AdBatch getDefaultInstance() {
		return defaultInstance;
	}

	// required string name = 1;
	public final boolean hasName() { return hasName; }
	public final String getName() { return name; }
	private boolean hasName;
	private String name = "";

	// repeated AdInfo entries = 2;
	public final int getEntriesCount() { return entries.size(); }
	public final com.galrovel.android.sdk.mutiapi.third.baidu.AdInfo getEntries(final int index) {
		return entries.get(index);
	}
	/**
	 * Starts as the shared immutable empty list; builders swap in an ArrayList on first add, and
	 * buildParsed wraps it read-only.
	 */
	private List<com.galrovel.android.sdk.mutiapi.third.baidu.AdInfo> entries =
		Collections.emptyList();

	// optional long timestamp = 3;
	public final boolean hasTimestamp() { return hasTimestamp; }
	public final long getTimestamp() { return timestamp; }
	private boolean hasTimestamp;
	private long timestamp = 0L;

	/**
	 * An empty entry list passes, so a batch holding only a name is complete; one entry lacking
	 * its required fields makes the whole batch fail.
	 */
	public final boolean isInitialized() {
		if (!hasName) return false;
		for (final com.galrovel.android.sdk.mutiapi.third.baidu.AdInfo element : entries) {
			if (!element.hasRequiredFields()) return false;
		}
		return true;
	}

	@Override
	public final void a(final com.a.a.c output)
													throws IOException {
		a();
		if (hasName) {
			output.a(1, name);
		}
		for (final com.galrovel.android.sdk.mutiapi.third.baidu.AdInfo element : entries) {
			output.a(2, element);
		}
		if (hasTimestamp) {
			output.a(3, timestamp);
		}
	}

	private int memoizedSerializedSize = -1;
	@Override
	public final int a() {
		int size = memoizedSerializedSize;
		if (size != -1) return size;
		size = 0;
		if (hasName) {
			size += com.a.a.c
				.b(1, name);
		}
		for (final com.galrovel.android.sdk.mutiapi.third.baidu.AdInfo element : entries) {
			size += com.a.a.c
				.b(2, element);
		}
		if (hasTimestamp) {
			size += com.a.a.c
				.b(3, timestamp);
		}
		memoizedSerializedSize = size;
		return size;
	}

	public static AdBatch parseFrom(
			final InputStream input) throws IOException {
		return ((Builder) Builder.create().a(input)).buildParsed();
	}
}
