/*
 * Gathers helpers for the package. Tools wraps parsing, array copies, ranges, filled vectors and
 * sorts; StringBuffer chains appends onto one StringBuilder and returns itself from each call;
 * IntMap stores int values by long key in a HashMap; FusionException is a checked exception.
 */
package privelix.fusion;

/**
 * Small helpers shared by the package: array tools, a chainable string builder, a long to int map
 * and the checked base exception.
 */
public class Utils {
  public static class FusionException extends Exception {
    public FusionException(String msg) {
      super(msg);
    }
  }

  public static class IntMap {
    private java.util.HashMap<Long,Integer> m = new java.util.HashMap<Long,Integer>();
    public boolean hasItem(long key) { return m.containsKey(key); }
    /**
     * getItem unboxes the stored value, so a key that was never set throws NullPointerException;
     * hasItem can check first.
     */
    public int getItem(long key) { return m.get(key); }
    public void setItem(long key, int val) { m.put(key,val); }
  }

  public static class StringBuffer {
    private StringBuilder sb = new StringBuilder();
    public StringBuffer a(String v) { sb.append(v); return this; }
    public StringBuffer a(int v) { sb.append(v); return this; }
    public StringBuffer a(long v) { sb.append(v); return this; }
    public StringBuffer a(double v) { sb.append(v); return this; }
    public StringBuffer a(long[] v) { sb.append(java.util.Arrays.toString(v)); return this; }
    public StringBuffer a(double[] v) { sb.append(java.util.Arrays.toString(v)); return this; }
    public StringBuffer lf() { sb.append('\n'); return this; }
    public StringBuffer clear() { sb.setLength(0); return this; }
    public String toString() { return sb.toString(); }
  }

  public static class Tools {
    /**
     * Two nulls count as equal; a null and a string do not.
     */
    public static boolean equals(String a, String b) { return a == null ? b == null : a.equals(b); }

    /**
     * Integer.parseInt throws NumberFormatException for null as well, so null text also ends as
     * ValueConversionError.
     */
    public static int toInt(String s) {
      try { return Integer.parseInt(s); }
      catch (NumberFormatException e) { throw new ValueConversionError("Invalid integer value: " + s); }
    }
    /**
     * Double.parseDouble throws NullPointerException for null, which is why both exceptions are
     * caught here.
     */
    public static double toDouble(String s) {
      try { return Double.parseDouble(s); }
      catch (NumberFormatException | NullPointerException e) { throw new ValueConversionError("Invalid double value: " + s); }
    }

    /**
     * clone gives a new array of the same elements; for String arrays the strings themselves are
     * shared.
     */
    public static double[] arraycopy(double[] a) { return a.clone(); }
    public static long[] arraycopy(long[] a) { return a.clone(); }
    public static int[] arraycopy(int[] a) { return a.clone(); }
    public static String[] arraycopy(String[] a) { return a.clone(); }
    /**
     * Offsets and count are cast to int for System.arraycopy, which throws if either range runs
     * past its array.
     */
    public static void arraycopy(double[] src, long sp, double[] dst, long dp, long n) { System.arraycopy(src,(int)sp,dst,(int)dp,(int)n); }
    public static void arraycopy(long[] src, long sp, long[] dst, long dp, long n) { System.arraycopy(src,(int)sp,dst,(int)dp,(int)n); }
    public static void arraycopy(int[] src, long sp, int[] dst, long dp, long n) { System.arraycopy(src,(int)sp,dst,(int)dp,(int)n); }

    public static int[] range(int n) { return range(0,n); }
    public static long[] range(long n) { return range(0L,n); }
    /** [a,b), counting down from a when a > b. */
    public static int[] range(int a, int b) {
      // The length is |b - a|: range(2,5) gives {2,3,4}, range(5,2) gives {5,4,3}, and equal ends
      // give an empty array.
      int[] r = new int[Math.abs(b-a)];
      for (int i = 0; i < r.length; ++i) r[i] = a < b ? a+i : a-i;
      return r;
    }
    public static long[] range(long a, long b) {
      long[] r = new long[(int)Math.abs(b-a)];
      for (int i = 0; i < r.length; ++i) r[i] = a < b ? a+i : a-i;
      return r;
    }
    public static long[] range(long a, long b, long step) {
      // For a positive step the length rounds (b - a)/step up: range(0,10,3) has (10+2)/3 = 4
      // entries, {0,3,6,9}. When b <= a the max makes the length 0.
      long[] r = new long[(int)Math.max(0,(b-a+step-1)/step)];
      for (int i = 0; i < r.length; ++i) r[i] = a+i*step;
      return r;
    }

    public static double[] makevector(double v, int n) { double[] r = new double[n]; java.util.Arrays.fill(r,v); return r; }
    public static long[] makevector(long v, int n) { long[] r = new long[n]; java.util.Arrays.fill(r,v); return r; }
    public static int[] makevector(int v, int n) { int[] r = new int[n]; java.util.Arrays.fill(r,v); return r; }
    public static double[] ones(int n) { return makevector(1.0,n); }
    public static double[] zeros(int n) { return new double[n]; }

    public static String stringvalue(int v) { return Integer.toString(v); }
    public static String stringvalue(long v) { return Long.toString(v); }

    public static void sort(int[] a, int first, int last) { java.util.Arrays.sort(a,first,last); }
    public static void sort(long[] a, int first, int last) { java.util.Arrays.sort(a,first,last); }
  }
}
