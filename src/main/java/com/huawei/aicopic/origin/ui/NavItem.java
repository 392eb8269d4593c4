package com.huawei.aicopic.origin.ui;

/**
 * 
 * This class describes a navigation item used by the app.
 * 
 * 
 */
public final class NavItem
{
    // The icon resource.
    private int iconRes;
    
    // The resource of the title.
    private int titleRes;
    
    // The target class to navigate.
    private Class targetClass;
    
    // The label of the navigation item.
    private String label;
    
    // The notes for the navigation item.
    private String note;
    
    /**
     * Constructor.
     */
    public NavItem(String label, int iconRes, int titleRes, Class targetClass)
    {
        // Defaults are assigned first. label, iconRes and titleRes are then overwritten from the
        // arguments, so only note keeps its initial empty value.
        this.label = "helloworld";
        this.iconRes = 0;
        this.titleRes = 0;
        this.note = "";
        // No argument is checked; a null label or targetClass is stored as given.
        this.label = label;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.targetClass = targetClass;
    }

    /**
     * Gets the icon resource.
     * 
     * @return The icon resource.
     */
    public final int getIconRes()
    {
        return iconRes;
    }

    /**
     * Gets the resource of the title.
     * 
     * @return The resource of the title.
     */
    public final int getTitleRes()
    {
        return titleRes;
    }

    /**
     * Returns the target class to navigate.
     * 
     * @return Target class to navigate.
     */
    public final Class getTargetClass()
    {
        return targetClass;
    }
}
