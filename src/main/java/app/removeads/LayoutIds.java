package app.removeads;

/**
 * Layout resource ids that must match the values in the app's generated resources.
 */
public final class LayoutIds {
    public static final int dlg_iap_processing = 2131558400;
}
