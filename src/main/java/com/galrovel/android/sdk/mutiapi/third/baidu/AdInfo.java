/*
 * Holds an immutable ad record with optional header, footer and a nested content message, and
 * converts it to and from a tagged field stream. Each field keeps a has-flag beside its value. The
 * writers and the size computation emit only fields whose flag is set, while the parsers set
 * values and flags through private setters as tags arrive. Apart from the shared default
 * instances, objects are made only by the nested builders. A builder owns one mutable result,
 * fills it by parsing or merging, and hands it over once in build, after which the builder is
 * spent. Each class caches its encoded size on first request, and its writer asks for that size
 * before emitting any field.
 */
package com.galrovel.android.sdk.mutiapi.third.baidu;

import com.a.a.a;
import com.a.a.b;
import com.a.a.c;
import com.a.a.d;
import com.a.a.e;
import com.a.a.f;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Header, footer and content are written and read under field numbers 1, 4 and 5.
 */
public final class AdInfo
  extends e
{
  /**
   * Shared empty instance returned by getDefaultInstance. The builders compare against it by
   * identity and skip merging it.
   */
  private static final AdInfo DEFAULT_INSTANCE = new AdInfo((byte)0);
  private boolean hasHeader;
  private String header = "";
  private boolean hasFooter;
  private String footer = "";
  private boolean hasContent;
  private AdContent content;
  /**
   * -1 means the size has not been computed yet; any other value is the cached result of a().
   */
  private int memoizedSize = -1;
  
  static
  {
    // The field initializers still run in the byte constructor, so header, footer and memoizedSize
    // get their defaults there. Only content is left null until this block sets it.
    DEFAULT_INSTANCE.content = AdContent.getDefaultInstance();
  }
  
  private AdInfo()
  {
    // Every builder-made instance starts with the shared default content, so getContent does not
    // return null even when hasContent is false.
    this.content = AdContent.getDefaultInstance();
  }
  
  // Used only for the default instance; its content is set in the static initializer.
  private AdInfo(byte noInit) {}
  
  public static AdInfo getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  public final boolean hasHeader()
  {
    return this.hasHeader;
  }
  
  public final String getHeader()
  {
    return this.header;
  }
  
  public final boolean hasFooter()
  {
    return this.hasFooter;
  }
  
  public final String getFooter()
  {
    return this.footer;
  }
  
  public final boolean hasContent()
  {
    return this.hasContent;
  }
  
  public final AdContent getContent()
  {
    return this.content;
  }
  
  public final boolean hasRequiredFields()
  {
    // An absent content counts as complete. A present one must itself be complete: content with
    // type set but interaction unset makes this false.
    return (!this.hasContent) || (this.content.hasRequiredFields());
  }
  
  // Writes the fields that are set.
  @Override
  public final void a(c output)
    throws IOException
  {
    // Fills the memoizedSize cache before any field is written.
    a();
    if (this.hasHeader) {
      output.a(1, this.header);
    }
    if (this.hasFooter) {
      output.a(4, this.footer);
    }
    if (this.hasContent) {
      output.a(5, this.content);
    }
  }
  
  // Computes the serialized size once and caches it.
  @Override
  public final int a()
  {
    // Once computed, the size is never reset. The object must therefore not change after the first
    // call, which holds because only the builder's setters write fields and build hands the object
    // out afterwards.
    int size = this.memoizedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    // Only flagged fields count. With header alone set, the result is just c.b(1, header), and
    // footer and content add nothing.
    if (this.hasHeader) {
      size = 0 + c.b(1, this.header);
    }
    if (this.hasFooter) {
      size += c.b(4, this.footer);
    }
    if (this.hasContent) {
      size += c.b(5, this.content);
    }
    this.memoizedSize = size;
    return size;
  }
  
  public static AdInfoBuilder newBuilder()
  {
    return AdInfoBuilder.create();
  }
  
  /**
   * Each builder wraps a single AdInfo. Setters mutate it in place until build detaches it.
   */
  public static final class AdInfoBuilder
    extends e.a
  {
    /**
     * Set to a fresh AdInfo by create and cleared by build. A null value marks a builder that has
     * already been built.
     */
    private AdInfo result;
    
    @Override
    public final a a(b input, d registry)
      throws IOException
    {
      return parseFrom(input, registry);
    }
    
    // Returns a new builder holding a copy of this builder's fields.
    @Override
    public final e.a b()
    {
      AdInfoBuilder copy = create();
      AdInfo current = this.result;
      // A source still equal to the default instance has nothing set, so the copy stays empty.
      if (current != AdInfo.getDefaultInstance())
      {
        if (current.hasHeader()) {
          copy.setHeader(current.getHeader());
        }
        if (current.hasFooter()) {
          copy.setFooter(current.getFooter());
        }
        if (current.hasContent())
        {
          AdContent otherContent = current.getContent();
          // The copy was just created and only header and footer have been set on it, so this test
          // is false here. The else branch runs and the copy shares the same AdContent object as
          // the source.
          if (copy.result.hasContent() && copy.result.content != AdContent.getDefaultInstance()) {
            copy.result.content = AdContent.newBuilder(copy.result.content).mergeFrom(otherContent).build();
          } else {
            copy.result.content = otherContent;
          }
          copy.result.hasContent = true;
        }
      }
      return copy;
    }
    
    @Override
    public final f.a b(b input, d registry)
      throws IOException
    {
      return parseFrom(input, registry);
    }
    
    private AdInfoBuilder() {}
    
    private static AdInfoBuilder create()
    {
      AdInfoBuilder builder = new AdInfoBuilder();
      builder.result = new AdInfo();
      return builder;
    }
    
    public final AdInfo build()
    {
      // build may be called once. A second call throws because result was cleared.
      if (this.result == null) {
        throw new IllegalStateException("build() has already been called on this Builder.");
      }
      AdInfo built = this.result;
      // Clearing result detaches the returned object, so later setter calls on this builder cannot
      // change it.
      this.result = null;
      return built;
    }
    
    // Reads fields until the end of input or an unknown field that cannot be skipped.
    private AdInfoBuilder parseFrom(b input, d registry)
      throws IOException
    {
      for (;;)
      {
        // A tag of 0 means there are no more fields, and case 0 returns the builder as filled so
        // far.
        int fieldTag = input.a();
        switch (fieldTag)
        {
        // When input.b returns false for an unmatched tag, control falls through into case 0 and
        // parsing stops with what has been read.
        default: 
          if (input.b(fieldTag)) {
            break;
          }
        case 0: 
          return this;
        // Each case value is the field number times eight plus 2: 10 = 1×8+2 for header, 34 =
        // 4×8+2 for footer and 42 = 5×8+2 for content, matching the numbers used when writing.
        case 10: 
          setHeader(input.c());
          break;
        case 34: 
          setFooter(input.c());
          break;
        case 42: 
          // The nested builder starts from any content already read, so a second occurrence of
          // field 5 is merged over the first instead of replacing it.
          AdContent.AdContentBuilder contentBuilder = AdContent.newBuilder();
          if (this.result.hasContent()) {
            contentBuilder.mergeFrom(this.result.getContent());
          }
          // Whatever the nested builder holds after input.a returns is built into an immutable
          // AdContent, including its read-only tag and url lists.
          input.a(contentBuilder, registry);
          AdContent parsedContent = contentBuilder.build();
          if (parsedContent == null) {
            throw new NullPointerException();
          }
          this.result.hasContent = true;
          this.result.content = parsedContent;
          break;
        }
      }
    }
    
    private AdInfoBuilder setHeader(String value)
    {
      // A null is rejected before any flag changes, so a failed call leaves result untouched. A
      // repeated header keeps only the last value.
      if (value == null) {
        throw new NullPointerException();
      }
      this.result.hasHeader = true;
      this.result.header = value;
      return this;
    }
    
    private AdInfoBuilder setFooter(String value)
    {
      if (value == null) {
        throw new NullPointerException();
      }
      this.result.hasFooter = true;
      this.result.footer = value;
      return this;
    }
  }
  
  /**
   * Nested content message with two enum fields, ten string fields, two repeated string lists and
   * two int fields. Field numbers run from 1 to 16, with 11 and 14 not used.
   */
  public static final class AdContent
    extends e
  {
    /**
     * Built through the byte constructor, so its enum fields stay null until the static block
     * calls initFields.
     */
    private static final AdContent DEFAULT_INSTANCE = new AdContent((byte)0);
    private boolean hasType;
    private MaterialType type;
    private boolean hasInteraction;
    private InteractionType interaction;
    /**
     * Starts as the shared immutable empty list. Builders swap it for an ArrayList before the
     * first add, and build wraps that list read-only.
     */
    private List<String> tags = Collections.emptyList();
    private boolean hasTitle;
    private String title = "";
    private boolean hasSummary;
    private String summary = "";
    private boolean hasDescription;
    private String description = "";
    private boolean hasAuthor;
    private String author = "";
    private boolean hasSource;
    private String source = "";
    private boolean hasDate;
    private String date = "";
    private boolean hasCategory;
    private String category = "";
    private List<String> urls = Collections.emptyList();
    private boolean hasLink;
    private String link = "";
    private boolean hasPriority;
    private int priority = 0;
    private boolean hasRank;
    private int rank = 0;
    /**
     * -1 marks the encoded size as not yet computed.
     */
    private int memoizedSize = -1;
    
    static
    {
      DEFAULT_INSTANCE.initFields();
    }
    
    private AdContent()
    {
      // Gives every builder-made instance non-null enum values from the start.
      initFields();
    }
    
    // Used only for the default instance; its enum fields are set in the static initializer.
    private AdContent(byte noInit) {}
    
    public static AdContent getDefaultInstance()
    {
      return DEFAULT_INSTANCE;
    }
    
    public final boolean hasType()
    {
      return this.hasType;
    }
    
    public final MaterialType getType()
    {
      return this.type;
    }
    
    public final boolean hasInteraction()
    {
      return this.hasInteraction;
    }
    
    public final InteractionType getInteraction()
    {
      return this.interaction;
    }
    
    public final List<String> getTags()
    {
      return this.tags;
    }
    
    public final boolean hasTitle()
    {
      return this.hasTitle;
    }
    
    public final String getTitle()
    {
      return this.title;
    }
    
    public final boolean hasSummary()
    {
      return this.hasSummary;
    }
    
    public final String getSummary()
    {
      return this.summary;
    }
    
    public final boolean hasDescription()
    {
      return this.hasDescription;
    }
    
    public final String getDescription()
    {
      return this.description;
    }
    
    public final boolean hasAuthor()
    {
      return this.hasAuthor;
    }
    
    public final String getAuthor()
    {
      return this.author;
    }
    
    public final boolean hasSource()
    {
      return this.hasSource;
    }
    
    public final String getSource()
    {
      return this.source;
    }
    
    public final boolean hasDate()
    {
      return this.hasDate;
    }
    
    public final String getDate()
    {
      return this.date;
    }
    
    public final boolean hasCategory()
    {
      return this.hasCategory;
    }
    
    public final String getCategory()
    {
      return this.category;
    }
    
    public final boolean hasLink()
    {
      return this.hasLink;
    }
    
    public final String getLink()
    {
      return this.link;
    }
    
    public final boolean hasPriority()
    {
      return this.hasPriority;
    }
    
    public final int getPriority()
    {
      return this.priority;
    }
    
    public final boolean hasRank()
    {
      return this.hasRank;
    }
    
    public final int getRank()
    {
      return this.rank;
    }
    
    private void initFields()
    {
      // These are the values getType and getInteraction return while hasType or hasInteraction is
      // false.
      this.type = MaterialType.TEXT;
      this.interaction = InteractionType.NO_INTERACTION;
    }
    
    public final boolean hasRequiredFields()
    {
      // Type and interaction must both have been set. The defaults from initFields alone do not
      // count, so a freshly created instance returns false.
      return this.hasType && this.hasInteraction;
    }
    
    // Writes the fields that are set.
    @Override
    public final void a(c output)
      throws IOException
    {
      // Fills the memoizedSize cache before any field is written.
      a();
      if (this.hasType) {
        output.b(1, this.type.getNumber());
      }
      if (this.hasInteraction) {
        output.b(2, this.interaction.getNumber());
      }
      // Each tag is written as its own field-3 entry, in list order. An empty list writes nothing.
      for (String tag : this.tags) {
        output.a(3, tag);
      }
      if (this.hasTitle) {
        output.a(4, this.title);
      }
      if (this.hasSummary) {
        output.a(5, this.summary);
      }
      if (this.hasDescription) {
        output.a(6, this.description);
      }
      if (this.hasAuthor) {
        output.a(7, this.author);
      }
      if (this.hasSource) {
        output.a(8, this.source);
      }
      if (this.hasDate) {
        output.a(9, this.date);
      }
      if (this.hasCategory) {
        output.a(10, this.category);
      }
      for (String url : this.urls) {
        output.a(12, url);
      }
      if (this.hasLink) {
        output.a(13, this.link);
      }
      if (this.hasPriority) {
        output.a(15, this.priority);
      }
      if (this.hasRank) {
        output.a(16, this.rank);
      }
    }
    
    // Computes the serialized size once and caches it.
    @Override
    public final int a()
    {
      int size = this.memoizedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if (this.hasType) {
        size = 0 + c.d(1, this.type.getNumber());
      }
      if (this.hasInteraction) {
        size += c.d(2, this.interaction.getNumber());
      }
      // Worked example: tags ["x", "yz"] add c.a("x") + c.a("yz") for the data, plus 2 for the two
      // entries.
      int tagsDataSize = 0;
      for (String tag : this.tags) {
        tagsDataSize += c.a(tag);
      }
      // Each repeated entry adds a one-byte field tag.
      size = size + tagsDataSize + this.tags.size() * 1;
      if (this.hasTitle) {
        size += c.b(4, this.title);
      }
      if (this.hasSummary) {
        size += c.b(5, this.summary);
      }
      if (this.hasDescription) {
        size += c.b(6, this.description);
      }
      if (this.hasAuthor) {
        size += c.b(7, this.author);
      }
      if (this.hasSource) {
        size += c.b(8, this.source);
      }
      if (this.hasDate) {
        size += c.b(9, this.date);
      }
      if (this.hasCategory) {
        size += c.b(10, this.category);
      }
      int urlsDataSize = 0;
      for (String url : this.urls) {
        urlsDataSize += c.a(url);
      }
      // urls get the same one-byte allowance per entry, since their tag value 98 (12×8+2) is below
      // 128 just as 26 is for tags.
      size = size + urlsDataSize + this.urls.size() * 1;
      if (this.hasLink) {
        size += c.b(13, this.link);
      }
      if (this.hasPriority) {
        size += c.c(15, this.priority);
      }
      if (this.hasRank) {
        size += c.c(16, this.rank);
      }
      this.memoizedSize = size;
      return size;
    }
    
    public static AdContentBuilder newBuilder()
    {
      return AdContentBuilder.create();
    }
    
    /**
     * The prototype's set fields are copied in through mergeFrom. Its lists are appended into new
     * ArrayLists instead of being shared.
     */
    public static AdContentBuilder newBuilder(AdContent prototype)
    {
      return AdContentBuilder.create().mergeFrom(prototype);
    }
    
    /**
     * Holds one mutable AdContent until build detaches it. Its parse and merge paths only ever add
     * to lists or overwrite flagged fields.
     */
    public static final class AdContentBuilder
      extends e.a
    {
      private AdInfo.AdContent result;
      
      @Override
      public final a a(b input, d registry)
        throws IOException
      {
        return parseFrom(input, registry);
      }
      
      // Returns a new builder holding a copy of this builder's fields.
      @Override
      public final e.a b()
      {
        AdContentBuilder copy = create();
        // Merging into a fresh builder copies every set field, and its lists go into new
        // ArrayLists.
        return copy.mergeFrom(this.result);
      }
      
      @Override
      public final f.a b(b input, d registry)
        throws IOException
      {
        return parseFrom(input, registry);
      }
      
      private AdContentBuilder() {}
      
      private static AdContentBuilder create()
      {
        AdContentBuilder builder = new AdContentBuilder();
        builder.result = new AdInfo.AdContent();
        return builder;
      }
      
      public final AdInfo.AdContent build()
      {
        if (this.result == null) {
          throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // Lists still identical to the initial empty list are left alone. A list the builder
        // replaced is wrapped so getTags and getUrls cannot change the built object.
        if (this.result.tags != Collections.EMPTY_LIST) {
          this.result.tags = Collections.unmodifiableList(this.result.tags);
        }
        if (this.result.urls != Collections.EMPTY_LIST) {
          this.result.urls = Collections.unmodifiableList(this.result.urls);
        }
        AdInfo.AdContent built = this.result;
        this.result = null;
        return built;
      }
      
      public final AdContentBuilder mergeFrom(AdInfo.AdContent other)
      {
        // Scalar fields are overwritten only where other has them set. Lists are appended, so [a]
        // merged with [b, c] becomes [a, b, c].
        if (other != AdInfo.AdContent.getDefaultInstance())
        {
          if (other.hasType()) {
            setType(other.getType());
          }
          if (other.hasInteraction()) {
            setInteraction(other.getInteraction());
          }
          if (!other.tags.isEmpty())
          {
            // The initial empty list cannot be added to, so it is replaced with a growable one
            // first.
            if (this.result.tags.isEmpty()) {
              this.result.tags = new ArrayList();
            }
            this.result.tags.addAll(other.tags);
          }
          if (other.hasTitle()) {
            setTitle(other.getTitle());
          }
          if (other.hasSummary()) {
            setSummary(other.getSummary());
          }
          if (other.hasDescription()) {
            setDescription(other.getDescription());
          }
          if (other.hasAuthor()) {
            setAuthor(other.getAuthor());
          }
          if (other.hasSource()) {
            setSource(other.getSource());
          }
          if (other.hasDate()) {
            setDate(other.getDate());
          }
          if (other.hasCategory()) {
            setCategory(other.getCategory());
          }
          if (!other.urls.isEmpty())
          {
            if (this.result.urls.isEmpty()) {
              this.result.urls = new ArrayList();
            }
            this.result.urls.addAll(other.urls);
          }
          if (other.hasLink()) {
            setLink(other.getLink());
          }
          if (other.hasPriority()) {
            setPriority(other.getPriority());
          }
          if (other.hasRank()) {
            setRank(other.getRank());
          }
        }
        return this;
      }
      
      // Reads fields until the end of input or an unknown field that cannot be skipped.
      private AdContentBuilder parseFrom(b input, d registry)
        throws IOException
      {
        for (;;)
        {
          int fieldTag = input.a();
          // Case values are the field number times eight plus a low part. That part is 0 for the
          // enum and int fields (8 = 1×8, 16 = 2×8, 120 = 15×8, 128 = 16×8) and 2 for the strings
          // (26 = 3×8+2 up to 106 = 13×8+2).
          switch (fieldTag)
          {
          // An unmatched tag that input.b rejects falls through into case 0 and ends parsing with
          // the fields read so far.
          default: 
            if (input.b(fieldTag)) {
              break;
            }
          case 0: 
            return this;
          case 8: 
            // When the lookup yields null, the number is dropped and hasType keeps its earlier
            // state.
            MaterialType parsedType = MaterialType.fromValue(input.e());
            if (parsedType != null) {
              setType(parsedType);
            }
            break;
          case 16: 
            // As with type, an interaction number that maps to no constant is ignored rather than
            // raising an error.
            InteractionType parsedInteraction = InteractionType.forNumber(input.e());
            if (parsedInteraction != null) {
              setInteraction(parsedInteraction);
            }
            break;
          case 26: 
            // Each occurrence of field 3 appends one tag, so duplicates are kept in arrival order.
            String tagText = input.c();
            if (tagText == null) {
              throw new NullPointerException();
            }
            if (this.result.tags.isEmpty()) {
              this.result.tags = new ArrayList();
            }
            this.result.tags.add(tagText);
            break;
          case 34: 
            // Single-valued strings go through their setters, so the last occurrence in the stream
            // wins.
            setTitle(input.c());
            break;
          case 42: 
            setSummary(input.c());
            break;
          case 50: 
            setDescription(input.c());
            break;
          case 58: 
            setAuthor(input.c());
            break;
          case 66: 
            setSource(input.c());
            break;
          case 74: 
            setDate(input.c());
            break;
          case 82: 
            setCategory(input.c());
            break;
          case 98: 
            // Handled like tags: every field-12 entry is appended, and the list is made growable
            // on the first one.
            String url = input.c();
            if (url == null) {
              throw new NullPointerException();
            }
            if (this.result.urls.isEmpty()) {
              this.result.urls = new ArrayList();
            }
            this.result.urls.add(url);
            break;
          case 106: 
            setLink(input.c());
            break;
          case 120: 
            // Any int read here, including 0, marks priority as present, so it will be written
            // back out.
            setPriority(input.d());
            break;
          case 128: 
            setRank(input.d());
          }
        }
      }
      
      private AdContentBuilder setType(MaterialType value)
      {
        // Each setter checks for null before touching result, so a rejected value leaves both flag
        // and field unchanged.
        if (value == null) {
          throw new NullPointerException();
        }
        this.result.hasType = true;
        this.result.type = value;
        return this;
      }
      
      private AdContentBuilder setInteraction(InteractionType value)
      {
        if (value == null) {
          throw new NullPointerException();
        }
        this.result.hasInteraction = true;
        this.result.interaction = value;
        return this;
      }
      
      private AdContentBuilder setTitle(String value)
      {
        if (value == null) {
          throw new NullPointerException();
        }
        this.result.hasTitle = true;
        this.result.title = value;
        return this;
      }
      
      private AdContentBuilder setSummary(String value)
      {
        if (value == null) {
          throw new NullPointerException();
        }
        this.result.hasSummary = true;
        this.result.summary = value;
        return this;
      }
      
      private AdContentBuilder setDescription(String value)
      {
        if (value == null) {
          throw new NullPointerException();
        }
        this.result.hasDescription = true;
        this.result.description = value;
        return this;
      }
      
      private AdContentBuilder setAuthor(String value)
      {
        if (value == null) {
          throw new NullPointerException();
        }
        this.result.hasAuthor = true;
        this.result.author = value;
        return this;
      }
      
      private AdContentBuilder setSource(String value)
      {
        if (value == null) {
          throw new NullPointerException();
        }
        this.result.hasSource = true;
        this.result.source = value;
        return this;
      }
      
      private AdContentBuilder setDate(String value)
      {
        if (value == null) {
          throw new NullPointerException();
        }
        this.result.hasDate = true;
        this.result.date = value;
        return this;
      }
      
      private AdContentBuilder setCategory(String value)
      {
        if (value == null) {
          throw new NullPointerException();
        }
        this.result.hasCategory = true;
        this.result.category = value;
        return this;
      }
      
      private AdContentBuilder setLink(String value)
      {
        if (value == null) {
          throw new NullPointerException();
        }
        this.result.hasLink = true;
        this.result.link = value;
        return this;
      }
      
      private AdContentBuilder setPriority(int value)
      {
        // The flag is set for every value, including 0, so hasPriority separates an explicit 0
        // from an absent field.
        this.result.hasPriority = true;
        this.result.priority = value;
        return this;
      }
      
      private AdContentBuilder setRank(int value)
      {
        // As with priority, rank 0 still sets hasRank and is written and counted in the size.
        this.result.hasRank = true;
        this.result.rank = value;
        return this;
      }
    }
  }
}
