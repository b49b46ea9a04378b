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
    private final Map activityElements;
    final Map objectElements;
    Map keyElements;
    ChangeRegistry sequence;
    final UiExecutor uiExecutor;
    TrackerHost host;
    final ValueStore exposureTracker;
    private EventDispatcher eventBus;
    private Registry moduleRegistry;
    private final TrackerListeners listeners;
    private final ElementBridge bridge;
    final ConfigApplier configApplier;

    private static final String[] CRYPTED_CONST = new String[] {
        decode(""),
        decode(""),
        decode(""),
    };

    public ViewTracker(LifecycleSource paramLifecycleSource, ContextSource paramContext2, Config paramConfig, ValueStore paramValueStore, UiExecutor paramUiExecutor, TrackerHost paramHost)
    {
        boolean bool = UiExecutor.debugMode;
        this.activityElements = new WeakHashMap();
        this.objectElements = new WeakHashMap();
        this.keyElements = new HashMap();
        this.sequence = ChangeRegistry.create();
        this.uiExecutor = paramUiExecutor;
        this.host = paramHost;
        this.exposureTracker = paramValueStore;
        this.eventBus = new EventDispatcher(paramUiExecutor);
        this.eventBus.setListener(new EventListener(this, null));
        this.moduleRegistry = new Registry();
        this.listeners = new TrackerListeners(this);
        this.bridge = new ElementBridge(this.moduleRegistry, paramUiExecutor, this.listeners, paramConfig);
        this.moduleRegistry.setBridge(this.bridge);
        registerModules(this.moduleRegistry, paramHost);
        this.configApplier = new ConfigApplier(this, paramContext2, paramConfig.getSettings(), paramUiExecutor);
        paramLifecycleSource.addListener(new LifecycleListener(this, null));
        paramLifecycleSource.addListener(new LifecycleCallback(this, null));
        if (paramContext2 != null)
            paramContext2.addListener(new ContextListener(this, null));
        paramHost.setConfigApplier(this.configApplier);
        if (paramValueStore.getCurrent() != null)
            setTracking(false);
        paramValueStore.addListener(new ValueStoreListener(this, null));
        if (bool)
            Logger.counter += 1;
    }

    final TrackedElement elementForKey(Activity paramActivity, ElementKey paramKey, View paramView)
    {
        this.uiExecutor.checkThread();
        TrackedElement localElement = (TrackedElement)this.keyElements.get(paramKey);
        if (localElement == null)
        {
            localElement = TrackedElement.forKey(paramKey, paramActivity, paramView, this.sequence, this.bridge);
            this.keyElements.put(paramKey, localElement);
        }
        return localElement;
    }

    private TrackedElement elementForObject(Object paramObject, View paramView)
    {
        this.uiExecutor.checkThread();
        TrackedElement localElement = (TrackedElement)this.objectElements.get(paramObject);
        if (localElement == null)
        {
            localElement = TrackedElement.forObject(paramObject, paramView, this.sequence, this.bridge);
            this.objectElements.put(paramObject, localElement);
        }
        return localElement;
    }

    private void applyRemoteConfig(Activity paramActivity, JSONObject paramJSONObject)
    {
        this.uiExecutor.checkActivity(paramActivity);
        this.uiExecutor.checkThread();
        this.configApplier.setIdentifier(paramJSONObject.optString(CRYPTED_CONST[0]));
        try
        {
            List localList2 = JsonParser.parseList(paramJSONObject.getJSONArray(CRYPTED_CONST[1]));
            List localList1 = localList2;
            Integer localInteger = this.sequence.getVersion();
            this.host.request(localList1, new LoadCallback(this, localInteger, localList1));
        }
        catch (JSONException localJSONException)
        {
            Logger.log(logTag, CRYPTED_CONST[2], localJSONException);
        }
        this.configApplier.refresh();
    }

    private void unbindElement(ElementKey paramKey)
    {
        TrackedElement localElement = (TrackedElement)this.keyElements.get(paramKey);
        if (localElement != null)
            this.exposureTracker.remove(localElement.getId());
        this.uiExecutor.post(new UnbindTask(this, paramKey));
    }

    private void bindElement(ElementKey paramKey, View paramView)
    {
        this.uiExecutor.post(new BindTask(this, paramKey, paramView));
    }

    private void attachListeners(TrackedElement paramElement, View paramView)
    {
        this.uiExecutor.checkThread();
        ViewTreeObserver localViewTreeObserver = paramView.getViewTreeObserver();
        if (localViewTreeObserver != null)
        {
            localViewTreeObserver.addOnGlobalLayoutListener(new LayoutListener(this));
            localViewTreeObserver.addOnScrollChangedListener(new ScrollListener(this));
        }
        paramElement.update(this.sequence);
        this.configApplier.refresh();
    }

    private static void registerModules(Registry paramRegistry, TrackerHost paramHost)
    {
        Resources localResources = paramHost.getResources();
        ResourceModule.register(paramRegistry, localResources);
        LogTags.register(paramRegistry, localResources, paramHost);
        CoreModule.register(paramRegistry);
        BaseModule.register(paramRegistry);
        LayoutBinder.registerLayout(paramRegistry);
        StandardModule.register(paramRegistry);
        CommonModule.register(paramRegistry);
        DefaultModule.register(paramRegistry);
        GeneralModule.register(paramRegistry);
        SharedModule.register(paramRegistry);
        ExtraModule.register(paramRegistry);
        HostModule.register(paramRegistry, paramHost);
    }

    private void detachObject(Object paramObject)
    {
        TrackedElement localElement = (TrackedElement)this.objectElements.get(paramObject);
        if (localElement != null)
            this.exposureTracker.add(localElement.getId());
    }

    private void applyJson(JSONObject paramJSONObject)
    {
        this.configApplier.applyConfig(paramJSONObject);
    }

    private void setTracking(boolean paramBoolean)
    {
        this.uiExecutor.post(new TrackingTask(this, paramBoolean));
    }

    private TrackedElement elementForActivity(Activity paramActivity)
    {
        this.uiExecutor.checkActivity(paramActivity);
        this.uiExecutor.checkThread();
        TrackedElement localElement = (TrackedElement)this.activityElements.get(paramActivity);
        if (localElement == null)
        {
            localElement = TrackedElement.forActivity(paramActivity, this.sequence, this.bridge);
            this.activityElements.put(paramActivity, localElement);
        }
        return localElement;
    }

    private void unbindObject(Object paramObject)
    {
        TrackedElement localElement = (TrackedElement)this.objectElements.get(paramObject);
        if (localElement != null)
            this.exposureTracker.remove(localElement.getId());
    }

    final void bindObjectView(Object paramObject, View paramView)
    {
        this.uiExecutor.enqueue(new BindObjectTask(this, paramObject, paramView));
    }

    final List allElements()
    {
        ArrayList localArrayList = new ArrayList();
        localArrayList.addAll(this.activityElements.values());
        localArrayList.addAll(this.keyElements.values());
        localArrayList.addAll(this.objectElements.values());
        return localArrayList;
    }

    final void attachActivity(Activity paramActivity)
    {
        this.uiExecutor.attach(paramActivity);
        this.uiExecutor.post(new AttachTask(this));
    }

    final void pause()
    {
        this.uiExecutor.pause();
        setTracking(true);
    }

    final void detachActivity(Activity paramActivity)
    {
        TrackedElement localElement = (TrackedElement)this.activityElements.get(paramActivity);
        if (localElement != null)
            this.exposureTracker.remove(localElement.getId());
    }

    final void scheduleUpdate()
    {
        this.uiExecutor.enqueue(new UpdateTask(this));
    }

    final void removeActivity(Activity paramActivity)
    {
        this.uiExecutor.detach(paramActivity);
    }

    public List getTrackedPaths()
    {
        boolean bool = UiExecutor.debugMode;
        ArrayList localArrayList = new ArrayList();
        Iterator localIterator = this.keyElements.keySet().iterator();
        while (localIterator.hasNext())
        {
            ElementKey localKey = (ElementKey)localIterator.next();
            String str = localKey.getPath();
            localArrayList.add(str);
            if (bool)
                break;
        }
        return localArrayList;
    }

    public JSONArray getActivityElementsJson(Activity paramActivity)
    {
        boolean bool = UiExecutor.debugMode;
        this.uiExecutor.checkActivity(paramActivity);
        this.uiExecutor.checkThread();
        JSONArray localJSONArray = new JSONArray();
        localJSONArray.put(elementForActivity(paramActivity).toJson());
        Iterator localIterator = this.keyElements.values().iterator();
        do
        {
            if (!localIterator.hasNext())
            {
                return localJSONArray;
            }
            TrackedElement localElement = (TrackedElement)localIterator.next();
            JSONObject localJSONObject = localElement.toJson();
            localJSONArray.put(localJSONObject);
        }
        while (!bool);
        return localJSONArray;
    }

    // Reverses the XOR encoding of a stored string using a five-value key cycle.
    private static String decode(String paramString)
    {
        char[] arrayOfChar = paramString.toCharArray();
        for (int i = 0; i < arrayOfChar.length; ++i)
        {
            int j;
            switch (i % 5)
            {
            default:
                j = 66;
                break;
            case 0:
                j = 23;
                break;
            case 1:
                j = 31;
                break;
            case 2:
                j = 63;
                break;
            case 3:
                j = 51;
            }
            arrayOfChar[i] = (char)(arrayOfChar[i] ^ j);
        }
        return new String(arrayOfChar).intern();
    }

    static
    {
        logTag = ViewTracker.class.getSimpleName();
    }
}
