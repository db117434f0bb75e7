// Stand-in for the Baidu location SDK client. start() reports, once, the newest last known
// location Android's LocationManager holds (on the main thread), or nothing when it has none.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * The option is ignored here, unlike the Baidu SDK client, which applies it, for example a
     * scan span for repeated fixes and address lookup.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                Location best = null;
                try {
                    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    for (String provider : manager.getProviders(true)) {
                        Location l = manager.getLastKnownLocation(provider);
                        if (l != null && (best == null || l.getTime() > best.getTime())) {
                            best = l;
                        }
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                if (best != null && started) {
                    for (BDAbstractLocationListener l : listeners) {
                        l.onReceiveLocation(new BDLocation(best.getLatitude(), best.getLongitude()));
                    }
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
