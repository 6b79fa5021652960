/*
 * Small string helpers: some append to a caller's StringBuilder and return its whole contents,
 * others build a new StringBuilder or String from their arguments.
 */
package app.util;

import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

public class StringBuilders {

    /**
     * Linear map that subtracts oldMin, multiplies by scale and adds newMin; value 5, oldMin 0,
     * scale 2, newMin 10 gives (5 - 0) * 2 + 10 = 20.
     */
    public static float mapRange(float value, float oldMin, float scale, float newMin) {
        return (value - oldMin) * scale + newMin;
    }

    /**
     * Mutates sb, and the returned string includes whatever sb held before; a null recycler throws
     * NullPointerException at getAdapter.
     */
    public static String appendExceptionLabel(RecyclerView recycler, StringBuilder sb) {
        sb.append(" ").append(recycler).append(", adapter:").append(recycler.getAdapter()).append(", layout:").append(recycler.getLayoutManager()).append(", context:").append(recycler.getContext());
        return sb.toString();
    }

    public static String appendTwo(StringBuilder sb, String first, String second) {
        sb.append(first).append(second);
        return sb.toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String suffix) {
        sb.append(parser.getPositionDescription()).append(suffix);
        return sb.toString();
    }

    public static StringBuilder newBuilderWith(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder concatWithInt(String prefix, int number, String suffix) {
        return new StringBuilder().append(prefix).append(number).append(suffix);
    }

    public static StringBuilder concatTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * Writes the simple name twice around middle, so String.class with middle "/" and tail "!"
     * appends "String/String!".
     */
    public static String appendSimpleNames(Class<?> clazz, StringBuilder sb, String middle, String tail) {
        sb.append(clazz.getSimpleName())
                .append(middle)
                .append(clazz.getSimpleName())
                .append(tail);
        return sb.toString();
    }

    /**
     * A null prefix or value is written as the text null, following Java string concatenation.
     */
    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatObject(String prefix, Object value) {
        return prefix + value;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static String concatThreeStrings(String a, String b, String c) {
        return a + b + c;
    }
}
