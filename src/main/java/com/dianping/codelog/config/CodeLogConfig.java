/*
 * Central settings for code logging: upload endpoint, on/off switches, file and chunk size limits,
 * level list and type labels. Every method except getMaxFileSize and getChunkCount first asks
 * PatchProxy.isSupport whether a replacement is installed in changeQuickRedirect. When one is,
 * accessDispatch supplies the result; otherwise the built-in value is returned. Static settings
 * are read straight off the class. Size settings are instance methods reached through the lazily
 * created shared instance from getInstance.
 */
package com.dianping.codelog.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CodeLogConfig {
   /**
    * Patch redirect shared by all methods here; while it holds no replacement, every method falls
    * through to its built-in value.
    */
   public static ChangeQuickRedirect changeQuickRedirect;

   public CodeLogConfig() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "74d0a69755c9f3661e94fc061e58d6b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
         PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "74d0a69755c9f3661e94fc061e58d6b0", new Class[0], Void.TYPE);
      }

   }

   /**
    * The holder class is initialised only on the first call, so the instance is built once, lazily
    * and without explicit locking.
    */
   public static CodeLogConfig getInstance() {
      return PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, "e2a7bed81a7ddbaae21ebaca23eb9dd0", 4611686018427387904L, new Class[0], CodeLogConfig.class) ? (CodeLogConfig)PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, "e2a7bed81a7ddbaae21ebaca23eb9dd0", new Class[0], CodeLogConfig.class) : CodeLogConfig.ConfigHolder.INSTANCE;
   }

   /**
    * Only pro true yields the broker URL; any other call gets an empty string.
    */
   public static String getUploadUrl(boolean pro) {
      // The boolean is passed to the dispatcher boxed as a Byte of 1 or 0, while the declared
      // parameter type stays boolean.
      String result = PatchProxy.isSupport(new Object[]{Byte.valueOf((byte)(pro ? 1 : 0))}, (Object)null, changeQuickRedirect, true, "6a9c8f7bbeb59e3ea2f194c7038873ba", 4611686018427387904L, new Class[]{Boolean.TYPE}, String.class) ? (String)PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte)(pro ? 1 : 0))}, (Object)null, changeQuickRedirect, true, "6a9c8f7bbeb59e3ea2f194c7038873ba", new Class[]{Boolean.TYPE}, String.class) : (pro ? "http://applog.example/broker-service/applog" : "");
      return result;
   }

   public static boolean isLogEnabled() {
      // Logging is on unless a patch overrides it.
      boolean result = PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, "bec30d1ede4e174da6c76a3da1844cab", 4611686018427387904L, new Class[0], Boolean.TYPE) ? (Boolean)PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, "bec30d1ede4e174da6c76a3da1844cab", new Class[0], Boolean.TYPE) : true;
      return result;
   }

   public static boolean isReportEnabled() {
      // Reporting is likewise on unless a patch overrides it.
      boolean result = PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, "3068aa61a7d619f6cff7c6153b29b15f", 4611686018427387904L, new Class[0], Boolean.TYPE) ? (Boolean)PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, "3068aa61a7d619f6cff7c6153b29b15f", new Class[0], Boolean.TYPE) : true;
      return result;
   }

   /**
    * 409600 bytes, and the dividend for getMaxChunkSize.
    */
   public long getMaxFileSize() {
      return 409600L;
   }

   // Maximum file size split evenly across the chunks
   public long getMaxChunkSize() {
      // Integer division: 409600 / 2 = 204800; a chunk count of zero would throw
      // ArithmeticException.
      return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c752b5038289d9d27c4a6db46452e1b7", 4611686018427387904L, new Class[0], Long.TYPE) ? (Long)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c752b5038289d9d27c4a6db46452e1b7", new Class[0], Long.TYPE) : this.getMaxFileSize() / (long)this.getChunkCount();
   }

   public int getChunkCount() {
      return 2;
   }

   public static int[] getLevels() {
      // Hands back the LogLevels array itself, so a caller writing into it changes the levels seen
      // by every later caller.
      return PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, "0fde1999b135ca3d2e04e084c218cd1c", 4611686018427387904L, new Class[0], int[].class) ? (int[])PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, "0fde1999b135ca3d2e04e084c218cd1c", new Class[0], int[].class) : LogLevels.levels;
   }

   /**
    * Label for error records; getNormalType supplies the ordinary one.
    */
   public static String getErrorType() {
      return PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, "32b5234df3fa61d90f6dbcc9a6e64124", 4611686018427387904L, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, "32b5234df3fa61d90f6dbcc9a6e64124", new Class[0], String.class) : "error";
   }

   public static String getNormalType() {
      return PatchProxy.isSupport(new Object[0], (Object)null, changeQuickRedirect, true, "4c7c67fe96dd22b26022b8785f6a8576", 4611686018427387904L, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], (Object)null, changeQuickRedirect, true, "4c7c67fe96dd22b26022b8785f6a8576", new Class[0], String.class) : "normal";
   }

   /**
    * Nested holder whose class initialisation creates the single instance used by getInstance.
    */
   private static final class ConfigHolder {
      public static final CodeLogConfig INSTANCE = new CodeLogConfig();
   }
}
