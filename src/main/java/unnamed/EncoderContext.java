/*
 * Holds the state of one Data Matrix encoding pass (ZXing types). It keeps the message as one char
 * per ISO-8859-1 byte, the read position pos, the codeword buffer being built, a pending encoder
 * switch and the chosen symbol size. Encoders read with currentChar at pos, append codewords, and
 * call updateSymbolInfo to move to a larger symbol once the data outgrows the current one.
 * skipAtEnd shortens the readable message, so hasMoreCharacters and getRemainingCharacters stop
 * before the trailing characters held back.
 */
package unnamed;

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.nio.charset.Charset;

public final class EncoderContext {

  //From this point on Strings are not Unicode anymore!

  public final String msg;
  public  SymbolShapeHint shapeHint;
  public  Dimension minSize;
  public  Dimension maxSize;

  public final StringBuilder codewords;
  public int pos;
  public int newEncoding;
  public SymbolInfo symbolInfo;
  public int skipAtEnd;

  public EncoderContext(String msg) {
    //From this point on Strings are not Unicode anymore!
    byte[] msgBinary = msg.getBytes(Charset.forName("ISO-8859-1"));
    StringBuilder sb = new StringBuilder(msgBinary.length);
    for (int i = 0, c = msgBinary.length; i < c; i++) {
      // Masking with 0xff turns the signed byte into 0–255, so byte 0xE9 becomes char 233 instead
      // of a negative value.
      char ch = (char) (msgBinary[i] & 0xff);
      // getBytes replaces characters it cannot map with '?'. A '?' byte where the input had no '?'
      // therefore marks a character outside ISO-8859-1: "é" passes, but a Chinese character
      // throws.
      if (ch == '?' && msg.charAt(i) != '?') {
        throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
      }
      sb.append(ch);
    }
    this.msg = sb.toString(); //Not Unicode here!
    shapeHint = SymbolShapeHint.FORCE_NONE;
    codewords = new StringBuilder(msg.length());
    // -1 means no encoder switch is pending; resetNewEncoding restores this value.
    newEncoding = -1;
  }

  public void setShapeHint(SymbolShapeHint shapeHint) {
    this.shapeHint = shapeHint;
  }

  public StringBuilder getCodewords() {
    return codewords;
  }
  public  String getMessage() {
    return msg;
  }

  public  int getNewEncoding() {
    return newEncoding;
  }

  public  boolean hasMoreCharacters() {
    return pos < getMessageLength();
  }

  public final int getMessageLength() {
    // With a 10-char message and skipAtEnd 2, only positions 0–7 can be read.
    return msg.length() - skipAtEnd;
  }

  public char currentChar() {
    return msg.charAt(pos);
  }

  public int getRemainingCharacters() {
    return getMessageLength() - pos;
  }

  public void setSkipAtEnd(int count) {
    this.skipAtEnd = count;
  }

  public  void appendString(String text){
    this.codewords.append(text);
  }

  public  void appendChar(char ch){
    this.codewords.append(ch);
  }

  public int getCodewordCount() {
    return codewords.length();
  }

  public  void resetNewEncoding(){
    this.newEncoding = -1;
  }
  public  void clearSymbolInfo(){
    this.symbolInfo = null;
  }

  public  void updateSymbolInfoForCodewords(){
    updateSymbolInfo(getCodewordCount());
  }

  public void setSymbolLimits(Dimension minSize, Dimension maxSize) {
    this.minSize = minSize;
    this.maxSize = maxSize;
  }

  public SymbolInfo getSymbolInfo() {
    return symbolInfo;
  }

  public void setNewEncoding(int newEncoding) {
    this.newEncoding = newEncoding;
  }

  public void updateSymbolInfo(int len) {
    SymbolInfo symbolInfo = this.symbolInfo;
    // A new lookup happens only when no symbol is chosen yet or len exceeds its data capacity, so
    // a smaller count never replaces the chosen symbol. clearSymbolInfo forces a fresh lookup.
    if (symbolInfo == null || len > symbolInfo.getDataCapacity()) {
      this.symbolInfo = SymbolInfo.lookup(len, this.shapeHint, this.minSize, this.maxSize, true);
    }
  }

}
