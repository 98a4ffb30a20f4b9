/*
 * Guesses a media file's extension from its leading bytes and its path suffix.
 * detectMediaFileExtension reads up to 2048 bytes and tries isM4AHeader. It then checks the wav
 * and flac suffixes and feeds successive buffers to detectMp3, which slides every marker in
 * MP3_IDEN_ARR across the buffer. The other byte checks are independent static tests on a caller's
 * array, and the class keeps no state beyond its constant markers.
 */
package com.dorvinia.lizhifm.sdk.platformtools.utils.audio;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioDetector {
   /**
    * Markers tried by detectMp3; the first is three literal characters, and each other one is a
    * two-byte pair starting with -1.
    */
   private static final byte[] MP3_IDEN_1_BYTE1TO3 = new byte[]{'I', 'D', '3'};
   private static final byte[] MP3_IDEN_2_BYTE1TO2 = new byte[]{-1, -6};
   private static final byte[] MP3_IDEN_3_BYTE1TO2 = new byte[]{-1, -5};
   private static final byte[] MP3_IDEN_4_BYTE1TO2 = new byte[]{-1, -4};
   private static final byte[] MP3_IDEN_5_BYTE1TO2 = new byte[]{-1, -3};
   private static final byte[] MP3_IDEN_6_BYTE1TO2 = new byte[]{-1, -2};
   private static final byte[] MP3_IDEN_7_BYTE1TO2 = new byte[]{-1, -1};
   private static final byte[] MP3_IDEN_8_BYTE1TO2 = new byte[]{-1, -14};
   private static final byte[] MP3_IDEN_9_BYTE1TO2 = new byte[]{-1, -13};
   private static final byte[] MP3_IDEN_10_BYTE1TO2 = new byte[]{-1, -12};
   private static final byte[] MP3_IDEN_11_BYTE1TO2 = new byte[]{-1, -11};
   private static final byte[] MP3_IDEN_12_BYTE1TO2 = new byte[]{-1, -10};
   private static final byte[] MP3_IDEN_13_BYTE1TO2 = new byte[]{-1, -9};
   private static final byte[] MP3_IDEN_14_BYTE1TO2 = new byte[]{-1, -30};
   private static final byte[] MP3_IDEN_15_BYTE1TO2 = new byte[]{-1, -29};
   private static final byte[] MP3_IDEN_16_BYTE1TO2 = new byte[]{-1, -28};
   private static final byte[] MP3_IDEN_17_BYTE1TO2 = new byte[]{-1, -27};
   private static final byte[] MP3_IDEN_18_BYTE1TO2 = new byte[]{-1, -26};
   private static final byte[] MP3_IDEN_19_BYTE1TO2 = new byte[]{-1, -25};
   /**
    * Compared by detectM4A against bytes 4 to 7 of the data.
    */
   private static final byte[] M4A_IDEN_1_BYTE5TO8 = new byte[]{'f', 't', 'y', 'p'};
   private static final byte[][] MP3_IDEN_ARR;

   /**
    * Guesses an extension from the file content. An M4A-style header is checked first in the first
    * 2048 bytes, then a wav/flac path suffix, then chunks are scanned for an MP3 marker. Otherwise
    * the result is "", and any exception also gives "".
    */
   public static String detectMediaFileExtension(String path) {
      BlockTracer2.enter(29126);
      byte[] buffer = new byte[2048];
      FileInputStream stream = null;
      try {
         File file = new File(path);
         stream = new FileInputStream(file);
         // read is -1 for an empty file, which isM4AHeader rejects by its length check.
         int read = stream.read(buffer);
         if(isM4AHeader(buffer, read)) {
            return ".m4a";
         }

         // wav and flac go by the path suffix before the scan, as their sample data holds 0xFF
         // pairs that would read as an mp3 frame marker
         if(path.endsWith("wav") || path.endsWith("WAV") || path.endsWith("Wav")) {
            return ".wav";
         }

         if(path.endsWith("flac") || path.endsWith("FLAC") || path.endsWith("Flac")) {
            return ".flac";
         }

         // keep reading until an mp3 frame marker is found or the file is exhausted
         int offset = 0;
         // Each pass rescans the whole 2048-byte buffer.
         while(!detectMp3(buffer)) {
            offset += read;
            // offset totals the bytes read so far. For an empty file, offset becomes -1, which is
            // not >= 0, then the next read returns -1, so "" results.
            if(offset >= file.length() || (read = stream.read(buffer)) <= 0) {
               return "";
            }
         }

         return ".mp3";
      } catch (Exception e) {
         // The exception is logged and the method falls through to return "".
         Ln.e(e);
      } finally {
         // Runs after every return in the try, so the stream closes and the trace exits on each
         // path.
         if(stream != null) {
            try {
               stream.close();
            } catch (IOException e) {
               Ln.e(e);
            }
         }

         BlockTracer2.exit(29126);
      }

      return "";
   }

   public static final boolean detectM4A(byte[] data) {
      // Needs at least 8 bytes so indexes 4 to 7 exist; null or shorter data gives false.
      if(data != null && data.length >= 8) {
         int length = M4A_IDEN_1_BYTE5TO8.length;

         for(int i = 0; i < length; ++i) {
            if(data[i + 4] != M4A_IDEN_1_BYTE5TO8[i]) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   public static final boolean detectMp3(byte[] data) {
      if(data == null) {
         return false;
      }

      boolean found = false;
      // Tries every start offset and every marker there, so cost grows with buffer length times
      // marker count; {0,'I','D','3'} matches the first marker at offset 1.
      for(int offset = 0; offset < data.length; ++offset) {
         found = false;

         for(int index = 0; index < MP3_IDEN_ARR.length; ++index) {
            byte[] iden = MP3_IDEN_ARR[index];
            // Skips markers that would run past the end of the data.
            if(iden.length + offset <= data.length) {
               // Stops at the first mismatched byte; found is set only when the last marker byte
               // also matched.
               for(int pos = 0; pos < iden.length && data[offset + pos] == iden[pos]; ++pos) {
                  if(iden.length - 1 == pos) {
                     found = true;
                     break;
                  }
               }

               if(found) {
                  break;
               }
            }
         }

         if(found) {
            return found;
         }
      }

      return found;
   }

   public static boolean isM4AHeader(byte[] data, int length) {
      // Requires a length of at least 10 although only indexes 0 to 7 are read; any one of the
      // three byte patterns below gives true.
      if(data != null && length >= 10) {
         if(data[4] == 102 && data[5] == 116 && data[6] == 121 && data[7] == 112) {
            return true;
         }

         if(data[0] == -1 && (data[1] == -15 || data[1] == -16 || data[1] == -7 || data[1] == -8)) {
            return true;
         }

         if(data[0] == 65 && data[1] == 68 && data[2] == 73 && data[3] == 70) {
            return true;
         }
      }

      return false;
   }

   public static boolean isMp3Header(byte[] data, int length) {
      // Needs more than 4 bytes; true for three fixed leading byte values, or for -1 followed by a
      // byte with either bit of mask 6 set.
      if(data != null && length > 4) {
         if(data[0] == 73 && data[1] == 68 && data[2] == 51) {
            return true;
         }

         return data[0] == -1 && (data[1] & 6) != 0;
      } else {
         return false;
      }
   }

   static {
      // Array order is the order detectMp3 tries markers at each offset; this block runs after the
      // field initializers above, since static initializers run in textual order.
      MP3_IDEN_ARR = new byte[][]{MP3_IDEN_1_BYTE1TO3, MP3_IDEN_2_BYTE1TO2, MP3_IDEN_3_BYTE1TO2, MP3_IDEN_4_BYTE1TO2, MP3_IDEN_5_BYTE1TO2, MP3_IDEN_6_BYTE1TO2, MP3_IDEN_7_BYTE1TO2, MP3_IDEN_8_BYTE1TO2, MP3_IDEN_9_BYTE1TO2, MP3_IDEN_10_BYTE1TO2, MP3_IDEN_11_BYTE1TO2, MP3_IDEN_12_BYTE1TO2, MP3_IDEN_13_BYTE1TO2, MP3_IDEN_14_BYTE1TO2, MP3_IDEN_15_BYTE1TO2, MP3_IDEN_16_BYTE1TO2, MP3_IDEN_17_BYTE1TO2, MP3_IDEN_18_BYTE1TO2, MP3_IDEN_19_BYTE1TO2};
   }
}
