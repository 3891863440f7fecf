/*
 * Lazily reads the stored current version, an int kept under "current_version_key" in the session
 * preferences with 1 as default, on the first getValue call and caches it. A sentinel in a
 * volatile field marks "not read yet". Double-checked locking on the instance itself makes sure
 * the preference is read only once.
 */
package app.lazy;

import app.session.SessionHolder;
import app.session.SessionState;

import java.io.Serializable;

import app.common.FontCallback;

import sentinel.UninitializedValue;

public final class SafeLazy implements Serializable {
   
   public SessionHolder initializer;
   
   /**
    * Holds the sentinel until the first read. Volatile, so the unlocked fast path sees a value
    * published inside the lock.
    */
   public volatile Object value;
   public final Object lock;

   public SafeLazy() {
      this.initializer = SessionHolder.INSTANCE;
      this.value = UninitializedValue.INSTANCE;
      this.lock = this;
   }

   public final Object getValue() {
      Object current = this.value;
      UninitializedValue uninitialized = UninitializedValue.INSTANCE;
      if (current != uninitialized) {
         return current;
      }
      Object result;
      synchronized(this.lock) {
         result = this.value;
         // Checked again under the lock, because another thread may have stored the value while
         // this one waited.
         if(result == uninitialized) {

            SessionHolder holder = this.initializer;
            if(holder == null) {
               NullPointerException exception = new NullPointerException();
               FontCallback.sanitizeStackTrace(exception);
               throw exception;
            }


            result = SessionState.sessionPreferences.preferences.getInt("current_version_key", 1);

            this.value = result;
            // Clearing the initializer marks the work as done. If the value is still unset and the
            // initializer is null, getValue throws NullPointerException.
            this.initializer = null;
         }
      }

      return result;
   }

   @Override
   public final String toString() {
      boolean initialized;
      if(this.value != UninitializedValue.INSTANCE) {
         initialized = true;
      } else {
         initialized = false;
      }

      // Never forces a read, so calling toString has no side effect on preferences.
      return initialized?String.valueOf(this.getValue()):"Lazy value not initialized yet.";
   }
}
