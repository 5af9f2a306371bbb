/*
 * Holds up to three captured values and a case number, and on run() casts the values to the types
 * that case expects and hands them to one call, so one Runnable class can carry many kinds of
 * deferred work. Most cases only forward their values to a single static method. A few do the work
 * inline: chaining a Task into a TaskCompletionSource, resolving and sending a tracking URL,
 * starting an ad load, delivering a one-shot response callback, collecting location, Wi-Fi and
 * cell readings into a snapshot, and sending a compressed JSON description of an ad. Each case
 * number must be paired with values of the matching types, because a mismatch only shows up as a
 * ClassCastException when run() executes.
 */
package dispatch;

import ads.CellSignal;
import ads.ServingCell;
import ads.UrlResolver;
import ads.EnvironmentProvider;
import ads.EnvironmentSnapshot;
import ads.PermissionCheck;
import ads.ResponseCallback;
import ads.AdResponse;
import ads.AppIdentity;
import ads.AdRequester;
import ads.WifiScanner;
import ads.AdRequest;
import ads.LoadResult;
import ads.Tracker;
import ads.Beacon;
import app.logging.ErrorLog;
import utils.JsonUtils;
import environment.EnvironmentRequest;
import metadata.AdMetadata;
import disclaimer.DisclaimerInfo;
import payload.PayloadHolder;
import actions.Action;
import actions.Callback;
import callbacks.DispatchCallback;
import app.logging.MyTargetLog;
import cells.CellUtils;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.Ac_2;
import com.inmobi.media.C9_2;
import com.inmobi.media.D7_2;
import com.inmobi.media.Kb_2;
import com.inmobi.media.N1_2;
import com.inmobi.media.Nb_2;
import com.inmobi.media.S5_2;
import com.inmobi.media.S9_2;
import com.inmobi.media.T1_2;
import com.inmobi.media.eb_2;
import com.inmobi.media.i5_2;
import com.inmobi.media.jb_2;
import com.inmobi.media.w0_2;
import com.inmobi.media.x7_2;
import com.inmobi.unifiedId.InMobiUnifiedIdInterface;
import com.ironsource.ck;
import com.ironsource.j4_2;
import com.ironsource.jf;
import com.ironsource.lk;
import com.ironsource.mi;
import com.ironsource.nk;
import com.ironsource.pi;
import com.ironsource.q5_2;
import com.ironsource.w4_2;
import com.ironsource.w6_2;
import com.ironsource.wl;
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData;
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.my.tracker.campaign.CampaignService;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ironsourceads.InitListener;
import com.unity3d.ironsourceads.InitRequest;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.core.properties.SdkProperties;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/** Runs one of several deferred actions, selected by {@code caseId}, with up to three captured values. */
public final class TaskRunnable implements Runnable {
    /**
     * Chooses the branch in run(). Any value not matched by cases 0 to 28, including a negative
     * one, falls through to the default branch.
     */
    public final int caseId;
    /**
     * The meaning and runtime type of first, second and third depend on caseId. A case that needs
     * fewer than three leaves the rest unread; case 22, for example, never reads first.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Stores the references exactly as given, with no casting or checking, so a wrong type or a
     * null is only noticed later, inside run().
     */
    public TaskRunnable(Object first, Object second, Object third, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                Callable callable = (Callable) this.first;
                Executor executor = (Executor) this.second;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.third;
                // call() runs on the current thread. The returned Task is then continued on the
                // given executor, with the completion source handed to a ContinuationRunnable of
                // kind 2, so completion happens in that continuation and not here.
                try {
                    ((Task) callable.call()).continueWith(executor, new ContinuationRunnable(2, taskCompletionSource));
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
            case 1:
                BiConsumer biConsumer = (BiConsumer) this.first;
                String name = (String) this.second;
                PayloadHolder payloadHolder = (PayloadHolder) this.third;
                // The consumer receives the name and the payload holder in that order; this
                // runnable keeps no result.
                biConsumer.accept(name, payloadHolder);
                return;
            case 2:
                // Cases 2 through 21 only cast and forward their three values. The order of the
                // values differs from case to case and must match each target's parameter list
                // exactly.
                Ac_2.a((AdConfig.WebAssetCacheConfig) this.first, (Ac_2) this.second, (Context) this.third);
                return;
            case 3:
                C9_2.a((C9_2) this.first, (S5_2) this.second, (JSONObject) this.third);
                return;
            case 4:
                Kb_2.a((w0_2) this.first, (Kb_2) this.second, (InMobiAdRequestStatus) this.third);
                return;
            case 5:
                Nb_2.b((InMobiUnifiedIdInterface) this.first, (JSONObject) this.second, (Error) this.third);
                return;
            case 6:
                T1_2.a((N1_2) this.first, (T1_2) this.second, (Handler) this.third);
                return;
            case 7:
                eb_2.c((String) this.first, (Map) this.second, (jb_2) this.third);
                return;
            case 8:
                i5_2.a((i5_2) this.first, (S9_2) this.second, (Context) this.third);
                return;
            case 9:
                w0_2.a((w0_2) this.first, (Action) this.second, (Callback) this.third);
                return;
            case 10:
                x7_2.a((x7_2) this.first, (D7_2) this.second, (ViewGroup) this.third);
                return;
            case 11:
                ck.b((ck) this.first, (Activity) this.second, (String) this.third);
                return;
            case 12:
                ck.r((ck) this.first, (LevelPlayAdError) this.second, (LevelPlayAdInfo) this.third);
                return;
            case 13:
                j4_2.c.c((j4_2) this.first, (String) this.second, (j4_2.d_2) this.third);
                return;
            case 14:
                lk.i((lk) this.first, (String) this.second, (Activity) this.third);
                return;
            case 15:
                lk.q((IronSourceError) this.first, (lk) this.second, (LevelPlayAdInfo) this.third);
                return;
            case 16:
                nk.d((Context) this.first, (LevelPlayInitRequest) this.second, (LevelPlayInitListener) this.third);
                return;
            case 17:
                pi.c((InitRequest) this.first, (Context) this.second, (InitListener) this.third);
                return;
            case 18:
                q5_2.G((q5_2) this.first, (View) this.second, (FrameLayout.LayoutParams) this.third);
                return;
            case 19:
                w4_2.b((w4_2) this.first, (ImpressionDataListener) this.second, (ImpressionData) this.third);
                return;
            case 20:
                w6_2.b((w6_2) this.first, (mi) this.second, (jf) this.third);
                return;
            case 21:
                wl.Q((wl) this.first, (AdapterNativeAdData) this.second, (AdapterNativeAdViewBinder) this.third);
                return;
            case 22:
                // Only second and third are used. The URL is resolved with the flag set to true,
                // and a null result means no request is sent.
                String url = (String) this.second;
                Context context = (Context) this.third;
                String resolvedUrl = UrlResolver.resolve(url, true);
                if (resolvedUrl != null) {
                    new Tracker().send(context, resolvedUrl, null, null);
                    return;
                }
                return;
            case 23:
                AdRequester adRequester = (AdRequester) this.first;
                AdRequest adRequest = (AdRequest) this.second;
                Context requestContext = (Context) this.third;
                // The DispatchCallback of kind 11 captures the same requester, request and
                // context, so the completion step has them again when the load reports back.
                adRequester.load(adRequest, requestContext, new DispatchCallback(adRequester, adRequest, requestContext, 11));
                return;
            case 24:
                AdRequester requester = (AdRequester) this.first;
                AdResponse adResponse = (AdResponse) this.second;
                LoadResult loadResult = (LoadResult) this.third;
                // Delivers a response at most once. A second runnable for the same requester finds
                // the field null and returns without doing anything.
                ResponseCallback responseCallback = requester.responseCallback;
                if (responseCallback != null) {
                    responseCallback.onResult(adResponse, loadResult);
                    // The field is cleared after onResult returns. If onResult throws, the field
                    // stays set and a later delivery could still invoke it.
                    requester.responseCallback = null;
                    return;
                }
                return;
            case 25:
                EnvironmentProvider environmentProvider = (EnvironmentProvider) this.first;
                EnvironmentRequest environmentRequest = (EnvironmentRequest) this.second;
                Context environmentContext = (Context) this.third;
                // Start of the timing window. The milliseconds that pass until the snapshot is
                // built are stored in it together with the collected map.
                long startUptime = SystemClock.uptimeMillis();
                // When collection is disabled, an empty map is still published along with its
                // near-zero elapsed time, so the provider always ends up with a snapshot.
                if (!environmentRequest.enabled) {
                    // The write happens under the provider's monitor, so a reader that locks the
                    // same object sees the finished snapshot.
                    synchronized (environmentProvider) {
                        environmentProvider.snapshot = new EnvironmentSnapshot(new HashMap(), SystemClock.uptimeMillis() - startUptime, 5);
                    }
                    return;
                }
                HashMap map = new HashMap();
                // Either location permission is enough to try the last known fixes.
                if (PermissionCheck.isGranted("android.permission.ACCESS_FINE_LOCATION", environmentContext) || PermissionCheck.isGranted("android.permission.ACCESS_COARSE_LOCATION", environmentContext)) {
                    LocationManager locationManager = (LocationManager) environmentContext.getSystemService(Context.LOCATION_SERVICE);
                    if (locationManager != null) {
                        // Worked case: gps gives time 1000 and accuracy 20, then network gives
                        // time 2000 and accuracy 50. Network is newer but less accurate, so the
                        // gps fix is kept. The time and accuracy to beat always come from the fix
                        // currently kept.
                        long bestTime = 0;
                        float bestAccuracy = Float.MAX_VALUE;
                        String bestProvider = null;
                        Location location = null;
                        // Keep the first fix, then only one that is both newer and more accurate
                        for (String provider : locationManager.getAllProviders()) {
                            try {
                                Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
                                if (lastKnownLocation != null) {
                                    MyTargetLog.log(null, "EnvironmentParamsDataProvider: LocationProvider - " + provider);
                                    float accuracy = lastKnownLocation.getAccuracy();
                                    long time = lastKnownLocation.getTime();
                                    if (location == null || (time > bestTime && accuracy < bestAccuracy)) {
                                        bestProvider = provider;
                                        bestAccuracy = accuracy;
                                        location = lastKnownLocation;
                                        bestTime = time;
                                    }
                                }
                            } catch (Throwable e) {
                                MyTargetLog.log(null, "EnvironmentParamsDataProvider: No permissions for get geo data");
                            }
                        }
                        if (location != null) {
                            // The format is latitude,longitude,accuracy,speed,seconds. The time of
                            // the kept fix is in milliseconds and is divided by 1000 with integer
                            // division, so 5500 becomes 5.
                            String locationValue = location.getLatitude() + "," + location.getLongitude() + "," + location.getAccuracy() + "," + location.getSpeed() + "," + (bestTime / 1000);
                            map.put("location", locationValue);
                            MyTargetLog.log(null, "EnvironmentParamsDataProvider: Location - " + locationValue);
                            map.put("location_provider", bestProvider);
                        }
                    }
                }
                // Wi-Fi and cell readings are both gated by this flag; location collection above
                // is not.
                if (environmentRequest.includeNetworks) {
                    if (PermissionCheck.isGranted("android.permission.ACCESS_WIFI_STATE", environmentContext)) {
                        WifiScanner wifiScanner = new WifiScanner(environmentContext);
                        // The connection info and the scan list are read from the scanner
                        // separately. Either one may be null, and each is handled on its own.
                        WifiInfo wifiInfo = wifiScanner.connectionInfo;
                        if (wifiInfo != null) {
                            String bssid = wifiInfo.getBSSID();
                            // A null BSSID or SSID becomes an empty string, so the comma-separated
                            // value always has five fields.
                            if (bssid == null) {
                                bssid = "";
                            }
                            int linkSpeed = wifiInfo.getLinkSpeed();
                            int networkId = wifiInfo.getNetworkId();
                            int rssi = wifiInfo.getRssi();
                            String ssid = wifiInfo.getSSID();
                            if (ssid == null) {
                                ssid = "";
                            }
                            String wifiValue = bssid + "," + ssid + "," + rssi + "," + networkId + "," + linkSpeed;
                            map.put("wifi", wifiValue);
                            MyTargetLog.log(null, "EnvironmentParamsDataProvider: ip - " + wifiInfo.getIpAddress());
                            MyTargetLog.log(null, "EnvironmentParamsDataProvider: wifi - " + wifiValue);
                        }
                        List scanResults = wifiScanner.scanResults;
                        if (scanResults != null) {
                            // At most five scan results are recorded, under the keys wifi1 to
                            // wifi5. A list of eight therefore yields wifi1 to wifi5, and an empty
                            // list yields none.
                            for (int index = 0; index < Math.min(scanResults.size(), 5); index++) {
                                ScanResult scanResult = (ScanResult) scanResults.get(index);
                                MyTargetLog.log(null, "" + scanResult.level);
                                String scanBssid = scanResult.BSSID;
                                if (scanBssid == null) {
                                    scanBssid = "";
                                }
                                String scanSsid = scanResult.SSID;
                                if (scanSsid == null) {
                                    scanSsid = "";
                                }
                                String scanValue = scanBssid + "," + scanSsid + "," + scanResult.level;
                                StringBuilder sb = new StringBuilder("wifi");
                                int number = index + 1;
                                sb.append(number);
                                map.put(sb.toString(), scanValue);
                                MyTargetLog.log(null, "EnvironmentParamsDataProvider: wifi" + number + " - " + scanValue);
                            }
                        }
                    }
                    // Cell data is read only when coarse location is granted.
                    if (PermissionCheck.isGranted("android.permission.ACCESS_COARSE_LOCATION", environmentContext)) {
                        TelephonyManager telephonyManager = (TelephonyManager) environmentContext.getSystemService(Context.TELEPHONY_SERVICE);
                        ArrayList arrayList = null;
                        if (telephonyManager != null) {
                            try {
                                // Before Android Q coarse location is enough; from Q on, fine
                                // location is required. Because coarse was already checked just
                                // above, the first clause reduces to the version test.
                                if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && PermissionCheck.isGranted("android.permission.ACCESS_COARSE_LOCATION", environmentContext)) || PermissionCheck.isGranted("android.permission.ACCESS_FINE_LOCATION", environmentContext)) {
                                    arrayList = CellUtils.getAllCells(telephonyManager);
                                    ServingCell servingCell;
                                    // When the full cell list is null or empty, the single serving
                                    // cell is used instead, if one is found.
                                    if ((arrayList == null || arrayList.isEmpty()) && (servingCell = CellUtils.getServingCell(telephonyManager)) != null) {
                                        arrayList = new ArrayList();
                                        arrayList.add(servingCell);
                                    }
                                }
                            } catch (Throwable e) {
                                // An exception from either cell lookup is logged and not passed
                                // on. The list keeps whatever value was assigned before the
                                // exception.
                                ErrorLog.warnAppended(e, new StringBuilder("EnvironmentParamsDataProvider$CellEnvironment: Environment provider error - "), null);
                            }
                        }
                        if (arrayList != null) {
                            for (int cellIndex = 0; cellIndex < arrayList.size(); cellIndex++) {
                                StringBuilder sb2 = new StringBuilder("cell");
                                // The first cell is stored under the key cell, and later ones take
                                // their index: three cells give cell, cell1 and cell2. This
                                // differs from the Wi-Fi keys, which start at 1.
                                sb2.append(cellIndex != 0 ? Integer.valueOf(cellIndex) : "");
                                map.put(sb2.toString(), ((CellSignal) arrayList.get(cellIndex)).toParam());
                            }
                        }
                    }
                }
                synchronized (environmentProvider) {
                    // The full map is published under the same lock used by the disabled path.
                    environmentProvider.snapshot = new EnvironmentSnapshot(map, SystemClock.uptimeMillis() - startUptime, 5);
                }
                return;
            case 26:
                String network = (String) this.first;
                AdMetadata adMetadata = (AdMetadata) this.second;
                Context metadataContext = (Context) this.third;
                String navigationType = adMetadata.navigationType;
                String storeType = adMetadata.storeType;
                String title = adMetadata.title;
                String ctaText = adMetadata.ctaText;
                String domain = adMetadata.domain;
                String ageRestrictions = adMetadata.ageRestrictions;
                String disclaimer = adMetadata.disclaimer;
                DisclaimerInfo disclaimerInfo = adMetadata.disclaimerInfo;
                String description = adMetadata.description;
                float rating = adMetadata.rating;
                int votes = adMetadata.votes;
                String payload = null;
                try {
                    JSONObject adContext = new JSONObject();
                    // instance_id, network and navigationType are always put. The optional text
                    // fields go through JsonUtils.putIfPresent.
                    adContext.put("instance_id", AppIdentity.shared.identifiers.getInstanceId(metadataContext));
                    adContext.put("network", network);
                    adContext.put("navigationType", navigationType);
                    JsonUtils.putIfPresent(adContext, "storeType", storeType);
                    JsonUtils.putIfPresent(adContext, "title", title);
                    JsonUtils.putIfPresent(adContext, "ctaText", ctaText);
                    JsonUtils.putIfPresent(adContext, "domain", domain);
                    JsonUtils.putIfPresent(adContext, "ageRestrictions", ageRestrictions);
                    JsonUtils.putIfPresent(adContext, "disclaimer", disclaimer);
                    if (disclaimerInfo != null) {
                        JSONObject disclaimerObject = new JSONObject();
                        disclaimerObject.put("disclaimerType", disclaimerInfo.type);
                        disclaimerObject.put("disclaimerText", disclaimerInfo.text);
                        adContext.put("disclaimerInfo", disclaimerObject);
                    }
                    // Rating and votes are added only when positive, and they are stored as
                    // strings. A rating of 4.5 becomes "4.5", while a rating of 0 leaves the key
                    // out.
                    if (rating > 0.0f) {
                        adContext.put("rating", String.valueOf(rating));
                    }
                    if (votes > 0) {
                        adContext.put("votes", String.valueOf(votes));
                    }
                    JsonUtils.putIfPresent(adContext, "description", description);
                    // The hasVideo key appears only when the flag is set, and its value is the
                    // string "true".
                    if (adMetadata.hasVideo) {
                        adContext.put("hasVideo", "true");
                    }
                    payload = adContext.toString();
                } catch (JSONException e) {
                }
                // A JSONException while building the object leaves payload null, and then nothing
                // is sent.
                if (payload != null) {
                    Beacon beacon = new Beacon(0);
                    String token;
                    // Deflate, then Base64-encode the ad context
                    try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                         DeflaterOutputStream deflaterOutputStream = new DeflaterOutputStream(new Base64OutputStream(byteArrayOutputStream, Base64.NO_WRAP))) {
                        // getBytes uses the platform default charset.
                        deflaterOutputStream.write(payload.getBytes());
                        // Closing the deflater finishes the compressed stream and closes the
                        // Base64 stream under it, which writes its final bytes. Reading the buffer
                        // before this would give incomplete output.
                        deflaterOutputStream.close();
                        token = byteArrayOutputStream.toString();
                    } catch (Throwable e) {
                        ErrorLog.warnAppended(e, new StringBuilder("EncryptionUtils: Cannot obtain bidder token - "), null);
                        // After any failure in compression or encoding, sending still goes ahead,
                        // with an empty token.
                        token = "";
                    }
                    // The token is sent as a single request to a fixed endpoint, using the
                    // metadata context.
                    beacon.send(metadataContext, "https://ad.mail.ru/mobile/adcontext", token, null);
                }
                return;
            case 27:
                // Cases 27 and 28 forward their values the same way as cases 2 to 21.
                CampaignService.a((CampaignService) this.first, (String) this.second, (Runnable) this.third);
                return;
            case 28:
                LoadOperationState.b((LoadOperationState) this.first, (UnityAds.UnityAdsLoadError) this.second, (String) this.third);
                return;
            default:
                // This branch runs for every unmatched caseId. Its values must therefore be of
                // these three types, or the casts fail.
                SdkProperties.a((IUnityAdsInitializationListener) this.first, (UnityAds.UnityAdsInitializationError) this.second, (String) this.third);
                return;
        }
    }
}
