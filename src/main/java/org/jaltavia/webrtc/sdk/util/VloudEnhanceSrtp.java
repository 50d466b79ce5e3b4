/*
 * Exposes native key-management calls to Java: loading a key from a hardware device or a software
 * key file, changing the user PIN, and turning the enhancement on and off. The two load calls pass
 * the path of a bundled native library found through the app's class loader. Each key and PIN call
 * returns a QsapError built by native code. Lifecycle and observer calls are skipped when the main
 * native library is not loaded, while key and PIN calls go straight to native code.
 */
package org.jaltavia.webrtc.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.baijiayun.CalledByNative;
import com.baijiayun.ContextUtils;
import com.baijiayun.NativeLibrary;

import dalvik.system.PathClassLoader;

public class VloudEnhanceSrtp {

	/**
	 * The order of these constants matters, because native code reports the type as an ordinal
	 * that indexes values().
	 */
	public enum ErrorType {
		kQsapNoError,                         ///< 正常
		kQsapLoadSoftError,                   ///< 密钥模块动态库加载失败
		kQsapSetDrvDllNameError,              ///< 配置驱动动态库失败
		kQsapInitQuantumKeyDevicesError,      ///< 打开量子密钥设备失败
		kQsapInitQuantumKeyDevicesPinError,   ///< 打开量子密钥设备，pin码错误
		kQsapChangeUserPinError,			  ///< 修改量子密钥设备PIN码失败
		kQsapApplyQuantumEnhancedKeyError,	  ///< 申请量子保密密钥失败
		kQsapGetQuantumEnhancedKeyError,	  ///< 获取量子保密密钥错误
		kQsapNoImplement,                     ///< 无此功能
	}

	public static class QsapError {		
		public ErrorType errorType;   ///< 错误类型 
		public int errorValue ;    ///< 错误码

		@CalledByNative("QsapError")
		static QsapError fromNativeQsapError(int typeValue, int code) {
			QsapError error = new QsapError();
			// An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException.
			error.errorType = ErrorType.values()[typeValue];
			error.errorValue = code;
			return error;
		}

		@Override
		public String toString() {
			return "QsapError{" +
					"errorType=" + errorType +
					", errorValue=" + errorValue +
					'}';
		}
	}

	public static interface QsapObserver {
		@CalledByNative("QsapObserver")
		abstract void onEnhanced(QsapError error);
	}
	
	private static native QsapError nativeLoadHardKey(int iKeyId, String pin, String keyName, String library_path);
	
	private static native QsapError nativeLoadSoftKey(String pin, String keyName, String keyPath, String library_path);
	
	private static native QsapError nativeChangeUserPin(String oldPin, String newPin);

	private static native boolean nativeInitializeEnhanced();

	private static native boolean nativeUnInitializeEnhanced();
	
	private static native boolean nativeIsInitializeEnhanced();

	private static native void nativeRegisterObserver(QsapObserver observer);
	
	private static native void nativeUnRegisterObserver();

	public static QsapError LoadHardKey(int iKeyId, String pin, String keyName) {
		Context context = ContextUtils.getApplicationContext();
		// findLibrary resolves the name to the library's path in the app's native library
		// directories, or null if it is not found; a null path is still passed on to native code.
		String libPath =  findNativeLibraryPath(context, "GDBapi");
		QsapError error = nativeLoadHardKey(iKeyId, pin, keyName, libPath);
		return error;
	}

	public static QsapError LoadSoftKey(String pin, String keyName, String keyPath) {
		Context context = ContextUtils.getApplicationContext();
		String libPath =  findNativeLibraryPath(context, "SoftKeySDK");
		QsapError error = nativeLoadSoftKey(pin, keyName, keyPath, libPath);
		return error;
	}

	public static QsapError ChangeUserPin(String oldPin, String newPin) {
		QsapError error = nativeChangeUserPin(oldPin, newPin);
		return error;
	}

	private static String findNativeLibraryPath(Context context, String library_name) {
		if (context == null) {
			return null;
		}
		if (TextUtils.isEmpty(library_name)) {
			return null;
		}
		// The cast requires the application class loader to be a PathClassLoader; any other loader
		// type throws ClassCastException.
		PathClassLoader classLoader = (PathClassLoader) context.getClassLoader();
		return classLoader.findLibrary(library_name);
	}

	public static boolean initializeEnhance() {
		if (NativeLibrary.isLoaded()) {
			return nativeInitializeEnhanced();
		}
		return false;
	}

	public static boolean unInitializeEnhance() {
		if (NativeLibrary.isLoaded()) {
			return nativeUnInitializeEnhanced();
		}
		// Returns true when the library is not loaded, while initializeEnhance and
		// isInitializeEnhanced return false in that case.
		return true;
	}

	public static boolean isInitializeEnhanced() {
		if (NativeLibrary.isLoaded()) {
			return nativeIsInitializeEnhanced();
		}
		return false;
	}

	public static void registerEnhance(QsapObserver observer) {
		if (NativeLibrary.isLoaded()) {
			// The observer receives onEnhanced callbacks from native code with a QsapError.
			nativeRegisterObserver(observer);
		}
	}

	public static void unRegisterEnhance() {
		if (NativeLibrary.isLoaded()) {
			nativeUnRegisterObserver();
		}
	}

}
