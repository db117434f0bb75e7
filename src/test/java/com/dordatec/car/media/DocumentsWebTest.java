/*
 * Covers contract documents, in-app web pages and chat attachments against the test server. Tests
 * sign in or open a chat with the service, drive a screen, then check files on disk, WebView
 * shadows and the stored SDK messages. Received videos and files land in a per-conversation
 * folder, in the app cache or in Downloads, and repeated file names are numbered. A picked video
 * is compressed into that cache before its message goes out. remote and file build the attachment
 * bodies and zero-filled local files these steps use.
 */
package com.dordatec.car.media;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.webkit.WebView;

import com.blankj.utilcode.util.PathUtils;
import com.dordatec.car.R;
import com.dordatec.car.chat.ChatActivity;
import com.dordatec.car.ui.activity.PayActivity;
import com.dordatec.car.ui.activity.PreviewContractActivity;
import com.dordatec.car.ui.activity.ShowSignatureAgreementActivity;
import com.dordatec.car.ui.activity.WebUrlActivity;
import com.dordatec.car.ui.mine.LoginActivity;
import com.dordatec.car.http.RetrofitURL;
import com.dordatec.chatlib.constants.Constants;
import com.evvetro.pictureviewer.ImagePagerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The signed contract's PDF, web pages, chat attachments cached on arrival and videos compressed before sending. */
public class DocumentsWebTest extends MediaTestBase {

    /** The signature is uploaded, the order made, its contract PDF fetched and shown; pay goes on to payment. */
    @Test
    public void signedContractIsShown() throws IOException {
        // Storage permissions are granted so that the contract PDF can be written out.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signIn(CUSTOMER);
        // 512 zero bytes serve as the signature image.
        File signature = file("sign.png", 512);
        ShowSignatureAgreementActivity.startShowSignatureAgreementActivity(host(), "501", "", "1", signature.getPath(), "", "", "", "", "");
        ShowSignatureAgreementActivity contract = open(next(ShowSignatureAgreementActivity.class));
        // The progress bar going away marks the upload, the order and the PDF download as
        // finished.
        waitFor(() -> contract.findViewById(R.id.progressBar).getVisibility() == View.GONE);

        JsonArray orders = JsonParser.parseString(server.dump("orders")).getAsJsonArray();
        // The newest order on the server is the one this screen made.
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("501", order.get("carId").getAsString());
        assertTrue(order.get("signImgUrl").getAsString().endsWith(".png"));
        // The local path is derived from the contract URL by the app's FileUtil.
        File pdf = new File(com.dordatec.car.utils.FileUtil.getDownloadSignatureFilePath(order.get("orderContractFileUrl").getAsString()));
        // ISO-8859-1 maps each byte to one char, so the PDF header can be checked as text.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF"));

        click(contract, R.id.btn_pay);
        assertEquals(order.get("orderId").getAsString(), next(PayActivity.class).getStringExtra("orderId"));
    }

    /** The login screen's agreement link opens the page in the app; the page's pictures open in the pager. */
    @Test
    public void agreementPageWithItsPictures() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_user_agreement);
        // Peeking leaves the started activity in the queue.
        WebUrlActivity page = open(shadowOf(login).peekNextStartedActivityForResult().intent);
        assertEquals(login.getString(R.string.mine_user_agreement), text(page, R.id.tv_base_title));
        WebView web = page.findViewById(R.id.webView);
        assertEquals(RetrofitURL.USER_AGREEMENT, shadowOf(web).getLastLoadedUrl());

        // what the page's script calls for a tapped picture
        ((WebUrlActivity) shadowOf(web).getJavascriptInterface("jsCallJavaObj")).showBigImg(server.baseUrl() + "img/term.png");
        ImagePagerActivity pager = open(next(ImagePagerActivity.class));
        // With a single picture, the page counter is hidden but the download button stays.
        assertEquals(View.GONE, pager.findViewById(R.id.tv_number).getVisibility());
        assertEquals(View.VISIBLE, pager.findViewById(R.id.tv_download).getVisibility());

        page.onBackPressed();
        // Going back from the page returns RESULT_OK to the login screen.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    /** A car's contract is fetched as HTML and shown as such. */
    @Test
    public void contractPreview() {
        signIn(CUSTOMER);
        PreviewContractActivity.onRequestShowAgreement(host(), "501", 1);
        PreviewContractActivity preview = open(next(PreviewContractActivity.class));
        assertEquals(preview.getString(R.string.preview_contract_web), text(preview, R.id.tv_base_title));
        // The contract arrives as HTML and is loaded as data with a base URL, not as a URL.
        String html = shadowOf((WebView) preview.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        // The HTML is passed as the failure message, so a failure shows what was loaded.
        assertTrue(html, html.contains("<h3>购车合同</h3>") && html.contains("买方：张三（13800000001）"));
    }

    /** A received video is cached with its first frame; a received file goes to Downloads, a same-named one numbered. */
    @Test
    public void receivedAttachmentsAreCached() {
        ChatActivity chat = chatWithService();
        // The folder is named after the service's chat id, car1003.
        String cache = PathUtils.getInternalAppCachePath() + "/DordaTec/car1003/";
        // The frame is registered for the expected local path before the video arrives, so frame
        // extraction finds it there.
        ShadowMediaMetadataRetriever.addFrame(cache + "clip.mp4", 0, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        // Empty local and thumbnail paths with a length of 3; only the remote URL below locates
        // the video.
        EMVideoMessageBody video = new EMVideoMessageBody("", "", 3);
        video.setRemoteUrl(server.baseUrl() + "video/clip.mp4");
        EMMessage received = fromService(EMMessage.Type.VIDEO, video);
        // Waits on the frame path, which is set only once the frame has been written.
        waitFor(() -> !received.getStringAttribute(Constants.ATTR_LOCAL_VIDEO_FRAME_PATH, "").isEmpty());
        assertEquals(cache + "clip.mp4", received.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH, ""));
        // The frame takes the video's base name with a .jpg extension.
        assertEquals(cache + "clip.jpg", received.getStringAttribute(Constants.ATTR_LOCAL_VIDEO_FRAME_PATH, ""));
        assertTrue(new File(cache + "clip.jpg").length() > 0);

        // Files go to the public Downloads folder instead, under the same conversation folder.
        String downloads = PathUtils.getExternalDownloadsPath() + "/DordaTec/car1003/";
        EMMessage first = fromService(EMMessage.Type.FILE, remote("报价.pdf"));
        waitFor(() -> new File(downloads + "报价.pdf").isFile());
        EMMessage second = fromService(EMMessage.Type.FILE, remote("报价.pdf"));
        // The second file of the same name gets (1) before its extension, and the message's file
        // name is changed to match.
        waitFor(() -> new File(downloads + "报价(1).pdf").isFile());
        assertEquals("报价(1).pdf", ((EMFileMessageBody) second.getBody()).getFileName());
        assertEquals(downloads + "报价(1).pdf", second.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH, ""));
        // The first message keeps the unnumbered file.
        assertEquals(downloads + "报价.pdf", first.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH, ""));

        // a third and a fourth one each get the next number; none of the earlier files is taken over
        for (int n = 2; n <= 3; n++) {
            EMMessage later = fromService(EMMessage.Type.FILE, remote("报价.pdf"));
            String name = "报价(" + n + ").pdf";
            // name is a new variable on each pass, so the lambda captures that pass's name.
            waitFor(() -> (downloads + name).equals(later.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH, "")));
            assertEquals(name, ((EMFileMessageBody) later.getBody()).getFileName());
            assertTrue(new File(downloads + name).isFile());
        }
        // Four files in all: the original plus the copies numbered (1) to (3).
        assertEquals(4, new File(downloads).list().length);
    }

    /**
     * Builds a file body with an empty local path, so only the remote URL under files/ locates the
     * file.
     */
    private EMFileMessageBody remote(String name) {
        EMFileMessageBody body = new EMFileMessageBody("");
        body.setFileName(name);
        body.setRemoteUrl(server.baseUrl() + "files/" + name);
        return body;
    }

    /** A picked video is compressed into the chat's cache with a frame, then sent with both. */
    @Test
    public void pickedVideoIsCompressedAndSent() throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChatActivity chat = chatWithService();
        File movie = file("movie.mp4", 4096);
        // The metadata and frame give the picked file a size of 1280 by 720 and a first frame.
        ShadowMediaMetadataRetriever.addMetadata(movie.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(movie.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        ShadowMediaMetadataRetriever.addFrame(movie.getPath(), 0, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        // Clearing the picker library's lastClickTime keeps its double-click guard from ignoring
        // the tap.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        more(chat, R.string.str_video);
        // The picker is matched by its class name.
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", screen(next()));

        LocalMedia media = new LocalMedia();
        media.setRealPath(movie.getPath());
        media.setAndroidQToPath(movie.getPath());
        media.setDuration(5000);
        // Handing the media straight to the picker's static result listener delivers the pick as
        // the picker would.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // The message appears only after compression, so the test waits for it.
        waitFor(() -> EMClient.getInstance().chatManager().getConversation(SERVICE_HX, null, false).getLastMessage() != null);

        EMMessage sent = EMClient.getInstance().chatManager().getConversation(SERVICE_HX, null, false).getLastMessage();
        String cache = PathUtils.getInternalAppCachePath() + "/DordaTec/car1003/";
        // The compressed copy gets a Com_ prefix inside the conversation's cache folder.
        assertEquals(cache + "Com_movie.mp4", sent.getStringAttribute(Constants.ATTR_LOCAL_FILE_PATH, ""));
        // The copy has the same 4096 bytes as the source.
        assertEquals(4096, new File(cache + "Com_movie.mp4").length());
        assertEquals(cache + "Com_movie.jpg", sent.getStringAttribute(Constants.ATTR_LOCAL_VIDEO_FRAME_PATH, ""));
        // A duration of 5000 ms shows as 5 in the video body.
        assertEquals(5, ((EMVideoMessageBody) sent.getBody()).getDuration());
    }

    /**
     * Writes size zero bytes into the app cache, replacing any file of that name, and returns the
     * file.
     */
    private File file(String name, int size) throws IOException {
        File f = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }
}
