/*
 * Pairs a string with a language tag, normalizing the tag on construction so that equality
 * compares normalized tags. The two key constants are computed once during class initialization.
 */
package unnamed;

import java.util.Objects;

/** A string value together with its language. */
public final class LocalizedString {

  public static final String KEY_LANGUAGE;
  public static final String KEY_VALUE;

  /** The language of the string. */
  public final String language;

  /** The string value in the specified {@link #language}. */
  public final String value;

  static {
    // Reads a MathUtils constant, which initializes that class first.
    String ignored = MathUtils.SHARED_STRING;
    // In base 36, 0 and 1 render as "0" and "1", so the keys are those one-character strings.
    KEY_LANGUAGE = Integer.toString(0, 36);
    KEY_VALUE = Integer.toString(1, 36);
  }

  public LocalizedString(String language, String value) {
    // Normalizing here means two instances built from tags that normalize to the same value
    // compare equal and hash alike.
    this.language = MathUtils.normalizeLanguageTag(language);
    this.value = value;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other == null || getClass() != other.getClass()) {
      return false;
    }
    LocalizedString that = (LocalizedString) other;
    return Objects.equals(language, that.language) && Objects.equals(value, that.value);
  }

  @Override
  public int hashCode() {
    // The hash starts from the value alone and then folds in the language, using 0 when it is
    // null.
    int result = value.hashCode();
    result = 31 * result + (language == null ? 0 : language.hashCode());
    return result;
  }


  @Override
  public String toString() {
    return "{ lang="
        + language
        + ", '"
        + value
        + "' }";
  }
}
