package com.dordatec.car.mine;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordatec.car.LoginFlowBase;
import com.dordatec.car.R;
import com.dordatec.car.app.CCarApplication;
import com.dordatec.car.dialog.ImageSelectDialog;
import com.dordatec.car.dialog.LoadingDialog;
import com.dordatec.car.ui.MainActivity2;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.mine.PermissionConstant;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** A signed-in user on the main screen's mine tab, from which the mine and settings screens open. */
@Config(qualifiers = "w360dp-h2000dp")
abstract class MineTestBase extends LoginFlowBase {

    /**
     * Set by `mineTab`; `mineView` and tab clicks need it.
     */
    protected MainActivity2 main;

    @Before
    public void initApp() {
        CCarApplication.init();
    }

    /** Signs the user in, opens the main screen and taps the mine tab. */
    protected View mineTab(String phone) {
        signIn(phone);
        main = open(MainActivity2.class);
        click(main, R.id.tv_nav_mine);
        return mineView();
    }

    protected View mineView() {
        // "tab3" is the mine fragment's tag. It is found only after the mine tab was tapped.
        return main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
    }

    /** Taps an entry of the mine tab and opens the screen it starts. */
    protected <T extends Activity> T enter(int entryId, Class<T> cls) {
        mineView().findViewById(entryId).performClick();
        return open(next(cls));
    }

    /**
     * Taps a picker slot (choosing the album where the app asks) and picks one new file in the
     * gallery; waits for its upload.
     */
    protected void pick(View slot, String suffix) throws Exception {
        // Counted first, so the wait below sees exactly this pick's upload.
        int uploads = table("uploads").size();
        shadowOf(app).grantPermissions(PermissionConstant.CAMERA_STORAGE);
        // Cleared so the listener used below is the one this tap registers, not one left from an
        // earlier pick. If the tap opens no picker, the call below fails.
        PictureSelectionConfig.listener = null;
        Thread.sleep(850);   // the picker ignores an open within 800 ms of the last
        slot.performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        // The album is chosen only where the slot asks. The showing check skips a dialog left over
        // from an earlier tap.
        if (choice instanceof ImageSelectDialog && choice.isShowing()) {
            choice.findViewById(R.id.tv_photo_album).performClick();
        }
        // The suffix makes the file an image or a video. Its three bytes are only content to
        // upload.
        File file = File.createTempFile("pick", suffix);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setAndroidQToPath(file.getPath());
        // Hands the file to the app as the gallery would.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // the screen has its answer once its loading dialog is gone (the next pick must not come first)
        waitFor(() -> table("uploads").size() == uploads + 1 && !loading());
    }

    /**
     * True while any shown loading dialog is still up.
     */
    private static boolean loading() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof LoadingDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    protected JsonArray table(String name) {
        return JsonParser.parseString(server.dump(name)).getAsJsonArray();
    }

    /**
     * Returns the first row whose key has exactly this string value, or null. Rows without the key
     * are skipped.
     */
    protected JsonObject row(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }

    /** The row at position once the list shows it (not the empty view shown until the data comes). */
    protected static View item(RecyclerView rv, int position) {
        // Lists that are not BaseQuickAdapters only need the view holder.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null && (!(rv.getAdapter() instanceof BaseQuickAdapter)
                || ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() > position));
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static View rowView(RecyclerView rv, int position, int id) {
        return item(rv, position).findViewById(id);
    }

    protected static void waitForToast(String text) {
        // Only the latest toast is compared; an earlier toast with this text does not count after
        // a newer one.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
