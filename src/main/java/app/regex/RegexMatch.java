/*
 * Keeps an immutable snapshot of the matcher's current match; the input argument is not stored.
 */
package app.regex;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

/**
 * The match that a matcher found in its input.
 */
public final class RegexMatch {
    public final MatchResult result;

    public RegexMatch(Matcher matcher, CharSequence input) {
        this.result = matcher.toMatchResult();
    }
}
