/*
 * Measures CPU and memory usage of the device and of the current process, as whole percentages.
 * Below Android 8.0, CPU figures come from the difference in cumulative tick counters in /proc
 * between two successive calls. The previous readings are kept in static fields guarded by one
 * lock, and the first call only records a baseline and returns 0. From Android 8.0 on, the getters
 * return values cached by queryCpuUsage, which parses one run of top, so it must run before those
 * getters report anything but 0. Memory usage combines available memory from ActivityManager with
 * MemTotal from /proc/meminfo.
 */
package org.jaltavia.webrtc.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.math.BigDecimal;

public class CpuUtil {
  /**
   * Previous cumulative totals for the differencing methods; they stay null until the first
   * sample, which is how the baseline call is detected.
   */
  public static Long mLastCpuTime;
  public static Long mLastAppCpuTime;
  public static Long mLastSysCpuTime;
  public static Long mLastSysIdleTime;
  /**
   * These handles stay open across calls and are rewound before each read; the /proc/stat handle
   * is shared by the app and system CPU methods.
   */
  public static RandomAccessFile mProcStatFile;
  public static RandomAccessFile mAppStatFile;
  public static RandomAccessFile memInfoFile;
  public static int sysCpuForHigh ;
  public static int appCpuForHigh;
  /**
   * Cached total memory in bytes; 0 means it has not been read yet or the read failed, so
   * getMemUsage tries again.
   */
  public static long totalMemory;
  public static Object lock = new Object();

  /**
   * 提供精确的除法运算，结果按小数位四舍五入。
   *
   * @param v1    被除数
   * @param v2    除数
   * @param scale 小数点后保留几位
   * @return 四舍五入后的结果
   */
  public static double div(double v1, double v2, int scale) {
    if (scale < 0) {
      throw new IllegalArgumentException("The scale must be a positive integer or zero");
    }

    // Going through Double.toString gives the decimal the double prints as, not its exact binary
    // value; a v2 of 0 makes divide throw ArithmeticException.
    BigDecimal b1 = new BigDecimal(Double.toString(v1));
    BigDecimal b2 = new BigDecimal(Double.toString(v2));
    return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
  }

  //获取应用CPU使用率 android 8.0以上适配
  public static int getAppCpuUsage() {
    return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? getAppCpuUsageForHigherVersion() : getAppCpuUsageForLowerVersion();
  }
  public static int getAppCpuUsageForHigherVersion() {
    return appCpuForHigh;
  }
  public static int getAppCpuUsageForLowerVersion() {
    int usage = 0;
    try {
      if (mProcStatFile == null) {
        mProcStatFile = new RandomAccessFile("/proc/stat", "r");
      }
      if (mAppStatFile == null) {
        mAppStatFile = new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r");
      }
      if (mProcStatFile == null || mAppStatFile == null) {
        return usage;
      }

      mProcStatFile.seek(0L);
      mAppStatFile.seek(0L);

      String procStatString = mProcStatFile.readLine();
      String appStatString = mAppStatFile.readLine();

      if (procStatString == null || procStatString.isEmpty() || appStatString == null || appStatString.isEmpty()) {
        return usage;
      }

      // The first /proc/stat line starts with cpu followed by two spaces, so a single-space split
      // leaves an empty token at index 1, and the tick counts begin at index 2.
      String[] procStats = procStatString.split(" ");
      String[] appStats = appStatString.split(" ");

      long cpuTime = 0L;
      try {
        // 累计各个CPU使用率相关数值
        for (int i = 2; i < procStats.length; i++) { // index 0和1不是时间片相关数值
          cpuTime += Long.parseLong(procStats[i]);
        }
      } catch (NumberFormatException e) {
        return 0;
      }
      long appCpuTime = 0L;
      try {
        // Indices 13 and 14 need at least 15 fields; a shorter line counts the app as 0 ticks.
        if (appStats.length >= 15) {
          // 只取utime和stime相关数值
          appCpuTime = Long.parseLong(appStats[13]) + Long.parseLong(appStats[14]);
        }
      } catch (NumberFormatException e) {
        return 0;
      }

      // Checking and updating the baseline under one lock keeps a delta from being computed
      // against half-updated previous values when several threads call this.
      synchronized (lock) {
        if (mLastCpuTime == null && mLastAppCpuTime == null) {
          mLastCpuTime = cpuTime;
          mLastAppCpuTime = appCpuTime;
          return usage;
        }

        if (cpuTime - mLastCpuTime > 0L) {
          // This is the share of all CPU ticks spent by this process since the last call; for
          // example, 50 app ticks out of 1000 total ticks gives 5. A zero or negative total delta
          // leaves the result at 0.
          usage = (int) (100L * (appCpuTime - mLastAppCpuTime) / (cpuTime - mLastCpuTime));
        }

        mLastCpuTime = cpuTime;
        mLastAppCpuTime = appCpuTime;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return usage;
  }

  /**
   * 获取可用内存大小.
   * @param context The context
   * @return long 可用内存单位为B
   */
  public static long getAvailableMemory(Context context) {
    long size = 0;
    try {
      ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
      if (activityManager != null) {
        activityManager.getMemoryInfo(memoryInfo);
      }
      // If the service is unavailable, the new MemoryInfo is read without being filled in.
      size = memoryInfo.availMem;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return size;
  }

  /**
   * 匹配上cpu使用率，返回在分割后数组中的位置.
   * @param cpuInfo cpuInfo
   * @return -1 表示未匹配到
   */
  public static int getCPUIndex(String cpuInfo) {
    // Finds the header column that mentions CPU, such as %CPU, so queryCpuUsage knows which field
    // of each process row to read.
    if (cpuInfo.contains("CPU")) {
      String[] titles = cpuInfo.split("\\s+");
      for (int i = 0; i < titles.length; i++) {
        if (titles[i].contains("CPU")) {
          return i;
        }
      }
    }
    return -1;
  }

  /**
   * 获取内存使用率.
   *
   * @param context 上下文
   * @return int 内存使用率百分比
   */
  public static int getMemUsage(Context context) {
    int memUsage = 0;
    if (context == null) {
      return memUsage;
    }
    long availMem = getAvailableMemory(context);
    if (totalMemory == 0) {
      totalMemory = getTotalMemory();
    }
    // This is the used share of total memory; for example, 4000 bytes total with 1000 available
    // gives div(300000.0, 4000, 2) = 75.0, truncated to 75.
    memUsage = (int) (0 != totalMemory ? div((totalMemory - availMem) * 100.0D, totalMemory, 2) : 0.0D);
    return memUsage;
  }

  /**
   * 获取系统CPU使用率 android 8.0以上适配.
   * @return cpuUsage system total cpu usage in percent
   */
  public static int getSystemCpuUsage() {
    return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? getSysCpuUsageForHigherVersion() : getSysCpuUsageForLowerVersion();
  }

  public static int getSysCpuUsageForHigherVersion() {
    return sysCpuForHigh;
  }

  public static int getSysCpuUsageForLowerVersion() {
    int usage = 0;
    try {
      if (mProcStatFile == null) {
        mProcStatFile = new RandomAccessFile("/proc/stat", "r");
      }

      mProcStatFile.seek(0L);
      String statString = mProcStatFile.readLine();

      if (statString == null || statString.isEmpty()) {
        return usage;
      }

      String[] stats = statString.split(" ");
      if (stats.length < 9) {
        return usage;
      }

      // Sums user, nice, system, idle, iowait, irq and softirq from the aggregate cpu line; index
      // 5 is idle.
      Long cpuTime = Long.parseLong(stats[2]) + Long.parseLong(stats[3])
              + Long.parseLong(stats[4]) + Long.parseLong(stats[5])
              + Long.parseLong(stats[6]) + Long.parseLong(stats[7])
              + Long.parseLong(stats[8]);
      Long cpuIdle = Long.parseLong(stats[5]);

      synchronized (lock) {
        if (mLastSysCpuTime == null && mLastSysIdleTime == null) {
          mLastSysCpuTime = cpuTime;
          mLastSysIdleTime = cpuIdle;
          return usage;
        }

        if (cpuTime - mLastSysCpuTime != 0L) {
          // Busy time is total minus idle, so usage is the busy delta over the total delta. For
          // example, a last reading of 1000 total and 800 idle and a current one of 1200 total and
          // 900 idle give (300 - 200) * 100 / 200 = 50.
          usage = (int) ((cpuTime - cpuIdle - (mLastSysCpuTime - mLastSysIdleTime)) * 100L / (cpuTime - mLastSysCpuTime));
        }
        mLastSysCpuTime = cpuTime;
        mLastSysIdleTime = cpuIdle;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return usage;
  }

  /**
   * 读取系统总内存大小
   */
  public static long getTotalMemory() {
    long totalMemory = 0L;
    try {
      if (memInfoFile == null) {
        memInfoFile = new RandomAccessFile("/proc/meminfo", "r");
      } else {
        // 重新从文件开头读取
        memInfoFile.seek(0);
      }
      String load = memInfoFile.readLine();
      int start = load.indexOf("MemTotal:");
      if (start < 0) {
        return totalMemory;
      }
      load = load.substring(start);
      // Removing every non-digit leaves only the number: "MemTotal:  3872540 kB" becomes 3872540,
      // which the kB-to-bytes step below turns into 3965480960. On failure the total stays 0.
      load = load.replaceAll("\\D+", "");
      totalMemory = Integer.parseInt(load);
    } catch (Exception e) {
      e.printStackTrace();
    }
    totalMemory = totalMemory * 1024;
    return totalMemory;
  }

  public static void queryCpuUsage() {
    Process process = null;
    try {
      process = Runtime.getRuntime().exec("top -n 1");

      BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      String line;
      int cpuIndex = -1;
      float totalCpuUsage = 0;
      // Lines before the header are skipped. After the header, every later line is read as a
      // process row; the header row itself adds 0 because its CPU label fails to parse.
      while ((line = reader.readLine()) != null) {

        if (TextUtils.isEmpty(line)) {
          Thread.sleep(1L);
          continue;
        }
        int tempIndex = getCPUIndex(line);
        if (tempIndex != -1) {
          cpuIndex = tempIndex;
        }
        if (cpuIndex == -1) {
          Thread.sleep(1L);
          continue;
        }
        line = line.replaceFirst("^\\s+", "");
        String[] param = line.split("\\s+");
        if (param.length <= cpuIndex) {
          Thread.sleep(1L);
          continue;
        }
        //cpu比率结果截取
        String result = param[cpuIndex];
        if (result.endsWith("%")) {
          result = result.substring(0, result.lastIndexOf("%"));
        }

        float percentage = 0f;
        try {
          percentage = Float.parseFloat(result);
        } catch (NumberFormatException e) {
        }
        totalCpuUsage += percentage;

        // The row whose first column equals this process id sets the app figure.
        if (String.valueOf(android.os.Process.myPid()).equals(param[0])) {
          appCpuForHigh = Math.round(percentage / Runtime.getRuntime().availableProcessors());
        }
      }

      // top reports per-core percentages, so the sum is divided by the core count; for example,
      // 200 summed on 8 cores gives 25.
      sysCpuForHigh = Math.round(totalCpuUsage / Runtime.getRuntime().availableProcessors());

    } catch (InterruptedException e) {
      // Restores the interrupt flag that the exception cleared, so callers can still see the
      // interrupt.
      Thread.currentThread().interrupt();
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (process != null) {
        // Destroying the process ends top if it is still running.
        process.destroy();
      }

    }
  }
}
