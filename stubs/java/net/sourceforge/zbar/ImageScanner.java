/*
 * Stand-in for zbar's ImageScanner (net.sourceforge.zbar), decoding with ZXing. Like zbar, it
 * reads a code's byte segments as SJIS.
 */
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ImageScanner
{
  private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
  private final List<Symbol> results = new ArrayList<Symbol>();

  public ImageScanner()
  {
    this.hints.put(DecodeHintType.CHARACTER_SET, "SJIS");
    this.hints.put(DecodeHintType.POSSIBLE_FORMATS, Symbol.TYPES.keySet());
  }

  // ZXing reads every line, so zbar's settings (the scan densities) change nothing here.
  public void setConfig(int symbology, int config, int value)
  {
  }

  // Returns how many codes it found in the image's crop.
  public int scanImage(Image image)
  {
    this.results.clear();
    if (image.cropWidth == 0 || image.cropHeight == 0)
      return 0;
    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(image.data,
        image.width, image.height, image.cropX, image.cropY, image.cropWidth, image.cropHeight, false)));
    try
    {
      for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap, this.hints))
        this.results.add(new Symbol(result));
    }
    catch (NotFoundException notFound)
    {
    }
    return this.results.size();
  }

  /**
   * zbar's scanner returns a SymbolSet here; this stub returns its own List, cleared and refilled
   * by each scanImage call.
   */
  public List<Symbol> getResults()
  {
    return this.results;
  }
}
