/*
 * Hand-written protobuf encoding and decoding of a list of name-value string pairs.
 * FMERepeatedTuple.toByteArray first works out the exact size of the whole message and allocates a
 * byte array of that size. It then writes each tuple as a length-delimited field 1 whose body
 * holds the tuple's own fields. FMERepeatedTuple.Builder.mergeFrom reverses this: it limits
 * reading to each tuple's declared length, so the nested FMETuple.Builder.mergeFrom stops at that
 * tuple's end. Both message types are immutable and are made only through their builders. Empty
 * strings are left off the wire, and a field missing on decode keeps the builder's default empty
 * string.
 */
package COM.elrolix.fmeserver.api.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Protocol buffer messages exchanged with FME Server, in the protobuf wire format:
 * <pre>
 * message FMETuple         { string name = 1; string val = 2; }
 * message FMERepeatedTuple { repeated FMETuple tuples = 1; }
 * </pre>
 */
public final class FMEServerMessage
{
  private static final int kNameField = 1;
  private static final int kValField = 2;
  private static final int kTuplesField = 1;
  /**
   * Wire type for length-delimited fields. A tag is the field number shifted left three bits and
   * ORed with this, so field 1 gives tag 10 and field 2 gives tag 18.
   */
  private static final int kLengthDelimited = 2;

  /**
   * Only holds the nested message types, so it is never instantiated.
   */
  private FMEServerMessage()
  {
  }

  /**
   * A name-value pair.
   */
  public static final class FMETuple
  {
    private final String name_;
    private final String val_;

    private FMETuple(String name, String val)
    {
      name_ = name;
      val_ = val;
    }

    public String getName()
    {
      return name_;
    }

    public String getVal()
    {
      return val_;
    }

    /**
     * Size of the tuple body only, without its enclosing tag and length prefix. Empty strings
     * count zero because writeTo skips them too, and the two must agree for toByteArray's
     * exact-size buffer. Example: name "ab" and val "" give 1 tag byte, 1 length byte and 2 bytes
     * of text, which is 4.
     */
    int getSerializedSize()
    {
      int size = 0;
      if (!name_.isEmpty())
      {
        size += CodedOutputStream.computeStringSize(kNameField, name_);
      }
      if (!val_.isEmpty())
      {
        size += CodedOutputStream.computeStringSize(kValField, val_);
      }
      return size;
    }

    /**
     * Writes the fields in field-number order and skips exactly the empty strings that
     * getSerializedSize leaves out.
     */
    void writeTo(CodedOutputStream output) throws IOException
    {
      if (!name_.isEmpty())
      {
        output.writeString(kNameField, name_);
      }
      if (!val_.isEmpty())
      {
        output.writeString(kValField, val_);
      }
    }

    public static Builder newBuilder()
    {
      return new Builder();
    }

    public static final class Builder
    {
      /**
       * Defaults are empty strings, so a tuple built without calling the setters serializes to
       * zero bytes.
       */
      private String name_ = "";
      private String val_ = "";

      private Builder()
      {
      }

      public Builder setName(String value)
      {
        name_ = value;
        return this;
      }

      public Builder setVal(String value)
      {
        val_ = value;
        return this;
      }

      public FMETuple build()
      {
        return new FMETuple(name_, val_);
      }

      /**
       * Reads until readTag returns 0, which happens at the end of input or at a limit pushed by
       * the caller. A repeated field overwrites the earlier value, and unknown fields are skipped.
       * The loop also ends when skipField returns false, which it does on an end-group tag.
       */
      Builder mergeFrom(CodedInputStream input) throws IOException
      {
        int tag;
        while ((tag = input.readTag()) != 0)
        {
          if (tag == ((kNameField << 3) | kLengthDelimited))
          {
            name_ = input.readStringRequireUtf8();
          }
          else if (tag == ((kValField << 3) | kLengthDelimited))
          {
            val_ = input.readStringRequireUtf8();
          }
          else if (!input.skipField(tag))
          {
            break;
          }
        }
        return this;
      }
    }
  }

  /**
   * A list of name-value pairs.
   */
  public static final class FMERepeatedTuple
  {
    private final List<FMETuple> tuples_;

    private FMERepeatedTuple(List<FMETuple> tuples)
    {
      // Copies the builder's list so that later addTuples calls on the same builder cannot change
      // an already built message.
      tuples_ = Collections.unmodifiableList(new ArrayList<>(tuples));
    }

    public List<FMETuple> getTuplesList()
    {
      return tuples_;
    }

    /**
     * Works in two passes over the tuples. For each one, the size pass adds the tag, the varint of
     * the body size, and the body itself. Example: name "ab" and val "c" give a body of 4 + 3 = 7
     * bytes, so the tuple takes 1 + 1 + 7 = 9 bytes.
     */
    public byte[] toByteArray()
    {
      int size = 0;
      for (FMETuple tuple : tuples_)
      {
        size += CodedOutputStream.computeTagSize(kTuplesField)
          + CodedOutputStream.computeUInt32SizeNoTag(tuple.getSerializedSize()) + tuple.getSerializedSize();
      }
      byte[] result = new byte[size];
      CodedOutputStream output = CodedOutputStream.newInstance(result);
      try
      {
        for (FMETuple tuple : tuples_)
        {
          output.writeTag(kTuplesField, kLengthDelimited);
          output.writeUInt32NoTag(tuple.getSerializedSize());
          tuple.writeTo(output);
        }
        // Throws IllegalStateException if fewer bytes were written than were computed.
        output.checkNoSpaceLeft();
      }
      catch (IOException e)
      {
        // Writing to a fixed array fails only when the computed size was too small, so this is
        // raised as an unchecked error.
        throw new IllegalStateException("Serializing to a byte array threw an IOException", e);
      }
      return result;
    }

    public static Builder newBuilder()
    {
      return new Builder();
    }

    public static final class Builder
    {
      private final List<FMETuple> tuples_ = new ArrayList<>();

      private Builder()
      {
      }

      public Builder addTuples(FMETuple value)
      {
        tuples_.add(value);
        return this;
      }

      public FMERepeatedTuple build()
      {
        return new FMERepeatedTuple(tuples_);
      }

      /**
       * Merges the tuples of a serialized message into this builder.
       *
       * @param data the serialized message
       * @return this builder
       * @throws InvalidProtocolBufferException if the data is not a valid message
       */
      public Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException
      {
        // Appends the decoded tuples after any already added, rather than replacing them.
        CodedInputStream input = CodedInputStream.newInstance(data);
        try
        {
          int tag;
          while ((tag = input.readTag()) != 0)
          {
            if (tag == ((kTuplesField << 3) | kLengthDelimited))
            {
              // Reads the tuple's length varint and limits input to that many bytes, so the nested
              // mergeFrom sees readTag return 0 at the tuple's end. popLimit then restores the
              // outer limit before the next top-level tag is read.
              int oldLimit = input.pushLimit(input.readRawVarint32());
              tuples_.add(FMETuple.newBuilder().mergeFrom(input).build());
              input.popLimit(oldLimit);
            }
            else if (!input.skipField(tag))
            {
              break;
            }
          }
        }
        catch (InvalidProtocolBufferException e)
        {
          // Rethrown unchanged, because it is itself an IOException and would otherwise be wrapped
          // a second time by the next clause.
          throw e;
        }
        catch (IOException e)
        {
          throw new InvalidProtocolBufferException(e);
        }
        return this;
      }
    }
  }
}
