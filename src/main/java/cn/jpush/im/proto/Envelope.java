/*
 * Holds up to nineteen optional sub-messages, each paired with one bit of presenceBits, and writes
 * the present ones as numbered fields. The shared default instance points every field at its
 * type's default and has no bits set, so a getter returns a usable default while the matching has
 * check is false. Serializing through a first fills the size cache by calling c, then emits each
 * set field in bit order. c sums the same fields once and caches the total.
 */
package cn.jpush.im.proto;

import java.io.IOException;

public final class Envelope extends com.google.a.a.h {
    private static final Envelope DEFAULT_INSTANCE;
    /**
     * Starts at -1, meaning not yet checked; isInitialized only ever stores 1 here, so the check
     * always passes.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 means not computed; c replaces it with the first total and returns that value on every
     * later call, so the cached size does not reflect later changes to presenceBits.
     */
    private int memoizedSerializedSize = -1;
    // One bit per optional field, in field order.
    int presenceBits;
    /**
     * Bit n marks field n+1 for bits 0 to 15, for example 0x1 for metadata as field 1 and 0x1000
     * for extra as field 13; from tag at bit 16 onward the field number is n+2, because 17 is
     * never written.
     */
    Metadata metadata;
    Timestamp timestamp;
    Payload payload;
    Signature signature;
    Routing routing;
    Trace trace;
    Session session;
    Priority priority;
    Ack ack;
    Error error;
    Retry retry;
    Origin origin;
    Extra extra;
    Label label;
    Flags flags;
    Hint hint;
    Tag tag;
    Note note;
    Context2 context;

    private Envelope() {
    }

    private Envelope(EnvelopeBuilder2 envelopeBuilder2) {
        super((byte) 0);
    }

    /**
     * The byte parameter only tells this overload apart from the private one, to which it
     * delegates.
     */
    Envelope(EnvelopeBuilder2 envelopeBuilder2, byte marker) {
        this(envelopeBuilder2);
    }

    static {
        // The no-argument constructor leaves presenceBits at 0 and both caches at -1, so this
        // instance reports no field present while every field holds a non-null default.
        DEFAULT_INSTANCE = new Envelope();
        DEFAULT_INSTANCE.metadata = Metadata.getDefaultInstance();
        DEFAULT_INSTANCE.timestamp = Timestamp.getDefaultInstance();
        DEFAULT_INSTANCE.payload = Payload.getDefaultInstance();
        DEFAULT_INSTANCE.signature = Signature.getDefaultInstance();
        DEFAULT_INSTANCE.routing = Routing.getDefaultInstance();
        DEFAULT_INSTANCE.trace = Trace.getDefaultInstance();
        DEFAULT_INSTANCE.session = Session.getDefaultInstance();
        DEFAULT_INSTANCE.priority = Priority.getDefaultInstance();
        DEFAULT_INSTANCE.ack = Ack.getDefaultInstance();
        DEFAULT_INSTANCE.error = Error.getDefaultInstance();
        DEFAULT_INSTANCE.retry = Retry.getDefaultInstance();
        DEFAULT_INSTANCE.origin = Origin.getDefaultInstance();
        DEFAULT_INSTANCE.extra = Extra.getDefaultInstance();
        DEFAULT_INSTANCE.label = Label.getDefaultInstance();
        DEFAULT_INSTANCE.flags = Flags.getDefaultInstance();
        DEFAULT_INSTANCE.hint = Hint.getDefaultInstance();
        DEFAULT_INSTANCE.tag = Tag.getDefaultInstance();
        DEFAULT_INSTANCE.note = Note.getDefaultInstance();
        DEFAULT_INSTANCE.context = Context2.getDefaultInstance();
    }

    public static EnvelopeBuilder2 newBuilder() {
        return EnvelopeBuilder2.access$700();
    }

    public static Envelope getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EnvelopeBuilder2 newBuilder(Envelope envelope) {
        // Takes a fresh builder and merges the given envelope's state into it through mergeFrom.
        return EnvelopeBuilder2.access$700().mergeFrom(envelope);
    }

    public final boolean hasExtra() {
        // 0x1000 is bit 12; for example, presenceBits 4096 gives true, and the field is written as
        // number 13.
        return (this.presenceBits & 0x1000) == 4096;
    }

    public final Extra getExtra() {
        return this.extra;
    }

    public final boolean hasLabel() {
        return (this.presenceBits & 0x2000) == 8192;
    }

    public final Label getLabel() {
        return this.label;
    }

    public final boolean hasFlags() {
        return (this.presenceBits & 0x4000) == 16384;
    }

    public final Flags getFlags() {
        return this.flags;
    }

    public final boolean hasHint() {
        return (this.presenceBits & 0x8000) == 32768;
    }

    public final Hint getHint() {
        return this.hint;
    }

    public final boolean hasTag() {
        // 0x10000 is bit 16, but tag is written as field 18, so from here on the bit position and
        // the field number differ by two.
        return (this.presenceBits & 0x10000) == 65536;
    }

    public final Tag getTag() {
        return this.tag;
    }

    public final boolean hasNote() {
        return (this.presenceBits & 0x20000) == 131072;
    }

    public final Note getNote() {
        return this.note;
    }

    public final boolean hasContext() {
        return (this.presenceBits & 0x40000) == 262144;
    }

    public final Context2 getContext() {
        return this.context;
    }

    public final boolean isInitialized() {
        // Reads the cache once into a local; the first call stores 1 and returns true, and later
        // calls see 1 and also return true.
        byte memoizedIsInitialized = this.memoizedIsInitialized;
        boolean b = true;
        if (memoizedIsInitialized != -1) {
            if (memoizedIsInitialized != 1) {
                b = false;
            }
        } else {
            this.memoizedIsInitialized = 1;
        }
        return b;
    }

    @Override
    public final void a(com.google.a.a.e codedOutputStream) throws IOException {
        // Calls c first so memoizedSerializedSize is set before any field is written; its return
        // value is not used here.
        this.c();
        if ((this.presenceBits & 1) == 1) {
            // Each present field is passed with its field number; absent fields cause no call on
            // codedOutputStream, so presenceBits 0 makes no calls at all.
            codedOutputStream.a(1, this.metadata);
        }
        if ((this.presenceBits & 2) == 2) {
            codedOutputStream.a(2, this.timestamp);
        }
        if ((this.presenceBits & 4) == 4) {
            codedOutputStream.a(3, this.payload);
        }
        if ((this.presenceBits & 8) == 8) {
            codedOutputStream.a(4, this.signature);
        }
        if ((this.presenceBits & 16) == 16) {
            codedOutputStream.a(5, this.routing);
        }
        if ((this.presenceBits & 32) == 32) {
            codedOutputStream.a(6, this.trace);
        }
        if ((this.presenceBits & 64) == 64) {
            codedOutputStream.a(7, this.session);
        }
        if ((this.presenceBits & 128) == 128) {
            codedOutputStream.a(8, this.priority);
        }
        if ((this.presenceBits & 256) == 256) {
            codedOutputStream.a(9, this.ack);
        }
        if ((this.presenceBits & 512) == 512) {
            codedOutputStream.a(10, this.error);
        }
        if ((this.presenceBits & 1024) == 1024) {
            codedOutputStream.a(11, this.retry);
        }
        if ((this.presenceBits & 2048) == 2048) {
            codedOutputStream.a(12, this.origin);
        }
        if ((this.presenceBits & 4096) == 4096) {
            codedOutputStream.a(13, this.extra);
        }
        if ((this.presenceBits & 8192) == 8192) {
            codedOutputStream.a(14, this.label);
        }
        if ((this.presenceBits & 16384) == 16384) {
            codedOutputStream.a(15, this.flags);
        }
        if ((this.presenceBits & 32768) == 32768) {
            codedOutputStream.a(16, this.hint);
        }
        if ((this.presenceBits & 65536) == 65536) {
            // Field number 17 is skipped here, and these numbers must match the ones used in c.
            codedOutputStream.a(18, this.tag);
        }
        if ((this.presenceBits & 131072) == 131072) {
            codedOutputStream.a(19, this.note);
        }
        if ((this.presenceBits & 262144) == 262144) {
            codedOutputStream.a(20, this.context);
        }
    }

    public final boolean hasMetadata() {
        return (this.presenceBits & 0x1) == 1;
    }

    @Override
    public final int c() {
        int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        int computeMessageSize = 0;
        if ((this.presenceBits & 0x1) == 1) {
            // Adds e.b for each present field using the same numbers as a; for example, with only
            // metadata and extra set, the total is e.b(1, metadata) + e.b(13, extra).
            computeMessageSize = 0 + com.google.a.a.e.b(1, this.metadata);
        }
        if ((this.presenceBits & 0x2) == 2) {
            computeMessageSize += com.google.a.a.e.b(2, this.timestamp);
        }
        if ((this.presenceBits & 0x4) == 4) {
            computeMessageSize += com.google.a.a.e.b(3, this.payload);
        }
        if ((this.presenceBits & 0x8) == 8) {
            computeMessageSize += com.google.a.a.e.b(4, this.signature);
        }
        if ((this.presenceBits & 0x10) == 16) {
            computeMessageSize += com.google.a.a.e.b(5, this.routing);
        }
        if ((this.presenceBits & 0x20) == 32) {
            computeMessageSize += com.google.a.a.e.b(6, this.trace);
        }
        if ((this.presenceBits & 0x40) == 64) {
            computeMessageSize += com.google.a.a.e.b(7, this.session);
        }
        if ((this.presenceBits & 0x80) == 128) {
            computeMessageSize += com.google.a.a.e.b(8, this.priority);
        }
        if ((this.presenceBits & 0x100) == 256) {
            computeMessageSize += com.google.a.a.e.b(9, this.ack);
        }
        if ((this.presenceBits & 0x200) == 512) {
            computeMessageSize += com.google.a.a.e.b(10, this.error);
        }
        if ((this.presenceBits & 0x400) == 1024) {
            computeMessageSize += com.google.a.a.e.b(11, this.retry);
        }
        if ((this.presenceBits & 0x800) == 2048) {
            computeMessageSize += com.google.a.a.e.b(12, this.origin);
        }
        if ((this.presenceBits & 0x1000) == 4096) {
            computeMessageSize += com.google.a.a.e.b(13, this.extra);
        }
        if ((this.presenceBits & 0x2000) == 8192) {
            computeMessageSize += com.google.a.a.e.b(14, this.label);
        }
        if ((this.presenceBits & 0x4000) == 16384) {
            computeMessageSize += com.google.a.a.e.b(15, this.flags);
        }
        if ((this.presenceBits & 0x8000) == 32768) {
            computeMessageSize += com.google.a.a.e.b(16, this.hint);
        }
        if ((this.presenceBits & 0x10000) == 65536) {
            computeMessageSize += com.google.a.a.e.b(18, this.tag);
        }
        if ((this.presenceBits & 0x20000) == 131072) {
            computeMessageSize += com.google.a.a.e.b(19, this.note);
        }
        if ((this.presenceBits & 0x40000) == 262144) {
            computeMessageSize += com.google.a.a.e.b(20, this.context);
        }
        // Stores and returns the total in one step; an envelope with no bits set caches 0, which
        // later calls return directly.
        return this.memoizedSerializedSize = computeMessageSize;
    }

    /**
     * Returns the field even when hasMetadata is false; on the default instance that value is
     * Metadata's default.
     */
    public final Metadata getMetadata() {
        return this.metadata;
    }

    public final boolean hasTimestamp() {
        return (this.presenceBits & 0x2) == 2;
    }

    public final Timestamp getTimestamp() {
        return this.timestamp;
    }

    public final boolean hasPayload() {
        return (this.presenceBits & 0x4) == 4;
    }

    public final Payload getPayload() {
        return this.payload;
    }

    public final boolean hasSignature() {
        return (this.presenceBits & 0x8) == 8;
    }

    public final Signature getSignature() {
        return this.signature;
    }

    public final boolean hasRouting() {
        return (this.presenceBits & 0x10) == 16;
    }

    public final Routing getRouting() {
        return this.routing;
    }

    public final boolean hasTrace() {
        return (this.presenceBits & 0x20) == 32;
    }

    public final Trace getTrace() {
        return this.trace;
    }

    public final boolean hasSession() {
        return (this.presenceBits & 0x40) == 64;
    }

    public final Session getSession() {
        return this.session;
    }

    public final boolean hasPriority() {
        return (this.presenceBits & 0x80) == 128;
    }

    public final Priority getPriority() {
        return this.priority;
    }

    public final boolean hasAck() {
        // 0x100 is bit 8, written as field 9.
        return (this.presenceBits & 0x100) == 256;
    }

    public final Ack getAck() {
        return this.ack;
    }

    public final boolean hasError() {
        return (this.presenceBits & 0x200) == 512;
    }

    public final Error getError() {
        return this.error;
    }

    public final boolean hasRetry() {
        return (this.presenceBits & 0x400) == 1024;
    }

    public final Retry getRetry() {
        return this.retry;
    }

    public final boolean hasOrigin() {
        // 0x800 is bit 11, written as field 12.
        return (this.presenceBits & 0x800) == 2048;
    }

    /**
     * Like the other getters, this reads the field without checking its bit, so callers test
     * hasOrigin to tell an absent value from a set one.
     */
    public final Origin getOrigin() {
        return this.origin;
    }
}
