/*
 * Exercises the home screen's real-photo section against the test server: a hot-model list and
 * brand tabs with a series popup, a keyword search, a model's detail split into sections of images
 * and videos, the image grid of one colour with paging that depends on membership, and the video
 * list with its player. The private helpers open the first model of the list from the home screen,
 * so each test starts from the same entry point. Publish.copies adds image rows on the server so
 * that paging has more than one page to load.
 */
package com.dordatec.car.ui.home;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dordatec.car.R;
import com.dordatec.car.ui.MainActivity2;
import com.dordatec.car.ui.activity.CarImageActivity;
import com.dordatec.car.ui.activity.CarSourceDetailActivity;
import com.dordatec.car.ui.activity.CarVideoActivity;
import com.dordatec.car.ui.video.QNVideoPlayActivity;
import com.evvetro.pictureviewer.ImagePagerActivity;

import org.junit.Test;

import java.util.List;

import stubserver.Publish;

import static org.junit.Assert.assertEquals;

/** Real-car photos by brand and series, their search, a model's detail, its images and videos. */
public class CarSourceTest extends HomeTestBase {

    /**
     * With no brand chosen the list shows three hot models; each title joins brand, series and
     * model, with the guide price in ten-thousands (349900 shows as 34.99万).
     */
    @Test
    public void realPhotosListHotModels_andABrandTabListsItsOwn() {
        MainActivity2 main = main(USER, 0);
        CarSourceActivity sources = openFrom(main, R.id.tv_real_car_pictures, CarSourceActivity.class);
        RecyclerView models = sources.findViewById(R.id.rv_car);
        waitForRows(models, 3);
        assertEquals("宝马  宝马3系  325Li M运动套装\n指导价：34.99万", textIn(row(models, 0), R.id.tv_title));
        assertEquals("1/3", textIn(row(models, 0), R.id.tv_img_num));
        waitFor(() -> hasText(sources.findViewById(R.id.mi_car), "奔驰"));
        clickText(sources.findViewById(R.id.mi_car), "宝马");
        waitForRows(models, 2);
        pickInPopup("宝马X5");
        waitForRows(models, 1);
        assertEquals("宝马  宝马X5  xDrive40Li 尊享型\n指导价：71.00万", textIn(row(models, 0), R.id.tv_title));
        // the same brand tab again keeps the chosen series
        List<?> shown = adapter(models).getData();
        clickText(sources.findViewById(R.id.mi_car), "宝马");
        waitFor(() -> adapter(models).getData() != shown);      // the list was loaded again
        assertEquals(1, adapter(models).getData().size());
    }

    @Test
    public void searchFindsRealPhotosByKeyword() {
        MainActivity2 main = main(USER, 0);
        CarSourceActivity sources = openFrom(main, R.id.tv_real_car_pictures, CarSourceActivity.class);
        SearchCarSourceActivity search = openFrom(sources, R.id.rl_search, SearchCarSourceActivity.class);
        EditText et = search.findViewById(R.id.et_search);
        et.setText("奔驰");
        // The search starts on the enter key, not on each typed character.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView found = search.findViewById(R.id.rv_search);
        waitForRows(found, 1);
        assertEquals("奔驰  奔驰C级  C 260 L 运动版\n指导价：33.99万", textIn(row(found, 0), R.id.tv_title));
        clickRow(found, 0);
        CarSourceDetailActivity detail = open(next(CarSourceDetailActivity.class));
        assertEquals("1/1", textIn(detail.getWindow().getDecorView(), R.id.tv_img_num));
    }

    /**
     * Six sections on the detail; section 1 opens the image pager and section 5 plays the exterior
     * video by its server URL.
     */
    @Test
    public void detailShowsEachSidesImagesAndVideos() {
        CarSourceDetailActivity detail = detail();
        assertEquals("宝马  宝马3系325Li M运动套装\n指导价：34.99万", textIn(detail.getWindow().getDecorView(), R.id.tv_car_info));
        RecyclerView sections = detail.findViewById(R.id.rv_car_img);
        assertEquals(6, adapter(sections).getData().size());
        clickRow(row(sections, 1).findViewById(R.id.rv_car_img), 1);
        Intent images = next(ImagePagerActivity.class);
        assertEquals(ImagePagerActivity.class.getName(), screen(images));
        clickRow(row(sections, 5).findViewById(R.id.rv_car_img), 0);
        Intent video = next(QNVideoPlayActivity.class);
        assertEquals(server.baseUrl() + "video/111-outside.mp4", video.getStringExtra("videoUrl"));
        QNVideoPlayActivity player = open(video);
        assertEquals("外观颜色", textIn(player.getWindow().getDecorView(), R.id.tv_title));
    }

    /**
     * Adding 11 copies of image i1 makes 13 exterior images; a non-member's grid stops at the
     * first page of 10, and after the idle it has no footer and no request for more.
     */
    @Test
    public void aNonMemberSeesOnlyTheFirstPageOfAColoursImages_untilTheBackOfficeMakesHimAMember() {
        Publish.copies(server, "images", "imgId", "i1", 11);
        CarImageActivity images = images(USER);
        RecyclerView grid = images.findViewById(R.id.rv_car_img);
        waitForRows(grid, 10);
        assertEquals("外观颜色(13)", textIn(images.getWindow().getDecorView(), R.id.tv_img_num));
        idle();
        assertEquals("no footer, no more pages", 10, adapter(grid).getItemCount());

        // Only a grid opened after membership is set pages on: scrolling to the last row keeps
        // loading until all 13 are there.
        server.makeMember("1001");
        RecyclerView all = images(USER).findViewById(R.id.rv_car_img);
        waitFor(() -> {
            all.scrollToPosition(adapter(all).getItemCount() - 1);
            return adapter(all).getData().size() == 13;
        });
    }

    /**
     * A member's grid pages to all 13; the colour popup lists each colour with its count, and
     * picking one leaves only that colour's rows.
     */
    @Test
    public void aMemberPagesThroughAllImages_andFiltersThemByColour() {
        Publish.copies(server, "images", "imgId", "i1", 11);
        CarImageActivity images = images(MEMBER);
        RecyclerView grid = images.findViewById(R.id.rv_car_img);
        waitFor(() -> {
            grid.scrollToPosition(adapter(grid).getItemCount() - 1);
            return adapter(grid).getData().size() == 13;
        });
        click(images, R.id.tv_color_select);
        pickInPopup("宝石黑(1)");
        waitForRows(grid, 1);
        assertEquals("宝石黑(1)", textIn(images.getWindow().getDecorView(), R.id.tv_color_select));
    }

    /**
     * Section 4's entry opens the video list keyed by the model's id 111, and its one video passes
     * both URL and name to the player.
     */
    @Test
    public void videosOfASideOpenInThePlayer() {
        CarSourceDetailActivity detail = detail();
        RecyclerView sections = detail.findViewById(R.id.rv_car_img);
        clickInRow(sections, 4, R.id.tv_car_img_into);
        Intent intent = next(CarVideoActivity.class);
        assertEquals("111", intent.getStringExtra(CarImageActivity.SRCID));
        CarVideoActivity videos = open(intent);
        RecyclerView list = videos.findViewById(R.id.rv_car_img);
        waitForRows(list, 1);
        clickRow(list, 0);
        Intent video = next(QNVideoPlayActivity.class);
        assertEquals(server.baseUrl() + "video/111-outside.mp4", video.getStringExtra("videoUrl"));
        assertEquals("外观颜色", video.getStringExtra("videoName"));
    }

    /** The BMW 3 series detail, opened from the real-photo list. */
    private CarSourceDetailActivity detail() {
        MainActivity2 main = main(USER, 0);
        CarSourceActivity sources = openFrom(main, R.id.tv_real_car_pictures, CarSourceActivity.class);
        RecyclerView models = sources.findViewById(R.id.rv_car);
        waitForRows(models, 3);
        clickRow(models, 0);
        return open(next(CarSourceDetailActivity.class));
    }

    /** The exterior images of the BMW 3 series, opened from its detail. */
    private CarImageActivity images(String phone) {
        MainActivity2 main = main(phone, 0);
        CarSourceActivity sources = openFrom(main, R.id.tv_real_car_pictures, CarSourceActivity.class);
        RecyclerView models = sources.findViewById(R.id.rv_car);
        waitForRows(models, 3);
        clickRow(models, 0);
        CarSourceDetailActivity detail = open(next(CarSourceDetailActivity.class));
        clickInRow(detail.findViewById(R.id.rv_car_img), 0, R.id.tv_car_img_into);
        return open(next(CarImageActivity.class));
    }

    /**
     * Waits until the popup exists and shows the text, since its choices may be loaded after it
     * opens.
     */
    private static void pickInPopup(String text) {
        waitFor(() -> popup() != null && hasText(popup(), text));
        clickText(popup(), text);
    }
}
