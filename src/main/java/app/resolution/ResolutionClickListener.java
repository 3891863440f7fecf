/*
 * Dialog button listener that launches a resolution intent for a result from the given activity
 * and then closes the dialog.
 */
package app.resolution;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

public final class ResolutionClickListener implements DialogInterface.OnClickListener {
   
   public final Intent intent;
   
   public final Activity activity;
   /**
    * Request code 2 is what the activity's onActivityResult receives for this launch.
    */
   public final int requestCode = 2;

   public final void redirect(DialogInterface dialog, int which) {
      try {
         Intent intentToResolve = this.intent;
         // A null intent starts nothing, and the dialog is still dismissed.
         if (intentToResolve != null) {
            activity.startActivityForResult(intentToResolve, this.requestCode);
         }
      } catch (ActivityNotFoundException e) {
         Log.e("DialogRedirect", "Failed to start resolution intent", e);
      } finally {
         // Runs in finally, so the dialog closes even when no activity can handle the intent.
         dialog.dismiss();
      }
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      redirect(dialog, which);
   }

   public ResolutionClickListener(Activity activity, Intent intent) {
      this.intent = intent;
      this.activity = activity;
   }
}
