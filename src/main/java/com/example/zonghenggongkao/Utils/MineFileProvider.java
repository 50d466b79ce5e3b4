/*
 * Subclasses the AndroidX FileProvider unchanged and inherits all of its behavior.
 */
package com.example.zonghenggongkao.Utils;

import androidx.core.content.FileProvider;

public class MineFileProvider extends FileProvider {
}
