/*
 * Packs several zero-argument actions into one Function0 class. The kind picks the action and the
 * target is the one object it acts on, and both are fixed at construction. invoke dispatches on
 * kind. Kinds 0 and 2–6 build and return a value: a registered data store file, a lifecycle scope,
 * a factory product, an SQLite helper, injection parameters or shared preferences. Kinds 1, 7, 8
 * and 9 call run for its side effect and return Unit.
 */
package app.datastore.flow;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.reminder.ReminderPreferences;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.parameter.ParametersHolder;
import koin.KoinScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.Koin;
import sqlite.framework.LazyOpenHelper;
import support.ValueFactory;

import com.garlelio.mind.todo.list.daily.task.reminder.planner.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public final class DataStoreTask extends Lambda implements Function0 {
    /**
     * Selects the branch. invoke handles 0–9 and sends any other kind to its default. run handles
     * 1, 7 and 8 and sends every other kind, including 9, to scope closing.
     */
    public final int kind;
    /**
     * Cast to a different type in each branch, so a kind paired with the wrong target fails with
     * ClassCastException only when the action runs.
     */
    public final Object target;

    public DataStoreTask(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // lifecycle's CoroutineLiveData clearing its private block runner once done.
            case 1:
                throw new UnsupportedOperationException("lifecycle internal, not used here");
            case 7: {
                FragmentActivity activity = (FragmentActivity) target;
                Intrinsics.checkNotNullParameter(activity, "activity");
                // A VIEW intent on a mailto URI lets any mail client take it. The subject is the
                // app name, URI-encoded so spaces survive the query string.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("mailto:support@mail.example?subject="
                        + Uri.encode(activity.getString(R.string.app_name))));
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException unused) {
                    // When no app can handle the intent, startActivity throws, and the toast takes
                    // the place of a crash.
                    Toast.makeText(activity, "There are no email applications installed.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 8:
                ((Koin) target).close();
                return;
            default: {
                // Closes the scope and removes it from the registry
                KoinScope scope = (KoinScope) target;
                // The scope is flagged closed before its callbacks run and before it is
                // unregistered.
                // Removal by id comes last. Once it is done, the registry no longer finds the
                // scope under this id.
                scope.scope.close();
                return;
            }
        }
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Keyed by absolute path, so a relative File and an absolute File for the same
                // location collide.
                File file = (File) ((SingleProcessDataStore) this.target).produceFile.invoke();
                String absolutePath = file.getAbsolutePath();
                // The check and the add share one lock, so when two stores open the same path at
                // once, exactly one registers it and the other throws.
                synchronized (SingleProcessDataStore.ACTIVE_FILES_LOCK) {
                    Set activeFiles = SingleProcessDataStore.ACTIVE_FILES;
                    if (activeFiles.contains(absolutePath)) {
                        String message = ("There are multiple DataStores active for the same file: " + file
                                + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).")
                                .toString();
                        throw new IllegalStateException(message);
                    }
                    Intrinsics.checkNotNullExpressionValue(absolutePath, "it");
                    activeFiles.add(absolutePath);
                }
                return file;
            }
            case 1:
                run();
                return Unit.INSTANCE;
            case 2:
                return LifecycleOwnerKt.getLifecycleScope((LifecycleOwner) this.target);
            case 3:
                return ((ValueFactory) this.target).create();
            case 4: {
                LazyOpenHelper config = (LazyOpenHelper) this.target;
                // Built from the config's context, name, callback and no-backup flag. The
                // write-ahead logging setting is applied to the helper before it is returned.
                SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                        .name(config.name).callback(config.callback).noBackupDirectory(config.useNoBackupDirectory).build());
                helper.setWriteAheadLoggingEnabled(config.writeAheadLoggingEnabled);
                return helper;
            }
            case 5: {
                Object[] initialValues = new Object[1];
                // requireArguments throws IllegalStateException when the fragment has no
                // arguments. A bundle lacking the key gives a null value.
                Bundle arguments = ((Fragment) this.target).requireArguments();
                initialValues[0] = arguments.getParcelable("ARG_EDIT_TASK");
                List collection = Arrays.asList(initialValues);
                // Copied because Arrays.asList is fixed-size, so the holder gets a resizable
                // one-element list.
                ArrayList list = new ArrayList<>(collection);
                return new ParametersHolder(list);
            }
            case 6: {
                Context context = ((ReminderPreferences) this.target).context;
                // "<package>_preferences" is the same file the default SharedPreferences use.
                return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            }
            case 7:
                run();
                return Unit.INSTANCE;
            case 8:
                run();
                return Unit.INSTANCE;
            case 9:
                run();
                return Unit.INSTANCE;
            default:
                // Any kind outside 0–9 treats target as injection parameters and returns a label
                // built from their string form.
                return "| put parameters on stack " + (ParametersHolder) this.target + " ";
        }
    }
}
