/*
 * Pretty-prints a JSON string by adding line breaks and two-space indentation around commas and
 * brackets, and copies quoted strings through untouched. It does no parsing or validation, so any
 * text is accepted, and whitespace that is already outside strings is kept as it is.
 */
package com.quariria.library.network.util;

public class JsonFormat {

  private static final String empty = "  ";

  public static String format(String json) {
    try {
      char[] jsonChars = json.toCharArray();
      StringBuilder result = new StringBuilder();
      int depth = 0;
      for (int position = 0; position < jsonChars.length; position++) {
        // Inside a string, commas and brackets must not cause line breaks, so characters are
        // copied until an unescaped closing quote.
        if (jsonChars[position] == '"') {
          result.append(jsonChars[position]);
          while (++position < jsonChars.length) {
            if (jsonChars[position] == '"' && isDoubleSerialBackslash(jsonChars, position - 1)) {
              result.append(jsonChars[position]);
              break;
            }
            result.append(jsonChars[position]);
          }
          continue;
        }
        if (jsonChars[position] == ',') {
          result.append(',');
          result.append('\n');
          result.append(getEmpty(depth));
        } else if (jsonChars[position] == '{' || jsonChars[position] == '[') {
          // For example, {"a":[1]} becomes {, then "a":[ indented by two spaces, then 1 by four,
          // then ] by two, then } on its own line.
          depth++;
          result.append(jsonChars[position]);
          result.append('\n');
          result.append(getEmpty(depth));
        } else if (jsonChars[position] == '}' || jsonChars[position] == ']') {
          // Extra closing brackets can push depth below zero; getEmpty then returns an empty
          // indent.
          --depth;
          result.append('\n');
          result.append(getEmpty(depth));
          result.append(jsonChars[position]);
        } else {
          result.append(jsonChars[position]);
        }
      }
      return result.toString();
    } catch (Exception e){
      e.printStackTrace();
    }
    return json;
  }

  private static String getEmpty(int count) {
    StringBuilder result = new StringBuilder();
    for (int step = 0; step < count; step++) {
      result.append(empty);
    }
    return result.toString();
  }

  /**
   * Counts the backslashes running left from startCheckPos and returns true when that count is
   * even, zero included, meaning the next quote is not escaped. For example, in "a\"b" the middle
   * quote has one backslash before it, so the string goes on.
   */
  private static boolean isDoubleSerialBackslash(char[] chars, int startCheckPos) {
    boolean isDoubleSerialBackslash = false;
    int backslashCount = 0;
    while (startCheckPos > -1) {
      if (chars[startCheckPos] == '\\') {
        startCheckPos--;
        backslashCount++;
      } else {
        isDoubleSerialBackslash = backslashCount % 2 == 0 ? true : false;
        break;
      }
      isDoubleSerialBackslash = backslashCount % 2 == 0 ? true : false;
    }
    return isDoubleSerialBackslash;
  }

}
