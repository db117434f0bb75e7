package com.dordatec.car.mine;

import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.dordatec.car.R;
import com.dordatec.car.ui.mine.MessageCenterActivity;
import org.junit.Test;
import static org.robolectric.Shadows.shadowOf;

public class ZzProbeTest extends MineTestBase {
    @Test
    public void probe() {
        mineTab("13800000001");
        long t0 = System.nanoTime();
        MessageCenterActivity msgs = enter(R.id.tv_msg_center, MessageCenterActivity.class);
        RecyclerView rv = msgs.findViewById(R.id.layout_rv);
        System.err.println("PROBE after enter ms=" + (System.nanoTime() - t0) / 1e6 + " data=" + ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() + " children=" + rv.getChildCount() + " clock=" + android.os.SystemClock.uptimeMillis() + " token=" + com.dordatec.car.utils.sp.SharedPUtils.getInstance().getToken());
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException e) { }
            System.err.println("PROBE i=" + i + " data=" + ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() + " children=" + rv.getChildCount() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }
}
