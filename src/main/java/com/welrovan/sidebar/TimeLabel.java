/*
 * Mutable holder of six strings with plain accessors and no validation or formatting.
 */
package com.welrovan.sidebar;

public final class TimeLabel
{
	/**
	 * Every field stays null until its setter runs, so any getter can return null.
	 */
	private String label;
    private String summary;
    private String value;
    private String format;
    private String detail;
    private String hint;
    
    public final String getLabel()
    {
        return label;
    }
    
    public final void setLabel(String s)
    {
        label = s;
    }
    
    public final String getSummary()
    {
        return summary;
    }
    
    public final void setSummary(String s)
    {
        summary = s;
    }
    
    public final String getValue()
    {
        return value;
    }

    public final void setValue(String s)
    {
        value = s;
    }
    
    public final String getFormat()
    {
        return format;
    }
    
    public final void setFormat(String s)
    {
        format = s;
    }
    
    public final String getDetail()
    {
        return detail;
    }
    
    /**
     * hint has only a setter, so it cannot be read back through this class.
     */
    public final void setHint(String s)
    {
    	hint = s;
    }
    
    public final void setDetail(String s)
    {
    	detail = s;
    }
}
