package unnamed;

import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * CRC32 机制读取输入流的对象
 */
public class CrcRangeInputStream extends ChecksumInputStream {

    /**
     * @param inputStream 输入流
     * @param low         低位
     * @param high        高位
     */
    public CrcRangeInputStream(InputStream inputStream, long low, long high) {

        //创建 CRC32 -- 用来获取CRC32的类对象
        super(new CRC32(), inputStream, low, high);
    }

}
