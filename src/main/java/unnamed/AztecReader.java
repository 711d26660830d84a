/*
 * Decodes an Aztec symbol from a binary bitmap with the ZXing detector and decoder. It first tries
 * the symbol as normally oriented, then tries it as mirrored if that fails. When a hint map
 * carries a result-point callback, it reports the found corner points. The decoded text, raw bits
 * and optional metadata are then wrapped into a ZXing result.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

/**
 * 扫描
 */
public final class AztecReader implements Reader {
    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
        // Delegates with no hints, so no point callback is made.
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException {
        NotFoundException notFoundException = null;
        FormatException formatException = null;
        // One detector over the black matrix serves both the normal and the mirrored attempt.
        Detector detector = new Detector(image.getBlackMatrix());
        ResultPoint[] points = null;
        DecoderResult decoderResult = null;
        try{
            // False asks the detector for the unmirrored orientation first.
            AztecDetectorResult detectorResult = detector.detect(false);
            //检测结果点数据
            points = detectorResult.getPoints();
            //创建二维码解码对象
            Decoder decoder = new Decoder();
            //解构检测到具体信息
            decoderResult = decoder.decode(detectorResult);
        }catch (NotFoundException e){
            // The first-pass failure is kept rather than thrown, so a mirrored retry can still
            // succeed.
            notFoundException = e;
        }catch (FormatException f){
            formatException = f;
        }
        // A null result means the first pass failed, so the mirrored pass runs. When both passes
        // fail, the exception from the first pass is rethrown in preference to the second.
        if(decoderResult == null){
            try {
                AztecDetectorResult detectorResult = detector.detect(true);
                points = detectorResult.getPoints();
                //创建二维码解码对象
                Decoder decoder = new Decoder();
                //解构检测到具体信息
                decoderResult = decoder.decode(detectorResult);
            }catch (NotFoundException | FormatException e){
                if(notFoundException != null){
                    throw notFoundException;
                }
                if(formatException != null){
                    throw formatException;
                }
                throw e;
            }
        }
        // The points are non-null here, since reaching this line needs a successful pass, and that
        // pass set them.
        if(hints != null){
            //从参数检测提示获取回调函数对象
            ResultPointCallback callback = (ResultPointCallback) hints.get
                    (DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            //如果回调函数对象存在
            if(callback != null){
                //遍历结果点
                for (ResultPoint point : points){
                    callback.foundPossibleResultPoint(point);
                }
            }
        }

        /**
         * 封装成二维码
         */

        Result result =  new Result(decoderResult.getText(), decoderResult.getRawBytes(), decoderResult.getNumBits(), points,
                BarcodeFormat.AZTEC, System.currentTimeMillis());
        // Byte segments and error-correction level are attached only when the decoder produced
        // them.
        List<byte[]> byteSegments = decoderResult.getByteSegments();
        if(byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    /**
     * The reader keeps no state between calls, so there is nothing to reset.
     */
    @Override
    public void reset() {

    }



}
