/*
 * Copies every byte from one stream to another in reads of up to 1024 bytes, stopping when read
 * returns -1. Neither stream is flushed or closed, and any exception is rethrown wrapped in a
 * RuntimeException.
 */
package com.braralor.lazylist_imageoom_solving;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
	
	/**
	 * 从输入流中读取字节，写入到输出流中<br />
	 * 读取格式：缓冲区1024个字节，直到读完结束
	 * @param is
	 * @param os
	 */
    public static void CopyStream(InputStream is, OutputStream os)
	{
        final int buffer_size=1024;
        try
        {
            byte[] bytes=new byte[buffer_size];
            for(;;)
            {
              int count=is.read(bytes, 0, buffer_size);
              if(count==-1)
                  break;
              // Only count bytes are valid, so a 2500-byte stream is written as 1024, 1024 and
              // then 452.
              os.write(bytes, 0, count);
            }
        }
        catch(Exception ex){ throw new RuntimeException(ex); }
    }
}
