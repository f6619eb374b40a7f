/*
 * Defines a protobuf lite message with two string fields, domain and intent, and a repeated Slot
 * field, numbered 1 to 3. Each Builder mutator calls copyOnWrite and then forwards to the matching
 * private mutator on the instance it wraps. dynamicMethod is the hook GeneratedMessageLite calls
 * to create instances, freeze, merge, read from a stream and supply the parser. Every static
 * parseFrom and parseDelimitedFrom hands DEFAULT_INSTANCE to the matching library helper. writeTo
 * and getSerializedSize handle the same fields in the same order and skip empty strings, so a
 * computed size matches the bytes written.
 */
package com.tuya.smart.speech.bean;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

import unnamed.ProtoWriter;
import unnamed.UnsupportedWireTypeException;

public final class Nlu extends GeneratedMessageLite<Nlu, Nlu.Builder> implements NluOrBuilder {
    public static final int DOMAIN_FIELD_NUMBER = 1;
    /**
     * Shared frozen message that newBuilder, every parse method and the parser all start from; it
     * is never mutated after the static block.
     */
    private static final Nlu DEFAULT_INSTANCE;
    public static final int INTENT_FIELD_NUMBER = 2;
    /**
     * Volatile so the double-checked locking in GET_PARSER never hands out a partly built parser
     * to another thread.
     */
    private static volatile Parser<Nlu> PARSER = null;
    public static final int SLOT_FIELD_NUMBER = 3;
    /**
     * Changed only in VISIT, where the merge visitor ORs in the other message's bits.
     */
    private int bitField0_;
    private String domain_ = "";
    private String intent_ = "";
    /**
     * Starts as the library's shared empty list; ensureSlotIsMutable runs before any in-place
     * change so that list is replaced instead of edited.
     */
    private Internal.ProtobufList<Slot> slot_ = GeneratedMessageLite.emptyProtobufList();

    /**
     * Getters read the wrapped instance directly, while mutators first call copyOnWrite so
     * messages already built from this builder stay as they were.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Nlu, Builder> implements NluOrBuilder {
        private Builder() {
            super(Nlu.DEFAULT_INSTANCE);
        }

        public Builder addAllSlot(Iterable<? extends Slot> values) {
            copyOnWrite();
            ((Nlu) this.instance).addAllSlot(values);
            return this;
        }

        public Builder addSlot(int index, Slot value) {
            copyOnWrite();
            ((Nlu) this.instance).addSlot(index, value);
            return this;
        }

        public Builder addSlot(Slot value) {
            copyOnWrite();
            ((Nlu) this.instance).addSlot(value);
            return this;
        }

        /**
         * The Slot is built at call time, so later changes to builderForValue do not reach this
         * message.
         */
        public Builder addSlot(int index, Slot.Builder builderForValue) {
            copyOnWrite();
            ((Nlu) this.instance).addSlot(index, builderForValue);
            return this;
        }

        public Builder addSlot(Slot.Builder builderForValue) {
            copyOnWrite();
            ((Nlu) this.instance).addSlot(builderForValue);
            return this;
        }

        public Builder clearDomain() {
            copyOnWrite();
            ((Nlu) this.instance).clearDomain();
            return this;
        }

        public Builder clearIntent() {
            copyOnWrite();
            ((Nlu) this.instance).clearIntent();
            return this;
        }

        public Builder clearSlot() {
            copyOnWrite();
            ((Nlu) this.instance).clearSlot();
            return this;
        }

        @Override
        public String getDomain() {
            return this.instance.getDomain();
        }

        @Override
        public ByteString getDomainBytes() {
            return this.instance.getDomainBytes();
        }

        @Override
        public String getIntent() {
            return this.instance.getIntent();
        }

        @Override
        public ByteString getIntentBytes() {
            return this.instance.getIntentBytes();
        }

        @Override
        public Slot getSlot(int index) {
            return this.instance.getSlot(index);
        }

        @Override
        public int getSlotCount() {
            return this.instance.getSlotCount();
        }

        @Override
        public List<Slot> getSlotList() {
            // Wrapped so callers cannot edit the instance's list without going through
            // copyOnWrite.
            return Collections.unmodifiableList(((Nlu) this.instance).getSlotList());
        }

        public Builder removeSlot(int index) {
            copyOnWrite();
            ((Nlu) this.instance).removeSlot(index);
            return this;
        }

        public Builder setDomain(String value) {
            copyOnWrite();
            ((Nlu) this.instance).setDomain(value);
            return this;
        }

        public Builder setDomainBytes(ByteString value) {
            copyOnWrite();
            ((Nlu) this.instance).setDomainBytes(value);
            return this;
        }

        public Builder setIntent(String value) {
            copyOnWrite();
            ((Nlu) this.instance).setIntent(value);
            return this;
        }

        public Builder setIntentBytes(ByteString value) {
            copyOnWrite();
            ((Nlu) this.instance).setIntentBytes(value);
            return this;
        }

        public Builder setSlot(int index, Slot value) {
            copyOnWrite();
            ((Nlu) this.instance).setSlot(index, value);
            return this;
        }

        public Builder setSlot(int index, Slot.Builder builderForValue) {
            copyOnWrite();
            ((Nlu) this.instance).setSlot(index, builderForValue);
            return this;
        }
    }

    static {
        // The default instance is frozen right after construction, so the object shared by
        // builders and parsers cannot be changed.
        Nlu defaultInstance = new Nlu();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    private Nlu() {
    }

    private void addAllSlot(Iterable<? extends Slot> values) {
        ensureSlotIsMutable();
        // AbstractMessageLite.addAll appends the values in iteration order to the list made
        // mutable on the line above.
        AbstractMessageLite.addAll(values, this.slot_);
    }

    private void addSlot(int index, Slot value) {
        // A null value throws NullPointerException before the list is touched; an index outside
        // 0..size throws from the list itself.
        if (value != null) {
            ensureSlotIsMutable();
            this.slot_.add(index, value);
            return;
        }
        throw null;
    }

    private void addSlot(Slot value) {
        if (value != null) {
            ensureSlotIsMutable();
            this.slot_.add(value);
            return;
        }
        throw null;
    }

    private void clearDomain() {
        // Resets to the default instance's value, the same one a new message starts with.
        this.domain_ = getDefaultInstance().getDomain();
    }

    private void clearIntent() {
        this.intent_ = getDefaultInstance().getIntent();
    }

    private void clearSlot() {
        // Assigns the shared empty list instead of emptying the current one in place; the next
        // slot mutator copies it again.
        this.slot_ = GeneratedMessageLite.emptyProtobufList();
    }

    /**
     * Every private slot mutator calls this before changing slot_, replacing it with
     * GeneratedMessageLite.mutableCopy when the check on the current list fails.
     */
    private void ensureSlotIsMutable() {
        if (!this.slot_.d()) {
            this.slot_ = GeneratedMessageLite.mutableCopy(this.slot_);
        }
    }

    public static Nlu getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        // A builder from the default instance starts with both strings at their defaults and no
        // slots.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Nlu parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    /**
     * Malformed input surfaces as UnsupportedWireTypeException.
     */
    public static Nlu parseFrom(ByteString data) throws UnsupportedWireTypeException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<Nlu> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeSlot(int index) {
        ensureSlotIsMutable();
        // Removing shifts later slots down by one; an index outside 0..size-1 throws from the
        // list.
        this.slot_.remove(index);
    }

    private void setDomain(String value) {
        if (value != null) {
            this.domain_ = value;
            return;
        }
        throw null;
    }

    private void setDomainBytes(ByteString value) {
        if (value != null) {
            // Bytes are checked as UTF-8 before they are stored, so invalid input throws and
            // leaves domain_ unchanged.
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.domain_ = value.u();
            return;
        }
        throw null;
    }

    private void setIntent(String value) {
        if (value != null) {
            this.intent_ = value;
            return;
        }
        throw null;
    }

    private void setIntentBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.intent_ = value.u();
            return;
        }
        throw null;
    }

    private void setSlot(int index, Slot value) {
        if (value != null) {
            ensureSlotIsMutable();
            this.slot_.set(index, value);
            return;
        }
        throw null;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // GeneratedMessageLite routes all lifecycle work through this switch; arg0 and arg1 mean
        // different things per case.
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Nlu();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only the slot list needs freezing; the two strings are already immutable.
                this.slot_.b();
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Nlu other = (Nlu) arg1;
                // Each side counts as set only when its string is non-empty, and the visitor
                // chooses the resulting value from those flags.
                this.domain_ = visitor.visitString(!this.domain_.isEmpty(), this.domain_, !other.domain_.isEmpty(), other.domain_);
                this.intent_ = visitor.visitString(!this.intent_.isEmpty(), this.intent_, !other.intent_.isEmpty(), other.intent_);
                this.slot_ = visitor.visitList(this.slot_, other.slot_);
                // Other visitors leave bitField0_ as it is; only merging combines presence bits.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tag by tag until tag 0 or until the call on the unknown tag returns false,
                // so a message can be merged from a stream holding several records.
                while (!done) {
                    try {
                        // A tag is (field number << 3) | wire type; domain is field 1 with wire
                        // type 2, so (1 << 3) | 2 = 10, and slot gives (3 << 3) | 2 = 26.
                        int tag = input.J();
                        // tag 10 = domain, 18 = intent, 26 = slot; unknown fields are skipped
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.domain_ = input.I();
                        } else if (tag == 18) {
                            this.intent_ = input.I();
                        } else if (tag == 26) {
                            // Same copy step as ensureSlotIsMutable, done inline so a repeated
                            // slot tag appends to a list that can be changed.
                            if (!this.slot_.d()) {
                                this.slot_ = GeneratedMessageLite.mutableCopy(this.slot_);
                            }
                            // Each occurrence of tag 26 adds one nested Slot, parsed with Slot's
                            // own parser, so repeated entries keep wire order.
                            this.slot_.add(input.readMessage(Slot.parser(), extensionRegistry));
                        } else if (!input.O(tag)) {
                            done = true;
                        }
                    } catch (UnsupportedWireTypeException e) {
                        // The partly filled message is attached to the exception and rethrown
                        // unchecked; any IOException is first turned into
                        // UnsupportedWireTypeException the same way.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        throw new RuntimeException(new UnsupportedWireTypeException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Stream merging mutates this and then falls through to return DEFAULT_INSTANCE,
                // like GET_DEFAULT_INSTANCE.
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // The first check skips locking once the parser exists; the second, under the
                // class lock, keeps two threads from both creating one.
                if (PARSER == null) {
                    synchronized (Nlu.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any method kind not listed here throws.
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public String getDomain() {
        return this.domain_;
    }

    @Override
    public ByteString getDomainBytes() {
        // Encodes a new UTF-8 ByteString on every call rather than caching one.
        return ByteString.copyFromUtf8(this.domain_);
    }

    @Override
    public String getIntent() {
        return this.intent_;
    }

    @Override
    public ByteString getIntentBytes() {
        return ByteString.copyFromUtf8(this.intent_);
    }

    @Override
    public int getSerializedSize() {
        // The size is cached in memoizedSerializedSize; -1 means it has not been computed yet.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Empty strings add nothing, just as writeTo skips them; a message with only slots sizes
        // only the slot entries.
        if (!this.domain_.isEmpty()) {
            size = 0 + ProtoWriter.computeStringSize(1, getDomain());
        }
        if (!this.intent_.isEmpty()) {
            size += ProtoWriter.computeStringSize(2, getIntent());
        }
        for (int i = 0; i < this.slot_.size(); i++) {
            // Each slot is sized as its own field-3 entry carrying tag and length, matching
            // writeTo's loop.
            size += ProtoWriter.computeMessageSize(3, this.slot_.get(i));
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public Slot getSlot(int index) {
        return this.slot_.get(index);
    }

    @Override
    public int getSlotCount() {
        return this.slot_.size();
    }

    @Override
    public List<Slot> getSlotList() {
        // Returns the field itself, not a copy, unlike the builder's wrapped list.
        return this.slot_;
    }

    public SlotOrBuilder getSlotOrBuilder(int index) {
        return this.slot_.get(index);
    }

    public List<? extends SlotOrBuilder> getSlotOrBuilderList() {
        return this.slot_;
    }

    @Override
    public void writeTo(ProtoWriter output) throws IOException {
        // Fields are written in number order 1, 2, 3; each slot becomes a separate
        // length-delimited field 3.
        if (!this.domain_.isEmpty()) {
            output.writeString(1, getDomain());
        }
        if (!this.intent_.isEmpty()) {
            output.writeString(2, getIntent());
        }
        for (int i = 0; i < this.slot_.size(); i++) {
            output.writeMessage(3, this.slot_.get(i));
        }
    }

    public static Builder newBuilder(Nlu prototype) {
        // Starts from the default instance and merges the prototype's fields into it, so the
        // prototype itself is not changed.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static Nlu parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Nlu parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws UnsupportedWireTypeException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Nlu parseFrom(byte[] data) throws UnsupportedWireTypeException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Nlu parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws UnsupportedWireTypeException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Nlu parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Nlu parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Nlu parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Nlu parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private void setSlot(int index, Slot.Builder builderForValue) {
        ensureSlotIsMutable();
        // The Slot is built before storing, so later edits to builderForValue are not seen here.
        this.slot_.set(index, builderForValue.build());
    }

    private void addSlot(int index, Slot.Builder builderForValue) {
        ensureSlotIsMutable();
        // Builds at call time and inserts at index, shifting later slots up; an index outside
        // 0..size throws.
        this.slot_.add(index, builderForValue.build());
    }

    private void addSlot(Slot.Builder builderForValue) {
        ensureSlotIsMutable();
        // Appends one freshly built Slot after making the list mutable.
        this.slot_.add(builderForValue.build());
    }
}
