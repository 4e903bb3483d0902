package com.ew.intl.open;

/**
 * The WP module's factory, found by name (AppConstants.SdkConfig.WP_FACTORY_CLASS).
 */
public class WPFactory implements IWPFactory {
    @Override
    public WPClient createWPClient() {
        return new WPClientImpl();
    }
}
