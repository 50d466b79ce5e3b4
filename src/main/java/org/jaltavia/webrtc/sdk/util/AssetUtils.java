/*
 * Copies one file from the app's assets to a filesystem path by streaming it through a 1 KB
 * buffer; any failure is printed and rethrown to the caller.
 */
package org.jaltavia.webrtc.sdk.util;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Android系统拷贝Assets目录util.
 */

class AssetUtils {

  /** 拷贝Assets目录中的文件到系统中.
   * @param filePath 系统中路径
   * @param assetName Assets目录文件
   */
  static void copyAssetData(String filePath, String assetName, Context context)
      throws IOException {
    // Try-with-resources closes both streams even when copying fails; the output stream is opened
    // without append, so an existing file at filePath is overwritten.
    try (
        // 1. 建立需要拷贝到系统中路径文件的的输出流
        OutputStream myOutput = new FileOutputStream(filePath);
        // 2. 建立assets目录文件名的流
        InputStream myInput = context.getAssets().open(assetName);
    ) {
      // 3. 分多次读取输入流，然后将输入流写到输出流
      byte[] buffer = new byte[1024];
      int length = myInput.read(buffer);
      // read returns -1 at end of stream, which ends the loop.
      while (length > 0) {
        myOutput.write(buffer, 0, length);
        length = myInput.read(buffer);
      }
      myOutput.flush();
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }
}
