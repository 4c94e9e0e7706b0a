/*
 * Provides eleven static entry points, each of which checks for a hot-fix patch before doing its
 * own work. Ten differ only in return type and forward the same fifteen arguments to a matching
 * native method; e4j Base64-decodes a string and passes it to MTGuard.decryptAES. All of them, and
 * the constructor, read the one shared static field changeQuickRedirect. Each check carries a
 * fixed method id plus its parameter and result types so a patch can recognise the call. When a
 * patch claims a call, its result is unboxed to the caller's return type; otherwise the native
 * method or the decryption supplies the value.
 */
package com.meituan.android.common.mtenhance;

import android.util.Base64;

import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Each *4j method goes to a Robust patch when one is installed, otherwise to the native implementation.
 */
public class MTEnhance {
  /**
   * Robust's PatchProxy treats a null value here as no patch installed, so every call takes the
   * built-in path until something assigns this field. Because it is public, static and non-final,
   * any assignment applies at once to every later wrapper call and construction.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public MTEnhance() {
    // Unlike the static wrappers, this check passes this and false to mark an instance call. It
    // passes empty argument and type arrays because the constructor has no parameters, and
    // Void.TYPE as the result type.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "af6603e65f50ff04def32e59cd05189f", 4611686018427387904L, new Class[0], Void.TYPE)) {
      // A patch runs here in addition to object creation, not instead of it, and its return value
      // is ignored. Without a patch, construction does nothing beyond the check.
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "af6603e65f50ff04def32e59cd05189f", new Class[0], Void.TYPE);
    }
  }

  /**
   * Native body reached only through z4j in this class. Like the nine declarations below, it takes
   * three strings, eight primitive arrays, an Object array, an int array with a separate int, and
   * an Object: exactly the fifteen values its wrapper forwards. Being native, it needs its library
   * loaded first, or the call throws UnsatisfiedLinkError.
   */
  public static native boolean z(String owner, String methodName, String methodSig,
                                              boolean[] bosArr, byte[] bosaArr, char[] cosArr, short[] sosArr,
                                              int[] iosArr, long[] losArr, float[] fosArr, double[] dosArr,
                                              java.lang.Object[] oosArr, int[] iosiArr, int iosiSize, Object thiz);
  /**
   * Same parameters as z; only the byte result differs, and b4j is its one caller here.
   */
  public static native byte b(String owner, String methodName, String methodSig,
                                        boolean[] bosArr, byte[] bosaArr, char[] cosArr, short[] sosArr,
                                        int[] iosArr, long[] losArr, float[] fosArr, double[] dosArr,
                                        java.lang.Object[] oosArr, int[] iosiArr, int iosiSize, Object thiz);
  public static native char c(String owner, String methodName, String methodSig,
                                        boolean[] bosArr, byte[] bosaArr, char[] cosArr, short[] sosArr,
                                        int[] iosArr, long[] losArr, float[] fosArr, double[] dosArr,
                                        java.lang.Object[] oosArr, int[] iosiArr, int iosiSize, Object thiz);
  public static native double d(String owner, String methodName, String methodSig,
                                            boolean[] bosArr, byte[] bosaArr, char[] cosArr, short[] sosArr,
                                            int[] iosArr, long[] losArr, float[] fosArr, double[] dosArr,
                                            java.lang.Object[] oosArr, int[] iosiArr, int iosiSize, Object thiz);
  public static native float f(String owner, String methodName, String methodSig,
                                          boolean[] bosArr, byte[] bosaArr, char[] cosArr, short[] sosArr,
                                          int[] iosArr, long[] losArr, float[] fosArr, double[] dosArr,
                                          java.lang.Object[] oosArr, int[] iosiArr, int iosiSize, Object thiz);
  public static native int i(String owner, String methodName, String methodSig,
                                      boolean[] bosArr, byte[] bosaArr, char[] cosArr, short[] sosArr, int[] iosArr,
                                      long[] losArr, float[] fosArr, double[] dosArr, java.lang.Object[] oosArr,
                                      int[] iosiArr, int iosiSize, Object thiz);
  public static native long j(String owner, String methodName, String methodSig,
                                        boolean[] bosArr, byte[] bosaArr, char[] cosArr, short[] sosArr,
                                        int[] iosArr, long[] losArr, float[] fosArr, double[] dosArr,
                                        java.lang.Object[] oosArr, int[] iosiArr, int iosiSize, Object thiz);
  /**
   * The only native method with a reference result, so its value reaches l4j's caller without
   * unboxing and may be null.
   */
  public static native Object l(String owner, String methodName, String methodSig,
                                            boolean[] bosArr, byte[] bosaArr, char[] cosArr, short[] sosArr,
                                            int[] iosArr, long[] losArr, float[] fosArr, double[] dosArr,
                                            java.lang.Object[] oosArr, int[] iosiArr, int iosiSize, Object thiz);
  public static native short s(String owner, String methodName, String methodSig,
                                          boolean[] bosArr, byte[] bosaArr, char[] cosArr, short[] sosArr,
                                          int[] iosArr, long[] losArr, float[] fosArr, double[] dosArr,
                                          java.lang.Object[] oosArr, int[] iosiArr, int iosiSize, Object thiz);
  /**
   * Returns nothing, so v4j calls it only for its side effects.
   */
  public static native void v(String owner, String methodName, String methodSig,
                                        boolean[] bosArr, byte[] bosaArr, char[] cosArr, short[] sosArr,
                                        int[] iosArr, long[] losArr, float[] fosArr, double[] dosArr,
                                        java.lang.Object[] oosArr, int[] iosiArr, int iosiSize, Object thiz);


  /**
   * Returns z's boolean, or the patch's result when PatchProxy claims the fixed id below. The id
   * string and the Class array together describe this overload to the patch, so the Class array
   * must list the fifteen parameter types in declaration order. Changing the parameters without
   * updating both lists would present the patch with a different signature.
   */
  public static boolean z4j(String owner, String methodName, String methodSig,
                                           boolean[] bosArr, byte[] bosaArr, char[] cosArr, short[] sosArr,
                                           int[] iosArr, long[] losArr, float[] fosArr, double[] dosArr,
                                           java.lang.Object[] oosArr, int[] iosiArr, int iosiSize, Object thiz) {
    // Arguments go into a fresh Object[] in parameter order. iosiSize is boxed by hand because it
    // is the only primitive parameter. The arrays and thiz go in as references, so a patch that
    // writes into an array changes the caller's array too.
    if (PatchProxy.isSupport(new Object[]{owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
        losArr, fosArr, dosArr, oosArr, iosiArr, new Integer(iosiSize), thiz}, null, changeQuickRedirect,true, "dae161c9662a2852d8ed602f24bde695", 4611686018427387904L, new Class[]{String.class, String.class, String.class, boolean[].class, byte[].class, char[].class, short[].class,
        int[].class, long[].class, float[].class, double[].class,
        java.lang.Object[].class, int[].class, int.class, Object.class}, Boolean.TYPE)) {
      // accessDispatch returns Object, so the cast and booleanValue() need a non-null Boolean;
      // otherwise the caller gets a ClassCastException or NullPointerException. The id and types
      // repeat those of the check above, so both calls describe the same method.
      return ((Boolean)PatchProxy.accessDispatch(new Object[]{owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
        losArr, fosArr, dosArr, oosArr, iosiArr, new Integer(iosiSize), thiz}, null, changeQuickRedirect,true, "dae161c9662a2852d8ed602f24bde695", new Class[]{String.class, String.class, String.class, boolean[].class, byte[].class, char[].class, short[].class,
        int[].class, long[].class, float[].class, double[].class,
        java.lang.Object[].class, int[].class, int.class, Object.class}, Boolean.TYPE)).booleanValue();
    } else {
      // Fallback: the native z receives the arguments unchanged, and anything it throws passes
      // straight to the caller.
      return z(owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
          losArr, fosArr, dosArr, oosArr, iosiArr, iosiSize, thiz);
    }
  }

  /**
   * Byte counterpart of z4j with its own id. For example, if the patch's dispatch returns
   * Byte.valueOf((byte) 7), b4j returns 7 and the native b is never called.
   */
  public static byte b4j(String owner, String methodName, String methodSig,
                               boolean[] bosArr, byte[] bosaArr, char[] cosArr, short[] sosArr,
                               int[] iosArr, long[] losArr, float[] fosArr, double[] dosArr,
                               java.lang.Object[] oosArr, int[] iosiArr, int iosiSize, Object thiz) {
    // The result type is Byte.TYPE, the primitive byte class rather than Byte.class, matching the
    // declared byte return.
    if (PatchProxy.isSupport(new Object[]{owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
        losArr, fosArr, dosArr, oosArr, iosiArr, new Integer(iosiSize), thiz}, null, changeQuickRedirect,true, "5e95c7dda6b48cdc156c9bf7aa5985e5", 4611686018427387904L, new Class[]{String.class, String.class, String.class, boolean[].class, byte[].class, char[].class, short[].class,
        int[].class, long[].class, float[].class, double[].class,
        java.lang.Object[].class, int[].class, int.class, Object.class}, Byte.TYPE)) {
      // byteValue() unboxes the patch's result; a Short or Integer fails the cast even when its
      // value fits in a byte.
      return ((Byte)PatchProxy.accessDispatch(new Object[]{owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
        losArr, fosArr, dosArr, oosArr, iosiArr, new Integer(iosiSize), thiz}, null, changeQuickRedirect,true, "5e95c7dda6b48cdc156c9bf7aa5985e5", new Class[]{String.class, String.class, String.class, boolean[].class, byte[].class, char[].class, short[].class,
        int[].class, long[].class, float[].class, double[].class,
        java.lang.Object[].class, int[].class, int.class, Object.class}, Byte.TYPE)).byteValue();
    } else {
      // Native path, taken only when the check above returns false.
      return b(owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
          losArr, fosArr, dosArr, oosArr, iosiArr, iosiSize, thiz);
    }
  }

  /**
   * Char counterpart. On the patched path, the check and the dispatch each build their own
   * Object[], Class[] and boxed Integer, so one patched call allocates each of these twice.
   */
  public static char c4j(String owner, String methodName, String methodSig,
                               boolean[] bosArr, byte[] bosaArr, char[] cosArr, short[] sosArr,
                               int[] iosArr, long[] losArr, float[] fosArr, double[] dosArr,
                               java.lang.Object[] oosArr, int[] iosiArr, int iosiSize, Object thiz) {
    // Character.TYPE tells the patch that a primitive char result is expected.
    if (PatchProxy.isSupport(new Object[]{owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
        losArr, fosArr, dosArr, oosArr, iosiArr, new Integer(iosiSize), thiz}, null, changeQuickRedirect,true, "f58bab6aaf42a0120a6e03fb0fde5744", 4611686018427387904L, new Class[]{String.class, String.class, String.class, boolean[].class, byte[].class, char[].class, short[].class,
        int[].class, long[].class, float[].class, double[].class,
        java.lang.Object[].class, int[].class, int.class, Object.class}, Character.TYPE)) {
      // The patch must return a Character; charValue() then yields the primitive handed to the
      // caller.
      return ((Character)PatchProxy.accessDispatch(new Object[]{owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
        losArr, fosArr, dosArr, oosArr, iosiArr, new Integer(iosiSize), thiz}, null, changeQuickRedirect,true, "f58bab6aaf42a0120a6e03fb0fde5744", new Class[]{String.class, String.class, String.class, boolean[].class, byte[].class, char[].class, short[].class,
        int[].class, long[].class, float[].class, double[].class,
        java.lang.Object[].class, int[].class, int.class, Object.class}, Character.TYPE)).charValue();
    } else {
      return c(owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
          losArr, fosArr, dosArr, oosArr, iosiArr, iosiSize, thiz);
    }
  }

  /**
   * Double counterpart with its own id. The patched result is unboxed with doubleValue(), so an
   * Integer 3 from the patch fails the cast rather than widening to 3.0.
   */
  public static double d4j(String owner, String methodName, String methodSig,
                               boolean[] bosArr, byte[] bosaArr, char[] cosArr, short[] sosArr,
                               int[] iosArr, long[] losArr, float[] fosArr, double[] dosArr,
                               java.lang.Object[] oosArr, int[] iosiArr, int iosiSize, Object thiz) {
    // Double.TYPE marks a primitive double result, distinct from the Double.class wrapper.
    if (PatchProxy.isSupport(new Object[]{owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
        losArr, fosArr, dosArr, oosArr, iosiArr, new Integer(iosiSize), thiz}, null, changeQuickRedirect,true, "31cbb52e0f1c7beaa023e1b0c2860b9f", 4611686018427387904L, new Class[]{String.class, String.class, String.class, boolean[].class, byte[].class, char[].class, short[].class,
        int[].class, long[].class, float[].class, double[].class,
        java.lang.Object[].class, int[].class, int.class, Object.class}, Double.TYPE)) {
      return ((Double)PatchProxy.accessDispatch(new Object[]{owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
        losArr, fosArr, dosArr, oosArr, iosiArr, new Integer(iosiSize), thiz}, null, changeQuickRedirect,true, "31cbb52e0f1c7beaa023e1b0c2860b9f", new Class[]{String.class, String.class, String.class, boolean[].class, byte[].class, char[].class, short[].class,
        int[].class, long[].class, float[].class, double[].class,
        java.lang.Object[].class, int[].class, int.class, Object.class}, Double.TYPE)).doubleValue();
    } else {
      return d(owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
          losArr, fosArr, dosArr, oosArr, iosiArr, iosiSize, thiz);
    }
  }

  /**
   * Float counterpart. A patch returning a Double such as 1.5 fails the Float cast instead of
   * narrowing to 1.5f.
   */
  public static float f4j(String owner, String methodName, String methodSig,
                               boolean[] bosArr, byte[] bosaArr, char[] cosArr, short[] sosArr,
                               int[] iosArr, long[] losArr, float[] fosArr, double[] dosArr,
                               java.lang.Object[] oosArr, int[] iosiArr, int iosiSize, Object thiz) {
    // Float.TYPE marks a primitive float result.
    if (PatchProxy.isSupport(new Object[]{owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
        losArr, fosArr, dosArr, oosArr, iosiArr, new Integer(iosiSize), thiz}, null, changeQuickRedirect,true, "e6fb280f334a4ca173d3828c4c149647", 4611686018427387904L, new Class[]{String.class, String.class, String.class, boolean[].class, byte[].class, char[].class, short[].class,
        int[].class, long[].class, float[].class, double[].class,
        java.lang.Object[].class, int[].class, int.class, Object.class}, Float.TYPE)) {
      return ((Float)PatchProxy.accessDispatch(new Object[]{owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
        losArr, fosArr, dosArr, oosArr, iosiArr, new Integer(iosiSize), thiz}, null, changeQuickRedirect,true, "e6fb280f334a4ca173d3828c4c149647", new Class[]{String.class, String.class, String.class, boolean[].class, byte[].class, char[].class, short[].class,
        int[].class, long[].class, float[].class, double[].class,
        java.lang.Object[].class, int[].class, int.class, Object.class}, Float.TYPE)).floatValue();
    } else {
      return f(owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
          losArr, fosArr, dosArr, oosArr, iosiArr, iosiSize, thiz);
    }
  }

  /**
   * Int counterpart with its own id. Here Integer.TYPE describes the result and int.class
   * describes iosiSize in the type list; these are the same Class object.
   */
  public static int i4j(String owner, String methodName, String methodSig,
                               boolean[] bosArr, byte[] bosaArr, char[] cosArr, short[] sosArr,
                               int[] iosArr, long[] losArr, float[] fosArr, double[] dosArr,
                               java.lang.Object[] oosArr, int[] iosiArr, int iosiSize, Object thiz) {
    if (PatchProxy.isSupport(new Object[]{owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
        losArr, fosArr, dosArr, oosArr, iosiArr, new Integer(iosiSize), thiz}, null, changeQuickRedirect,true, "e6befd7873c4f5277428b2eee0a6b3db", 4611686018427387904L, new Class[]{String.class, String.class, String.class, boolean[].class, byte[].class, char[].class, short[].class,
        int[].class, long[].class, float[].class, double[].class,
        java.lang.Object[].class, int[].class, int.class, Object.class}, Integer.TYPE)) {
      // intValue() unboxes the patch's Integer; a Long, even 5L, fails the cast.
      return ((Integer)PatchProxy.accessDispatch(new Object[]{owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
        losArr, fosArr, dosArr, oosArr, iosiArr, new Integer(iosiSize), thiz}, null, changeQuickRedirect,true, "e6befd7873c4f5277428b2eee0a6b3db", new Class[]{String.class, String.class, String.class, boolean[].class, byte[].class, char[].class, short[].class,
        int[].class, long[].class, float[].class, double[].class,
        java.lang.Object[].class, int[].class, int.class, Object.class}, Integer.TYPE)).intValue();
    } else {
      return i(owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
          losArr, fosArr, dosArr, oosArr, iosiArr, iosiSize, thiz);
    }
  }

  /**
   * Long counterpart. The patched result must be a Long, so an Integer such as 5 fails the cast
   * instead of widening to 5L.
   */
  public static long j4j(String owner, String methodName, String methodSig,
                               boolean[] bosArr, byte[] bosaArr, char[] cosArr, short[] sosArr,
                               int[] iosArr, long[] losArr, float[] fosArr, double[] dosArr,
                               java.lang.Object[] oosArr, int[] iosiArr, int iosiSize, Object thiz) {
    if (PatchProxy.isSupport(new Object[]{owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
        losArr, fosArr, dosArr, oosArr, iosiArr, new Integer(iosiSize), thiz}, null, changeQuickRedirect,true, "dda6118da7e719b3effa991336a4cc59", 4611686018427387904L, new Class[]{String.class, String.class, String.class, boolean[].class, byte[].class, char[].class, short[].class,
        int[].class, long[].class, float[].class, double[].class,
        java.lang.Object[].class, int[].class, int.class, Object.class}, Long.TYPE)) {
      return ((Long)PatchProxy.accessDispatch(new Object[]{owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
        losArr, fosArr, dosArr, oosArr, iosiArr, new Integer(iosiSize), thiz}, null, changeQuickRedirect,true, "dda6118da7e719b3effa991336a4cc59", new Class[]{String.class, String.class, String.class, boolean[].class, byte[].class, char[].class, short[].class,
        int[].class, long[].class, float[].class, double[].class,
        java.lang.Object[].class, int[].class, int.class, Object.class}, Long.TYPE)).longValue();
    } else {
      return j(owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
          losArr, fosArr, dosArr, oosArr, iosiArr, iosiSize, thiz);
    }
  }

  /**
   * Reference-returning counterpart: either path can return null, and the caller receives the
   * patch's or native l's object with no unboxing.
   */
  public static Object l4j(String owner, String methodName, String methodSig,
                               boolean[] bosArr, byte[] bosaArr, char[] cosArr, short[] sosArr,
                               int[] iosArr, long[] losArr, float[] fosArr, double[] dosArr,
                               java.lang.Object[] oosArr, int[] iosiArr, int iosiSize, Object thiz) {
    if (PatchProxy.isSupport(new Object[]{owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
        losArr, fosArr, dosArr, oosArr, iosiArr, new Integer(iosiSize), thiz}, null, changeQuickRedirect,true, "0b11c3c91ef2e3dd66d60f3ef45d77e8", 4611686018427387904L, new Class[]{String.class, String.class, String.class, boolean[].class, byte[].class, char[].class, short[].class,
        int[].class, long[].class, float[].class, double[].class,
        java.lang.Object[].class, int[].class, int.class, Object.class}, Object.class)) {
      // The (Object) cast cannot fail, so unlike the primitive wrappers, any value the patch
      // returns reaches the caller, including null.
      return (Object) PatchProxy.accessDispatch(new Object[]{owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
        losArr, fosArr, dosArr, oosArr, iosiArr, new Integer(iosiSize), thiz}, null, changeQuickRedirect,true, "0b11c3c91ef2e3dd66d60f3ef45d77e8", new Class[]{String.class, String.class, String.class, boolean[].class, byte[].class, char[].class, short[].class,
        int[].class, long[].class, float[].class, double[].class,
        java.lang.Object[].class, int[].class, int.class, Object.class}, Object.class);
    } else {
      return l(owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
          losArr, fosArr, dosArr, oosArr, iosiArr, iosiSize, thiz);
    }
  }

  /**
   * Short counterpart. Short.TYPE names the result and shortValue() unboxes it, so the patch must
   * return a Short, not an Integer holding the same number.
   */
  public static short s4j(String owner, String methodName, String methodSig,
                               boolean[] bosArr, byte[] bosaArr, char[] cosArr, short[] sosArr,
                               int[] iosArr, long[] losArr, float[] fosArr, double[] dosArr,
                               java.lang.Object[] oosArr, int[] iosiArr, int iosiSize, Object thiz) {
    if (PatchProxy.isSupport(new Object[]{owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
        losArr, fosArr, dosArr, oosArr, iosiArr, new Integer(iosiSize), thiz}, null, changeQuickRedirect,true, "8188b5b2aaf53001dcf4832bd9adc2e5", 4611686018427387904L, new Class[]{String.class, String.class, String.class, boolean[].class, byte[].class, char[].class, short[].class,
        int[].class, long[].class, float[].class, double[].class,
        java.lang.Object[].class, int[].class, int.class, Object.class}, Short.TYPE)) {
      return ((Short)PatchProxy.accessDispatch(new Object[]{owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
        losArr, fosArr, dosArr, oosArr, iosiArr, new Integer(iosiSize), thiz}, null, changeQuickRedirect,true, "8188b5b2aaf53001dcf4832bd9adc2e5", new Class[]{String.class, String.class, String.class, boolean[].class, byte[].class, char[].class, short[].class,
        int[].class, long[].class, float[].class, double[].class,
        java.lang.Object[].class, int[].class, int.class, Object.class}, Short.TYPE)).shortValue();
    } else {
      return s(owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
          losArr, fosArr, dosArr, oosArr, iosiArr, iosiSize, thiz);
    }
  }

  /**
   * Void counterpart: neither path returns a value, so only the choice between the patch and
   * native v matters.
   */
  public static void v4j(String owner, String methodName, String methodSig,
                               boolean[] bosArr, byte[] bosaArr, char[] cosArr, short[] sosArr,
                               int[] iosArr, long[] losArr, float[] fosArr, double[] dosArr,
                               java.lang.Object[] oosArr, int[] iosiArr, int iosiSize, Object thiz) {
    if (PatchProxy.isSupport(new Object[]{owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
        losArr, fosArr, dosArr, oosArr, iosiArr, new Integer(iosiSize), thiz}, null, changeQuickRedirect,true, "d3023c1a8c27162498d6dc40552483f7", 4611686018427387904L, new Class[]{String.class, String.class, String.class, boolean[].class, byte[].class, char[].class, short[].class,
        int[].class, long[].class, float[].class, double[].class,
        java.lang.Object[].class, int[].class, int.class, Object.class}, Void.TYPE)) {
      // The dispatch result is discarded; Void.TYPE tells the patch that no value is expected.
      PatchProxy.accessDispatch(new Object[]{owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
        losArr, fosArr, dosArr, oosArr, iosiArr, new Integer(iosiSize), thiz}, null, changeQuickRedirect,true, "d3023c1a8c27162498d6dc40552483f7", new Class[]{String.class, String.class, String.class, boolean[].class, byte[].class, char[].class, short[].class,
        int[].class, long[].class, float[].class, double[].class,
        java.lang.Object[].class, int[].class, int.class, Object.class}, Void.TYPE);
    } else {
      // Native v runs only when no patch claimed this call.
      v(owner, methodName, methodSig, bosArr, bosaArr, cosArr, sosArr, iosArr,
          losArr, fosArr, dosArr, oosArr, iosiArr, iosiSize, thiz);
    }
  }

  /**
   * Decrypts a Base64 string, unless a patch claiming this id returns a String in its place. Its
   * check passes a one-element argument array and String.class as the result type, unlike the
   * fifteen-argument wrappers above.
   */
  public static String e4j(String str) {
    if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, "ac86d27c71de4003730534e7925d5d8b", 4611686018427387904L, new Class[]{String.class}, String.class)) {
      return (String) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, "ac86d27c71de4003730534e7925d5d8b", new Class[]{String.class}, String.class);
    } else {
      // Base64.decode with DEFAULT flags throws IllegalArgumentException on malformed input,
      // before any decryption is attempted. The key bytes come from the literal through getBytes()
      // in the platform charset, which is UTF-8 on Android. "AES" is the algorithm name passed to
      // MTGuard.decryptAES together with the decoded bytes.
      byte[] decrypted = MTGuard.decryptAES(
          Base64.decode(str, Base64.DEFAULT), "ENHANCE_KEY_PLACEHOLDER".getBytes(), "AES");
      // A null from decryptAES becomes a null result instead of reaching the String constructor.
      // Other results are decoded with the default charset, UTF-8 on Android, so plaintext in
      // another encoding would come back altered.
      return decrypted == null ? null : new String(decrypted);
    }
  }
}
