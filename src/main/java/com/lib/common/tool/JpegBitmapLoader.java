/*
 * Extracts a JPEG image embedded near the start of a file and decodes it into a Bitmap.
 * loadEmbeddedBitmap reads at most the first 100 KB into a buffer and goes on only if the ASCII
 * tag APIC occurs within the first 512 bytes. The byte-search helpers then locate the image start,
 * an end bound and the last end marker before that bound, and copyRange cuts out that span for
 * BitmapFactory. No tag, or any failure, gives null.
 */
package com.lib.common.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * JPEG格式图片处理类
 */
public final class JpegBitmapLoader{
    
    public static Bitmap loadEmbeddedBitmap(String filePath)
    {
        Bitmap jpegBitmap = null;
        if(FileUtils2.isPathExists(filePath))
        {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(filePath);
                // 100 * 1024 = 102400 bytes; a shorter file is read whole, as available() then
                // reports only its remaining bytes.
                int totalLength = 100 * 1024;
                if(totalLength > fis.available())
                {
                    totalLength = fis.available();
                }
                byte[] pBuffer = new byte[totalLength];
                fis.read(pBuffer, 0, totalLength);
                byte[] startTag = "APIC".getBytes();
                
                // Files under 512 bytes end as null through the catch, since the limit then
                // exceeds the buffer.
                int embedStartIndex = indexOfWithLimit(startTag, pBuffer,512);
                if(embedStartIndex != -1)
                {
                    // The int literals are cast to byte, so only their low eight bits form each
                    // two-byte marker.
                    byte[] endMkr = new byte[]{ (byte)0xFFF, (byte) 0xFFB };
                    int apicEndIndex = indexOf(endMkr, pBuffer);
                    byte[] jpegStartMkr = new byte[]{ (byte)0xFFF, (byte) 0xFFD8 };
                    int jpegStartIndex = indexOf(jpegStartMkr, pBuffer);
                    byte[] jpegEndMkr = new byte[]{ (byte)0xFFF, (byte) 0xFFD9 };
                    // Searching backwards from apicEndIndex takes the last match lying wholly
                    // before that bound; if the bound was not found (-1) the search starts below
                    // zero and also returns -1.
                    int jpegEndIndex = lastIndexOfMarker(jpegEndMkr, pBuffer, apicEndIndex);
                    // +2 keeps the two end-marker bytes, since copyRange excludes its upper index.
                    // A -1 from any search yields a range that either throws or holds bytes
                    // BitmapFactory cannot decode, ending as null either way.
                    byte[] jpegBytes = copyRange(jpegStartIndex, jpegEndIndex + 2, pBuffer);
                    jpegBitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
                    
                }
            } catch (Throwable e) {
                jpegBitmap = null; 
            }finally{
                try {
                    if(fis != null)
                    {
                        fis.close();
                    }
                } catch (IOException e) {
                }
            }
        }
        return jpegBitmap;
    }
    

    /**
     * 从start之前向前查找两字节的标志位
     */
    private static int lastIndexOfMarker(byte[] aim, byte[] source,int start){
        byte[] tmp = new byte[2];
        // Starting at start - 2 makes the first candidate cover bytes start-2 and start-1, e.g.
        // start 10 tests positions 8 and 9 first; only the first two bytes of aim are compared.
        for (int j = start - 2; j >= 0; j--) {
            int k = 0;
            for (k = 0; k < tmp.length; k++) {
                tmp[k] = source[j + k];
            }
            for (k = 0; k < tmp.length; k++) {
                if (tmp[k] != aim[k]) {
                    break;
                }
                if (k == tmp.length - 1) {
                    return j;
                }
            }
        }
        return -1;
    }

    private static int indexOf(byte[] aim, byte[] source){
        return indexOfWithLimit(aim, source, source.length);
    }
    
    /**
     * 查找该标志位
     * @param searchbytes 查找的标志位
     * @param sourceBytes 所有数据
     * @param limit 查找范围
     * @return 标志位的下标，未找到返回-1
     */
    private static  int indexOfWithLimit(byte[] searchbytes, byte[] sourceBytes,int limit)   
    {   
        int resultIndex = -1;
        int len = searchbytes.length;   
        byte[]  temp = new byte[len];   
        // i runs from 0 to limit - len inclusive, so a match must end inside the first limit
        // bytes: limit 512 and a 4-byte tag allow starts 0 to 508. limit must not exceed the
        // source length, or the copy below indexes past the end.
        for (int i = 0; i < 1 + (limit - len); i++)   
        {   
            //取出用来匹配长度字节   
            for(int j=0; j < len; ++j)   
            {   
                temp[j] = sourceBytes[i+j];   
            }   

            //匹配上了，直接返回   
            for(int j=0; j<len; j++)   
            {   
               if (temp[j]!=searchbytes[j]) 
                   break;   
               if (j==len-1)    
                   return i;   
            }   
        }   
        return resultIndex;   
    } 
      
    /**
     * 复制该范围的数据
     * @param fisStartIndex 起始下标
     * @param highborder 结束下标（不含）
     * @param pBuffer 所有数据
     * @return 复制出的数据
     */
    private static byte[] copyRange(int fisStartIndex, int highborder,byte[] pBuffer)
    {
       // Half-open range: equal indexes give an empty array and a reversed pair throws
       // NegativeArraySizeException.
       byte[] destBytes = new byte[highborder - fisStartIndex];
       for(int i=0; i< highborder - fisStartIndex;++i)
       {
           destBytes[i] = pBuffer[fisStartIndex+i];
       }
        return destBytes;
    }

}
