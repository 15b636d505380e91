/*
 * Holds a record with a name, an optional nested slot (type, position and a list of material
 * types), a device size and a list of interaction types, and converts it to and from a tagged
 * stream through the com.a.a base types. AdConfigBuilder and AdSlotBuilder each fill one private
 * instance and hand it over on buildPartial, after which that builder cannot be used again.
 * Writing first calls a() to compute and cache the size, then emits each set field by number.
 * Parsing reads tags until 0 and routes each one to a setter, merging a repeated slot or device
 * into the value already held.
 */
package com.galrovel.android.sdk.mutiapi.third.baidu;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdConfig extends com.a.a.e {
    /**
     * Reached from builders through the char constructor; sets slot and device to their default
     * instances so their getters return a non-null object on a fresh record.
     */
    private AdConfig() {
        initFields();
    }

    /**
     * The char argument is ignored; it only gives the builder a package-visible route to the
     * private no-arg constructor.
     */
    AdConfig(char c) {
        this();
    }

    /**
     * Built through the byte constructor, which skips initFields; the static block below then
     * fills slot and device.
     */
    private static final AdConfig defaultInstance = new AdConfig((byte) 0);

    private AdConfig(byte b) {
    }

    public static AdConfig getDefaultInstance() {
        return defaultInstance;
    }

    static {
        // Static initializers run in textual order, so defaultInstance has already been assigned
        // when this block runs.
        defaultInstance.initFields();
    }

    /**
     * Each has* flag records whether its field was set explicitly; while a flag is false the value
     * field keeps its initial value and is neither written nor counted in the size.
     */
    private boolean hasName;
    private String name = "";

    public final boolean hasName() {
        return hasName;
    }

    public final String getName() {
        return name;
    }

    private boolean hasSlot;
    private AdSlot slot;

    public final boolean hasSlot() {
        return hasSlot;
    }

    public final AdSlot getSlot() {
        return slot;
    }

    private boolean hasDevice;
    private Size device;

    public final boolean hasDevice() {
        return hasDevice;
    }

    public final Size getDevice() {
        return device;
    }

    private void initFields() {
        slot = AdSlot.getDefaultInstance();
        device = Size.getDefaultInstance();
    }

    /**
     * Name and device must be set and the device must report hasSize(); the slot is optional, but
     * when present its type must be set. Example: a config with name and device whose slot never
     * got a type returns false, and build() rejects it.
     */
    public final boolean isInitialized() {
        if (!hasName) {
            return false;
        }
        if (!hasDevice) {
            return false;
        }
        if (hasSlot && !slot.isTypeSet()) {
            return false;
        }
        if (!device.hasSize()) {
            return false;
        }
        return true;
    }

    /**
     * Kept in insertion order; starts as the shared empty list, is replaced by an ArrayList on the
     * first add, and is wrapped unmodifiable by buildPartial.
     */
    private List<InteractionType> entries = Collections.emptyList();

    @Override
    public final void a(com.a.a.c output) throws IOException {
        // Computes and caches the size before anything is written; fields then go out in number
        // order 1 to 4, and each entry is written separately under number 4.
        a();
        if (hasName) {
            output.a(1, name);
        }
        if (hasSlot) {
            output.a(2, slot);
        }
        if (hasDevice) {
            output.a(3, device);
        }
        for (InteractionType element : entries) {
            output.b(4, element.getNumber());
        }
    }

    /**
     * -1 marks the size as not yet computed; a() fills it on the first call and returns the stored
     * value on every later call.
     */
    private int memoizedSize = -1;

    @Override
    public final int a() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        if (hasName) {
            size += com.a.a.c.b(1, name);
        }
        if (hasSlot) {
            size += com.a.a.c.b(2, slot);
        }
        if (hasDevice) {
            size += com.a.a.c.b(3, device);
        }
        {
            int dataSize = 0;
            for (InteractionType element : entries) {
                dataSize += com.a.a.c.a(element.getNumber());
            }
            size += dataSize;
            // Adds 1 per entry on top of the summed per-value sizes; with 3 entries whose values
            // each size to 1, this block adds 3 + 3 = 6.
            size += 1 * entries.size();
        }
        memoizedSize = size;
        return size;
    }

    public static AdConfigBuilder newBuilder() {
        return AdConfigBuilder.create();
    }

    /**
     * The constructor discards the first number and keeps the second as the stream value;
     * fromValue maps 1 to 5 back to constants and returns null for anything else, and the parsers
     * drop such values.
     */
    public static enum AdType {
        BANNER(0, 1),
        INTERSTITIAL(1, 2),
        SPLASH(2, 3),
        CACHED_SPLASH(3, 4),
        NEWS_FEED(4, 5),;

        public final int getValue() {
            return value;
        }

        public static AdType fromValue(int value) {
            switch (value) {
                case 1:
                    return BANNER;
                case 2:
                    return INTERSTITIAL;
                case 3:
                    return SPLASH;
                case 4:
                    return CACHED_SPLASH;
                case 5:
                    return NEWS_FEED;
                default:
                    return null;
            }
        }

        private final int value;

        private AdType(int index, int value) {
            this.value = value;
        }


    }

    /**
     * Same scheme as AdType: getValue gives 1 to 5, and fromValue returns null outside that range.
     */
    public static enum AdPosition {
        TOP(0, 1),
        BOTTOM(1, 2),
        FLOW(2, 3),
        MIDDLE(3, 4),
        FULLSCREEN(4, 5),;

        public final int getValue() {
            return value;
        }

        public static AdPosition fromValue(int value) {
            switch (value) {
                case 1:
                    return TOP;
                case 2:
                    return BOTTOM;
                case 3:
                    return FLOW;
                case 4:
                    return MIDDLE;
                case 5:
                    return FULLSCREEN;
                default:
                    return null;
            }
        }

        private final int value;

        private AdPosition(int index, int value) {
            this.value = value;
        }

    }

    public static final class AdConfigBuilder extends com.a.a.e.a {
        private AdConfig result;

        private AdConfigBuilder() {
        }

        /**
         * Every builder starts from a fresh AdConfig with all flags false and default slot and
         * device.
         */
        private static AdConfigBuilder create() {
            AdConfigBuilder builder = new AdConfigBuilder();
            builder.result = new AdConfig('\0');
            return builder;
        }

        public final AdConfig build() {
            // isInitialized is checked only while result still exists; once a build has happened,
            // buildPartial throws IllegalStateException instead.
            if (result != null && !result.isInitialized()) {
                throw new com.a.a.g();
            }
            return buildPartial();
        }

        /**
         * Returns the object itself rather than a copy and clears the reference, so each builder
         * yields at most one AdConfig and must not be used afterwards.
         */
        public final AdConfig buildPartial() {
            if (result == null) {
                throw new IllegalStateException(
                        "build() has already been called on this Builder.");
            }
            // The shared empty list is left as is; a list created by addEntry is wrapped so the
            // built object's entries cannot be changed through it.
            if (result.entries != Collections.EMPTY_LIST) {
                result.entries = Collections.unmodifiableList(result.entries);
            }
            AdConfig returnMe = result;
            result = null;
            return returnMe;
        }

        @Override
        public final com.a.a.e.a b() {

            AdConfigBuilder builder = create();
            AdConfig other = result;
            // Identity check: the default instance has nothing set, so the fresh empty builder
            // already matches it.
            if (other == AdConfig.getDefaultInstance()) {
                return builder;
            }
            if (other.hasName()) {
                builder.setName(other.getName());
            }
            if (other.hasSlot()) {
                AdSlot otherSlot = other.getSlot();
                if (builder.result.hasSlot() && builder.result.slot != AdSlot.getDefaultInstance()) {
                    builder.result.slot = AdSlot.newBuilderFrom(builder.result.slot).mergeFrom(otherSlot).buildPartial();
                } else {
                    builder.result.slot = otherSlot;
                }
                builder.result.hasSlot = true;
            }
            if (other.hasDevice()) {
                Size otherDevice = other.getDevice();
                if (builder.result.hasDevice() && builder.result.device != Size.getDefaultInstance()) {
                    builder.result.device = Size.newBuilder(builder.result.device).mergeFrom(otherDevice).buildPartial();
                } else {
                    builder.result.device = otherDevice;
                }
                builder.result.hasDevice = true;
            }
            if (!other.entries.isEmpty()) {
                if (builder.result.entries.isEmpty()) {
                    builder.result.entries = new ArrayList<InteractionType>();
                }
                builder.result.entries.addAll(other.entries);
            }
            return builder;
        }

        @Override
        public final com.a.a.f.a b(com.a.a.b input, com.a.a.d extensionRegistry)
                throws IOException {
            // Both overrides route to the private stream parser and return this builder.
            return this.mergeFrom(input, extensionRegistry);
        }

        @Override
        public final com.a.a.a a(com.a.a.b input, com.a.a.d extensionRegistry)
                throws IOException {
            return this.mergeFrom(input, extensionRegistry);
        }

        public final AdConfigBuilder setName(String name) {
            // Null is rejected before the flag is set, so a failed call leaves the builder
            // unchanged.
            if (name == null) {
                throw new NullPointerException();
            }
            result.hasName = true;
            result.name = name;
            return this;
        }

        public final AdConfigBuilder setDevice(
                final Size.SizeBuilder builderForValue) {
            result.hasDevice = true;
            // build() is called on the passed builder here, so the stored Size reflects that
            // builder's state at the time of this call.
            result.device = builderForValue.build();
            return this;
        }

        public final AdConfigBuilder addEntry(InteractionType value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // The first add swaps the shared empty list for an ArrayList, so the shared list
            // itself is never added to.
            if (result.entries.isEmpty()) {
                result.entries = new ArrayList<InteractionType>();
            }
            result.entries.add(value);
            return this;
        }

        /**
         * Each case label is a field number times 8 plus a low part: 10 = 1*8+2, 18 = 2*8+2, 26 =
         * 3*8+2, 32 = 4*8+0 and 34 = 4*8+2, matching the numbers the writer uses.
         */
        private AdConfigBuilder mergeFrom(
                final com.a.a.b input,
                final com.a.a.d extensionRegistry)
                throws IOException {

            while (true) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        return this;
                    // Any other value goes to input.b(tag), and parsing ends when that returns
                    // false.
                    default: {
                        if (!input.b(tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        setName(input.c());
                        break;
                    }
                    case 18: {
                        AdSlot.AdSlotBuilder subBuilder = AdSlot.newBuilder();
                        // Seeding the sub-builder with the current slot makes a second slot on the
                        // stream merge into the first: a later type or position wins, and material
                        // entries are appended.
                        if (result.hasSlot()) {
                            subBuilder.mergeFrom(result.getSlot());
                        }
                        input.a(subBuilder, extensionRegistry);
                        AdSlot slot = subBuilder.buildPartial();
                        if (slot == null) {
                            throw new NullPointerException();
                        }
                        result.hasSlot = true;
                        result.slot = slot;
                        break;
                    }
                    case 26: {
                        Size.SizeBuilder subBuilder = Size.newBuilder();
                        // Same merge rule for the device: the existing Size is fed into the
                        // sub-builder before input.a fills it from the stream.
                        if (result.hasDevice()) {
                            subBuilder.mergeFrom(result.getDevice());
                        }
                        input.a(subBuilder, extensionRegistry);
                        Size device = subBuilder.buildPartial();
                        if (device == null) {
                            throw new NullPointerException();
                        }
                        result.hasDevice = true;
                        result.device = device;
                        break;
                    }
                    case 32: {
                        int rawValue = input.e();
                        // Numbers that InteractionType.forNumber does not recognise give null and
                        // are dropped without error.
                        InteractionType value = InteractionType.forNumber(rawValue);
                        if (value != null) {
                            addEntry(value);
                        }
                        break;
                    }
                    case 34: {
                        // Several values under number 4 in one block: the length from input.f()
                        // goes to input.c, whose return value is restored through input.d after
                        // the loop, and values are read while input.g() stays positive.
                        int length = input.f();
                        int oldLimit = input.c(length);
                        while (input.g() > 0) {
                            int rawValue = input.e();
                            InteractionType value = InteractionType.forNumber(rawValue);
                            if (value != null) {
                                addEntry(value);
                            }
                        }
                        input.d(oldLimit);
                        break;
                    }
                }
            }
        }


    }

    /**
     * Nested record with an optional type, an optional position and a list of material types,
     * built and parsed in the same way as AdConfig.
     */
    public static final class AdSlot extends com.a.a.e {
        private AdSlot() {
            initFields();
        }

        AdSlot(char c) {
            this();
        }

        private static final AdSlot defaultInstance = new AdSlot((byte) 0);

        private AdSlot(byte b) {
        }

        public static AdSlot getDefaultInstance() {
            return defaultInstance;
        }

        static {
            defaultInstance.initFields();
        }

        private boolean hasType;
        private AdType type;

        public final boolean hasType() {
            return hasType;
        }

        public final AdType getType() {
            return type;
        }

        private boolean hasPosition;
        private AdPosition position;

        public final boolean hasPosition() {
            return hasPosition;
        }

        public final AdPosition getPosition() {
            return position;
        }

        private void initFields() {
            // Until a setter runs, getType returns BANNER and getPosition returns TOP even though
            // hasType and hasPosition are false.
            type = AdType.BANNER;
            position = AdPosition.TOP;
        }

        /**
         * Returns the same flag as hasType; AdConfig.isInitialized uses it to require a type on
         * any slot that is present.
         */
        public final boolean isTypeSet() {
            return hasType;
        }

        private List<MaterialType> entries = Collections.emptyList();

        @Override
        public final void a(com.a.a.c output) throws IOException {
            // Writes type, materials and then position under numbers 1, 2 and 3; enum fields go
            // out as their getValue number, so SPLASH is written as 3.
            a();
            if (hasType) {
                output.b(1, type.getValue());
            }
            for (MaterialType element : entries) {
                output.b(2, element.getNumber());
            }
            if (hasPosition) {
                output.b(3, position.getValue());
            }
        }

        private int memoizedSize = -1;

        @Override
        public final int a() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (hasType) {
                size += com.a.a.c.d(1, type.getValue());
            }
            {
                int dataSize = 0;
                for (MaterialType element : entries) {
                    dataSize += com.a.a.c.a(element.getNumber());
                }
                size += dataSize;
                // Adds 1 per material entry on top of the summed value sizes, as in AdConfig.
                size += 1 * entries.size();
            }
            if (hasPosition) {
                size += com.a.a.c.d(3, position.getValue());
            }
            memoizedSize = size;
            return size;
        }

        public static AdSlotBuilder newBuilder() {
            return AdSlotBuilder.create();
        }

        public static AdSlotBuilder newBuilderFrom(final AdSlot prototype) {
            // Copies every set field of prototype into a fresh builder through mergeFrom(AdSlot).
            return AdSlotBuilder.create().mergeFrom(prototype);
        }

        public static final class AdSlotBuilder extends com.a.a.e.a {
            private AdSlot result;

            private AdSlotBuilder() {
            }

            private static AdSlotBuilder create() {
                AdSlotBuilder builder = new AdSlotBuilder();
                builder.result = new AdSlot('\0');
                return builder;
            }

            /**
             * Same single-use handover as AdConfigBuilder.buildPartial, with no isInitialized
             * check, so a slot without a type can be built and is caught only by
             * AdConfig.isInitialized.
             */
            public final AdSlot buildPartial() {
                if (result == null) {
                    throw new IllegalStateException(
                            "build() has already been called on this Builder.");
                }
                if (result.entries != Collections.EMPTY_LIST) {
                    result.entries = Collections.unmodifiableList(result.entries);
                }
                AdSlot returnMe = result;
                result = null;
                return returnMe;
            }

            @Override
            public final com.a.a.e.a b() {
                // The copy gets its own entries list because mergeFrom(AdSlot) appends into a new
                // ArrayList.
                return create().mergeFrom(result);
            }

            @Override
            public final com.a.a.f.a b(com.a.a.b input, com.a.a.d extensionRegistry)
                    throws IOException {
                return this.mergeFrom(input, extensionRegistry);
            }

            @Override
            public final com.a.a.a a(com.a.a.b input, com.a.a.d extensionRegistry)
                    throws IOException {
                return this.mergeFrom(input, extensionRegistry);
            }

            public final AdSlotBuilder setType(AdType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                result.hasType = true;
                result.type = value;
                return this;
            }

            /**
             * Private, so positions are set only by the stream parser and by mergeFrom(AdSlot).
             */
            private AdSlotBuilder setPosition(AdPosition position) {
                if (position == null) {
                    throw new NullPointerException();
                }
                result.hasPosition = true;
                result.position = position;
                return this;
            }

            public final AdSlotBuilder addEntry(MaterialType value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                if (result.entries.isEmpty()) {
                    result.entries = new ArrayList<MaterialType>();
                }
                result.entries.add(value);
                return this;
            }

            private AdSlotBuilder mergeFrom(
                    final com.a.a.b input,
                    final com.a.a.d extensionRegistry)
                    throws IOException {

                // Labels: 8 = 1*8 for type, 16 = 2*8 and 18 = 2*8+2 for materials given singly or
                // in a length-bounded block, and 24 = 3*8 for position. A null from fromValue
                // drops the value, and a later type or position replaces an earlier one.
                while (true) {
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
                            int rawValue = input.e();
                            AdType value = AdType.fromValue(rawValue);
                            if (value != null) {
                                setType(value);
                            }
                            break;
                        }
                        case 16: {
                            int rawValue = input.e();
                            MaterialType value = MaterialType.fromValue(rawValue);
                            if (value != null) {
                                addEntry(value);
                            }
                            break;
                        }
                        case 18: {
                            int length = input.f();
                            int oldLimit = input.c(length);
                            while (input.g() > 0) {
                                int rawValue = input.e();
                                MaterialType value = MaterialType.fromValue(rawValue);
                                if (value != null) {
                                    addEntry(value);
                                }
                            }
                            input.d(oldLimit);
                            break;
                        }
                        case 24: {
                            int rawValue = input.e();
                            AdPosition value = AdPosition.fromValue(rawValue);
                            if (value != null) {
                                setPosition(value);
                            }
                            break;
                        }
                    }
                }
            }


            /**
             * Type and position from other overwrite this builder's values only when other has
             * them set; material entries are appended after the existing ones, so [A] merged with
             * [B, C] gives [A, B, C].
             */
            public final AdSlotBuilder mergeFrom(AdSlot other) {
                if (other == AdSlot.getDefaultInstance()) {
                    return this;
                }
                if (other.hasType()) {
                    setType(other.getType());
                }
                if (!other.entries.isEmpty()) {
                    if (result.entries.isEmpty()) {
                        result.entries = new ArrayList<MaterialType>();
                    }
                    result.entries.addAll(other.entries);
                }
                if (other.hasPosition()) {
                    setPosition(other.getPosition());
                }
                return this;
            }
        }

    }

}
