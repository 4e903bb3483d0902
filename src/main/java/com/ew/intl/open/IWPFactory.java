package com.ew.intl.open;

/**
 * The type of the optional WP module's factory, which is looked up by class name
 * (AppConstants.SdkConfig.WP_FACTORY_CLASS); its presence means WP is enabled.
 */
public interface IWPFactory {
    WPClient createWPClient();
}
