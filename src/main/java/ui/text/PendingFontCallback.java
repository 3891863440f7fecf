/*
 * Delivers one font result to the TypefaceHost behind a FontHolder: the retrieved typeface on
 * success, or the fallback given at construction on failure. The first result handled marks the
 * host's pending callback as applied, so that callback ignores any later result. The host
 * refreshes only when its current typeface reference actually changes.
 */
package ui.text;

import android.graphics.Typeface;

import app.common.FontCallback;
import ui.font.FontHolder;
import ui.typeface.TypefaceHost;

public final class PendingFontCallback extends FontCallback {
   /**
    * Once this is true, both callback methods return without any effect.
    */
   public boolean fontApplied;
   public final Typeface fallbackTypeface;
   public final FontHolder target;

   @Override
   public final void onFontRetrievalFailed(int reason) {
      if (!this.fontApplied) {
         TypefaceHost host = (TypefaceHost)this.target.host;
         boolean changed = false;
         PendingFontCallback pending = host.pending;
         if (pending != null) {
            pending.fontApplied = true;
         }

         if (host.currentTypeface != this.fallbackTypeface) {
            host.currentTypeface = this.fallbackTypeface;
            changed = true;
         }

         if (changed) {
            host.refresh();
         }
      }

   }

   @Override
   public final void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
      if (!this.fontApplied) {
         TypefaceHost host = (TypefaceHost)this.target.host;
         boolean changed = false;
         PendingFontCallback pending = host.pending;
         if (pending != null) {
            pending.fontApplied = true;
         }

         // This is a reference comparison, so delivering the same Typeface object again skips the
         // refresh.
         if (host.currentTypeface != typeface) {
            host.currentTypeface = typeface;
            changed = true;
         }

         if (changed) {
            host.refresh();
         }
      }

   }

   public PendingFontCallback(FontHolder target, Typeface fallbackTypeface) {
      this.fallbackTypeface = fallbackTypeface;
      this.target = target;
   }
}
