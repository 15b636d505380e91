/*
 * Holds a device description as an immutable message: device type, platform, a Geometry, a token
 * string, a package name, a nested SystemInfo and an orientation. A Builder fills it, a() and
 * a(output) serialize it, and Builder.mergeFrom reads it back tag by tag. Each field pairs a
 * has-flag with a value, and only flagged fields are counted or written. When a flag is false, the
 * getter returns the default from initFields or the field initializer. A Builder owns one mutable
 * instance that its setters change in place, and build or buildPartial hands that instance over
 * and disables the builder.
 */
package com.galrovel.android.sdk.mutiapi.third.baidu;

import java.io.IOException;

public final class DeviceInfo2 extends com.a.a.e {

	/**
	 * Created through the byte constructor, so initFields has not run yet. The static block below
	 * runs after this initializer because it comes later in the class, and it fills in the
	 * defaults.
	 */
	private static final DeviceInfo2 defaultInstance = new DeviceInfo2((byte) 0);

	public static DeviceInfo2 getDefaultInstance() {
		return defaultInstance;
	}

	static {
		defaultInstance.initFields();
	}

	/**
	 * Every instance made by the builder gets the same defaults as the shared default instance:
	 * PHONE, ANDROID, LAND, and the default Geometry and SystemInfo.
	 */
	private DeviceInfo2() {
		initFields();
	}

	// Used only for the default instance, whose fields are set by the static initializer.
	private DeviceInfo2(byte noInit) {
	}

	/**
	 * The has-flag records whether the value was set explicitly; the value alone can't tell, since
	 * an unset deviceType_ still reads PHONE after initFields.
	 */
	private boolean hasDeviceType;
	private DeviceType deviceType_;

	public final boolean hasDeviceType() {
		return hasDeviceType;
	}

	public final DeviceType getDeviceType() {
		return deviceType_;
	}

	private boolean hasPlatform;
	private OperatingSystem platform_;

	public final boolean hasPlatform() {
		return hasPlatform;
	}

	public final OperatingSystem getPlatform() {
		return platform_;
	}

	private boolean hasGeometry;
	private Geometry geometry_;

	public final boolean hasGeometry() {
		return hasGeometry;
	}

	public final Geometry getGeometry() {
		return geometry_;
	}

	private boolean hasToken;
	/**
	 * Unlike the enum and message fields, the strings get their empty default here rather than in
	 * initFields.
	 */
	private String token_ = "";

	public final boolean hasToken() {
		return hasToken;
	}

	public final String getToken() {
		return token_;
	}

	private boolean hasPackageName;
	private String packageName_ = "";

	public final boolean hasPackageName() {
		return hasPackageName;
	}

	public final String getPackageName() {
		return packageName_;
	}

	private boolean hasSystemInfo;
	private SystemInfo systemInfo_;

	public final boolean hasSystemInfo() {
		return hasSystemInfo;
	}

	public final SystemInfo getSystemInfo() {
		return systemInfo_;
	}

	private boolean hasOrientation;
	private Orientation orientation_;

	public final boolean hasOrientation() {
		return hasOrientation;
	}

	public final Orientation getOrientation() {
		return orientation_;
	}

	private void initFields() {
		deviceType_ = DeviceType.PHONE;
		platform_ = OperatingSystem.ANDROID;
		geometry_ = Geometry.getDefaultInstance();
		systemInfo_ = SystemInfo.getDefaultInstance();
		orientation_ = Orientation.LAND;
	}

	/**
	 * Orientation is the only optional field: the other six flags must be set, and the Geometry
	 * must itself have x. Example: all flags set but a Geometry parsed without field 1 gives
	 * false, so Builder.build throws com.a.a.g.
	 */
	public final boolean isInitialized() {
		return (hasDeviceType && hasPlatform && hasGeometry && hasToken
				&& hasPackageName && hasSystemInfo && geometry_.isInitialized());
	}

	// Writes every field that has been set.
	@Override
	public final void a(com.a.a.c output) throws IOException {
		// Called first so the size cache is filled before anything is written; the returned size
		// is not used here. Fields are written in field-number order 1 to 7, matching the tags
		// Builder.mergeFrom reads.
		a();
		if (hasDeviceType) {
			output.b(1, deviceType_.getNumber());
		}
		if (hasPlatform) {
			output.b(2, platform_.getNumber());
		}
		if (hasGeometry) {
			output.a(3, geometry_);
		}
		if (hasToken) {
			output.a(4, token_);
		}
		if (hasPackageName) {
			output.a(5, packageName_);
		}
		if (hasSystemInfo) {
			output.a(6, systemInfo_);
		}
		if (hasOrientation) {
			output.b(7, orientation_.getNumber());
		}
	}

	/**
	 * -1 marks the size as not yet computed. After the first call to a(), the stored sum is reused
	 * without the fields being read again.
	 */
	private int memoizedSerializedSize = -1;

	// Computes the serialized size once and caches it.
	@Override
	public final int a() {
		int size = memoizedSerializedSize;
		if (size != -1)
			return size;

		size = 0;
		if (hasDeviceType) {
			// Each flagged field adds the size a static com.a.a.c helper returns for its field
			// number and value. Unset fields add nothing, so an instance with no flags set sizes
			// to 0.
			size += com.a.a.c.d(1, deviceType_.getNumber());
		}
		if (hasPlatform) {
			size += com.a.a.c.d(2, platform_.getNumber());
		}
		if (hasGeometry) {
			size += com.a.a.c.b(3, geometry_);
		}
		if (hasToken) {
			size += com.a.a.c.b(4, token_);
		}
		if (hasPackageName) {
			size += com.a.a.c.b(5, packageName_);
		}
		if (hasSystemInfo) {
			size += com.a.a.c.b(6, systemInfo_);
		}
		if (hasOrientation) {
			size += com.a.a.c.d(7, orientation_.getNumber());
		}
		memoizedSerializedSize = size;
		return size;
	}

	/**
	 * Nested message with two optional strings, brand under field 2 and model under field 3; no
	 * field 1 is read or written.
	 */
	public static final class SystemInfo extends com.a.a.e {
		private SystemInfo() {
		}

		/**
		 * Its constructor runs no setters, so both flags stay false and both getters return empty
		 * strings.
		 */
		private static final SystemInfo defaultInstance = new SystemInfo();

		public static SystemInfo getDefaultInstance() {
			return defaultInstance;
		}

		private boolean hasBrand;
		private String brand_ = "";

		public final boolean hasBrand() {
			return hasBrand;
		}

		public final String getBrand() {
			return brand_;
		}

		private boolean hasModel;
		private String model_ = "";

		public final boolean hasModel() {
			return hasModel;
		}

		public final String getModel() {
			return model_;
		}

		/**
		 * Static and always true, so neither field is required and SystemInfo.Builder.build never
		 * rejects content.
		 */
		public static boolean isInitialized() {
			return true;
		}

		// Writes every field that has been set.
		@Override
		public final void a(com.a.a.c output) throws IOException {
			a();
			if (hasBrand) {
				output.a(2, brand_);
			}

			if (hasModel) {
				output.a(3, model_);
			}
		}

		private int memoizedSerializedSize = -1;

		// Computes the serialized size once and caches it.
		@Override
		public final int a() {
			int size = memoizedSerializedSize;
			if (size != -1)
				return size;

			size = 0;
			if (hasBrand) {
				size += com.a.a.c.b(2, brand_);
			}
			if (hasModel) {
				size += com.a.a.c.b(3, model_);
			}
			memoizedSerializedSize = size;
			return size;
		}

		public static Builder newBuilder() {
			return Builder.create();
		}

		public static Builder newBuilder(SystemInfo prototype) {
			return Builder.create().mergeFrom(prototype);
		}

		/**
		 * Follows the same ownership rule as DeviceInfo2.Builder: it holds one mutable SystemInfo,
		 * which build or buildPartial hands over once.
		 */
		public static final class Builder extends com.a.a.e.a {
			private SystemInfo result;

			private Builder() {
			}

			private static Builder create() {
				Builder builder = new Builder();
				builder.result = new SystemInfo();
				return builder;
			}

			public final SystemInfo build() {
				// This isInitialized resolves to the static SystemInfo method, which always
				// returns true, so only a second build call fails, through buildPartial.
				if (result != null && !isInitialized()) {
					throw new com.a.a.g();
				}
				return buildPartial();
			}

			public final SystemInfo buildPartial() {
				if (result == null) {
					throw new IllegalStateException(
							"build() has already been called on this Builder.");
				}
				SystemInfo partial = result;
				result = null;
				return partial;
			}

			@Override
			public final com.a.a.a a(com.a.a.b input,
					com.a.a.d extensionRegistry) throws IOException {
				return mergeFrom(input, extensionRegistry);
			}

			// Copies this builder.
			@Override
			public final com.a.a.e.a b() {
				// mergeFrom(result) copies only flagged fields into a fresh instance, so later
				// setters on either builder leave the other unaffected.
				return create().mergeFrom(result);
			}

			@Override
			public final com.a.a.f.a b(com.a.a.b input,
					com.a.a.d extensionRegistry) throws IOException {
				return mergeFrom(input, extensionRegistry);
			}

			public final Builder mergeFrom(SystemInfo other) {
				// The shared default instance is recognized by identity and skipped. For any other
				// instance, only the fields whose flags are set overwrite this builder's values.
				if (other != SystemInfo.getDefaultInstance()) {
					if (other.hasBrand()) {
						setBrand(other.getBrand());
					}
					if (other.hasModel()) {
						setModel(other.getModel());
					}
				}
				return this;
			}

			private Builder mergeFrom(
					com.a.a.b input, com.a.a.d extensionRegistry)
					throws IOException {
				while (true) {
					int tag = input.a();
					// Reads until a tag of 0. Each case value is the field number shifted left
					// three bits plus a wire-type code, as in the protocol buffers encoding: 18 is
					// field 2 and 26 is field 3, both of type 2.
					switch (tag) {
					case 0:
						return this;
					default: {
						// Any other tag is passed to input.b. A false result ends the merge, and a
						// true one moves on to the next tag, so unrecognized tags don't stop the
						// loop.
						if (!input.b(tag)) {
							return this;
						}
						break;
					}
					case 18: {
						setBrand(input.c());
						break;
					}
					case 26: {
						setModel(input.c());
						break;
					}
					}
				}
			}
			
			public final Builder setBrand(String value) {
				// Null is rejected before the flag is set, so a failed call leaves the builder
				// unchanged.
				if (value == null) {
					throw new NullPointerException();
				}
				result.hasBrand = true;
				result.brand_ = value;
				return this;
			}
			
			public final Builder setModel(String value) {
				if (value == null) {
					throw new NullPointerException();
				}
				result.hasModel = true;
				result.model_ = value;
				return this;
			}
		}
	}

	public static Builder newBuilder() {
		return Builder.create();
	}

	public static Builder newBuilder(DeviceInfo2 prototype) {
		return Builder.create().mergeFrom(prototype);
	}

	/**
	 * Owns the single mutable DeviceInfo2 that setters and merges change in place. After build or
	 * buildPartial the field is null, so any further setter, merge or build call fails.
	 */
	public static final class Builder extends com.a.a.e.a {
		private DeviceInfo2 result;

		private Builder() {
		}

		private static Builder create() {
			Builder builder = new Builder();
			builder.result = new DeviceInfo2();
			return builder;
		}

		public final DeviceInfo2 build() {
			// The required-field check runs only while the builder still holds its instance. On a
			// second call result is null, so the call falls through to buildPartial and throws
			// IllegalStateException.
			if (result != null && !result.isInitialized()) {
				throw new com.a.a.g();
			}
			return buildPartial();
		}

		public final DeviceInfo2 buildPartial() {
			if (result == null) {
				throw new IllegalStateException(
						"build() has already been called on this Builder.");
			}
			// The instance is handed over, not copied. Clearing result keeps later builder calls
			// from changing a message that is already returned.
			DeviceInfo2 partial = result;
			result = null;
			return partial;
		}

		@Override
		public final com.a.a.a a(com.a.a.b input,
				com.a.a.d extensionRegistry) throws IOException {
			return mergeFrom(input, extensionRegistry);
		}

		// Copies this builder.
		@Override
		public final com.a.a.e.a b() {
			// The copy starts from fresh defaults and takes only flagged fields. The nested
			// Geometry and SystemInfo objects end up shared by reference, because the fresh copy
			// holds no nested values of its own.
			return create().mergeFrom(result);
		}

		@Override
		public final com.a.a.f.a b(com.a.a.b input,
				com.a.a.d extensionRegistry) throws IOException {
			return mergeFrom(input, extensionRegistry);
		}

		public final Builder mergeFrom(DeviceInfo2 other) {
			if (other != DeviceInfo2.getDefaultInstance()) {
				if (other.hasDeviceType()) {
					setDeviceType(other.getDeviceType());
				}
				if (other.hasPlatform()) {
					setPlatform(other.getPlatform());
				}
				if (other.hasGeometry()) {
					Geometry value = other.getGeometry();
					// A nested Geometry is merged field by field only when this builder already
					// holds a non-default one; otherwise the other message's object is stored as
					// it is. Example: held x=1, y=2 merged with x=5 gives x=5, y=2.
					if (result.hasGeometry()
							&& result.geometry_ != Geometry.getDefaultInstance()) {
						result.geometry_ = Geometry.newBuilder(result.geometry_)
								.mergeFrom(value).buildPartial();
					} else {
						result.geometry_ = value;
					}
					result.hasGeometry = true;
				}
				if (other.hasToken()) {
					setToken(other.getToken());
				}
				if (other.hasPackageName()) {
					setPackageName(other.getPackageName());
				}
				if (other.hasSystemInfo()) {
					SystemInfo value = other.getSystemInfo();
					// SystemInfo follows the same rule. Example: held brand A and model B, merged
					// with model C, gives brand A and model C.
					if (result.hasSystemInfo()
							&& result.systemInfo_ != SystemInfo
									.getDefaultInstance()) {
						result.systemInfo_ = SystemInfo.newBuilder(result.systemInfo_)
								.mergeFrom(value).buildPartial();
					} else {
						result.systemInfo_ = value;
					}
					result.hasSystemInfo = true;
				}
				if (other.hasOrientation()) {
					setOrientation(other.getOrientation());
				}
			}
			return this;
		}

		private Builder mergeFrom(
				com.a.a.b input, com.a.a.d extensionRegistry)
				throws IOException {
			while (true) {
				// Tags use the same encoding as in SystemInfo: 8, 16 and 56 are varint fields 1, 2
				// and 7, and 26, 34, 42 and 50 are length-delimited fields 3 to 6.
				int tag = input.a();
				switch (tag) {
				case 0:
					return this;
				default: {
					if (!input.b(tag)) {
						return this;
					}
					break;
				}
				case 8: {
					// A number that forNumber does not know yields null and is dropped, so
					// hasDeviceType keeps its previous value. Example: raw value 3 leaves the
					// field unset on a new builder.
					int rawValue = input.e();
					DeviceType value = DeviceType.forNumber(rawValue);
					if (value != null) {
						setDeviceType(value);
					}
					break;
				}
				case 16: {
					int rawValue = input.e();
					OperatingSystem value = OperatingSystem
							.forNumber(rawValue);
					if (value != null) {
						setPlatform(value);
					}
					break;
				}
				case 26: {
					// Any Geometry already held is merged in first, so a repeated field 3 adds to
					// it rather than replacing it. buildPartial skips the x check, which happens
					// only in the outer build through isInitialized.
					Geometry.GeometryBuilder subBuilder = Geometry
							.newBuilder();
					if (result.hasGeometry()) {
						subBuilder.mergeFrom(result.getGeometry());
					}
					input.a(subBuilder, extensionRegistry);
					Geometry geometry = subBuilder.buildPartial();
					if (geometry == null) {
						throw new NullPointerException();
					}
					result.hasGeometry = true;
					result.geometry_ = geometry;
					break;
				}
				case 34: {
					setToken(input.c());
					break;
				}
				case 42: {
					setPackageName(input.c());
					break;
				}
				case 50: {
					SystemInfo.Builder subBuilder = SystemInfo.newBuilder();
					if (result.hasSystemInfo()) {
						subBuilder.mergeFrom(result.getSystemInfo());
					}
					input.a(subBuilder, extensionRegistry);
					SystemInfo systemInfo = subBuilder.buildPartial();
					if (systemInfo == null) {
						throw new NullPointerException();
					}
					result.hasSystemInfo = true;
					result.systemInfo_ = systemInfo;
					break;
				}
				case 56: {
					int rawValue = input.e();
					Orientation value = Orientation.forNumber(rawValue);
					if (value != null) {
						setOrientation(value);
					}
					break;
				}
				}
			}
		}

		public final Builder setDeviceType(DeviceType value) {
			if (value == null) {
				throw new NullPointerException();
			}
			result.hasDeviceType = true;
			result.deviceType_ = value;
			return this;
		}

		public final Builder setPlatform(OperatingSystem value) {
			if (value == null) {
				throw new NullPointerException();
			}
			result.hasPlatform = true;
			result.platform_ = value;
			return this;
		}

		/**
		 * Calls build on the given builder, so this throws com.a.a.g when x is unset and leaves
		 * that builder unusable afterwards.
		 */
		public final Builder setGeometry(Geometry.GeometryBuilder builderForValue) {
			result.hasGeometry = true;
			result.geometry_ = builderForValue.build();
			return this;
		}

		public final Builder setToken(String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			result.hasToken = true;
			result.token_ = value;
			return this;
		}
		
		public final Builder setPackageName(String value) {
			if (value == null) {
				throw new NullPointerException();
			}
			result.hasPackageName = true;
			result.packageName_ = value;
			return this;
		}
		
		/**
		 * Works like setGeometry, but SystemInfo.Builder.build fails only if that builder was
		 * already built.
		 */
		public final Builder setSystemInfo(
				SystemInfo.Builder builderForValue) {
			result.hasSystemInfo = true;
			result.systemInfo_ = builderForValue.build();
			return this;
		}
		
		public final Builder setOrientation(Orientation value) {
			if (value == null) {
				throw new NullPointerException();
			}
			result.hasOrientation = true;
			result.orientation_ = value;
			return this;
		}
	}

	/**
	 * The constructor ignores the index argument and stores the second one, which getNumber
	 * returns and forNumber maps back; forNumber returns null for any other number. Example:
	 * TABLET is written as 2, and 0 reads back as null.
	 */
	public enum DeviceType {
		PHONE(0, 1), TABLET(1, 2),;

		private final int number;

		public final int getNumber() {
			return number;
		}

		public static DeviceType forNumber(int value) {
			switch (value) {
			case 1:
				return PHONE;
			case 2:
				return TABLET;
			default:
				return null;
			}
		}

		DeviceType(int index, int value) {
			this.number = value;
		}

	}

	/**
	 * Uses the same mapping as DeviceType: ANDROID is 1, IOS is 2, and other numbers give null.
	 */
	public enum OperatingSystem {
		ANDROID(0, 1), IOS(1, 2),;

		private final int number;

		public final int getNumber() {
			return number;
		}

		public static OperatingSystem forNumber(int value) {
			switch (value) {
			case 1:
				return ANDROID;
			case 2:
				return IOS;
			default:
				return null;
			}
		}

		OperatingSystem(int index, int value) {
			this.number = value;
		}

	}

	/**
	 * LAND is 1 and is the default set by initFields; PORT is 2.
	 */
	public enum Orientation {
		LAND(0, 1), PORT(1, 2),;

		private final int number;

		public final int getNumber() {
			return number;
		}

		public static Orientation forNumber(int value) {
			switch (value) {
			case 1:
				return LAND;
			case 2:
				return PORT;
			default:
				return null;
			}
		}

		Orientation(int index, int value) {
			this.number = value;
		}

	}
}
