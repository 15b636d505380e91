/*
 * Holds an optional width and height as an immutable message with field numbers 1 and 2, built
 * through SizeBuilder and serialized through a() and a(output). SizeBuilder.build requires both
 * values to be set, while buildPartial and the parsing merge accept either one or none. The
 * serialized size is computed once and cached.
 */
package com.galrovel.android.sdk.mutiapi.third.baidu;

import java.io.IOException;

public final class Size extends com.a.a.e {
	
	private static final Size defaultInstance = new Size();
	
	public static Size getDefaultInstance() {
	    return defaultInstance;
    }
	
	private Size() {}
    
	private boolean hasWidth;
	private int width_ = 0;
	public final boolean hasWidth() { return hasWidth; }
	public final int getWidth() { return width_; }
	
	private boolean hasHeight;
	private int height_ = 0;
	public final boolean hasHeight() { return hasHeight; }
	public final int getHeight() { return height_; }
	
	/**
	 * True only when both flags are set; the values themselves may be 0 or negative.
	 */
	public final boolean hasSize() {
	    return hasWidth && hasHeight;
	}
	  
	// Writes every field that has been set.
	@Override
	public final void a(com.a.a.c output)
	                    throws IOException {
	    // Fills the size cache first; its value is not used here.
	    a();
	    if (hasWidth()) {
	      output.a(1, width_);
	    }
	    if (hasHeight()) {
	      output.a(2, height_);
	    }
	}
	  
	/**
	 * -1 is the not-yet-computed marker; the first call to a() stores the sum for the flagged
	 * fields.
	 */
	private int memoizedSerializedSize = -1;
	// Computes the serialized size once and caches it.
	@Override
	public final int a() {
	    int size = memoizedSerializedSize;
	    if (size != -1) {
	      return size;
	    }

	    size = 0;
	    if (hasWidth()) {
	      size += com.a.a.c.c(1, width_);
	    }
	    if (hasHeight()) {
	      size += com.a.a.c.c(2, height_);
	    }
	    memoizedSerializedSize = size;
	    return size;
	}
	
	public static SizeBuilder newBuilder() { return SizeBuilder.create(); }
    public static SizeBuilder newBuilder(Size prototype) {
      return SizeBuilder.create().mergeFrom(prototype);
    }
	
	/**
	 * Owns one mutable Size. build and buildPartial hand it over and null the field, so a second
	 * call throws IllegalStateException.
	 */
	public static final class SizeBuilder extends com.a.a.e.a {
		private SizeBuilder() {}
		
		private static SizeBuilder create() {
	      SizeBuilder builder = new SizeBuilder();
	      builder.result = new Size();
	      return builder;
	    }
		
		private Size result;
		
		public final Size build() {
	      // Rejects a size with either dimension unset. Example: setWidth(320) alone makes build
	      // throw com.a.a.g, while setWidth(320).setHeight(0) builds.
	      if (result != null && !result.hasSize()) {
	        throw new com.a.a.g();
	      }
	      return buildPartial();
	    }
		
		public final Size buildPartial() {
	      if (result == null) {
	        throw new IllegalStateException(
	          "build() has already been called on this Builder.");
	      }
	      Size partial = result;
	      result = null;
	      return partial;
	    }
	
		@Override
		public final com.a.a.a a(com.a.a.b input, com.a.a.d extensionRegistry)
				throws IOException {
		  return mergeFrom(input, extensionRegistry);
		}

		// Copies this builder.
		@Override
	    public final com.a.a.e.a b() {
	      // The copy takes only flagged fields into a fresh instance, so the two builders don't
	      // share one.
	      return create().mergeFrom(result);
	    }

		@Override
		public final com.a.a.f.a b(com.a.a.b input, com.a.a.d extensionRegistry)
				throws IOException {
		  return mergeFrom(input, extensionRegistry);
		}
	
		public final SizeBuilder mergeFrom(Size other) {
	      if (other != Size.getDefaultInstance()) {
	        if (other.hasWidth()) {
	          setWidth(other.getWidth());
	        }
	        if (other.hasHeight()) {
	          setHeight(other.getHeight());
	        }
	      }
	      return this;
	    }

	    private SizeBuilder mergeFrom(
	        com.a.a.b input,
	        com.a.a.d extensionRegistry)
	        throws IOException {
	      while (true) {
	        int tag = input.a();
	        // Tags 8 and 16 are fields 1 and 2 with varint wire type, and 0 ends the loop. Any
	        // other tag goes to input.b, and a false result from it ends the merge.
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
	            setWidth(input.d());
	            break;
	          }
	          case 16: {
	            setHeight(input.d());
	            break;
	          }
	        }
	      }
	    }
	    
	    /**
	     * Setters change result directly and return this for chaining. Called after build, they
	     * throw NullPointerException because result is null.
	     */
	    public final SizeBuilder setWidth(int value) {
	      result.hasWidth = true;
	      result.width_ = value;
	      return this;
	    }
	    
	    public final SizeBuilder setHeight(int value) {
	      result.hasHeight = true;
	      result.height_ = value;
	      return this;
	    }
	
	}

}
