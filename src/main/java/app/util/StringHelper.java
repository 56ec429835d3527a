/*
 * Static helpers with no shared state, so they can be called in any order. Most build or extend
 * text with StringBuilder or string concatenation. The rest create iText PdfName and PdfNumber
 * objects, read a binder interface from a Parcel, log an error, or wrap a HashMap copy in an
 * unmodifiable view. Methods that take a StringBuilder change it in place. Those that then return
 * a String return the builder's whole content, not only the part they added.
 */
package app.util;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import c.d.b.w0.h;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.va3;
import com.google.common.base.Preconditions;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;

import e.a.a.n;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {
    // Every name is created; only the last one is returned.
    public static PdfName createPdfNames(final String name1, final String name2) {
        // Each PdfName gets true as its second argument, which makes iText check the name's
        // length. An overlong earlier name therefore still throws IllegalArgumentException, even
        // though its object is dropped.
        new PdfName(name1, true);
        return new PdfName(name2, true);
    }

    public static PdfName createPdfNames(final String name1, final String name2, final String name3) {
        new PdfName(name1, true);
        new PdfName(name2, true);
        return new PdfName(name3, true);
    }

    public static PdfName createPdfNames(final String name1, final String name2, final String name3, final String name4) {
        new PdfName(name1, true);
        new PdfName(name2, true);
        new PdfName(name3, true);
        return new PdfName(name4, true);
    }

    /**
     * The value is wrapped in a PdfNumber as given; it is not range-checked here.
     */
    public static void putNumber(final int value, final PdfDictionary dictionary, final PdfName key) {
        // PdfDictionary.put replaces any value already stored under key.
        dictionary.put(key, new PdfNumber(value));
    }

    public static void appendLong(final StringBuilder builder, final String prefix, final long value,
                                  final String suffix) {
        // The long is written as its decimal digits: prefix "id=", value -42 and suffix ";" add
        // "id=-42;".
        builder.append(prefix).append(value).append(suffix);
    }

    public static String appendViewDescription(final RecyclerView view, final StringBuilder builder) {
        // The whole description is concatenated before the single append, so a null adapter or
        // layout manager shows as "null". The result includes any text the builder already held.
        builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return builder.toString();
    }

    public static StringBuilder newBuilderWithFive(final int capacity, final String s1, final int i1, final String s2, final int i2) {
        // capacity only sizes the starting buffer; the builder grows past it, and a negative
        // capacity throws NegativeArraySizeException. For example, (16, "row ", 3, " of ", 9)
        // gives "row 3 of 9".
        return new StringBuilder(capacity).append(s1).append(i1).append(s2).append(i2);
    }

    public static RemoteException logAndCreateRemoteException(final String message, final Throwable error) {
        // The exception is returned, not thrown, so the caller must throw it. The message and
        // error reach only AdsLog.error, because the RemoteException is built with neither.
        AdsLog.error(message, error);
        return new RemoteException();
    }

    public static StringBuilder newBuilderOf(final String text) {
        return new StringBuilder().append(text);
    }

    /**
     * Both checks run before the put, so if either one throws, the map is not changed.
     */
    public static void putValidatedPair(final String key, final String valueMessage, final va3 value,
                                        final String keyMessage, final LinkedHashMap map, final String mapKey, final va3 mapValue) {
        // key is checked with valueMessage and value with keyMessage, and checkNotNull throws
        // NullPointerException with that message. The values checked are not the ones stored:
        // mapKey and mapValue are put, and a LinkedHashMap keeps a re-put key in its first
        // position.
        Preconditions.checkNotNull(key, valueMessage);
        Preconditions.checkNotNull(value, keyMessage);
        map.put(mapKey, mapValue);
    }

    public static void appendSubstring(final String source, final int start, final int end,
                                       final StringBuilder builder, final String suffix) {
        // substring runs before anything is appended. Bounds outside the string, or a start after
        // the end, throw StringIndexOutOfBoundsException and leave the builder unchanged. For
        // "report", 0, 3 and "!", the builder gains "rep!".
        builder.append(source.substring(start, end));
        builder.append(suffix);
    }

    public static void appendAll(final StringBuilder builder, final String s1, final String s2,
                                 final String s3, final String s4) {
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
        builder.append(s4);
    }

    public static void addCharToken(final char c, final LinkedList list) {
        list.addLast(new h.p(c));
    }

    public static IObjectWrapper readBinderInterface(final Parcel parcel) {
        // The binder is read before recycle, because recycle returns the parcel for reuse. The
        // caller must not use the parcel after this call.
        final IObjectWrapper binder = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return binder;
    }

    public static float scaleAndOffset(final float value, final float inMin, final float scale, final float outMin) {
        // inMin maps to outMin, and each unit above it adds scale: value 5, inMin 2, scale 10,
        // outMin 100 gives (5 - 2) * 10 + 100 = 130.
        return (value - inMin) * scale + outMin;
    }

    public static String concatWithInt(final String prefix, final int value) {
        return prefix + value;
    }

    public static String concatWithObject(final String prefix, final Fragment value, final String suffix) {
        return prefix + value + suffix;
    }

    public static StringBuilder newBuilderOfTwo(final String s1, final String s2) {
        return new StringBuilder().append(s1).append(s2);
    }

    public static StringBuilder newBuilderOfThree(final String s1, final String s2, final String s3) {
        return new StringBuilder().append(s1).append(s2).append(s3);
    }

    public static String concatTwo(final String a, final String b) {
        return a + b;
    }

    public static n parseString(final String source) {
        return new n(source).v();
    }

    public static void discardUnmodifiableCopy(final HashMap source) {
        Collections.unmodifiableMap(new HashMap(source));
    }

    public static Map unmodifiableCopy(final HashMap source) {
        // The copy cuts the result off from later changes to source, and the view throws
        // UnsupportedOperationException on any change. A null source throws NullPointerException
        // in the HashMap constructor.
        return Collections.unmodifiableMap(new HashMap(source));
    }

    public static String appendTwo(final StringBuilder builder, final String first, final String second) {
        // With a builder already holding "a", adding "b" and "c" returns "abc", not "bc".
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendThree(final StringBuilder builder, final String first, final String second,
                                     final String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static String appendFour(final StringBuilder builder, final String first, final String second,
                                    final String third, final String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    public static String concatThree(final String a, final String b, final String c) {
        return a + b + c;
    }

    public static String appendPositionDescription(final XmlPullParser parser, final StringBuilder builder,
                                                   final String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static int sumOfFour(final int a, final int b, final int c, final int d) {
        // int addition wraps on overflow: Integer.MAX_VALUE, 1, 0 and 0 give Integer.MIN_VALUE.
        return a+b+c+d;
    }

    public static String buildLongText(final int capacity, final String prefix, final long value, final String suffix) {
        // capacity is only a starting size, so (8, "t=", 1234567890123L, "ms") still returns the
        // full "t=1234567890123ms".
        return new StringBuilder(capacity).append(prefix).append(value).append(suffix).toString();
    }

    public static String buildIndexedText(final int capacity, final String prefix, final int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String buildIndexedTextPair(final int capacity, final String prefix1, final int value1,
                                              final String prefix2, final int value2) {
        return new StringBuilder(capacity).append(prefix1).append(value1).append(prefix2).append(value2).toString();
    }
}
