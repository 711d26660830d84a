package unnamed;

import com.google.zxing.NotFoundException;

/**
 * 带日期字段的编码
 */
public final class Gs1DateDecoder extends AiNumericDecoder {

    public final String dateAi;
    public final String valueAi;

    public Gs1DateDecoder(BinaryInformation information, String valueAi, String dateAi) {
        super(information);
        this.dateAi = dateAi;
        this.valueAi = valueAi;
    }


    @Override
    public String parseInformation() throws NotFoundException {
        // Only an information size of exactly 84 is accepted.
        if (getInformation().getSize() != 84) {
            throw NotFoundException.getNotFoundInstance();
        }

        StringBuilder buf = new StringBuilder();

        encodeCompressedGtin(buf, 8);
        encodeCompressedWeight(buf, 48, 20);
        appendDate(buf,68);

        return buf.toString();
    }
    /**
     * 以 (日期AI)YYMMDD 的格式追加日期, 值为38400时不追加
     */
    public final void appendDate(StringBuilder buf, int currentPos) {
        // The value packs (year * 12 + month - 1) * 32 + day. For example, 5537 gives day 1, month
        // 6 and year 14, and is appended as 140601.
        int numericDate = getGeneralDecoder().extractNumericValue(currentPos,16);
        if (numericDate == 38400) {
            return;
        }
        buf.append('(');
        buf.append(dateAi);
        buf.append(')');
        int day       = numericDate % 32;
        numericDate  /= 32;
        int month     = numericDate %12 + 1;
        numericDate  /= 12;

        if (numericDate / 10 == 0) {
            buf.append('0');
        }
        buf.append(numericDate);
        if (month / 10 == 0) {
            buf.append('0');
        }
        buf.append(month);
        if (day / 10 == 0) {
            buf.append('0');
        }
        buf.append(day);
    }



    @Override
    public int extractValue(int weightValue) {
        // Keeps the last five digits: 312345 gives 12345.
        return weightValue % 100000;
    }

    @Override
    public void appendAiValue(StringBuilder buf,int firstAIdigits) {
        buf.append('(');
        buf.append(valueAi);
        // Digits above the last five extend the value AI, so 312345 appends 3.
        buf.append(firstAIdigits / 100000);
        buf.append(')');
    }
}
