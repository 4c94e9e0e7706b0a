/*
 * Obtains a device location, stores its coordinates in DeviceInfo, then resolves an address on a
 * background thread and broadcasts the outcome through LocationNotifier. Construction wires the
 * services: initServices builds one HttpClient shared by the GeoCoder and the master locator, the
 * loader is created from the resulting factory, and a completion listener is registered on it.
 * Callers then drive the loader with startLoading and stopLoading. A completed load either
 * launches ReverseGeocodeTask, whose result sets the city and dispatches the address, or reports
 * failure. Both failure paths reset DeviceInfo's location to 0, 0 and call notifyLocationFailed.
 */
package com.sankuai.common.location;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.AddressResult;
import com.meituan.android.common.locate.GeoCoder;
import com.meituan.android.common.locate.GeoCoderImpl;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.LocationLoaderFactoryImpl;
import com.meituan.android.common.locate.MasterLocatorFactoryImpl;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.env.DeviceInfo;
import com.sankuai.common.util.HttpClientFactory;
import com.sankuai.common.util.LogUtils;
import com.sankuai.conch.application.ConchApplication;

import java.io.IOException;

import org.apache.http.client.HttpClient;

public class LocationFetcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Overwritten by every getInstance call, so it refers only to the most recently built fetcher.
     */
    private static LocationFetcher instance;
    /**
     * Built in initServices. It is null if that method was redirected, in which case
     * reverseGeocode returns null.
     */
    public GeoCoder geoCoder;
    /**
     * Shared by the geocoder and the master locator, so both use the same client.
     */
    public HttpClient httpClient;
    /**
     * Must be set before the constructor creates locationLoader from it.
     */
    public LocationLoaderFactory locationLoaderFactory;
    /**
     * Null if the constructor body was redirected; startLoading and stopLoading check for this.
     */
    private Loader<Location> locationLoader;

    public LocationFetcher() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8d993f385627abec44f52a5036b6d490", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8d993f385627abec44f52a5036b6d490", new Class[0], Void.TYPE);
            return;
        }
        this.httpClient = null;
        // initServices must run before the loader is created, because createLocationLoader is
        // called on the factory it builds.
        initServices();
        LoadConfigImpl loadConfigImpl = new LoadConfigImpl();
        // The loader reads its timeout from this config as a string value.
        loadConfigImpl.set("locationTimeout", "15000");
        // Uses the application context, so the loader holds no reference to an Activity.
        this.locationLoader = this.locationLoaderFactory.createLocationLoader(ConchApplication.appContext, LocationLoaderFactory.LoadStrategy.refresh, loadConfigImpl);
        // 10 is the loader id from Loader's listener contract. The listener runs on each completed
        // load, and a null location means no fix was obtained.
        this.locationLoader.registerListener(10, new Loader.OnLoadCompleteListener<Location>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadComplete(Loader<Location> loader, Location location) {
                if (PatchProxy.isSupport(new Object[]{loader, location}, this, changeQuickRedirect, false, "6c05584addc2c23c24e373fb0837218a", 4611686018427387904L, new Class[]{Loader.class, Location.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader, location}, this, changeQuickRedirect, false, "6c05584addc2c23c24e373fb0837218a", new Class[]{Loader.class, Location.class}, Void.TYPE);
                } else if (location != null) {
                    // Logs longitude, then latitude, on the error channel, even on success.
                    LogUtils.logError("error info", ": : : 经度 : : : " + location.getLongitude() + " : : : " + location.getLatitude());
                    // Coordinates are stored before geocoding, so they are available while the
                    // lookup runs; a failed lookup later resets them.
                    DeviceInfo.setLocation(location.getLatitude(), location.getLongitude());
                    // new Handler() binds to the current thread's Looper. Posting defers the start
                    // of the AsyncTask until this callback has returned.
                    new Handler().post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a33845ee7d486e6a3050981103462f21", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a33845ee7d486e6a3050981103462f21", new Class[0], Void.TYPE);
                            } else {
                                // Passes the location as a one-element array, and that element is
                                // the only one reverseGeocode reads.
                                new ReverseGeocodeTask().execute(new Location[]{location});
                            }
                        }
                    });
                } else {
                    LogUtils.logError("error info", ": : : 定位失败，未能获取您的经纬度");
                    // 0, 0 is the value used here to mark that no location is known.
                    DeviceInfo.setLocation(0.0d, 0.0d);
                    // Listeners get onLocationFailed, and no address task is started.
                    LocationNotifier.getInstance().notifyLocationFailed();
                }
            }
        });
    }

    // 每次调用都会创建新的实例
    public static LocationFetcher getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d500463aff92016ea1000b616c0c228c", 4611686018427387904L, new Class[0], LocationFetcher.class)) {
            return (LocationFetcher) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d500463aff92016ea1000b616c0c228c", new Class[0], LocationFetcher.class);
        } else {
            // Each call builds a new HttpClient, loader and listener and stores the new object in
            // instance; earlier fetchers are not stopped here.
            return instance = new LocationFetcher();
        }
    }

    private void initServices() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d03f4a2b854f0702cb3f7de38c452ab6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d03f4a2b854f0702cb3f7de38c452ab6", new Class[0], Void.TYPE);
            return;
        }
        // The client is created first because both the geocoder and the master locator take it.
        this.httpClient = HttpClientFactory.createHttpClient();
        this.geoCoder = new GeoCoderImpl(this.httpClient);
        // The master locator uses the application context and the shared client, and the loader
        // factory wraps it.
        this.locationLoaderFactory = new LocationLoaderFactoryImpl(new MasterLocatorFactoryImpl().createMasterLocator(ConchApplication.appContext, this.httpClient, "LOCATE_AUTH_KEY_PLACEHOLDER"));
    }

    public void startLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1025f003f4bafb2dac7d1d5797060311", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1025f003f4bafb2dac7d1d5797060311", new Class[0], Void.TYPE);
        } else if (this.locationLoader != null) {
            // Starts a load; the result arrives in the listener registered in the constructor.
            this.locationLoader.startLoading();
        }
    }

    public void stopLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d657123942623545b6fb430113ac619", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d657123942623545b6fb430113ac619", new Class[0], Void.TYPE);
        } else if (this.locationLoader != null) {
            // Does nothing when the loader was never created.
            this.locationLoader.stopLoading();
        }
    }

    /**
     * Raw AsyncTask: doInBackground resolves the address off the main thread, and onPostExecute
     * applies the result on the UI thread.
     */
    class ReverseGeocodeTask extends AsyncTask {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ReverseGeocodeTask() {
            if (PatchProxy.isSupport(new Object[]{LocationFetcher.this}, this, changeQuickRedirect, false, "a1cc43d10b66c90d4b08f6502f62bf42", 4611686018427387904L, new Class[]{LocationFetcher.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{LocationFetcher.this}, this, changeQuickRedirect, false, "a1cc43d10b66c90d4b08f6502f62bf42", new Class[]{LocationFetcher.class}, Void.TYPE);
            }
        }

        public AddressResult reverseGeocode(Location... locationArr) {
            if (PatchProxy.isSupport(new Object[]{locationArr}, this, changeQuickRedirect, false, "169a8f4422b6919f4b321ce44e50ba32", 4611686018427387904L, new Class[]{Location[].class}, AddressResult.class)) {
                return (AddressResult) PatchProxy.accessDispatch(new Object[]{locationArr}, this, changeQuickRedirect, false, "169a8f4422b6919f4b321ce44e50ba32", new Class[]{Location[].class}, AddressResult.class);
            }
            try {
                if (LocationFetcher.this.geoCoder != null) {
                    // Only the first element is geocoded; the one call site in this class passes
                    // exactly one location.
                    return LocationFetcher.this.geoCoder.getAddress(locationArr[0]);
                }
            } catch (IOException e) {
            }
            // An IOException or a missing geocoder both yield null, which handleAddressResult
            // reports as a failure.
            return null;
        }

        public void handleAddressResult(AddressResult addressResult) {
            if (PatchProxy.isSupport(new Object[]{addressResult}, this, changeQuickRedirect, false, "83eedf6dc1d57d036268e31d434d0fa2", 4611686018427387904L, new Class[]{AddressResult.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{addressResult}, this, changeQuickRedirect, false, "83eedf6dc1d57d036268e31d434d0fa2", new Class[]{AddressResult.class}, Void.TYPE);
            } else if (addressResult != null) {
                // City id and name go into DeviceInfo before listeners are told, so listeners can
                // read them from there.
                DeviceInfo.setCity(addressResult.getCityId(), addressResult.getCity());
                LocationNotifier.getInstance().dispatchAddress(addressResult);
            } else {
                LogUtils.logError("error info", ": : : 定位失败，未能获取您的地址信息");
                // Clears the coordinates stored earlier in onLoadComplete, so a fix without an
                // address is treated as no location at all.
                DeviceInfo.setLocation(0.0d, 0.0d);
                LocationNotifier.getInstance().notifyLocationFailed();
            }
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            // Runs on a background thread; the Object[] is the Location[] handed to execute.
            return reverseGeocode((Location[]) objArr);
        }

        @Override
        public void onPostExecute(Object result) {
            // Runs on the UI thread with doInBackground's return value, including null.
            handleAddressResult((AddressResult) result);
        }
    }
}
