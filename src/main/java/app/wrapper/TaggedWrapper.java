/*
 * Adapts one object to many unrelated callback and service interfaces: the final kind code records
 * which role an instance plays, and the mutable delegate holds the object that role works on. Each
 * constructor sets kind and builds or stores a delegate. Each interface method then casts delegate
 * to the type its own role needs, so a method called on an instance of another kind meets a
 * delegate of the wrong type. Roles include a consent map keyed by Field, a depth-ordered set of
 * layout nodes, a latch released by promise callbacks, a cached settings file, crash and
 * breadcrumb reporting, content-info accessors and velocity clamping.
 */
package app.wrapper;

import app.overlay.OverlayReporter;

import app.callback.Wrapper;

import app.coroutine.ValueResolver;

import app.holder.Holder;

import app.crash.CrashContext;

import app.ui.text.Owner;

import app.measurement.DateTimeSupport;
import app.measurement.Dispatcher;
import app.measurement.Evaluator2;
import app.measurement.Field;
import app.measurement.LookupOptions;
import app.measurement.Registry;
import app.measurement.Session;
import app.measurement.Settings;
import app.measurement.Sink;
import app.measurement.Status;
import app.measurement.ViewHelper;

import app.reporting.Awaiter;
import app.reporting.Breadcrumb;
import app.reporting.CrashReporter;
import app.reporting.CrashlyticsController;
import app.reporting.Receiver;
import app.reporting.ReportTask;
import app.reporting.SettingsV3Parser;
import app.reporting.StreamUtils;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;

import app.layout.DepthSet;
import app.layout.LayoutNode;
import app.layout.NodeOrder;

import app.viewcompat.Agent;
import app.viewcompat.Compat;
import app.viewcompat.Observer;

import app.accessibility.NodeInfo;
import app.accessibility.NodeProviderApi26;
import app.accessibility.NodeProviderBase;
import app.accessibility.Seconds;

import app.factory.Callback;
import app.transform.DefaultSettingsParser;
import app.transform.Transform;
import app.events.Handler;
import app.promise.Cancelable;
import app.promise.Completable;
import app.promise.DefaultPromise;
import app.promise.Failable;
import app.promise.Listener;
import app.promise.Promise;
import app.promise.Resolvable;
import app.store.Store;
import app.store.ValuesStore;
import app.settings.AppSettings;
import app.settings.SettingsParser;
import app.queue.SerialQueue;
import app.input.PointerVelocity;
import app.check.Assertions;
import app.runtime.StoreErrors;
import app.inject.Provider;
import app.config.ClientConfig;
import app.mediation.MediationListener;
import app.inputcontent.ContentInfoApi25;
import app.compat.ContentInfoLegacy;
import app.tasks.PromiseHelper;
import app.files.FileStore;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.F9_2;
import com.google.android.gms.internal.ads.G4;
import com.google.android.gms.internal.ads.H4_2;
import com.google.android.gms.internal.ads.Lf;
import com.google.android.gms.internal.ads.oA;
import com.google.android.gms.internal.measurement.z1_2;
import com.google.android.material.behavior.SwipeDismissBehavior;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import app.units.NanoTime;

/**
 * Multi-purpose adapter: {@code kind} selects which role {@code delegate} plays.
 */
public class TaggedWrapper implements Callback, Sink, Transform, Handler, Resolvable, Cancelable, Completable, Listener, Failable, Observer, Store, Seconds, G4 {
    /**
     * Not final: registerAnalyticsReceiver replaces it after construction, and recordBreadcrumb
     * later reads the replacement as a Receiver.
     */
    public Object delegate;
    /**
     * Set once by each constructor; after construction only toString branches on it.
     */
    public final int kind;

    /**
     * The adapter argument is not kept; only the listener becomes the delegate.
     */
    public TaggedWrapper(AbstractAdViewAdapter abstractAdViewAdapter, MediationListener mediationListener) {
        this.kind = 19;
        this.delegate = mediationListener;
    }

    public TaggedWrapper(FileStore fileStore) {
        this.kind = 25;
        // The file is only named here and need not exist yet; readCachedSettings checks for it and
        // treats a missing file as no cached settings.
        this.delegate = new File((File) fileStore.filesDir, "com.crashlytics.settings.json");
    }

    public TaggedWrapper(View view) {
        this.kind = 15;
        // API 30 and above gets an Agent whose view field is assigned again after construction;
        // older versions get a ViewHelper. Both stay under kind 15.
        if (Build.VERSION.SDK_INT >= 30) {
            Agent agent = new Agent(view);
            agent.view = view;
            this.delegate = agent;
            return;
        }
        this.delegate = new ViewHelper(view);
    }

    public TaggedWrapper(EnumMap enumMap) {
        this.kind = 3;
        // The entries are copied into a new EnumMap keyed by Field, so later setConsent or
        // setPrivacyFromCode writes never reach the caller's map; a key that is not a Field makes
        // putAll throw ClassCastException.
        EnumMap enumMap2 = new EnumMap(Field.class);
        this.delegate = enumMap2;
        enumMap2.putAll(enumMap);
    }

    /**
     * The caller picks both the code and the delegate and must pair them so the methods it later
     * calls find the delegate type they cast to.
     */
    public TaggedWrapper(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    /**
     * Only kind is set and delegate stays null; the flag serves only to select this overload over
     * the one that builds a delegate.
     */
    public TaggedWrapper(int i, boolean flag) {
        this.kind = i;
    }

    public TaggedWrapper(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.kind = 20;
        // API 25 and above gets ContentInfoApi25; older versions get ContentInfoLegacy with the
        // same three arguments plus an extra int.
        if (Build.VERSION.SDK_INT >= 25) {
            this.delegate = new ContentInfoApi25(uri, clipDescription, uri2);
        } else {
            this.delegate = new ContentInfoLegacy(uri, clipDescription, uri2, 15);
        }
    }

    public TaggedWrapper(int i) {
        this.kind = i;
        // Codes the switch does not list, such as 19 or 25, fall to default and get a
        // PointerVelocity, which is the type clampVelocity casts to.
        switch (i) {
            case 3:
                this.delegate = new EnumMap(Field.class);
                return;
            case 10:
                this.delegate = null;
                return;
            case 11:
                // A count of one means the first of onCanceled, onFailure or release opens it;
                // later countDown calls leave it at zero.
                this.delegate = new CountDownLatch(1);
                return;
            case 13:
                this.delegate = new DepthSet(NodeOrder.DEPTH_ORDER);
                return;
            case 17: {
                ValuesStore valuesStore = new ValuesStore();
                this.delegate = valuesStore;
                // A disposed store is kept but never entered; a store already entered goes to
                // StoreErrors.fail before enter would run again.
                if (!valuesStore.disposed) {
                    if (valuesStore.entered) {
                        StoreErrors.fail("ManagedValuesStore tried to enter composition twice. Did you attempt to install the same store multiple times or into two compositions?");
                    }
                    valuesStore.enter();
                    // Marked after enter, so any later pass through this check sees the store as
                    // entered.
                    valuesStore.entered = true;
                }
                return;
            }
            case 18:
                // Both providers receive this wrapper; lookup, peek, onEvent and onPerformAction
                // here answer with null, false or nothing.
                if (Build.VERSION.SDK_INT >= 26) {
                    this.delegate = new NodeProviderApi26(this);
                } else {
                    this.delegate = new NodeProviderBase(this);
                }
                return;
            case 29:
                this.delegate = new HashMap();
                return;
            default:
                this.delegate = new PointerVelocity();
                return;
        }
    }

    public TaggedWrapper(ContentInfo contentInfo) {
        this.kind = 14;
        // The getClass call throws NullPointerException on a null argument before delegate is set.
        contentInfo.getClass();
        this.delegate = contentInfo;
    }

    /**
     * Builds an object holding the name and a parameters object with each bundle key mapped to its
     * raw value. Example: "click" with bundle {id=5} gives {"name":"click","parameters":{"id":5}};
     * an empty bundle gives an empty parameters object. put throws JSONException for values JSON
     * cannot hold, such as NaN doubles.
     */
    public static String eventToJson(String str, Bundle bundle) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        for (String str2 : bundle.keySet()) {
            jSONObject2.put(str2, bundle.get(str2));
        }
        jSONObject.put("name", str);
        jSONObject.put("parameters", jSONObject2);
        return jSONObject.toString();
    }

    public long clampVelocity(long j) {
        PointerVelocity pointerVelocity = (PointerVelocity) this.delegate;
        pointerVelocity.getClass();
        // The negated greater-than tests reject zero, negatives and NaN on either axis alike.
        if (!(NanoTime.getX(j) > 0.0f) || !(NanoTime.getY(j) > 0.0f)) {
            Assertions.fail("maximumVelocity should be a positive value. You specified=" + NanoTime.format(j));
        }
        // Each axis goes through its own calculate call on the PointerVelocity, and the two
        // resulting floats are packed back into one long.
        return ValueResolver.pack(pointerVelocity.horizontal.calculate(NanoTime.getX(j)), pointerVelocity.vertical.calculate(NanoTime.getY(j)));
    }

    public AppSettings parseSettings(JSONObject jSONObject) throws JSONException {
        // A missing or non-integer settings_version makes getInt throw JSONException before any
        // parser is chosen.
        int i = jSONObject.getInt("settings_version");
        SettingsParser settingsTransform;
        // Only version 3 gets SettingsV3Parser; any other version logs an error and falls back to
        // DefaultSettingsParser. Either parser receives the delegate, which must be a Settings.
        if (i != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + i + ". Using default settings values.", null);
            settingsTransform = new DefaultSettingsParser();
        } else {
            settingsTransform = new SettingsV3Parser();
        }
        return settingsTransform.parse((Settings) this.delegate, jSONObject);
    }

    @Override
    public boolean swipeDismiss(View view) {
        boolean r = ((SwipeDismissBehavior) this.delegate).r(view);
        // Nothing moves unless the behaviour's call on the view returned true; that result is also
        // what the method returns.
        if (r) {
            boolean z = view.getLayoutDirection() == 1;
            SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.delegate;
            int i = swipeDismissBehavior.d;
            int i2;
            // Field d of 0 in a right-to-left layout (direction 1), or 1 in a left-to-right one,
            // shifts left; every other case shifts right. Example: width 300, d 0, right-to-left
            // gives an offset of -300.
            if ((i == 0 && z) || (i == 1 && !z)) {
                i2 = -view.getWidth();
            } else {
                i2 = view.getWidth();
            }
            WeakHashMap weakHashMap = Compat.viewMap;
            view.offsetLeftAndRight(i2);
            view.setAlpha(0.0f);
        }
        return r;
    }

    /**
     * These three getters and getContentInfo pass straight to the platform ContentInfo that the
     * kind 14 constructor stores.
     */
    @Override
    public int getSource2() {
        return ((ContentInfo) this.delegate).getSource();
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) this.delegate).getFlags();
    }

    @Override
    public ClipData getClip2() {
        return ((ContentInfo) this.delegate).getClip();
    }

    public void onEvent(int i, NodeInfo nodeInfo, String str, Bundle bundle) {
    }

    public void addNode(LayoutNode layoutNode) {
        // Only attached nodes may enter the depth-ordered set; Assertions.fail is called before
        // the add otherwise.
        if (!layoutNode.isAttached()) {
            Assertions.fail("DepthSortedSet.add called on an unattached node");
        }
        ((DepthSet) this.delegate).add(layoutNode);
    }

    public boolean removeNode(LayoutNode layoutNode) {
        if (!layoutNode.isAttached()) {
            Assertions.fail("DepthSortedSet.remove called on an unattached node");
        }
        // Returns the set's own answer on whether the node was present and removed.
        return ((DepthSet) this.delegate).remove(layoutNode);
    }

    public boolean onPerformAction(int i, int i2, Bundle bundle) {
        return false;
    }

    @Override
    public Object then(Promise promise) {
        // The promise argument is not read; the copy makes the result a snapshot that later
        // changes to the delegate list do not reach.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll((List) this.delegate);
        return PromiseHelper.forResult(arrayList);
    }

    @Override
    public Promise then(Object obj) {
        AppSettings appSettings = (AppSettings) obj;
        Owner owner = (Owner) this.delegate;
        // A null settings object only logs a warning; no cached reports are sent and the result
        // still resolves to null.
        if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return PromiseHelper.forResult(null);
        }
        CrashlyticsController crashlyticsController = (CrashlyticsController) owner.controller;
        // The controller is made ready first, then stored reports are sent on the workers' queue,
        // and only after that is sendSignal completed, so anything awaiting that signal resumes
        // once sending has been requested.
        CrashlyticsController.ensureReady(crashlyticsController);
        crashlyticsController.reports.send(null, crashlyticsController.workers.queue);
        crashlyticsController.sendSignal.complete(null);
        return PromiseHelper.forResult(null);
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.delegate;
    }

    public NodeInfo lookup(int i) {
        return null;
    }

    public NodeInfo peek(int i) {
        return null;
    }

    @Override
    public Object get() {
        int i = Runner.SCHEMA_VERSION;
        // The delegate is a Provider whose value must be a Context; each call builds a new Runner
        // with the fixed name and the current schema version.
        return new Runner((Context) ((Provider) this.delegate).get(), "com.google.android.datatransport.events", Integer.valueOf(i));
    }

    @Override
    public void onCanceled() {
        ((CountDownLatch) this.delegate).countDown();
    }

    @Override
    public void onFailure(Exception exc) {
        ((CountDownLatch) this.delegate).countDown();
    }

    @Override
    public void release(Object obj) {
        ((CountDownLatch) this.delegate).countDown();
    }

    @Override
    public void registerAnalyticsReceiver(Receiver receiver) {
        this.delegate = receiver;
        // The confirmation goes out only when debug level (3) is loggable for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public void logEvent(String str, Bundle bundle, String str2) {
        Session session = (Session) this.delegate;
        // TextUtils.isEmpty is true for null as well as for "". An error is logged only when the
        // session has an evaluator; otherwise the event is dropped without a trace.
        if (TextUtils.isEmpty(str)) {
            Evaluator2 evaluator = session.evaluator;
            if (evaluator != null) {
                Registry registry = evaluator.registry;
                Evaluator2.ensureInitialized(registry);
                registry.error.log(str2, "AppId not known when logging event");
                return;
            }
            return;
        }
        // Non-empty events are not handled inline: a LookupOptions holding this wrapper and all
        // three arguments is posted to the session's scheduler.
        session.scheduler().post(new LookupOptions(this, str, str2, bundle));
    }

    @Override
    public void e(H4_2 h4) {
        ((Lf) this.delegate).c(h4);
    }

    @Override
    public void recordBreadcrumb(String str, Bundle bundle) {
        Receiver receiver = (Receiver) this.delegate;
        // With no receiver registered, breadcrumbs are dropped.
        if (receiver != null) {
            try {
                // The "$A$:" prefix sits before the JSON so the breadcrumb text begins with a
                // fixed marker.
                String str2 = "$A$:" + eventToJson(str, bundle);
                CrashReporter reporter = receiver.reporter;
                // The timestamp is relative to the reporter's start. Example: start 1000 ms and
                // now 1500 ms give 500.
                long currentTimeMillis = System.currentTimeMillis() - reporter.startTime;
                // Submitted to the workers' queue instead of being written on the calling thread.
                reporter.workers.queue.submit(new Breadcrumb(reporter, currentTimeMillis, str2, 0));
            } catch (JSONException unused) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * Returns null when the file is missing, unreadable or not valid JSON, otherwise the parsed
     * object. The stream goes through closeQuietly on each path that opened it.
     */
    public JSONObject readCachedSettings() {
        FileInputStream fileInputStream = null;
        Exception e;
        boolean isLoggable = Log.isLoggable("FirebaseCrashlytics", 3);
        JSONObject jSONObject = null;
        if (isLoggable) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        try {
            File file = (File) this.delegate;
            // A missing file returns before any stream exists, so nothing needs closing here.
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
                return null;
            }
            fileInputStream = new FileInputStream(file);
            try {
                String i = StreamUtils.readFully(fileInputStream);
                jSONObject = new JSONObject(i);
            } catch (Exception e2) {
                e = e2;
                Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
                StreamUtils.closeQuietly(fileInputStream, "Error while closing settings cache file.");
                return null;
            }
        } catch (Exception e3) {
            e = e3;
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
            StreamUtils.closeQuietly(fileInputStream, "Error while closing settings cache file.");
            return null;
        } catch (Throwable th) {
            StreamUtils.closeQuietly(fileInputStream, "Error while closing settings cache file.");
            throw th;
        }
        // The success path closes the stream only after parsing has finished.
        StreamUtils.closeQuietly(fileInputStream, "Error while closing settings cache file.");
        return jSONObject;
    }

    public void handleUncaughtException(CrashContext crashContext, Thread thread, Throwable th) {
        // The whole handler runs under the controller's monitor, so uncaught exceptions arriving
        // together on several threads are handled one at a time.
        synchronized (((CrashlyticsController) this.delegate)) {
            String message = "Handling uncaught exception \"" + th + "\" from thread " + thread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            z1_2.z();
            // The crash time is taken before the task is queued, so queueing delay does not shift
            // it.
            long currentTimeMillis = System.currentTimeMillis();
            CrashlyticsController crashlyticsController = (CrashlyticsController) this.delegate;
            SerialQueue serialQueue = crashlyticsController.workers.queue;
            ReportTask reportTask = new ReportTask(crashlyticsController, currentTimeMillis, th, thread, crashContext);
            DefaultPromise promise;
            // The report task is appended to the serial queue's tail under its lock, so it runs
            // after work already queued and the tail stays consistent when several threads chain
            // at once.
            synchronized (serialQueue.lock) {
                promise = serialQueue.tail = serialQueue.tail.chain(serialQueue.executor, new Wrapper(reportTask, 15));
            }
            try {
                // The crashing thread blocks here until the report task finishes; a timeout or any
                // other failure is logged and not rethrown.
                Awaiter.await(promise);
            } catch (TimeoutException e) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e2) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e2);
            }
        }
    }

    public void logMessage(int level, String message, List args, boolean z, boolean z2) {
        // The dispatcher's target must be an Evaluator2; its registry is initialized before any
        // channel is read.
        Holder holder = (Dispatcher) this.delegate;
        // Levels are 1-based. Example: level 2 gives index 1, the error channel. Level 3, 6 or any
        // unlisted level falls through to debug.
        int index = level - 1;
        DateTimeSupport channel;
        // Pick the registry's log channel by level and the two flags.
        if (index == 0) {
            Registry registry = ((Evaluator2) holder.target).registry;
            Evaluator2.ensureInitialized(registry);
            channel = registry.verbose;
        } else if (index == 1) {
            Registry registry = ((Evaluator2) holder.target).registry;
            Evaluator2.ensureInitialized(registry);
            // The first flag wins regardless of the second; with it false, a false second flag
            // picks the plain channel and true picks the base one. Example: level 5, flags false
            // and true, gives the warning channel.
            if (z) {
                channel = registry.errorFlagged;
            } else if (!z2) {
                channel = registry.errorPlain;
            } else {
                channel = registry.error;
            }
        } else if (index == 3) {
            Registry registry = ((Evaluator2) holder.target).registry;
            Evaluator2.ensureInitialized(registry);
            channel = registry.info;
        } else if (index == 4) {
            Registry registry = ((Evaluator2) holder.target).registry;
            Evaluator2.ensureInitialized(registry);
            if (z) {
                channel = registry.warningFlagged;
            } else if (!z2) {
                channel = registry.warningPlain;
            } else {
                channel = registry.warning;
            }
        } else {
            Registry registry = ((Evaluator2) holder.target).registry;
            Evaluator2.ensureInitialized(registry);
            channel = registry.debug;
        }
        // The message always comes first, followed by one to three items from the list. An empty
        // list or more than three items logs only the message, and the extra items are dropped.
        switch (args.size()) {
            case 1:
                channel.log(message, args.get(0));
                return;
            case 2:
                channel.log(message, args.get(0), args.get(1));
                return;
            case 3:
                channel.log(message, args.get(0), args.get(1), args.get(2));
                return;
            default:
                channel.log(message);
                return;
        }
    }

    public void setPrivacyFromCode(Field field, int i) {
        Status status;
        // Maps -30 to TCF, -20 and 0 to API, -10 to MANIFEST, 30 to INITIALIZATION and any other
        // code to UNSET; the result replaces any earlier status for the field.
        if (i != -30) {
            if (i != -20) {
                if (i != -10) {
                    if (i == 0) {
                        status = Status.API;
                    } else if (i != 30) {
                        status = Status.UNSET;
                    } else {
                        status = Status.INITIALIZATION;
                    }
                } else {
                    status = Status.MANIFEST;
                }
            } else {
                status = Status.API;
            }
        } else {
            status = Status.TCF;
        }
        ((EnumMap) this.delegate).put(field, status);
    }

    public void setConsent(Field field, Status status) {
        ((EnumMap) this.delegate).put(field, status);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 3:
                // The string is "1" followed by one status code per Field in declaration order, so
                // its shape follows the enum; a field never set contributes UNSET's code.
                StringBuilder sb = new StringBuilder("1");
                for (Field field : Field.values()) {
                    Status status = (Status) ((EnumMap) this.delegate).get(field);
                    if (status == null) {
                        status = Status.UNSET;
                    }
                    sb.append(status.code);
                }
                return sb.toString();
            case 13:
                return ((DepthSet) this.delegate).toString();
            case 14:
                return "ContentInfoCompat{" + ((ContentInfo) this.delegate) + "}";
            default:
                // Kinds without their own format fall back to Object's default.
                return super.toString();
        }
    }

    public void onOverlayEvent(oA event) {
        OverlayReporter overlayReporter = (OverlayReporter) this.delegate;
        // The getClass call throws NullPointerException when no reporter is stored.
        overlayReporter.getClass();
        int i = event.a;
        String str = event.b;
        // A non-empty token is stored before the switch unless the config flag is set, so the
        // reset case below clears a token stored by the same event.
        if (!TextUtils.isEmpty(str) && !((Boolean) ClientConfig.instance.flags.get(F9_2.Jc)).booleanValue()) {
            overlayReporter.token = str;
        }
        // Three codes report a named event with an empty map, one resets token, payload and
        // active, three failure codes report the code itself as the error value, and any other
        // code is ignored.
        switch (i) {
            case 8152:
                overlayReporter.report(new HashMap(), "onLMDOverlayOpened");
                return;
            case 8153:
                overlayReporter.report(new HashMap(), "onLMDOverlayClicked");
                return;
            case 8155:
                overlayReporter.report(new HashMap(), "onLMDOverlayClose");
                return;
            case 8157:
                overlayReporter.token = null;
                overlayReporter.payload = null;
                overlayReporter.active = false;
                return;
            case 8160:
            case 8161:
            case 8162:
                HashMap hashMap = new HashMap();
                hashMap.put("error", String.valueOf(i));
                overlayReporter.report(hashMap, "onLMDOverlayFailedToOpen");
                return;
            default:
                return;
        }
    }
}
