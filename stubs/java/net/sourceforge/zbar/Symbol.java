/*
 * Stand-in for zbar's Symbol (net.sourceforge.zbar): one code that ImageScanner found, with
 * zbar's type code and its text.
 */
package net.sourceforge.zbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.EnumMap;
import java.util.Map;

/**
 * zbar's Symbol also gives the code's location, quality and count; this stub keeps only the type
 * and text.
 */
public class Symbol
{
  // zbar's type codes for the formats ZXing reads that zbar reads too.
  static final Map<BarcodeFormat, Integer> TYPES = new EnumMap<BarcodeFormat, Integer>(BarcodeFormat.class);

  static
  {
    TYPES.put(BarcodeFormat.EAN_8, 8);
    TYPES.put(BarcodeFormat.UPC_E, 9);
    TYPES.put(BarcodeFormat.UPC_A, 12);
    TYPES.put(BarcodeFormat.EAN_13, 13);
    TYPES.put(BarcodeFormat.ITF, 25);
    TYPES.put(BarcodeFormat.RSS_14, 34);
    TYPES.put(BarcodeFormat.RSS_EXPANDED, 35);
    TYPES.put(BarcodeFormat.CODABAR, 38);
    TYPES.put(BarcodeFormat.CODE_39, 39);
    TYPES.put(BarcodeFormat.PDF_417, 57);
    TYPES.put(BarcodeFormat.QR_CODE, 64);
    TYPES.put(BarcodeFormat.CODE_93, 93);
    TYPES.put(BarcodeFormat.CODE_128, 128);
  }

  private final int type;
  private final String data;

  Symbol(Result result)
  {
    this.type = TYPES.get(result.getBarcodeFormat());
    this.data = result.getText();
  }

  public int getType()
  {
    return this.type;
  }

  public String getData()
  {
    return this.data;
  }
}
