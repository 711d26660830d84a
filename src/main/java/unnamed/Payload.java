package unnamed;

/**
 * The decoded part a FlaggedValue carries (zxing's DecodedInformation, which is package-private).
 */
public class Payload {
}
