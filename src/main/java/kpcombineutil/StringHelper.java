/*
 * Returns a new StringBuilder holding text, for callers to append to.
 */
package kpcombineutil;

public class StringHelper {

    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }
}
