/*
 * Runs a phone around the app under Robolectric: exec parses one command and acts on views, the
 * looper or the system pieces, then settle loops until nothing changes. In that loop it launches
 * the app's own started activities onto task, removes finishing ones and records intents for other
 * apps. fileOf and playingTime give ShadowMediaPlayer its lengths, and awaited with awaitedCaller
 * tie an opened screen to the activity that receives pick or cancel.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.karumi.dexter.DexterActivity;
import com.mp3.cutter.ringtone.maker.ringtonemaker.helper.Mp3File;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Host part: a phone under Robolectric. It holds the system's stand-ins (contacts and media
 * providers, audio playback of the device's files, the permission dialog and the ringtone
 * picker), keeps the app's activities as a task and carries out a user's commands, printing what a
 * user would see.
 */
public class Device {
    public final Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
    public final List<ActivityController<? extends Activity>> task = new ArrayList<>();
    /** Intents for other apps, in the order the app sent them. */
    public final List<ShadowActivity.IntentForResult> opened = new ArrayList<>();
    private final List<String> toasts = new ArrayList<>();
    private final PrintStream out;
    /** Another app's screen that the app opened for a result, and the activity that waits for it. */
    private ShadowActivity.IntentForResult awaited;
    private ActivityController<? extends Activity> awaitedCaller;
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private int toastsSeen, adsSeen;

    public Device(PrintStream out) {
        this.out = out;
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(playingTime(fileOf(source)), 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** The device's audio file, in its Music or Ringtones folder, that a player's source names. */
    private static File fileOf(DataSource source) {
        for (String folder : new String[]{Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_RINGTONES}) {
            File[] files = Environment.getExternalStoragePublicDirectory(folder).listFiles();
            for (File file : files != null ? files : new File[0]) {
                if (DataSource.toDataSource(file.getPath()).equals(source)) {
                    return file;
                }
            }
        }
        return new File(source.toString());
    }

    /** An MP3 plays for the sum of its frames' times; any other file for 1 s, or as long as at 128 kbit/s (16 bytes a ms). */
    private static int playingTime(File file) {
        try {
            return (int) Math.round(new Mp3File(file).duration * 1000);
        } catch (IOException e) {
            return (int) Math.max(1000, file.length() / 16);
        }
    }

    public Activity top() {
        return task.isEmpty() ? null : task.get(task.size() - 1).get();
    }

    public void exec(String line) throws IOException {
        String[] w = line.trim().split("\\s+", 3);
        String arg = w.length > 1 ? line.trim().substring(w[0].length()).trim() : "";
        switch (w[0]) {
            case "contact":
                ContentValues contact = new ContentValues();
                contact.put("display_name", arg.replaceFirst("\\s+starred$", ""));
                contact.put("starred", arg.endsWith(" starred") ? 1 : 0);
                out.println("added: " + app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, contact));
                break;
            case "audio":
                File source = new File(arg);
                File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
                music.mkdirs();
                File copy = new File(music, source.getName());
                Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                ContentValues audio = new ContentValues();
                audio.put("_data", copy.getPath());
                audio.put("title", source.getName().replaceFirst("\\.[^.]*$", ""));
                out.println("added: " + app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audio));
                break;
            case "update":
                b.b.b.c.a.d.b_2.status = Integer.parseInt(arg);
                break;
            case "fail-ads":
                b.b.b.a.a.d.failures = Integer.parseInt(arg);
                break;
            case "no-apps":
                shadowOf(app).checkActivities(true);
                break;
            case "start":
                Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
                ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
                launch(main.setClassName(app.getPackageName(), launcher.activityInfo.name));
                break;
            case "show":
                show();
                break;
            case "tap":
                find(arg).performClick();
                break;
            case "row":
                AdapterView<?> list = (AdapterView<?>) find("list");
                int position = Integer.parseInt(arg) - 1;
                list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
                break;
            case "type":
                ((TextView) find(w[1])).setText(w.length > 2 ? w[2] : "");
                break;
            case "drag":
                drag(find(w[1]), Float.parseFloat(w[2]));
                break;
            case "key":
                String[] k = w[2].split("\\s+");
                int code = Arrays.asList("left", "right", "center").indexOf(k[0]) + KeyEvent.KEYCODE_DPAD_LEFT;
                pressKey(find(w[1]), code, k.length > 1 ? Integer.parseInt(k[1]) : 1);
                break;
            case "back":
                Dialog dialog = dialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
                break;
            case "grant":
            case "deny":
                answerPermissions(w[0].equals("grant"), arg.equals("once"));
                break;
            case "pick":
            case "cancel":
                answer(w[0].equals("pick") ? Integer.parseInt(arg) : 0);
                break;
            case "shot":
                shot(new File(arg));
                break;
            default:
                out.println("unknown command: " + w[0]);
        }
        settle();
    }

    /** Runs what is due on the main looper, brings started activities up and finished ones down. */
    public void settle() {
        for (boolean changed = true; changed; ) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            ShadowActivity.IntentForResult started = shadowOf(app).getNextStartedActivityForResult();
            if (started != null) {
                changed = true;
                Intent intent = started.intent;
                if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                    launch(intent);
                } else {
                    opens(started);
                }
            }
            for (int i = task.size() - 1; i >= 0; i--) {
                if (task.get(i).get().isFinishing()) {
                    changed = true;
                    finish(i);
                }
            }
            List<ShadowLog.LogItem> ads = ShadowLog.getLogsForTag("Ads");
            for (; adsSeen < ads.size(); adsSeen++) {
                if (ads.get(adsSeen).type == Log.INFO) {
                    out.println("ad: " + ads.get(adsSeen).msg);
                }
            }
            if (ShadowToast.shownToastCount() > toastsSeen) {
                toastsSeen = ShadowToast.shownToastCount();
                toasts.add(ShadowToast.getTextOfLatestToast());
            }
        }
    }

    /**
     * Unlike Android, which resolves the component through the installed manifest, this loads the
     * class by name and turns a missing class into ActivityNotFoundException; the activity below
     * is paused before the new one is set up and stopped after it.
     */
    private void launch(Intent intent) {
        ActivityController<? extends Activity> below = task.isEmpty() ? null : task.get(task.size() - 1);
        if (below != null && !below.get().isFinishing()) {
            below.pause();
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            task.add(Robolectric.buildActivity(type, intent).setup());
            out.println("screen: " + type.getSimpleName());
        } catch (ClassNotFoundException e) {
            throw new ActivityNotFoundException(intent.toString());
        }
        if (below != null) {
            below.stop();
        }
    }

    private void finish(int index) {
        ActivityController<? extends Activity> done = task.remove(index);
        if (done == awaitedCaller) {
            awaited = null;
        }
        if (index == task.size()) {
            done.pause();
            if (!task.isEmpty()) {
                task.get(index - 1).resume();
                out.println("screen: " + top().getClass().getSimpleName());
            } else {
                out.println("app closed");
            }
        }
        done.stop().destroy();
    }

    /** An intent for another app: one for a result waits for pick (the picker) or cancel; others only print. */
    private void opens(ShadowActivity.IntentForResult started) {
        Intent intent = started.intent;
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            out.println("asks for: " + String.join(", ", intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
            return;
        }
        opened.add(started);
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = (inner != null ? inner : intent).getStringExtra(Intent.EXTRA_TEXT);
        out.println("opens: " + intent.getAction() + (intent.getData() != null ? " " + intent.getData() : "")
                + (text != null ? " " + text.trim() : ""));
        if (started.requestCode >= 0) {
            awaited = started;
            awaitedCaller = task.get(task.size() - 1);
            awaitedCaller.pause();
        }
        if (RingtoneManager.ACTION_RINGTONE_PICKER.equals(intent.getAction())) {
            try (Cursor c = ringtones()) {
                while (c.moveToNext()) {
                    out.println("  ringtone " + (c.getPosition() + 1) + ": " + c.getString(1));
                }
            }
        }
    }

    private Cursor ringtones() {
        return app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id", "title"}, "is_ringtone = ?", new String[]{"1"}, "_id");
    }

    /** Answers the ringtone picker with its Nth ringtone, or cancels the screen that waits when n is 0. */
    private void answer(int n) {
        if (awaited == null || n > 0 && !RingtoneManager.ACTION_RINGTONE_PICKER.equals(awaited.intent.getAction())) {
            out.println(n > 0 ? "no ringtone picker is open" : "no other app's screen is open");
            return;
        }
        Intent data = new Intent();
        try (Cursor c = ringtones()) {
            if (n > 0 && c.moveToPosition(n - 1)) {
                data.putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI,
                        ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, c.getLong(0)));
            }
        }
        int result = data.hasExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI) ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        shadowOf(awaitedCaller.get()).receiveResult(awaited.intent, result, data);
        awaitedCaller.resume();
        awaited = null;
    }

    /** Answers the permission dialog that Dexter's activity opened; a denial is for good unless once. */
    private void answerPermissions(boolean grant, boolean once) {
        // Every requested permission gets the same answer at once, 0 for granted and -1 for
        // denied, whereas Android's dialog can answer each separately.
        if (!(top() instanceof DexterActivity)) {
            out.println("no permission is asked");
            return;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? 0 : -1);
        if (grant) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(app).denyPermissions(request.requestedPermissions);
            for (String permission : request.requestedPermissions) {
                // After a denial that is not for good, Android would show a rationale.
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, once);
            }
        }
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog != null ? dialog.getContext() : null;
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return owner == top() && dialog.isShowing() ? dialog : null;
    }

    /** The shown view with that id name, in the open dialog first. */
    public View find(String idName) {
        Dialog dialog = dialog();
        View found = dialog != null ? find(dialog.getWindow().getDecorView(), idName) : null;
        if (found == null) {
            found = find(top().getWindow().getDecorView(), idName);
        }
        if (found == null) {
            throw new IllegalArgumentException("no view " + idName + " is shown");
        }
        return found;
    }

    private View find(View view, String idName) {
        if (!view.isShown()) {
            return null;
        }
        if (idName.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), idName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private void show() {
        out.println("screen: " + top().getClass().getSimpleName());
        print(top().getWindow().getDecorView());
        if (top() instanceof DexterActivity && shadowOf(top()).getLastRequestedPermission() != null) {
            out.println("  asks for: " + String.join(", ", shadowOf(top()).getLastRequestedPermission().requestedPermissions));
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            out.println("dialog:");
            print(dialog.getWindow().getDecorView());
        }
        for (ShadowMediaPlayer player : players) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                out.println("playing: " + fileOf(player.getDataSource()).getPath() + " from " + player.getCurrentPositionRaw() + " ms");
            }
        }
        for (String toast : toasts) {
            out.println("toast: " + toast);
        }
        toasts.clear();
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = idName(view);
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                out.println("  row " + (i + 1) + ": " + texts(list.getAdapter().getView(i, null, list)));
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println("  " + (name != null ? name + ": " : "") + ((TextView) view).getText());
        } else if (name != null && (view.isClickable() || !(view instanceof ViewGroup))) {
            out.println("  " + name);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        }
        List<String> parts = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String part = texts(((ViewGroup) view).getChildAt(i));
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return String.join(" | ", parts);
    }

    /**
     * The gesture is one DOWN, one MOVE and one UP on the same row at the same timestamp, so it
     * has zero duration and a single step, unlike a finger's stream of moves.
     */
    private void drag(View view, float dx) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    private void pressKey(View view, int code, int times) {
        view.requestFocus();
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < times; i++) {
            view.dispatchKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_DOWN, code, i));
        }
        view.dispatchKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_UP, code, 0));
    }

    private void shot(File file) throws IOException {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // The dialog window is drawn centred on the screen bitmap, whatever gravity or
            // position the real window has.
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        out.println("saved " + file);
    }
}
