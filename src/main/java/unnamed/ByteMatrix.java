/*
 * Fixed-size grid of bytes stored as rows, so every accessor takes (x, y) but indexes cells[y][x].
 */
package unnamed;

public final class ByteMatrix {

  public final byte[][] cells;
  public final int width;
  public final int height;

  public ByteMatrix(int width, int height) {
    cells = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  public byte get(int x, int y) {
    return cells[y][x];
  }

  /**
   * Returns the live row arrays, so writes through them change this matrix.
   */
  public byte[][] getArray() {
    return cells;
  }

  public void set(int x, int y, int value) {
    cells[y][x] = (byte) value;
  }

  public void setBoolean(int x, int y, boolean value) {
    cells[y][x] = (byte) (value ? 1 : 0);
  }

  public void fill(byte value) {
    for (int y = 0; y < height; ++y) {
      for (int x = 0; x < width; ++x) {
        cells[y][x] = value;
      }
    }
  }

  /**
   * Renders each cell as two characters: 0 as " 0", 1 as " 1" and any other value as two spaces,
   * with a newline after each row. For example, a 2 by 1 matrix holding 1 and 5 prints " 1", then
   * two spaces, then a newline.
   */
  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(2 * width * height + 2);
    for (int y = 0; y < height; ++y) {
      byte[] bytesY = cells[y];
      for (int x = 0; x < width; ++x) {
        switch (bytesY[x]) {
          case 0:
            result.append(" 0");
            break;
          case 1:
            result.append(" 1");
            break;
          default:
            result.append("  ");
            break;
        }
      }
      result.append('\n');
    }
    return result.toString();
  }
}
