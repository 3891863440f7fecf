/*
 * Delivers a loaded font or a failure reason to a subclass, and also holds static helpers for
 * stack traces and styled attributes. getFont loads the resource at once and calls onFontRetrieved
 * on the caller's thread. callbackFailAsync instead always posts the failure to the main looper,
 * so a failure arrives only after the current main-thread work has finished. The two-argument
 * onFontRetrieved funnels into the one-argument form, so a subclass needs to override only that
 * one.
 */
package app.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import java.util.Arrays;

/**
 * Receives a font that is loaded, or the reason it failed; also holds the stack-trace and style
 * helpers that the app's classes share.
 */
public abstract class FontCallback {

    public void onFontRetrieved(Typeface typeface) {
    }

    /**
     * Drops the synchronous flag and forwards to the one-argument form, which does nothing unless
     * a subclass overrides it.
     */
    public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
        onFontRetrieved(typeface);
    }

    public abstract void onFontRetrievalFailed(int reason);

    // delivers the failure on the main thread
    public final void callbackFailAsync(int reason) {
        // A new Handler on the main looper is made for each call, so the failure arrives later
        // even when this is called from the main thread.
        new Handler(Looper.getMainLooper()).post(() -> onFontRetrievalFailed(reason));
    }

    // loads the font resource resId and delivers it; a missing resource throws Resources.NotFoundException
    public static void getFont(Context context, int resId, TypedValue value, int style,
            FontCallback callback, boolean isRequestFromLayoutInflator) {
        callback.onFontRetrieved(context.getResources().getFont(resId));
    }

    // drops this class's own frames from the top of the stack trace
    public static <T extends Throwable> T sanitizeStackTrace(T throwable) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int first = 0;
        // Skips only the leading run of this class's frames. For frames FontCallback,
        // FontCallback, Other, first ends at 2 and one frame is kept; if every frame belongs to
        // this class, the trace becomes empty.
        while (first < stackTrace.length && FontCallback.class.getName().equals(stackTrace[first].getClassName())) {
            first++;
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, first, stackTrace.length));
        return throwable;
    }

    // the context, themed when the attributes or the default style name a theme
    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.theme}, defStyleAttr, defStyleRes);
        int theme = a.getResourceId(0, 0);
        // Recycled before returning, because the resource id has already been copied out.
        a.recycle();
        return theme == 0 ? context : new ContextThemeWrapper(context, theme);
    }

    public static TypedArray obtainStyledAttributes(Context context, AttributeSet attrs, int[] styleable,
            int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(attrs, styleable, defStyleAttr, defStyleRes);
    }
}
