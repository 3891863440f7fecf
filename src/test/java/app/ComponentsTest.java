/*
 * Robolectric tests for the app's shared helper classes. Each test drives one behaviour of a
 * multi-purpose class, such as SharedState or DeferredTask, through a different constructor or
 * kind argument. It then checks the resulting fields, posted callbacks, binder replies or log
 * lines. The test that touches SessionState clears its preferences before and after, because
 * statics outlive a single test.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Insets;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.provider.FontRequestWorker.TypefaceResult;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManagerViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import app.common.FontCallback;
import app.core.DeferredTask;
import app.core.SharedState;
import app.lazy.SafeLazy;
import app.resolution.KeyValueList;
import app.resolution.ResolutionClickListener;
import app.session.SessionState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.datepicker.MaterialCalendar;

import common.CertificateData;

import i.h_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import wrapper.BytesBinder;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    @Test
    public void viewModelsByFactoryKind() {
        ViewModelStore store = new ViewModelStore();
        // The provider built from this store and factory creates a FragmentManagerViewModel with
        // stateAutomaticallySaved set, and the second lookup returns the cached instance.
        SharedState provider = new SharedState(store, new y1.e_2(4));
        ViewModel model = provider.getOrCreateViewModel(FragmentManagerViewModel.class);
        assertTrue(((FragmentManagerViewModel) model).stateAutomaticallySaved);
        assertSame(model, provider.getOrCreateViewModel(FragmentManagerViewModel.class));

        // a model of another kind under the key is replaced and cleared
        ViewModel other = new SharedState(store, new y1.e_2(0)).getOrCreateViewModel(n0.a_2.class);
        // Plants a model of another class under the key the provider would use, which is the fixed
        // prefix plus the class's canonical name.
        store.map.put("androidx.lifecycle.ViewModelProvider.DefaultKey:" + FragmentManagerViewModel.class.getCanonicalName(), other);
        assertTrue(provider.getOrCreateViewModel(FragmentManagerViewModel.class) instanceof FragmentManagerViewModel);
        // The stored model's class does not match the one requested, so the old model is cleared
        // and a fresh one of the right class takes its place.
        assertTrue(other.cleared);

        class Local extends ViewModel {
        }
        try {
            // A local class has no canonical name, so no key can be built and the provider rejects
            // it with IllegalArgumentException.
            provider.getOrCreateViewModel(Local.class);
            throw new AssertionError("local class accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void colourPositions() {
        // Colours given without positions are spread evenly: for n colours, position i is i/(n-1).
        // That gives 0 and 1 here, and 0, 0.5 and 1 for three colours.
        SharedState two = new SharedState(1, 2);
        assertArrayEquals(new int[]{1, 2}, (int[]) two.state);
        assertArrayEquals(new float[]{0, 1}, (float[]) two.data, 0f);
        SharedState three = new SharedState(1, 2, 3);
        assertArrayEquals(new float[]{0, 0.5f, 1}, (float[]) three.data, 0f);
        // Given lists, the positions are cut to the number of colours: three positions for two
        // colours keep 0 and 0.25 and drop 1.
        SharedState lists = new SharedState(new ArrayList<Object>(List.of(7, 8)), new ArrayList<Object>(List.of(0f, 0.25f, 1f)));
        assertArrayEquals(new int[]{7, 8}, (int[]) lists.state);
        assertArrayEquals(new float[]{0, 0.25f}, (float[]) lists.data, 0f);
    }

    @Test
    public void fontResultsArePostedToTheHoldersCallback() {
        List<Object> results = new ArrayList<>();
        FontCallback callback = new FontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface) {
                results.add(typeface);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                results.add(reason);
            }
        };
        // Results go through the handler, so nothing arrives until the main looper runs.
        SharedState dispatcher = new SharedState(new h_2(callback), new Handler(Looper.getMainLooper()));
        dispatcher.dispatchEvent(new TypefaceResult(Typeface.SERIF, 0));
        // A result with no typeface and status -3 becomes a failure call with reason -3, delivered
        // after the success in posting order.
        dispatcher.dispatchEvent(new TypefaceResult(null, -3));
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Typeface.SERIF, -3), results);
    }

    @Test
    public void bottomInsetReachesTheBottomSheet() {
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        behavior.peekHeight = 100;
        // The system bar insets are 24 at the top and 48 at the bottom; only the bottom one
        // matters to the sheet.
        WindowInsetsCompat insets = new WindowInsetsCompat(new WindowInsets.Builder().setInsets(WindowInsets.Type.systemBars(), Insets.of(0, 24, 0, 48)).build());
        assertSame(insets, new SharedState(new h_2(behavior), null).onApplyWindowInsets(new View(RuntimeEnvironment.getApplication()), insets));
        assertEquals(48, behavior.insetBottom);
        // Peek height 100 plus bottom inset 48 gives 148, and the same insets object is returned.
        assertEquals(148, behavior.effectivePeekHeight);
    }

    @Test
    public void deferredTaskByKind() {
        d2.a_2 target = new d2.a_2();
        // Kind 0 stores the position straight into the target.
        new DeferredTask(5, 0, target).run();
        assertEquals(5, target.position);

        RecyclerView list = new RecyclerView();
        list.layoutManager = new RecyclerView.LayoutManager();
        // Kind 1 asks the list to smooth scroll, which records 3 as the layout manager's target.
        new DeferredTask(3, 1, new MaterialCalendar(list)).run();
        assertEquals(3, list.layoutManager.targetPosition);
        list.layoutSuppressed = true;
        // While layout is suppressed, kind 2 leaves the earlier target of 3 untouched.
        new DeferredTask(9, 2, new MaterialCalendar(list)).run();
        assertEquals(3, list.layoutManager.targetPosition);

        list.layoutSuppressed = false;
        list.layoutManager = null;
        // With no layout manager, the scroll only logs an error under RecyclerView instead of
        // throwing.
        new DeferredTask(4, 1, new MaterialCalendar(list)).run();
        assertTrue(ShadowLog.getLogsForTag("RecyclerView").get(0).msg.startsWith("Cannot smooth scroll without a LayoutManager"));
    }

    @Test
    public void keyValueList() {
        KeyValueList named = new KeyValueList(new StringBuilder());
        // addEntry takes the value first and the name second. A null value prints as null, and the
        // entries sit inside the target's simple class name and braces.
        named.addEntry(1, "a");
        named.addEntry(null, "b");
        assertEquals("StringBuilder{a=1, b=null}", named.toString());
        try {
            // A null target is refused at construction.
            new KeyValueList(null);
            throw new AssertionError("null target accepted");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void certificateDataOverBinder() throws Exception {
        CertificateData certificate = new CertificateData(new byte[]{1, 2, 3});
        // Code 1 replies with a BytesBinder around the same bytes, which can be read here because
        // the call stays in process.
        Parcel reply = call(certificate, "com.google.android.gms.common.internal.ICertData", 1, true);
        reply.readException();
        assertArrayEquals(new byte[]{1, 2, 3}, ((BytesBinder) reply.readStrongBinder()).bytes);
        reply = call(certificate, "com.google.android.gms.common.internal.ICertData", 2, true);
        reply.readException();
        // Code 2 replies with the hash computed at construction.
        assertEquals(Arrays.hashCode(new byte[]{1, 2, 3}), reply.readInt());
        // Code 3 has no handler, so transact returns false.
        call(certificate, "com.google.android.gms.common.internal.ICertData", 3, false);
        try {
            // A token other than the certificate interface's fails enforceInterface with a
            // SecurityException.
            call(certificate, "other", 2, true).readException();
            throw new AssertionError("wrong interface token accepted");
        } catch (SecurityException expected) {
        }
    }

    /**
     * Sends one transaction carrying only an interface token and checks transact's return against
     * handled. The reply is left for the caller to read.
     */
    private static Parcel call(IBinder binder, String token, int code, boolean handled) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(token);
        assertEquals(handled, binder.transact(code, data, reply, 0));
        return reply;
    }

    @Test
    public void resolutionIntentStartsForResultAndDismisses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Intent resolution = new Intent("app.test.RESOLVE");
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        // A click starts the resolution intent for result with request code 2 and dismisses the
        // dialog.
        new ResolutionClickListener(activity, resolution).onClick(dialog, 0);
        assertEquals(2, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertFalse(dialog.isShowing());

        // Once activities must resolve, the unresolvable intent fails to start; the listener logs
        // under DialogRedirect and still dismisses the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        dialog.show();
        new ResolutionClickListener(activity, resolution).onClick(dialog, 0);
        assertEquals("Failed to start resolution intent", ShadowLog.getLogsForTag("DialogRedirect").get(0).msg);
        assertFalse(dialog.isShowing());

        dialog.show();
        // A null intent starts nothing, but the dialog is still dismissed.
        new ResolutionClickListener(activity, null).onClick(dialog, 0);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void safeLazyReadsTheCurrentVersionOnce() {
        // With the preferences empty, the lazy value falls back to its default of 1.
        SessionState.sessionPreferences.preferences.edit().clear().commit();
        assertEquals(1, new SafeLazy().getValue());
        SessionState.sessionPreferences.preferences.edit().putInt("current_version_key", 5).commit();
        SafeLazy lazy = new SafeLazy();
        // Before the first read, toString reports that the value is not initialized.
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals(5, lazy.getValue());
        SessionState.sessionPreferences.preferences.edit().putInt("current_version_key", 6).commit();
        // The change to 6 is not seen, because the value was read once and cached and its
        // initializer was then released.
        assertEquals(5, lazy.getValue());
        assertEquals("5", lazy.toString());
        assertNull(lazy.initializer);
        // SessionState's preferences persist across tests, so they are cleared again.
        SessionState.sessionPreferences.preferences.edit().clear().commit();
    }
}
