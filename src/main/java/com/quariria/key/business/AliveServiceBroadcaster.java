/*
 * Sends broadcasts that tell a separate keep-alive service about vehicle connection events (start,
 * success, failure, manual disconnect) and a heartbeat. Each public method follows the same path:
 * log, check the Context, build an Intent with a fixed action and, for connection events, the VIN
 * extra, then restrict it to one package and send it. The package name comes from reflectively
 * invoking a no-argument method on the context. The class and method names are rebuilt at run time
 * by decodeString from encodedTable. Any throwable, checked or not, leaves the methods through
 * sneakyThrow.
 */
package com.quariria.key.business;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.tools.DKString;

public class AliveServiceBroadcaster {
  
  /**
   * Only its bits masked by 0x5 are used, as the seed that decodeString gets for the class name.
   */
  private static int decodeSeed = 227;
  
  /**
   * Shared by every decodeString call: entry 38 supplies seeds, and the running index reads delta
   * bytes from here, so reading past the end would throw ArrayIndexOutOfBoundsException.
   */
  private static final byte[] encodedTable = { 78, -73, 117, -106, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7,
                                               14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4, 6, 23,
                                               -28, 25, 10, 16, -2, 14, 6, -15, 27, 20, 0 };

  /**
   * Sends ACTION_CONNECT_SUCCESS with the VIN extra; a null VIN is still sent, and only a null
   * Context stops the call, after logging.
   */
  public static void broadcastConnectSuccess(Context context, String vin) {
    try {
      LogUtils.d(AliveServiceBroadcaster.class, "车辆连接成功，同步信息给保活服务...");
      if (context == null) {
        LogUtils.d(AliveServiceBroadcaster.class, "数据异常，Context is null");
        return;
      }
      Intent intent = new Intent("com.quariria.vck.alive.service.ACTION_CONNECT_SUCCESS");
      String packageName;
      // the target package is resolved reflectively from the context
      try {
        // The same masked seed feeds both the start offset and the length of the decoded class
        // name, while entry 38 sets its first character.
        byte seed = (byte) (decodeSeed & 0x5);
        Class<?> targetClass = Class.forName(decodeString(seed, seed, (byte) encodedTable[38]));
        byte tableEnd = encodedTable[38];
        // Calls the decoded no-argument method on the context itself, so the context must be an
        // instance of the decoded class; the returned String becomes the one package allowed to
        // receive the intent.
        packageName = (String) targetClass
                                 .getMethod(decodeString(tableEnd, tableEnd, (byte) (tableEnd + 1)),
                                            new Class[0])
                                 .invoke(context, new Object[0]);
      } catch (Throwable e) {
        // Reflection wraps failures of the invoked method in InvocationTargetException, so the
        // underlying cause is rethrown when present; otherwise the reflection error itself, such
        // as ClassNotFoundException or NoSuchMethodException, propagates.
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      // With a package set, only receivers in that package get the broadcast.
      intent.setPackage(packageName);
      intent.putExtra("com.quariria.vck.alive.service.EXTRA_CONNECTION_VIN", vin);
      context.sendBroadcast(intent);
    } catch (Throwable thrown) {
      // sneakyThrow lets checked throwables leave a method that declares none; its return type
      // only lets this be written as a throw statement.
      throw sneakyThrow(thrown);
    }
  }
  
  /**
   * Same flow as broadcastConnectSuccess with ACTION_CONNECT_FAILED; adding the VIN extra before
   * the package is resolved makes no difference to the sent intent.
   */
  public static void broadcastConnectFailed(Context context, String vin) {
    try {
      LogUtils.d(AliveServiceBroadcaster.class, "连接未成功，更新到保活服务...");
      if (context == null) {
        LogUtils.d(AliveServiceBroadcaster.class, "数据异常，Context is null");
        return;
      }
      Intent intent = new Intent("com.quariria.vck.alive.service.ACTION_CONNECT_FAILED");
      intent.putExtra("com.quariria.vck.alive.service.EXTRA_CONNECTION_VIN", vin);
      String packageName;
      try {
        byte seed = (byte) (decodeSeed & 0x5);
        Class<?> targetClass = Class.forName(decodeString(seed, seed, (byte) encodedTable[38]));
        byte tableEnd = encodedTable[38];
        packageName = (String) targetClass
                                 .getMethod(decodeString(tableEnd, tableEnd, (byte) (tableEnd + 1)),
                                            new Class[0])
                                 .invoke(context, new Object[0]);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      intent.setPackage(packageName);
      context.sendBroadcast(intent);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
  
  /**
   * Unlike the other methods, this one also returns without sending when the VIN is null or empty.
   */
  public static void broadcastManualDisconnect(Context context, String vin) {
    try {
      LogUtils.d(AliveServiceBroadcaster.class, "手动断开车辆连接，通知保活服务移除监听列表...");
      if ((context == null) || (TextUtils.isEmpty(vin))) {
        LogUtils.d(AliveServiceBroadcaster.class, "数据异常，不通知保活服务");
        return;
      }
      Intent intent = new Intent("com.quariria.vck.alive.service.ACTION_DISCONNECT_MANUAL");
      intent.putExtra("com.quariria.vck.alive.service.EXTRA_CONNECTION_VIN", vin);
      String packageName;
      try {
        byte seed = (byte) (decodeSeed & 0x5);
        Class<?> targetClass = Class.forName(decodeString(seed, seed, (byte) encodedTable[38]));
        byte tableEnd = encodedTable[38];
        packageName = (String) targetClass
                                 .getMethod(decodeString(tableEnd, tableEnd, (byte) (tableEnd + 1)),
                                            new Class[0])
                                 .invoke(context, new Object[0]);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      intent.setPackage(packageName);
      context.sendBroadcast(intent);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
  
  /**
   * Package-private, unlike the others; the VIN is logged only after passing through
   * DKString.captchaString, and that log happens even when a null Context then stops the call.
   */
  static void broadcastStartConnect(Context context, String vin) {
    try {
      LogUtils.d(AliveServiceBroadcaster.class,
                 "开始连接:" + DKString
                                   .captchaString(vin));
      if (context == null) {
        LogUtils.d(AliveServiceBroadcaster.class, "数据异常，Context is null");
        return;
      }
      Intent intent = new Intent("com.quariria.vck.alive.service.ACTION_START_CONNECT");
      String packageName;
      try {
        byte seed = (byte) (decodeSeed & 0x5);
        Class<?> targetClass = Class.forName(decodeString(seed, seed, (byte) encodedTable[38]));
        byte tableEnd = encodedTable[38];
        packageName = (String) targetClass
                                 .getMethod(decodeString(tableEnd, tableEnd, (byte) (tableEnd + 1)),
                                            new Class[0])
                                 .invoke(context, new Object[0]);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      intent.setPackage(packageName);
      intent.putExtra("com.quariria.vck.alive.service.EXTRA_CONNECTION_VIN", vin);
      context.sendBroadcast(intent);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
  
  /**
   * Carries no extra; a null Context is logged at error level rather than debug, and nothing is
   * sent.
   */
  public static void broadcastHeartbeat(Context context) {
    try {
      if (context == null) {
        LogUtils.e(AliveServiceBroadcaster.class, "数据异常，Context is null");
        return;
      }
      Intent intent = new Intent("com.quariria.vck.alive.service.ACTION_SDK_HEARTBEAT");
      String packageName;
      try {
        byte seed = (byte) (decodeSeed & 0x5);
        Class<?> targetClass = Class.forName(decodeString(seed, seed, (byte) encodedTable[38]));
        byte tableEnd = encodedTable[38];
        packageName = (String) targetClass
                                 .getMethod(decodeString(tableEnd, tableEnd, (byte) (tableEnd + 1)),
                                            new Class[0])
                                 .invoke(context, new Object[0]);
      } catch (Throwable e) {
        Throwable cause = e.getCause();
        if (cause != null) {
          throw cause;
        }
        throw e;
      }
      intent.setPackage(packageName);
      context.sendBroadcast(intent);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }
  
  /**
   * Rebuilds a string byte by byte: the first byte is valueSeed * 6 + 97, and each following byte
   * adds table[index] - 8 to the previous one while index steps forward from 25 - offsetSeed * 22.
   * The result has lengthSeed * 9 + 14 characters, so a lengthSeed of 0 gives 14 and 1 gives 23.
   */
  private static String decodeString(byte offsetSeed, byte lengthSeed, short valueSeed) {
    byte[] table = encodedTable;
    int value = valueSeed * 6 + 97;
    int index = 25 - offsetSeed * 22;
    int length = lengthSeed * 9 + 14;
    byte[] result = new byte[length];
    int pos;
    if (table == null) {
      int count;
      length = count = length;
      pos = 0;
      value = index + count - 8;
    } else {
      pos = 0;
    }
    while (true) {
      // index is advanced before it is read, so the first delta comes from the entry after the
      // starting offset.
      index++;
      int next = pos + 1;
      // Only the low 8 bits of value are kept, so the running sum wraps around within a byte.
      result[pos] = (byte) value;
      if (next == length) {
        // String(byte[], int hibyte) puts each byte in the low 8 bits of a char with a high byte
        // of 0, so no charset decoding takes place.
        return new String(result, 0);
      }
      byte delta = table[index];
      pos = next;
      value = value + delta - 8;
    }
  }

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is unchecked and erased, so no ClassCastException occurs and the original throwable
    // is thrown unchanged.
    throw (T) thrown;
  }
}
