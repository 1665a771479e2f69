/*
 * Shows a paged grid of apps that the user taps to build a set of selected component names, capped
 * at mHighLimit entries. init picks the app source from a mode code, puts the selected apps first
 * and works out the page count. It then posts a callback that calls setDataIsReady and
 * invalidatePageData. syncPages creates one SimpleCellLayout per page, and syncPageItems asks a
 * page to fill itself; each page reads mApps and mSelectedApps directly from this view and sends
 * item clicks back to onClick. Seed the selection with setSelectedApps or setSelectedWidgetApps
 * before init, because init reads it to choose which apps go first.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.model.widget.freestyle.util.FreeStyleAppInfo;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

class SimpleAllAppsView extends PagedView implements View.OnClickListener
{
    /**
     * Apps in display order, with the selected ones first. SimpleCellLayout slices this list per
     * page, so init must set it before any page syncs.
     */
    List<AppInfo> mApps;
    DeviceProfile grid;
    HashMap<Object, CharSequence> mLabelCache;
    LauncherModel mModel;
    int mPages;
    PackageManager mPackageManager;
    /**
     * An insertion-ordered set, so getSelectedApps returns components in the order they were first
     * added, and duplicates are dropped.
     */
    LinkedHashSet<ComponentName> mSelectedApps;
    /**
     * Only onClick enforces this cap; the seeding setters add without checking it.
     */
    int mHighLimit = 1000;
    IconCache mIconCache;
	
    public SimpleAllAppsView(Context paramContext)
    {
      this(paramContext, null);
    }
	
    public SimpleAllAppsView(Context paramContext, AttributeSet paramAttributeSet)
    {
      this(paramContext, paramAttributeSet, 0);
    }
	
    /**
     * If the launcher has no DynamicGrid, the context is cast to Activity and finished, and every
     * field stays null. Otherwise the model, icon cache and an empty selection are set up.
     */
    public SimpleAllAppsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);
        LauncherAppState app = LauncherAppState.getInstance();
        DynamicGrid dynamicGrid = app.getDynamicGrid();
        if (dynamicGrid == null) {
            ((Activity)context).finish();
        } else {
            grid = dynamicGrid.getDeviceProfile();
            mModel = app.getModel();
            setAlwaysDrawnWithCacheEnabled(false);
            mIconCache = app.getIconCache();
            mPackageManager = context.getPackageManager();
            mLabelCache = new HashMap<Object, CharSequence>();
            mSelectedApps = new LinkedHashSet<ComponentName>();
        }
    }
	
    /**
     * Keeps, in their original order, only the entries whose component is in mSelectedApps; an
     * empty selection gives an empty list.
     */
    private ArrayList<AppInfo> getSelectedAfterHideInfos(ArrayList<AppInfo> hiddenInfos){
    	ArrayList<AppInfo> retappInfos = new ArrayList<AppInfo>();
    	for (int j = 0; j < hiddenInfos.size(); j += 1)
		  {
    	    AppInfo appinfo = hiddenInfos.get(j);
			if (!mSelectedApps.contains(appinfo.componentName))
			  continue;
			retappInfos.add(appinfo);
		  }
    	return retappInfos;
    }
	
     /**
      * S10 and S20 builds return early with an even 0.8 scale and setAlpha applied. The iOS and
      * default marker sets both fall through to a flattened 0.8 by 0.43 scale.
      */
     @Override
     protected final PageIndicator.PageMarkerResources getPageIndicatorMarker(int paramInt)
    {      
    	PageIndicator.PageMarkerResources localPageMarkerResources;
        if (Utilities.IS_IOS_LAUNCHER) {
          int i = R.drawable.ic_pageindicator_current_folder;
          int j = R.drawable.ic_pageindicator_current_folder;
          int k = R.drawable.ic_pageindicator_current_folder;
          int m = R.drawable.ic_pageindicator_current_folder;
          localPageMarkerResources = new PageIndicator.PageMarkerResources(i,j,k,m);
        }
        else {
        	if (Utilities.IS_S10_LAUNCHER || Utilities.IS_S20_LAUNCHER) {
              	localPageMarkerResources = new PageIndicator.PageMarkerResources(R.drawable.ic_pageindicator_s10,
                  R.drawable.ic_pageindicator_s10,
                  R.drawable.ic_pageindicator_s10_night,
                  R.drawable.ic_pageindicator_s10_night);
            	localPageMarkerResources.setScale(0.8F, 0.8F);
            	localPageMarkerResources.setAlpha();
                return localPageMarkerResources;
            }
            localPageMarkerResources = new PageIndicator.PageMarkerResources(R.drawable.ic_pageindicator_current,
                R.drawable.ic_pageindicator_default,
                R.drawable.ic_pageindicator_current_night,
                R.drawable.ic_pageindicator_default_night);
        }
        localPageMarkerResources.setScale(0.8F, 0.43F);
        return localPageMarkerResources;
    }
	
    /**
     * Returns a fresh list in selection order, so callers can change it without touching
     * mSelectedApps.
     */
    public final ArrayList<ComponentName> getSelectedApps()
    {
      ArrayList<ComponentName> localArrayList = new ArrayList<ComponentName>();
      Iterator localIterator = this.mSelectedApps.iterator();
      while (localIterator.hasNext())
        localArrayList.add((ComponentName)localIterator.next());
      return localArrayList;
    }
	
    /**
     * Codes -100 and -101 use the model's full app list. Codes -200 and -201 build entries from
     * app library shortcuts and set appslibrary to 1 or 0, which picks the Launcher call applied.
     * The cell counts here must match SimpleCellLayout's, or the page count and the page slices
     * disagree.
     */
    public final void init(int paramInt)
    {
        ArrayList<AppInfo> localArrayList = null;
        int appslibrary = -1;
        AppInfo appInfo;
        switch (paramInt)
        	{
        		case -100:
        		case -101:
        			// A shallow clone, so the sorts below reorder a copy rather than the model's
        			// own list.
        			localArrayList = (ArrayList<AppInfo>)this.mModel.mBgAllAppsList.data.clone();
        			// The selected subset is taken before the Launcher calls run on the list, so
        			// it reflects the list as loaded.
        			ArrayList<AppInfo> selectArray = getSelectedAfterHideInfos(localArrayList);
        			Launcher.hideAndPfolderAppIfNeeds(getContext(), localArrayList);
        			Launcher.folderSelectAppIfNeeds(localArrayList, getSelectedApps(),false);
        			// selected apps are listed first
        			Collections.sort(localArrayList, LauncherModel.getAppNameComparator());
        			Collections.sort(selectArray, LauncherModel.getAppNameComparator());
        			localArrayList.addAll(0, selectArray);
        			appslibrary = -1;
        			break;
        		case -200:
        			localArrayList = new ArrayList<AppInfo>();
        			appslibrary = 1;
        			break;
        		case -201:
        			localArrayList = new ArrayList<AppInfo>();
        			appslibrary = 0;
        			break;
        		default:
        			break;
        	}
        if(appslibrary != -1){      
          // Each shortcut becomes an AppInfo with its component, title, intent and an icon from
          // the icon cache, so pages render it like any other app.
          for (ShortcutInfo shortcutInfo : LauncherModel.getAppLibraryShortcuts(getContext())){
        	  appInfo = new AppInfo();
        	  appInfo.componentName = shortcutInfo.intent.getComponent();
    	      appInfo.title = shortcutInfo.title;
    	      appInfo.intent = shortcutInfo.intent;
    	      appInfo.iconBitmap = shortcutInfo.getIcon(mIconCache);
    	      localArrayList.add(appInfo);
          }
          ArrayList<AppInfo> selectArray = getSelectedAfterHideInfos(localArrayList);
          Launcher.hideAndPfolderAppIfNeeds(getContext(), localArrayList);
          if(appslibrary == 1){
    	      Launcher.folderAppIfNeeds(localArrayList);
          }else{
    	      Launcher.folderSelectAppIfNeeds(localArrayList, getSelectedApps(),true);
          }
    	  // selected apps are listed first
    	  Collections.sort(localArrayList, LauncherModel.getAppNameComparator());
    	  Collections.sort(selectArray, LauncherModel.getAppNameComparator());
    	  localArrayList.addAll(0, selectArray);
        }
        
       this.mApps = localArrayList;
      // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, which gives a 4 by 3 grid instead of
      // 4 by 4. Tablets use 7 by 4 in either orientation.
      boolean bool = getResources().getConfiguration().orientation == 2;
      int cellCountX = 4;
      int cellCountY = bool?3:4;
      if (getResources().getBoolean(R.bool.is_tablet)) {
        cellCountX = 7;
        cellCountY = 4;
      }
      
      // Rounds up so a partial last page still gets a page: 37 apps on a 4 by 4 grid give ceil(37
      // / 16) = 3 pages, and an empty list gives 0.
      this.mPages = ((int)Math.ceil(1.0F * this.mApps.size() / (cellCountX * cellCountY)));
      int padding = getResources().getDimensionPixelSize(R.dimen.apps_select_view_padding);
      setPadding(padding, padding, padding, padding);
      setPageSpacing(padding);
      // Queued on the view's message loop, so it runs after init returns, once mApps, mPages and
      // the padding are in place.
      post(new Runnable()
      {
        public final void run()
        {
          setDataIsReady();
          invalidatePageData();
        }
      });
    }
	
     @Override
	public void onChildViewAdded(View paramView1, View paramView2)
    {
       super.onChildViewAdded(paramView2);
    }
	
    /**
     * Toggles the tapped item's component. If adding would exceed mHighLimit, a short toast shows
     * the limit and cancelSelect becomes false. Views whose tag is not an AppInfo are ignored.
     */
    public void onClick(View view) {
    	Object tag = view.getTag();
    	if (!(tag instanceof AppInfo))
    	      return;
    	AppInfo appInfo = (AppInfo)tag;
    	boolean cancelSelect = true;
    	ComponentName cn = appInfo.componentName;
    	
    	if (this.mSelectedApps.contains(cn)) 
    		mSelectedApps.remove(cn);
    	 else
    	      if (this.mSelectedApps.size() >= mHighLimit){
    		    Toast.makeText(getContext(), getContext().getString(R.string.app_select_limit, Integer.valueOf(mHighLimit)), 0).show();
    			cancelSelect = false;
    		  }
    	      else{
    		    this.mSelectedApps.add(cn);
    	      }

        // Only a refused add clears the item's check mark, so the display matches the unchanged
        // selection.
        if ((!cancelSelect) && ((view instanceof AppItemLayout)))
          ((AppItemLayout)view).setUnchecked();
      }
	
       public final void setPageIndicator(boolean paramBoolean) {
     	   super.setPageIndicator(paramBoolean);
     	   PageIndicator paramPageIndicator = super.getPageIndicator();
     	   if(paramPageIndicator != null){
     		   paramPageIndicator.setmIndicatorType(PageIndicator.TYPE_NORMAL);
     	   }

       }
	
    /**
     * Adds to the existing selection without clearing it or checking mHighLimit; entries already
     * present keep their first position.
     */
    public final void setSelectedApps(List<ComponentName> paramList)
    {
      int i = 0;
      while (i < paramList.size())
      {
        ComponentName localComponentName = paramList.get(i);
        this.mSelectedApps.add(localComponentName);
        i++;
      }
    }

    public final void setSelectedWidgetApps(ArrayList<FreeStyleAppInfo> paramArrayList){
      Iterator<FreeStyleAppInfo> itor = paramArrayList.iterator();
      while (itor.hasNext()){
        FreeStyleAppInfo localAppInfo = itor.next();
        this.mSelectedApps.add(localAppInfo.getComponentName());
      }
    }
	
    /**
     * The boolean is ignored; the page at that index fills itself from mApps.
     */
    public final void syncPageItems(int paramInt, boolean paramBoolean)
    {
        ((SimpleCellLayout)getPageAt(paramInt)).syncPageItems(paramInt);
    }
	
    public final void syncPages()
    {
      // Rebuilds from scratch: old pages are dropped and mPages empty pages are added at
      // WRAP_CONTENT (-2) size. They get their items later through syncPageItems.
      removeAllViews();
        LayoutParams localLayoutParams = new LayoutParams(-2, -2);
      Context localContext = getContext();
      for (int i = 0; i < this.mPages; i++)
        {
          SimpleCellLayout localSimpleCellLayout = new SimpleCellLayout(localContext,  this);
          addView(localSimpleCellLayout, localLayoutParams);
      }
    }
}
