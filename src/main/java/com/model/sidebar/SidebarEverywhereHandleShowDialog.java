/*
 * Empty activity with no behaviour beyond the platform Activity.
 */
package com.model.sidebar;

import android.app.Activity;

public class SidebarEverywhereHandleShowDialog extends Activity
{
}
