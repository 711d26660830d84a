/*
 * Guesses whether a byte array is UTF-8, Shift_JIS or ISO-8859-1, returning "UTF8", "SJIS",
 * "ISO8859_1" or the platform default name. A character set given in the hints is returned
 * outright. Otherwise one pass over the bytes runs three independent validity checks with
 * counters, and a fixed order of rules turns their results into a choice. Nothing is kept between
 * calls except the two static fields set at class load.
 */
package unnamed;

import com.google.zxing.DecodeHintType;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Attempts to guess a possible character set
 */
public final class CharsetDetector {
    public static final String defaultCharset = Charset.defaultCharset().name();
    /**
     * When the platform default is a Japanese encoding, any input that stays valid Shift_JIS is
     * reported as SJIS.
     */
    public static final boolean isShiftJisLocale =
            "SJIS".equalsIgnoreCase(defaultCharset) || "EUC_JP".equalsIgnoreCase(defaultCharset);

    public static String guessCharset(byte[] bytes, Map<DecodeHintType,?> hints) {
        // The hint value is returned through toString without looking at the bytes.
        if (hints != null && hints.containsKey(DecodeHintType.CHARACTER_SET)) {
            return hints.get(DecodeHintType.CHARACTER_SET).toString();
        }
        int length = bytes.length;
        boolean canBeISO88591 = true;
        boolean canBeShiftJIS = true;
        boolean canBeUTF8 = true;
        int utf8BytesLeft = 0;
        int sjisBytesLeft = 0;
        int utf8LowChars = 0;
        int sjisLowChars = 0;
        int utf8HighChars = 0;
        int isoHighOther = 0;
        int sjisCurKatakanaWordLength = 0;
        int sjisCurDoubleBytesWordLength = 0;
        int sjisMaxKatakanaWordLength = 0;
        int sjisMaxDoubleBytesWordLength = 0;

        // A UTF-8 byte order mark is enough to pick UTF8 later, as long as the rest of the input
        // stays valid UTF-8.
        boolean hasBOM = bytes.length > 3 && bytes[0] == (byte) 0xEF && bytes[1] == (byte) 0xBB && bytes[2] == (byte) 0xBF;
        int input;

        // The scan stops early once all three encodings are ruled out.
        for (int i = 0; i < length && (canBeISO88591 || canBeShiftJIS || canBeUTF8); i++) {
            input = bytes[i] & 0xFF;
            // UTF-8 stuff
            if (canBeUTF8) {
                if (utf8BytesLeft > 0) {
                    if ((input & 0x80) == 0) {
                        canBeUTF8 = false;
                    } else {
                        utf8BytesLeft--;
                    }
                } else if ((input & 0x80) != 0) {
                    // A byte 10xxxxxx with nothing pending rules UTF-8 out. A lead byte's top bits
                    // give how many continuation bytes follow: 110xxxxx means one (a low char),
                    // 1110xxxx means two and 11110xxx means three (both high chars), and 11111xxx
                    // rules UTF-8 out. Example: C3 sets one pending byte and A9 clears it, so C3
                    // A9 yields UTF8.
                    if ((input & 0x40) == 0) {
                        canBeUTF8 = false;
                    } else {
                        utf8BytesLeft++;
                        if ((input & 0x20) == 0) {
                            utf8LowChars++;
                        } else {
                            utf8BytesLeft++;
                            if ((input & 0x10) == 0) {
                                utf8HighChars++;
                            } else {
                                utf8BytesLeft++;
                                if ((input & 0x08) == 0) {
                                    utf8HighChars++;
                                } else {
                                    canBeUTF8 = false;
                                }
                            }
                        }
                    }
                }
            }
            // ISO-8859-1 stuff
            if (canBeISO88591) {
                // Bytes 0x80 to 0x9F are C1 control codes in ISO-8859-1 and rule it out; 0xA0 to
                // 0xBF, 0xD7 and 0xF7 are valid but counted as uncommon.
                if (input > 0x7F && input < 0xA0) {
                    canBeISO88591 = false;
                } else if (input > 0x9F && (input < 0xC0 || input == 0xD7 || input == 0xF7)) {
                    isoHighOther++;
                }
            }
            // Shift_JIS stuff
            if (canBeShiftJIS) {
                // A pending trail byte must lie between 0x40 and 0xFC and must not be 0x7F.
                if (sjisBytesLeft > 0) {
                    if (input < 0x40 || input == 0x7F || input > 0xFC) {
                        canBeShiftJIS = false;
                    } else {
                        sjisBytesLeft--;
                    }
                } else if (input == 0x80 || input == 0xA0 || input > 0xEF) {
                    canBeShiftJIS = false;
                } else if (input > 0xA0 && input < 0xE0) {
                    sjisLowChars++;
                    sjisCurKatakanaWordLength++;

                    sjisCurDoubleBytesWordLength = 0;
                    if (sjisCurKatakanaWordLength > sjisMaxKatakanaWordLength) {
                        sjisMaxKatakanaWordLength = sjisCurKatakanaWordLength;
                    }
                } else if (input > 0x7F) {
                    sjisBytesLeft++;
                    sjisCurDoubleBytesWordLength++;
                    if (sjisCurDoubleBytesWordLength > sjisMaxDoubleBytesWordLength) {
                        sjisMaxDoubleBytesWordLength = sjisCurDoubleBytesWordLength;
                    }

                    sjisCurKatakanaWordLength = 0;

                } else {
                    sjisCurKatakanaWordLength = 0;
                    sjisCurDoubleBytesWordLength = 0;
                }
            }
        }
        // A sequence cut off by the end of the input rules that encoding out.
        if (canBeUTF8 && utf8BytesLeft > 0) {
            canBeUTF8 = false;
        }
        if (canBeShiftJIS && sjisBytesLeft > 0) {
            canBeShiftJIS = false;
        }
        // Easy -- if there is BOM or at least 1 valid not-single byte character (and no evidence it can't be UTF-8), done
        if (canBeUTF8 && (hasBOM || utf8LowChars + utf8HighChars > 0)) {
            return "UTF8";
        }

        if (canBeShiftJIS && (isShiftJisLocale || sjisMaxKatakanaWordLength >= 3 || sjisMaxDoubleBytesWordLength >= 3)) {
            return "SJIS";
        }
        // Distinguishing Shift_JIS and ISO-8859-1 can be a little tough for short words. The crude heuristic is:
        // - If we saw
        //   - only two consecutive katakana chars in the whole text, or
        //   - at least 10% of bytes that are uncommon upper Latin-1 characters,
        // - then we conclude Shift_JIS, else ISO-8859-1
        if (canBeISO88591 && canBeShiftJIS) {
            // Example: 20 bytes with 2 uncommon Latin-1 bytes give 2*10 >= 20, so the answer is
            // SJIS.
            if ((sjisMaxKatakanaWordLength == 2 && sjisLowChars == 2) || isoHighOther * 10 >= length) {
                return "SJIS";
            } else {
                return "ISO8859_1";
            }
        }
        // Otherwise, try in order ISO-8859-1, Shift JIS, UTF-8 and fall back to default platform encoding
        if (canBeISO88591) {
            return "ISO8859_1";
        }
        if (canBeShiftJIS) {
            return "SJIS";
        }
        if (canBeUTF8) {
            return "UTF8";
        }
        // Otherwise, we take a wild guess with platform encoding
        return defaultCharset;
    }
}
