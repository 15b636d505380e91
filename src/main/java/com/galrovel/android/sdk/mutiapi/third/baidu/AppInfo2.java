/*
 * Holds a single optional string name and converts it to and from a stream through the com.a.a
 * base types. AppInfoBuilder fills one private instance and hands it over once, and build()
 * refuses it when no name was set.
 */
package com.galrovel.android.sdk.mutiapi.third.baidu;

import java.io.IOException;

public final class AppInfo2 extends com.a.a.e {
    /**
     * Has no fields to initialise; the builder reaches it through the char constructor below.
     */
    private AppInfo2() {

    }

    AppInfo2(char c) {
        this();
    }

    /**
     * Shared empty instance; mergeFrom(AppInfo2) recognises it by identity and copies nothing from
     * it.
     */
    private static final AppInfo2 defaultInstance = new AppInfo2((byte) 0);

    private AppInfo2(byte b) {
    }

    public static AppInfo2 getDefaultInstance() {
        return defaultInstance;
    }

    private boolean hasName;
    private String name = "";

    public final boolean hasName() {
        return hasName;
    }

    public final String getName() {
        return name;
    }

    /**
     * Returns the same flag as hasName; build() uses it as its only required-field check.
     */
    public final boolean isNameSet() {
        return hasName;
    }

    @Override
    public final void a(com.a.a.c output) throws IOException {
        // Computes and caches the size before writing; the name goes out under number 1 only when
        // it was set.
        a();
        if (hasName) {
            output.a(1, name);
        }
    }

    /**
     * -1 means not computed yet; the first call to a() stores the size here and later calls reuse
     * it.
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
        memoizedSize = size;
        return size;
    }

    public static AppInfoBuilder newBuilder() {
        return AppInfoBuilder.create();
    }

    public static AppInfoBuilder newBuilderFrom(final AppInfo2 prototype) {
        return AppInfoBuilder.create().mergeFrom(prototype);
    }

    public static final class AppInfoBuilder extends com.a.a.e.a {
        private AppInfo2 result;

        private AppInfoBuilder() {
        }

        private static AppInfoBuilder create() {
            AppInfoBuilder builder = new AppInfoBuilder();
            builder.result = new AppInfo2('\0');
            return builder;
        }

        public final AppInfo2 build() {
            // Throws com.a.a.g when no name was set, but only while result still exists; after a
            // handover, buildPartial throws IllegalStateException instead.
            if (result != null && !result.isNameSet()) {
                throw new com.a.a.g();
            }
            return buildPartial();
        }

        /**
         * Returns the instance itself and clears the reference, so one builder yields at most one
         * AppInfo2.
         */
        public final AppInfo2 buildPartial() {
            if (result == null) {
                throw new IllegalStateException(
                        "build() has already been called on this Builder.");
            }
            AppInfo2 returnMe = result;
            result = null;
            return returnMe;
        }

        @Override
        public final com.a.a.e.a b() {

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

        public final AppInfoBuilder setName(String name) {
            // Null is rejected before the flag changes, so a failed call leaves the builder as it
            // was.
            if (name == null) {
                throw new NullPointerException();
            }
            result.hasName = true;
            result.name = name;
            return this;
        }

        /**
         * Stops when input.a() returns 0 or input.b(tag) returns false; label 10 = 1*8+2 carries
         * the name, and a repeated name replaces the earlier one.
         */
        private AppInfoBuilder mergeFrom(
                final com.a.a.b input,
                final com.a.a.d extensionRegistry)
                throws IOException {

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
                    case 10: {
                        setName(input.c());
                        break;
                    }
                }
            }
        }

        public final AppInfoBuilder mergeFrom(AppInfo2 other) {
            if (other == AppInfo2.getDefaultInstance()) {
                return this;
            }
            if (other.hasName()) {
                setName(other.getName());
            }
            return this;
        }
    }
}
