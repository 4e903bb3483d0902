package com.lorneren.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.lorneren.open.SuperSDK;

import java.util.Locale;

/**
 * Maps the SDK language codes (SuperSDK.language: 1 English ... 14 Indonesian) to locales.
 */
public class LanguageUtils {

    private static final Locale[] LOCALES = {
            null,
            Locale.ENGLISH,
            Locale.SIMPLIFIED_CHINESE,
            Locale.TRADITIONAL_CHINESE,
            Locale.JAPANESE,
            Locale.KOREAN,
            Locale.GERMAN,
            Locale.FRENCH,
            new Locale("th"),
            new Locale("vi"),
            new Locale("tr"),
            new Locale("es"),
            new Locale("ru"),
            new Locale("pt"),
            new Locale("in"),
    };

    /**
     * The device's region, whatever language changeLanguage has set for the app.
     */
    @SuppressWarnings("deprecation")
    public static String getLocalCountry() {
        return Resources.getSystem().getConfiguration().locale.getCountry();
    }

    /**
     * The code of the device language; English when it has none. Chinese is told apart by script
     * or region (Hant, TW, HK, MO are traditional).
     */
    public static int getLocalLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            boolean traditional = "Hant".equals(locale.getScript()) || "TW".equals(country)
                    || "HK".equals(country) || "MO".equals(country);
            return traditional ? SuperSDK.language.TRADITIONAL_CHINESE : SuperSDK.language.SIMPLIFIED_CHINESE;
        }
        // Normalised the way the LOCALES entries are (old and new ISO codes, e.g. "in"/"id").
        language = new Locale(language).getLanguage();
        for (int i = 1; i < LOCALES.length; i++) {
            if (i != SuperSDK.language.SIMPLIFIED_CHINESE && i != SuperSDK.language.TRADITIONAL_CHINESE && LOCALES[i].getLanguage().equals(language)) {
                return i;
            }
        }
        return SuperSDK.language.ENGLISH;
    }

    /**
     * Sets the language's locale on the context's resources (and, with applyToApp, on the
     * application context's too) and returns a context configured for it. An unknown code leaves
     * the context as it is.
     */
    public static Context changeLanguage(Context context, int language, boolean applyToApp) {
        if (language < 1 || language >= LOCALES.length) {
            return context;
        }
        Locale locale = LOCALES[language];
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        if (applyToApp && context.getApplicationContext() != null) {
            update(context.getApplicationContext().getResources(), locale);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Configuration config = new Configuration(context.getResources().getConfiguration());
            config.setLocale(locale);
            return context.createConfigurationContext(config);
        }
        return context;
    }

    @SuppressWarnings("deprecation")
    private static void update(Resources resources, Locale locale) {
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
