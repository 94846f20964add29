/*
 * Stand-in for zbar's Image (net.sourceforge.zbar): a camera frame whose first width x height
 * bytes are the Y800 (grey) plane, and the part of it that ImageScanner reads.
 */
package net.sourceforge.zbar;

public class Image
{
  final int width;
  final int height;
  byte[] data;
  int cropX;
  int cropY;
  int cropWidth;
  int cropHeight;

  // Frames are read as Y800 whatever the format names.
  public Image(int width, int height, String format)
  {
    this.width = width;
    this.height = height;
    setCrop(0, 0, width, height);
  }

  public void setData(byte[] data)
  {
    this.data = data;
  }

  // The crop is kept within the image.
  public void setCrop(int x, int y, int width, int height)
  {
    this.cropX = Math.max(0, Math.min(x, this.width));
    this.cropY = Math.max(0, Math.min(y, this.height));
    this.cropWidth = Math.max(0, Math.min(x + width, this.width) - this.cropX);
    this.cropHeight = Math.max(0, Math.min(y + height, this.height) - this.cropY);
  }
}
