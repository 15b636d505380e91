/*
 * Holds a message with a required description, four required nested messages (Geometry header,
 * AppInfo2 imageInfo, DeviceInfo2 videoInfo, Token extraInfo) and a repeated list of AdConfig
 * items. Its Builder owns one mutable AdContent in result, which is filled by the public setters
 * or by parseFrom. build checks completeness, freezes the items list and gives up result. The
 * nested fields start as their types' default instances rather than being left unassigned. Output
 * emits fields in number order after a() caches the encoded size.
 */
package com.galrovel.android.sdk.mutiapi.third.baidu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdContent extends com.a.a.e {

	public static final class Builder extends com.a.a.e.a {

		@Override
		public final com.a.a.a a(final com.a.a.b input,
				final com.a.a.d extensionRegistry)
				throws IOException {
			return parseFrom(input, extensionRegistry);
		}

		/**
		 * The message under construction, shared by every setter and parse step; build nulls it,
		 * so each builder produces one message.
		 */
		private AdContent result;

		// Construct using AdContent.newBuilder()
		private Builder() {}

		private static Builder create() {
			Builder builder = new Builder();
			builder.result = new AdContent('\0');
			return builder;
		}

		// Returns a new builder holding a merged copy of this builder's message
		@Override
		public final com.a.a.e.a b() {
			final Builder builder = create();
			final AdContent other = result;
			if (other != AdContent.getDefaultInstance()) {
				if (other.hasDescription()) {
					builder.setDescription(other.getDescription());
				}
				if (other.hasHeader()) {
					final Geometry value = other.getHeader();
					// When the copy already holds a non-default header, the two are combined
					// through a Geometry builder; otherwise the copy refers to the very Geometry
					// object of the source rather than a duplicate.
					if (builder.result.hasHeader() &&
							builder.result.header !=
							Geometry.getDefaultInstance()) {
						builder.result.header =
							Geometry.newBuilder(builder.result.header).mergeFrom(value).buildPartial();
					} else {
						builder.result.header = value;
					}
					builder.result.hasHeader = true;
				}
				// The same merge-or-share rule applies to imageInfo here and to videoInfo and
				// extraInfo below.
				if (other.hasImageInfo()) {
					final AppInfo2 value = other.getImageInfo();
					if (builder.result.hasImageInfo() &&
							builder.result.imageInfo !=
							AppInfo2.getDefaultInstance()) {
						builder.result.imageInfo =
							AppInfo2.newBuilderFrom(builder.result.imageInfo).mergeFrom(value).buildPartial();
					} else {
						builder.result.imageInfo = value;
					}
					builder.result.hasImageInfo = true;
				}
				if (other.hasVideoInfo()) {
					final DeviceInfo2 value = other.getVideoInfo();
					if (builder.result.hasVideoInfo() &&
							builder.result.videoInfo !=
							DeviceInfo2.getDefaultInstance()) {
						builder.result.videoInfo =
							DeviceInfo2.newBuilder(builder.result.videoInfo).mergeFrom(value).buildPartial();
					} else {
						builder.result.videoInfo = value;
					}
					builder.result.hasVideoInfo = true;
				}
				if (other.hasExtraInfo()) {
					final Token value = other.getExtraInfo();
					if (builder.result.hasExtraInfo() &&
							builder.result.extraInfo !=
							Token.getDefaultInstance()) {
						builder.result.extraInfo =
							Token.newBuilder(builder.result.extraInfo).mergeFrom(value).buildPartial();
					} else {
						builder.result.extraInfo = value;
					}
					builder.result.hasExtraInfo = true;
				}
				if (!other.items.isEmpty()) {
					// The copy's items get a fresh ArrayList when still the shared empty list, so
					// appending to it leaves the source's list unchanged, while the AdConfig
					// objects themselves are shared.
					if (builder.result.items.isEmpty()) {
						builder.result.items =
							new ArrayList<AdConfig>();
					}
					builder.result.items.addAll(other.items);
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

		public final AdContent build() {
			// Testing result for null first lets a second call reach the IllegalStateException
			// below; an incomplete message throws com.a.a.g instead.
			if (result != null && !result.isInitialized()) {
				throw new com.a.a.g();
			}
			if (result == null) {
				throw new IllegalStateException("build() has already been called on this Builder.");
			}
			// Only a list built by addItems or parsing is wrapped read-only; the shared empty list
			// is left as it is.
			if (result.items != Collections.<AdConfig>emptyList()) {
				result.items =
                                Collections.unmodifiableList(result.items);
			}
			final AdContent returnMe = result;
			result = null;
			return returnMe;
		}

		private Builder parseFrom(final com.a.a.b input,
													final com.a.a.d extensionRegistry)
													throws IOException {
			// Case values are field number times 8 plus wire type 2: 10, 18, 26, 34, 42 and 74
			// stand for fields 1 to 5 and 9. Tag 0 ends the loop, as does a false result from
			// input.b for any other tag.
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
					setDescription(input.c());
					break;
				}
				case 18: {
					final Geometry.GeometryBuilder builder = Geometry.newBuilder();
					// Seeding the builder with any header already set means a repeated header
					// field builds on the earlier value instead of starting empty; cases 26, 34
					// and 42 do the same for their fields.
					if (result.hasHeader()) {
						builder.mergeFrom(result.getHeader());
					}
					input.a(builder, extensionRegistry);
					final Geometry value = builder.buildPartial();
					if (value == null) {
						throw new NullPointerException();
					}
					result.hasHeader = true;
					result.header = value;
					break;
				}
				case 26: {
					final AppInfo2.AppInfoBuilder builder = AppInfo2.newBuilder();
					if (result.hasImageInfo()) {
						builder.mergeFrom(result.getImageInfo());
					}
					input.a(builder, extensionRegistry);
					final AppInfo2 value = builder.buildPartial();
					if (value == null) {
						throw new NullPointerException();
					}
					result.hasImageInfo = true;
					result.imageInfo = value;
					break;
				}
				case 34: {
					final DeviceInfo2.Builder builder = DeviceInfo2.newBuilder();
					if (result.hasVideoInfo()) {
						builder.mergeFrom(result.getVideoInfo());
					}
					input.a(builder, extensionRegistry);
					final DeviceInfo2 value = builder.buildPartial();
					if (value == null) {
						throw new NullPointerException();
					}
					result.hasVideoInfo = true;
					result.videoInfo = value;
					break;
				}
				case 42: {
					final Token.TokenBuilder builder = Token.newBuilder();
					if (result.hasExtraInfo()) {
						builder.mergeFrom(result.getExtraInfo());
					}
					input.a(builder, extensionRegistry);
					final Token value = builder.buildPartial();
					if (value == null) {
						throw new NullPointerException();
					}
					result.hasExtraInfo = true;
					result.extraInfo = value;
					break;
				}
				case 74: {
					// Unlike the singular fields, each item gets a fresh builder and is appended,
					// so items keep arrival order and repeats accumulate.
					final AdConfig.AdConfigBuilder subBuilder = AdConfig.newBuilder();

					input.a(subBuilder, extensionRegistry);
					final AdConfig value = subBuilder.buildPartial();
					if (value == null) {
						throw new NullPointerException();
					}
					if (result.items.isEmpty()) {
						result.items =
							new ArrayList<AdConfig>();
					}
					result.items.add(value);
					break;
				}
				}
			}
		}


		// required string description = 1;
		public final Builder setDescription(final String value) {
			// Null is rejected, so a set description is never null; isInitialized stays false
			// until this or parsing sets it.
			if (value == null) {
				throw new NullPointerException();
			}
			result.hasDescription = true;
			result.description = value;
			return this;
		}

		// required Geometry header = 2;
		public final Builder setHeader(final Geometry.GeometryBuilder builderForValue) {
			// Stores builderForValue.build() and marks header present, and both isInitialized and
			// output read that flag; the imageInfo, videoInfo and extraInfo setters follow the
			// same pattern.
			result.hasHeader = true;
			result.header = builderForValue.build();
			return this;
		}

		// required AppInfo2 imageInfo = 3;
		public final Builder setImageInfo(final AppInfo2.AppInfoBuilder builderForValue) {
			result.hasImageInfo = true;
			result.imageInfo = builderForValue.build();
			return this;
		}

		// required DeviceInfo2 videoInfo = 4;
		public final Builder setVideoInfo(final DeviceInfo2.Builder builderForValue) {
			result.hasVideoInfo = true;
			result.videoInfo = builderForValue.build();
			return this;
		}

		// required Token extraInfo = 5;
		public final Builder setExtraInfo(final Token.TokenBuilder builderForValue) {
			result.hasExtraInfo = true;
			result.extraInfo = builderForValue.build();
			return this;
		}

		// repeated AdConfig items = 9;
		public final Builder addItems(final AdConfig.AdConfigBuilder value) {
			// On the first add the shared immutable empty list is swapped for an ArrayList, then
			// value.build() is appended.
			if (result.items.isEmpty()) {
				result.items =
					new ArrayList<AdConfig>();
			}
			result.items.add(value.build());
			return this;
		}
	}

	@SuppressWarnings("unused")
	AdContent(final char unused) {
		this();
	}

	private AdContent(final byte unused) {}

	// Construct using AdContent.newBuilder()
	private AdContent() {
		// Runs initFields so each nested field starts at its type's default instance; the byte
		// constructor skips this step.
		initFields();
	}

	private static final AdContent defaultInstance =
			new AdContent((byte) 0);

	static {
		// The default instance comes from the byte constructor, which leaves header, imageInfo,
		// videoInfo and extraInfo null; this block runs after that field initializer and fills
		// them in.
		AdContent.getDefaultInstance().initFields();
	}

	public static AdContent getDefaultInstance() {
		return defaultInstance;
	}

	// required string description = 1;
	public final boolean hasDescription() { return hasDescription; }
	public final String getDescription() { return description; }
	private boolean hasDescription;
	private String description = "";

	// required Geometry header = 2;
	public final boolean hasHeader() { return hasHeader; }
	public final Geometry getHeader() { return header; }
	private boolean hasHeader;
	private Geometry header;

	// required AppInfo2 imageInfo = 3;
	public final boolean hasImageInfo() { return hasImageInfo; }
	public final AppInfo2 getImageInfo() { return imageInfo; }
	private boolean hasImageInfo;
	private AppInfo2 imageInfo;

	// required DeviceInfo2 videoInfo = 4;
	public final boolean hasVideoInfo() { return hasVideoInfo; }
	public final DeviceInfo2 getVideoInfo() { return videoInfo; }
	private boolean hasVideoInfo;
	private DeviceInfo2 videoInfo;

	// required Token extraInfo = 5;
	public final boolean hasExtraInfo() { return hasExtraInfo; }
	public final Token getExtraInfo() { return extraInfo; }
	private boolean hasExtraInfo;
	private Token extraInfo;

	// repeated AdConfig items = 9;
	private List<AdConfig> items =
		Collections.emptyList();

	private void initFields() {
		header = Geometry.getDefaultInstance();
		imageInfo = AppInfo2.getDefaultInstance();
		videoInfo = DeviceInfo2.getDefaultInstance();
		extraInfo = Token.getDefaultInstance();
	}
	/**
	 * All five singular fields must be present. Beyond that, header and videoInfo must pass
	 * isInitialized, imageInfo must pass isNameSet and every item must pass isInitialized; an
	 * empty items list passes.
	 */
	public final boolean isInitialized() {
		if (!hasDescription) return false;
		if (!hasHeader) return false;
		if (!hasImageInfo) return false;
		if (!hasVideoInfo) return false;
		if (!hasExtraInfo) return false;
		if (!header.isInitialized()) return false;
		if (!imageInfo.isNameSet()) return false;
		if (!videoInfo.isInitialized()) return false;
		for (final AdConfig element : items) {
			if (!element.isInitialized()) return false;
		}
		return true;
	}

	@Override
	public final void a(final com.a.a.c output)
													throws IOException {
		// Calling a() first fills the cached size before any field goes to output.
		a();
		if (hasDescription) {
			output.a(1, description);
		}
		if (hasHeader) {
			output.a(2, header);
		}
		if (hasImageInfo) {
			output.a(3, imageInfo);
		}
		if (hasVideoInfo) {
			output.a(4, videoInfo);
		}
		if (hasExtraInfo) {
			output.a(5, extraInfo);
		}
		for (final AdConfig element : items) {
			// Items go out under field number 9, one call per element in list order, after fields
			// 1 to 5.
			output.a(9, element);
		}
	}

	/**
	 * -1 means not computed yet; a() stores the sum once and returns it on later calls.
	 */
	private int memoizedSerializedSize = -1;
	@Override
	public final int a() {
		int size = memoizedSerializedSize;
		if (size != -1) return size;
		size = 0;
		if (hasDescription) {
			size += com.a.a.c
				.b(1, description);
		}
		if (hasHeader) {
			size += com.a.a.c
				.b(2, header);
		}
		if (hasImageInfo) {
			size += com.a.a.c
				.b(3, imageInfo);
		}
		if (hasVideoInfo) {
			size += com.a.a.c
				.b(4, videoInfo);
		}
		if (hasExtraInfo) {
			size += com.a.a.c
				.b(5, extraInfo);
		}
		for (final AdConfig element : items) {
			size += com.a.a.c
				.b(9, element);
		}
		memoizedSerializedSize = size;
		return size;
	}

	/**
	 * Each call returns a new builder with its own fresh AdContent, separate from the default
	 * instance.
	 */
	public static Builder newBuilder() { return Builder.create(); }
}
