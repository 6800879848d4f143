/*
 * Null-tolerant string checks: a null argument yields false rather than an exception.
 */
package ddcg;

public class StringUtils {

    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    public static boolean contains(String s, String part) {
        return s != null && part != null && s.contains(part);
    }
}
