/*
 * Collects a Header and an Envelope in a builder that tracks which of the two has been set using a
 * two-bit mask. Values arrive through the null-checking setters or from a stream read, where each
 * incoming sub-message is merged onto the current one. buildPartial2 takes a snapshot of both
 * fields and the mask into a BuiltEnvelopeHeader. build and access$700 add the initialization
 * check on top of that snapshot. The copy-style overrides each return a fresh builder made from
 * the same snapshot.
 */
package cn.jpush.im.proto;

public final class EnvelopeBuilder extends com.google.a.a.i
{
  // Bit 0: header set, bit 1: envelope set.
  private int presenceBits;
  /**
   * Starts as the shared default, so buildPartial2 copies a non-null value even while bit 0 is
   * clear.
   */
  private Header header = Header.getDefaultInstance();
  private Envelope envelope = Envelope.getDefaultInstance();

  EnvelopeBuilder()
  {
  }

  // Builds the message, reporting missing required fields as a parse error.
  static BuiltEnvelopeHeader access$700(EnvelopeBuilder builder) throws com.google.a.a.j
  {
    BuiltEnvelopeHeader result = builder.buildPartial2();
    if (!result.isInitialized())
    {
      // Unlike build, which throws m itself, this path takes the message of a fresh m and throws
      // it as j, the type this method declares.
      com.google.a.a.m uninitialized = new com.google.a.a.m();
      throw new com.google.a.a.j(uninitialized.getMessage());
    }
    return result;
  }

  static EnvelopeBuilder access$1000()
  {
    return new EnvelopeBuilder();
  }

  // Reads fields until the end tag or a field that cannot be skipped.
  private EnvelopeBuilder mergeFromStream(com.google.a.a.d_2 input, com.google.a.a.g extensionRegistry)
  {
    while (true)
    {
      int tag = input.a();
      switch (tag)
      {
      case 0:
        break;
      case 10:
      {
        HeaderBuilder headerBuilder = Header.newBuilder();
        // If a header is already set, it is copied in first, so a repeated header in the input is
        // merged onto the earlier one instead of replacing it; with bit 0 clear, the read starts
        // from an empty builder.
        if ((0x1 & this.presenceBits) == 1)
          headerBuilder.mergeFrom(this.header);
        input.a(headerBuilder, extensionRegistry);
        setHeader(headerBuilder.buildPartial());
        continue;
      }
      case 18:
      {
        EnvelopeBuilder2 envelopeBuilder = Envelope.newBuilder();
        if ((0x2 & this.presenceBits) == 2)
          envelopeBuilder.mergeFrom(this.envelope);
        input.a(envelopeBuilder, extensionRegistry);
        setEnvelope(envelopeBuilder.buildPartial());
        continue;
      }
      default:
        // An unrecognized tag keeps the loop going only while input.b returns true; false leaves
        // the switch and returns the builder as read so far.
        if (!input.b(tag))
          break;
        continue;
      }
      return this;
    }
  }

  // Copies the current state into a new builder.
  private EnvelopeBuilder mergeResult()
  {
    EnvelopeBuilder copy = new EnvelopeBuilder();
    BuiltEnvelopeHeader built = buildPartial2();
    if (built != BuiltEnvelopeHeader.getDefaultInstance())
    {
      if (built.hasHeader())
      {
        Header otherHeader = built.getHeader();
        // copy was just created, so its mask is 0 and this test fails, and the snapshot's header
        // is taken as is; the merge branch applies only to a builder that already holds a header.
        if (((0x1 & copy.presenceBits) == 1) && (copy.header != Header.getDefaultInstance()))
          copy.header = Header.newBuilder(copy.header).mergeFrom(otherHeader).buildPartial();
        else
          copy.header = otherHeader;
        copy.presenceBits = (0x1 | copy.presenceBits);
      }
      if (built.hasEnvelope())
      {
        Envelope otherEnvelope = built.getEnvelope();
        if (((0x2 & copy.presenceBits) == 2) && (copy.envelope != Envelope.getDefaultInstance()))
          copy.envelope = Envelope.newBuilder(copy.envelope).mergeFrom(otherEnvelope).buildPartial();
        else
          copy.envelope = otherEnvelope;
        copy.presenceBits = (0x2 | copy.presenceBits);
      }
    }
    return copy;
  }

  BuiltEnvelopeHeader buildPartial2()
  {
    // Both references are copied even when their bits are clear; in that case they are still the
    // defaults.
    BuiltEnvelopeHeader result = new BuiltEnvelopeHeader(this, (byte) 0);
    int bits = this.presenceBits;
    int builtBits = bits & 0x1;
    if ((bits & 0x1) == 1)
      builtBits = 1;
    result.header = this.header;
    if ((bits & 0x2) == 2)
      builtBits |= 2;
    result.envelope = this.envelope;
    result.presenceBits = builtBits;
    return result;
  }

  public EnvelopeBuilder setEnvelope(Envelope newEnvelope)
  {
    if (newEnvelope == null)
      throw new NullPointerException();
    this.envelope = newEnvelope;
    this.presenceBits = (0x2 | this.presenceBits);
    return this;
  }

  public EnvelopeBuilder setHeader(Header newHeader)
  {
    if (newHeader == null)
      throw new NullPointerException();
    this.header = newHeader;
    this.presenceBits = (0x1 | this.presenceBits);
    return this;
  }

  public BuiltEnvelopeHeader build()
  {
    BuiltEnvelopeHeader result = buildPartial2();
    if (!result.isInitialized())
      throw new com.google.a.a.m();
    return result;
  }

  @Override
  public com.google.a.a.b_2 a(com.google.a.a.d_2 input, com.google.a.a.g extensionRegistry)
  {
    return mergeFromStream(input, extensionRegistry);
  }

  @Override
  public com.google.a.a.l b(com.google.a.a.d_2 input, com.google.a.a.g extensionRegistry)
  {
    return mergeFromStream(input, extensionRegistry);
  }

  @Override
  public com.google.a.a.i c()
  {
    // c, clone and d all return a new builder from mergeResult that holds the same header and
    // envelope references, not deep copies.
    return mergeResult();
  }

  @Override
  public Object clone()
  {
    return mergeResult();
  }

  @Override
  public com.google.a.a.b_2 d()
  {
    return mergeResult();
  }
}
