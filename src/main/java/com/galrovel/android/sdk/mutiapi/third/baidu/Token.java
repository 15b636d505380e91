/*
 * Wraps one optional string value with field number 1 as an immutable message built through
 * TokenBuilder. The builder fills one instance and hands it over once. a() caches the serialized
 * size, and a(output) writes the value only when its flag is set. No field is required, so
 * building never fails a content check.
 */
package com.galrovel.android.sdk.mutiapi.third.baidu;

import java.io.IOException;

public final class Token extends com.a.a.e {
	
    private static final Token defaultInstance = new Token();
    public static Token getDefaultInstance() {
      return defaultInstance;
    }
	
	private Token() {}
    
    private boolean hasValue;
    private String value_ = "";
    public final boolean hasValue() { return hasValue; }
    public final String getValue() { return value_; }
    
    /**
     * Static and always true, and TokenBuilder.build calls this one, so build never throws
     * com.a.a.g.
     */
    public static boolean isInitialized() {
      return true;
    }
    
    // Writes the value if it has been set.
    @Override
    public final void a(com.a.a.c output)
                        throws IOException {
      // Fills the size cache before writing; the size is not used.
      a();
      if (hasValue()) {
        output.a(1, value_);
      }

    }
    
    /**
     * -1 marks the size as not yet computed; an unset value sizes to 0.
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
      if (hasValue()) {
        size += com.a.a.c.b(1, value_);
      }
      memoizedSerializedSize = size;
      return size;
    }
	
	public static TokenBuilder newBuilder() { return TokenBuilder.create(); }
    public static TokenBuilder newBuilder(Token prototype) {
      return TokenBuilder.create().mergeFrom(prototype);
    }
	
	public static final class TokenBuilder extends com.a.a.e.a {
		private TokenBuilder() {}
		
		private static TokenBuilder create() {
	      TokenBuilder builder = new TokenBuilder();
	      builder.result = new Token();
	      return builder;
	    }
		
		private Token result;
		
		public final Token build() {
	      // result is null only after a previous build, and in that case buildPartial throws
	      // IllegalStateException.
	      if (result != null && !isInitialized()) {
	        throw new com.a.a.g();
	      }
	      return buildPartial();
	    }
		
		public final Token buildPartial() {
	      if (result == null) {
	        throw new IllegalStateException(
	          "build() has already been called on this Builder.");
	      }
	      Token partial = result;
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
	      return create().mergeFrom(result);
	    }

		@Override
		public final com.a.a.f.a b(com.a.a.b input, com.a.a.d extensionRegistry)
				throws IOException {
		  return mergeFrom(input, extensionRegistry);
		}
	
		public final TokenBuilder mergeFrom(Token other) {
	      // The default instance is skipped by identity. Otherwise a flagged value replaces this
	      // builder's value, even when it is an empty string.
	      if (other != Token.getDefaultInstance()) {
	        if (other.hasValue()) {
	          setValue(other.getValue());
	        }

	      }
	      return this;
	    }

	    private TokenBuilder mergeFrom(
	        com.a.a.b input,
	        com.a.a.d extensionRegistry)
	        throws IOException {
	      while (true) {
	        int tag = input.a();
	        // Tag 10 is field 1 with length-delimited wire type, and 0 ends the loop. Other tags
	        // go to input.b, and a false result from it ends the merge.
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
	            setValue(input.c());
	            break;
	          }
	        }
	      }
	    }
	    
	    public final TokenBuilder setValue(String value) {
	      // Null is rejected before any change, so the flag and value stay as they were.
	      if (value == null) { throw new NullPointerException(); }
	      result.hasValue = true;
	      result.value_ = value;
	      return this;
	    }
	}
}
