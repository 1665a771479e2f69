/*
 * Animatable Property over a folder icon's badge scale: get boxes mBadgeScale as a Float, and set
 * stores the new value and invalidates the icon so it redraws.
 */
package com.model.s.launcher;

import android.util.Property;

final class FolderIconBadgeScaleProperty extends Property {
  FolderIconBadgeScaleProperty(Class type, String name)
  {
    super(type, name);
  }
  
  @Override
  public Object get(Object object)
  {
    return Float.valueOf(((FolderIcon)object).mBadgeScale);
  }
  
  @Override
  public void set(Object object, Object value)
  {
    FolderIcon icon = (FolderIcon)object;
    icon.mBadgeScale = ((Float)value).floatValue();
    icon.invalidate();
  }
}
