/*
 * Keeps the current session as static fields, backed by one preferences store that is opened when
 * the class is first initialized. clearSession wipes the stored and in-memory values together, and
 * getValue pulls a query parameter out of a URL string.
 */
package app.session;

import android.content.Context;

import app.lazy.SafeLazy;
import app.regex.RegexMatch;
import app.util.AppContexts;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SessionState {
   public static final SessionPreferences sessionPreferences;
   public static int newVersion = -1;
   public static String baseUrl;
   public static String returnUrl;
   public static String clientId;
   public static String token;
   public static String transactionId;
   public static final SafeLazy currentVersion = new SafeLazy();

   public static final void clearSession() {
      // Keys are removed with apply, which writes asynchronously, and the fields are set to empty
      // strings rather than null; newVersion is reset only in memory, and its stored key stays.
      sessionPreferences.preferences.edit().remove("base_url_key").remove("token_key").remove("client_id_key").remove("transaction_id_key").remove("return_url_key").apply();
      baseUrl = "";
      transactionId = "";
      clientId = "";
      token = "";
      returnUrl = "";
      newVersion = -1;
   }

   /**
    * Finds the first name=value pair that follows '?' or '&' and returns the text after its first
    * '='. For name token and input ?a=1&token=abc&b=2, the match is &token=abc, giving abc. An
    * absent parameter, or one with an empty value, gives an empty string.
    */
   public static String getValue(String name, String url) {
      String regex = "[?&]" + name + "=([^&]*)";
      Pattern pattern = Pattern.compile(regex);
      Matcher matcher = pattern.matcher(url);
      boolean found = matcher.find(0);
      String value = null;
      RegexMatch match;
      if (!found) {
         match = null;
      } else {
         match = new RegexMatch(matcher, url);
      }

      if (match != null) {
         value = match.result.group();
         // Оставляем только часть после '='
         int separator = value.indexOf('=', 0);
         if (separator != -1) {
            separator++;
            value = value.substring(separator, value.length());
         }
      }

      return value == null ? "" : value;
   }

   static {
      Context context = AppContexts.getAppContext();
      // This runs when the class is first used, so AppContexts.getAppContext() must already return a context
      // by then.
      sessionPreferences = new SessionPreferences(context);
   }
}
