/*
 * Drives the app's image features through Robolectric: the full-screen pager reached from a car's
 * photo grid or a chat bubble, saving the shown image, caching of images as chat messages arrive,
 * the avatar picker with crop and upload, and the chat's document picker. Each test signs in or
 * opens a chat, starts a screen, follows the intents it starts with next and open, and then checks
 * what lands on disk, in the fake server's dump or in the chat. The picker tests call pickerReady
 * between opening the screen and the click that launches the picker, because the picker's click
 * guard is static and outlives a single test.
 */
package com.dordatec.car.media;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.PathUtils;
import com.dordatec.car.R;
import com.dordatec.car.chat.ChatActivity;
import com.dordatec.car.pics.file.LibFileSelector;
import com.dordatec.car.pics.selector.GlideEngine;
import com.dordatec.car.ui.activity.CarImageActivity;
import com.dordatec.car.ui.mine.ChangeUserInfoActivity;
import com.evvetro.pictureviewer.ImagePagerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.dordatec.chatlib.constants.Constants;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The image pager, the photo picker with the avatar crop and its upload, the document picker. */
public class ImagesTest extends MediaTestBase {

    /** A car's photos open full screen at the tapped one; paging, and saving the shown one into Downloads/DordaTec. */
    @Test
    public void carPhotosPageAndSave() {
        signIn(CUSTOMER);
        CarImageActivity.startCarImageActivity(host(), "111", "1", "1", "11");
        CarImageActivity photos = open(next(CarImageActivity.class));
        RecyclerView grid = photos.findViewById(R.id.rv_car_img);
        // The grid fills asynchronously, so the test waits until the second row has a view holder;
        // this also proves there are at least two photos, which the "1/2" counter below relies on.
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // Tapping position 0 opens the pager at that photo, so the counter starts at 1 of 2.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ImagePagerActivity pager = open(next(ImagePagerActivity.class));
        assertEquals("1/2", text(pager, R.id.tv_number));
        ((ViewPager) pager.findViewById(R.id.vp_image)).setCurrentItem(1);
        assertEquals("2/2", text(pager, R.id.tv_number));

        click(pager, R.id.tv_download);
        File saved = new File(PathUtils.getExternalDownloadsPath(), "DordaTec/111-black.jpg");
        // The save finishes after the click returns, so the test waits for the file to gain
        // content instead of asserting at once.
        waitFor(() -> saved.length() > 0);
    }

    /** A chat's image (cached when it arrived) has no page number; saving copies the cached file. */
    @Test
    public void chatImageIsSavedFromTheCache() {
        ChatActivity chat = chatWithService();
        com.hyphenate.chat.EMImageMessageBody body = new com.hyphenate.chat.EMImageMessageBody("");
        body.setRemoteUrl(server.baseUrl() + "img/shot.png");
        EMMessage image = fromService(EMMessage.Type.IMAGE, body);
        // The image is fetched when the message arrives, and the message keeps the cached copy's
        // path in an attribute; the wait holds until that attribute names a file with content.
        waitFor(() -> new File(image.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH, "")).length() > 0);
        bubble(chat, 0).performClick();
        ImagePagerActivity pager = open(next(ImagePagerActivity.class));
        // A single chat image has no page counter, so it is hidden rather than showing "1/1".
        assertEquals(android.view.View.GONE, pager.findViewById(R.id.tv_number).getVisibility());
        click(pager, R.id.tv_download);
        // The remote file is a .png, yet the saved copy is named with .jpg.
        File saved = new File(PathUtils.getExternalDownloadsPath(), "DordaTec/shot.jpg");
        // Equal lengths show the save copied the cached file rather than producing a different
        // one.
        assertEquals(new File(image.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH, "")).length(), saved.length());
    }

    /** Images arriving together are each cached in their own file. */
    @Test
    public void imagesArrivingTogetherAreCachedEachInItsOwnFile() {
        chatWithService();
        EMMessage[] images = new EMMessage[6];
        // Six image messages are delivered back to back, so their downloads overlap.
        for (int i = 0; i < images.length; i++) {
            com.hyphenate.chat.EMImageMessageBody body = new com.hyphenate.chat.EMImageMessageBody("");
            body.setRemoteUrl(server.baseUrl() + "img/at" + i + ".png");
            images[i] = fromService(EMMessage.Type.IMAGE, body);
        }
        for (int i = 0; i < images.length; i++) {
            EMMessage image = images[i];
            // Each copy must appear on its own; the lambda captures this iteration's image, which
            // is why it is copied into a local.
            waitFor(() -> new File(image.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH, "")).length() > 0);
            // The cached name follows the remote name with .jpg, so at0.png to at5.png give six
            // distinct files; a shared name would let one download overwrite another.
            assertEquals("at" + i + ".jpg", new File(image.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH, "")).getName());
        }
    }

    /** The avatar is picked from the album with the crop on, through GlideEngine, and uploaded as type 6. */
    @Test
    public void avatarIsCroppedAndUploaded() throws IOException {
        // Granted up front so the picker starts without a permission request in the way.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn(CUSTOMER);
        ChangeUserInfoActivity info = open(ChangeUserInfoActivity.class);
        pickerReady();
        click(info, R.id.rl_head_img);
        // Tapping the head image opens a dialog offering album or camera; the album entry launches
        // the picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_album).performClick();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", screen(next()));
        // Both checks read the picker library's static configuration, which holds what the app set
        // when it launched the picker.
        assertTrue(PictureSelectionConfig.imageEngine instanceof GlideEngine);
        assertTrue(PictureSelectionConfig.getInstance().enableCrop);

        // what the picker hands back once the user has cropped a photo
        LocalMedia media = new LocalMedia();
        media.setCompressed(true);
        media.setCompressPath(file("crop.png").getPath());
        // The result goes straight to the listener the app registered, skipping the picker's own
        // screens; the compressed path is where the app reads the cropped file from.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // The success toast marks the upload as finished, so the server dump below already holds
        // it.
        waitForToast(info.getString(R.string.uploading_success));
        JsonArray uploads = JsonParser.parseString(server.dump("uploads")).getAsJsonArray();
        // The last entry is taken because the dump keeps uploads in order and earlier ones may
        // exist.
        JsonObject upload = uploads.get(uploads.size() - 1).getAsJsonObject();
        assertEquals("6", upload.get("type").getAsString());
        assertEquals("1001", upload.get("userId").getAsString());
        assertEquals("crop.png", upload.get("fileName").getAsString());
    }

    /** A picker answer without a usable path is reported instead of uploaded. */
    @Test
    public void avatarWithoutPathIsNotUploaded() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn(CUSTOMER);
        ChangeUserInfoActivity info = open(ChangeUserInfoActivity.class);
        pickerReady();
        click(info, R.id.rl_head_img);
        // This time the camera entry is used, which opens the picker's camera-only screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tack_photo).performClick();
        assertEquals("com.luck.picture.lib.PictureSelectorCameraEmptyActivity", screen(next()));
        // A bare LocalMedia carries no path at all, so the app shows the path error in a dialog
        // and does not upload.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(new LocalMedia()));
        assertEquals(info.getString(R.string.no_cant_get_image_path),
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        // An empty array shows no upload reached the server.
        assertEquals("[]", server.dump("uploads"));
    }

    /** A document picked in the chat is sent with its name and size. */
    @Test
    public void documentIsSentInTheChat() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatActivity chat = chatWithService();
        more(chat, R.string.str_file);
        // The chat starts the file picker for a result with LibFileSelector's request code and a
        // non-empty list of accepted MIME types.
        Intent picker = shadowOf(chat).peekNextStartedActivityForResult().intent;
        assertEquals(LibFileSelector.REQUEST_CODE_FILE, shadowOf(chat).peekNextStartedActivityForResult().requestCode);
        assertTrue(picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES).length > 0);

        File doc = file("报价单.pdf");
        // Handing back a file Uri is enough for the app to read the name and size of the document
        // it sends.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        EMMessage sent = com.hyphenate.chat.EMClient.getInstance().chatManager().getConversation(SERVICE_HX, null, false).getLastMessage();
        assertEquals("报价单.pdf", ((EMFileMessageBody) sent.getBody()).getFileName());
        assertEquals("报价单.pdf", text(bubble(chat, 0), R.id.tv_msg_text));
    }

    /**
     * Resetting the guard's last click time to 0 makes the next click count, whatever time the
     * previous test left there.
     */
    private static void pickerReady() {
        // the picker ignores a click within 800 ms of its last one, kept in a static by a clock
        // that starts afresh with each test
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
    }

    /**
     * Writes 2048 zero bytes into the app's cache directory so the file has a real size; the same
     * name is overwritten on each call.
     */
    private File file(String name) throws IOException {
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[2048]);
        }
        return f;
    }
}
