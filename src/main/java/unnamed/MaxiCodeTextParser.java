package unnamed;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

public final class MaxiCodeTextParser extends AbstractTextParser {
  
  public MaxiCodeTextParser(BinaryInformation binaryInformation) {
    super(binaryInformation);
  }
  
  @Override
  public String decodeText() throws NotFoundException, FormatException {
    StringBuilder result = new StringBuilder();
    // The text is only what the parser appends to an empty builder.
    return getParser().parse(result, 5);
  }
  
}
