package unnamed;

import java.util.List;

public final class DecoderResult {

    public final byte[] rawBytes;
    public int numBits;
    public final String text;
    public final List<byte[]> byteSegments;
    public final String ecLevel;
    /**
     * Boxed, so null means never set.
     */
    public Integer errorsCorrected;
    public Integer erasures;
    public Object other;
    /**
     * A value of -1 in either structured-append field means there is no structured append.
     */
    public final int structuredAppendParity;
    public final int structuredAppendSequenceNumber;

    public DecoderResult(byte[] rawBytes, String text, List<byte[]> byteSegments, String ecLevel) {
        // Passes -1 for both structured-append values, so hasStructuredAppend() is false.
        this(rawBytes, text, byteSegments, ecLevel, -1, -1);
    }

    public DecoderResult(byte[] rawBytes,
                  String text,
                  List<byte[]> byteSegments,
                  String ecLevel,
                  int saSequence,
                  int saParity) {
        this.rawBytes = rawBytes;
        // Defaults to every bit of every byte, so 3 bytes give 24 bits. It is 0 when rawBytes is
        // null. setNumBits can lower it when trailing bits are padding.
        this.numBits = rawBytes == null ? 0 : 8 * rawBytes.length;
        this.text = text;
        this.byteSegments = byteSegments;
        this.ecLevel = ecLevel;
        this.structuredAppendParity = saParity;
        this.structuredAppendSequenceNumber = saSequence;
    }

    /**
     * @return raw bytes representing the result, or {@code null} if not applicable
     */
    public byte[] getRawBytes() {
        return rawBytes;
    }

    /**
     * @return how many bits of {@link #getRawBytes()} are valid; typically 8 times its length
     */
    public int getNumBits() {
        return numBits;
    }

    /**
     * @param numBits overrides the number of bits that are valid in {@link #getRawBytes()}
     */
    public void setNumBits(int numBits) {
        this.numBits = numBits;
    }

    /**
     * @return text representation of the result
     */
    public String getText() {
        return text;
    }

    /**
     * @return list of byte segments in the result
     */
    public List<byte[]> getByteSegments() {
        return byteSegments;
    }

    /**
     * @return name of error correction level used
     */
    public String getEcLevel() {
        return ecLevel;
    }

    public void setErrorsCorrected(Integer errorsCorrected) {
        this.errorsCorrected = errorsCorrected;
    }

    public void setErasures(Integer erasures) {
        this.erasures = erasures;
    }

    /**
     * @return arbitrary additional metadata
     */
    public Object getOther() {
        return other;
    }

    public void setOther(Object other) {
        this.other = other;
    }

    public boolean hasStructuredAppend() {
        // Both values must be non-negative, and one -1 is enough to make this false.
        return structuredAppendParity >= 0 && structuredAppendSequenceNumber >= 0;
    }

    public int getStructuredAppendParity() {
        return structuredAppendParity;
    }

    public int getStructuredAppendSequenceNumber() {
        return structuredAppendSequenceNumber;
    }

}
