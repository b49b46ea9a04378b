/*
 * Keeps a registry of TrackedElements for Android UI objects and relays remote configuration to
 * them. Elements live in three maps: per Activity and per arbitrary object (both weak, so entries
 * vanish with their owners) and per ElementKey (strong). Elements are created lazily on the
 * UiExecutor thread, and all of them share one ChangeRegistry and one ElementBridge. The
 * constructor wires a module Registry to that bridge, registers modules, builds a ConfigApplier
 * and subscribes to lifecycle, context and value-store events. Most state changes are posted or
 * enqueued to the UiExecutor, and methods that call checkThread must run on its thread.
 */
package com.zenrarix;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewTracker
{
    static final String logTag;
    /**
     * Weak keys let an Activity be collected without being removed here, and its element
     * disappears with it.
     */
    private final Map activityElements;
    final Map objectElements;
    /**
     * A plain HashMap, so keyed elements stay until something removes them.
     */
    Map keyElements;
    /**
     * Passed to every element it creates; its version is read when a remote load is requested.
     */
    ChangeRegistry sequence;
    final UiExecutor uiExecutor;
    TrackerHost host;
    /**
     * Element ids are added here by detachObject and removed by the unbind and detach methods.
     */
    final ValueStore exposureTracker;
    private EventDispatcher eventBus;
    private Registry moduleRegistry;
    private final TrackerListeners listeners;
    private final ElementBridge bridge;
    final ConfigApplier configApplier;

    /**
     * Entries 0 and 1 are the JSON keys read by applyRemoteConfig, and entry 2 is its log message.
     */
    private static final String[] CRYPTED_CONST = new String[] {
        decode(""),
        decode(""),
        decode(""),
    };

    public ViewTracker(LifecycleSource lifecycleSource, ContextSource contextSource, Config config, ValueStore valueStore, UiExecutor uiExecutor, TrackerHost host)
    {
        boolean isDebug = UiExecutor.debugMode;
        this.activityElements = new WeakHashMap();
        this.objectElements = new WeakHashMap();
        this.keyElements = new HashMap();
        this.sequence = ChangeRegistry.create();
        this.uiExecutor = uiExecutor;
        this.host = host;
        this.exposureTracker = valueStore;
        this.eventBus = new EventDispatcher(uiExecutor);
        this.eventBus.setListener(new EventListener(this, null));
        this.moduleRegistry = new Registry();
        this.listeners = new TrackerListeners(this);
        // The bridge needs the registry, so setBridge follows its construction and precedes module
        // registration.
        this.bridge = new ElementBridge(this.moduleRegistry, uiExecutor, this.listeners, config);
        this.moduleRegistry.setBridge(this.bridge);
        registerModules(this.moduleRegistry, host);
        this.configApplier = new ConfigApplier(this, contextSource, config.getSettings(), uiExecutor);
        lifecycleSource.addListener(new LifecycleListener(this, null));
        lifecycleSource.addListener(new LifecycleCallback(this, null));
        // contextSource may be null; only its listener is skipped, while ConfigApplier still
        // receives it.
        if (contextSource != null)
            contextSource.addListener(new ContextListener(this, null));
        host.setConfigApplier(this.configApplier);
        // If the value store already holds a value, a TrackingTask with false is posted to run
        // later on the executor.
        if (valueStore.getCurrent() != null)
            setTracking(false);
        valueStore.addListener(new ValueStoreListener(this, null));
        if (isDebug)
            Logger.counter += 1;
    }

    final TrackedElement elementForKey(Activity activity, ElementKey key, View view)
    {
        this.uiExecutor.checkThread();
        // The same key always yields the same element until it is removed, so repeated bindings
        // reuse its state.
        TrackedElement element = (TrackedElement)this.keyElements.get(key);
        if (element == null)
        {
            element = TrackedElement.forKey(key, activity, view, this.sequence, this.bridge);
            this.keyElements.put(key, element);
        }
        return element;
    }

    private TrackedElement elementForObject(Object object, View view)
    {
        this.uiExecutor.checkThread();
        TrackedElement element = (TrackedElement)this.objectElements.get(object);
        if (element == null)
        {
            element = TrackedElement.forObject(object, view, this.sequence, this.bridge);
            this.objectElements.put(object, element);
        }
        return element;
    }

    private void applyRemoteConfig(Activity activity, JSONObject json)
    {
        this.uiExecutor.checkActivity(activity);
        this.uiExecutor.checkThread();
        // optString yields an empty string when the key is absent, so the identifier is always
        // set.
        this.configApplier.setIdentifier(json.optString(CRYPTED_CONST[0]));
        try
        {
            // A missing or non-array entry throws JSONException: the request is skipped and
            // logged, but refresh still runs below.
            List items = JsonParser.parseList(json.getJSONArray(CRYPTED_CONST[1]));
            // The version at request time travels with the items into LoadCallback.
            Integer version = this.sequence.getVersion();
            this.host.request(items, new LoadCallback(this, version, items));
        }
        catch (JSONException e)
        {
            Logger.log(logTag, CRYPTED_CONST[2], e);
        }
        this.configApplier.refresh();
    }

    private void unbindElement(ElementKey key)
    {
        TrackedElement element = (TrackedElement)this.keyElements.get(key);
        // The exposure id is dropped right away on the calling thread, while the unbind itself
        // runs later on the executor.
        if (element != null)
            this.exposureTracker.remove(element.getId());
        this.uiExecutor.post(new UnbindTask(this, key));
    }

    private void bindElement(ElementKey key, View view)
    {
        this.uiExecutor.post(new BindTask(this, key, view));
    }

    private void attachListeners(TrackedElement element, View view)
    {
        this.uiExecutor.checkThread();
        ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer != null)
        {
            // Each call registers a fresh pair of listeners on the view's observer; the element
            // update and refresh run even without an observer.
            observer.addOnGlobalLayoutListener(new LayoutListener(this));
            observer.addOnScrollChangedListener(new ScrollListener(this));
        }
        element.update(this.sequence);
        this.configApplier.refresh();
    }

    private static void registerModules(Registry registry, TrackerHost host)
    {
        Resources resources = host.getResources();
        ResourceModule.register(registry, resources);
        LogTags.register(registry, resources, host);
        CoreModule.register(registry);
        BaseModule.register(registry);
        LayoutBinder.registerLayout(registry);
        StandardModule.register(registry);
        CommonModule.register(registry);
        DefaultModule.register(registry);
        GeneralModule.register(registry);
        SharedModule.register(registry);
        ExtraModule.register(registry);
        // Modules register in this fixed sequence, and the host-specific module comes last.
        HostModule.register(registry, host);
    }

    private void detachObject(Object object)
    {
        TrackedElement element = (TrackedElement)this.objectElements.get(object);
        // Unlike unbindObject, this adds the element's id to the value store.
        if (element != null)
            this.exposureTracker.add(element.getId());
    }

    private void applyJson(JSONObject json)
    {
        this.configApplier.applyConfig(json);
    }

    private void setTracking(boolean paused)
    {
        this.uiExecutor.post(new TrackingTask(this, paused));
    }

    private TrackedElement elementForActivity(Activity activity)
    {
        this.uiExecutor.checkActivity(activity);
        this.uiExecutor.checkThread();
        TrackedElement element = (TrackedElement)this.activityElements.get(activity);
        if (element == null)
        {
            element = TrackedElement.forActivity(activity, this.sequence, this.bridge);
            this.activityElements.put(activity, element);
        }
        return element;
    }

    private void unbindObject(Object object)
    {
        TrackedElement element = (TrackedElement)this.objectElements.get(object);
        if (element != null)
            this.exposureTracker.remove(element.getId());
    }

    /**
     * Uses enqueue rather than post, the same route as scheduleUpdate.
     */
    final void bindObjectView(Object object, View view)
    {
        this.uiExecutor.enqueue(new BindObjectTask(this, object, view));
    }

    final List allElements()
    {
        // A new list: activity elements first, then keyed ones, then object elements; changing it
        // does not touch the maps.
        ArrayList elements = new ArrayList();
        elements.addAll(this.activityElements.values());
        elements.addAll(this.keyElements.values());
        elements.addAll(this.objectElements.values());
        return elements;
    }

    /**
     * The activity is attached to the executor before AttachTask is posted.
     */
    final void attachActivity(Activity activity)
    {
        this.uiExecutor.attach(activity);
        this.uiExecutor.post(new AttachTask(this));
    }

    final void pause()
    {
        // The executor is paused first, then a TrackingTask with true is posted.
        this.uiExecutor.pause();
        setTracking(true);
    }

    final void detachActivity(Activity activity)
    {
        TrackedElement element = (TrackedElement)this.activityElements.get(activity);
        // Only the exposure id is removed; the element stays in the weak map until the activity is
        // collected.
        if (element != null)
            this.exposureTracker.remove(element.getId());
    }

    final void scheduleUpdate()
    {
        this.uiExecutor.enqueue(new UpdateTask(this));
    }

    final void removeActivity(Activity activity)
    {
        this.uiExecutor.detach(activity);
    }

    public List getTrackedPaths()
    {
        boolean isDebug = UiExecutor.debugMode;
        ArrayList paths = new ArrayList();
        // HashMap order is unspecified, so paths come out in no fixed order.
        Iterator iterator = this.keyElements.keySet().iterator();
        while (iterator.hasNext())
        {
            ElementKey key = (ElementKey)iterator.next();
            paths.add(key.getPath());
            if (isDebug)
                break;
        }
        return paths;
    }

    public JSONArray getActivityElementsJson(Activity activity)
    {
        boolean isDebug = UiExecutor.debugMode;
        this.uiExecutor.checkActivity(activity);
        this.uiExecutor.checkThread();
        JSONArray elements = new JSONArray();
        // The activity's own element comes first and is created if absent; keyed elements follow,
        // with no filter by activity.
        elements.put(elementForActivity(activity).toJson());
        Iterator iterator = this.keyElements.values().iterator();
        do
        {
            if (!iterator.hasNext())
            {
                return elements;
            }
            TrackedElement element = (TrackedElement)iterator.next();
            elements.put(element.toJson());
        }
        while (!isDebug);
        return elements;
    }

    // Reverses the XOR encoding of a stored string using a five-value key cycle.
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; ++i)
        {
            int mask;
            // Position i uses mask i % 5, and the decoded result is interned so equal strings
            // share one instance.
            switch (i % 5)
            {
            default:
                mask = 66;
                break;
            case 0:
                mask = 23;
                break;
            case 1:
                mask = 31;
                break;
            case 2:
                mask = 63;
                break;
            case 3:
                mask = 51;
            }
            chars[i] = (char)(chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    static
    {
        // Resolved once at class load and used as the log tag.
        logTag = ViewTracker.class.getSimpleName();
    }
}
