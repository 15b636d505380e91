/*
 * Holds four optional ints (x, y, width and height) as an immutable message with field numbers 1
 * to 4, which DeviceInfo2 uses as its field 3. Values are set only through GeometryBuilder, which
 * fills one instance and hands it over once. a() sums the sizes of the flagged fields and caches
 * the sum, and a(output) writes the same fields in number order. Only x is required, so a Geometry
 * without x fails build here and also makes an enclosing DeviceInfo2 fail its own check.
 */
package com.galrovel.android.sdk.mutiapi.third.baidu;

import java.io.IOException;

public final class Geometry extends com.a.a.e {
	
    private static final Geometry defaultInstance = new Geometry();
    public static Geometry getDefaultInstance() {
      return defaultInstance;
    }
	
	private Geometry() {}
	
	private boolean hasX;
	private int x_ = 0;
	public final boolean hasX() { return hasX; }
	public final int getX() { return x_; }
	
	private boolean hasY;
	private int y_ = 0;
	public final boolean hasY() { return hasY; }
	public final int getY() { return y_; }
	
	private boolean hasWidth;
	private int width_ = 0;
	public final boolean hasWidth() { return hasWidth; }
	public final int getWidth() { return width_; }
	
	private boolean hasHeight;
	private int height_ = 0;
	public final boolean hasHeight() { return hasHeight; }
	public final int getHeight() { return height_; }
	
	/**
	 * Only x is checked, and y, width and height may be left unset. Example: a builder with only
	 * setX(0) builds, because the flag is tested, not the value.
	 */
	public final boolean isInitialized() {
	    return hasX;
	}
	
	// Writes every field that has been set.
	@Override
	public final void a(com.a.a.c output)
	                    throws IOException {
	    // Fills the size cache before writing; the returned size is not used.
	    a();
	    if (hasX()) {
	      output.a(1, x_);
	    }
	    if (hasY()) {
	      output.a(2, y_);
	    }
	    if (hasWidth()) {
	      output.a(3, width_);
	    }
	    if (hasHeight()) {
	      output.a(4, height_);
	    }
	  }
	  
	  /**
	   * -1 means not yet computed; once the sum is stored, later calls reuse it.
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
	    if (hasX()) {
	      // Each flagged int adds the size com.a.a.c.c returns for its field number and value, so
	      // an instance with nothing set sizes to 0.
	      size += com.a.a.c.c(1, x_);
	    }
	    if (hasY()) {
	      size += com.a.a.c.c(2, y_);
	    }
	    if (hasWidth()) {
	      size += com.a.a.c.c(3, width_);
	    }
	    if (hasHeight()) {
	      size += com.a.a.c.c(4, height_);
	    }
	    memoizedSerializedSize = size;
	    return size;
	  }
	  
	  public static GeometryBuilder newBuilder() { return GeometryBuilder.create(); }
	  public static GeometryBuilder newBuilder(Geometry prototype) {
	    return GeometryBuilder.create().mergeFrom(prototype);
	  }
	  
	  /**
	   * Holds one mutable Geometry. build checks x and buildPartial does not, and either one
	   * clears result so the builder can't be reused.
	   */
	  public static final class GeometryBuilder extends com.a.a.e.a {
		  private GeometryBuilder() {}
		
		  private static GeometryBuilder create() {
		      GeometryBuilder builder = new GeometryBuilder();
		      builder.result = new Geometry();
		      return builder;
		  }
		  
		  private Geometry result;
		  
		  public final Geometry build() {
		      if (result != null && !result.isInitialized()) {
		        throw new com.a.a.g();
		      }
		      return buildPartial();
		  }
		  
		  public final Geometry buildPartial() {
		      if (result == null) {
		        throw new IllegalStateException(
		          "build() has already been called on this Builder.");
		      }
		      Geometry partial = result;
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
		
		  public final GeometryBuilder mergeFrom(Geometry other) {
		      // The default instance is recognized by identity and skipped. For other instances,
		      // only flagged fields overwrite this builder's values.
		      if (other != Geometry.getDefaultInstance()) {
		        if (other.hasX()) {
		          setX(other.getX());
		        }
		        if (other.hasY()) {
		          setY(other.getY());
		        }
		        if (other.hasWidth()) {
		          setWidth(other.getWidth());
		        }
		        if (other.hasHeight()) {
		          setHeight(other.getHeight());
		        }
		      }
		      return this;
		  }
		
		  private GeometryBuilder mergeFrom(
		      com.a.a.b input,
		      com.a.a.d extensionRegistry)
		      throws IOException {
		      while (true) {
		        int tag = input.a();
		        // Reads tags until 0. Tags 8, 16, 24 and 32 are fields 1 to 4 with varint wire
		        // type; other tags go to input.b, and a false result from it ends the merge.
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
		            setX(input.d());
		            break;
		          }
		          case 16: {
		            setY(input.d());
		            break;
		          }
		          case 24: {
		            setWidth(input.d());
		            break;
		          }
		          case 32: {
		            setHeight(input.d());
		            break;
		          }
		        }
		      }
		  }
		      
		  /**
		   * Only setX is public; y, width and height are set only by this builder's two merge
		   * methods.
		   */
		  public final GeometryBuilder setX(int value) {
		      result.hasX = true;
		      result.x_ = value;
		      return this;
		  }
		    
		  private GeometryBuilder setY(int value) {
		      result.hasY = true;
		      result.y_ = value;
		      return this;
		  }
		    
		  private GeometryBuilder setWidth(int value) {
		      result.hasWidth = true;
		      result.width_ = value;
		      return this;
		  }
		  
		  private GeometryBuilder setHeight(int value) {
		      result.hasHeight = true;
		      result.height_ = value;
		      return this;
		  }
	 }
}
